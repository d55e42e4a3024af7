/*
 * Shows one shapefile's attribute rows in a scrolling JTable, with a running row number in the
 * first column. The constructor builds the table and scroll pane and registers the panel for
 * shapefile events, then fills the table from the rows fetched with the field list from
 * getNonGeomFields. Each shapefileModified event for the same source URI rebuilds the table with a
 * fresh model, so rows never pile up between refreshes. Numeric columns are right-aligned, and
 * header colors come from a wrapper around the header's default renderer: blue for the first
 * column, red for non-numeric ones.
 */
package drarorio.ui.panel;

import drarorio.SwingApplication;
import drarorio.io.Shapefile;
import drarorio.ui.component.AttributeTableModel;
import drarorio.ui.component.JShowMessage;
import drarorio.ui.event.ShapefileEvent;
import drarorio.ui.event.ShapefileListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

public class AttributePanel extends JPanel implements ShapefileListener{
    
    private Shapefile               shapefile;
    private JScrollPane             spData;
    /**
     * Created once and reused: a refresh only swaps in a new model, so a reference obtained from
     * getDataTable() stays current.
     */
    private JTable                  dataTable;
    
    /**
     * This registers the panel as a shapefile listener, so dispose() must be called when the panel
     * is discarded. A failed first fetch unregisters it before the exception reaches the caller.
     */
    public AttributePanel(Shapefile shapefile) throws IOException{
        this.shapefile = shapefile;
        // Runs before generateTable so the listener is registered and the table and scroll pane
        // exist when rows are written.
        iniComponent();
        try {
            generateTable();
        } catch (IOException e) {
            dispose();
            throw e;
        }
    }
    
    private void iniComponent(){
        
        // Add ShapefileListener so we can update the view when shapefile OBJECTS are modified.
        SwingApplication.swingApp.getShapefileEventManager().addShapefileListener(this);
        
        this.setLayout(new BorderLayout());
        
        dataTable = new JTable();
        // With auto-resize off, columns keep their widths and a wide schema scrolls horizontally
        // instead of being squeezed.
        dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        spData = new JScrollPane();
        
        this.add(spData, BorderLayout.CENTER); 
    }
    
    private void generateTable() throws IOException{
        
        // Counter shown in column 0: the first feature fetched gets 1, the third 3, in fetch order
        // rather than from the feature ID.
        int fid = 1;
        // A new model on every call is what discards the old rows on a refresh.
        AttributeTableModel model = new AttributeTableModel(shapefile.getSchema(), false);
        // Attached before the renderers are set because getColumnModel() only holds this model's
        // columns once it is the table's model.
        dataTable.setModel(model);
        dataTable.getTableHeader().setFont(dataTable.getTableHeader().getFont().deriveFont(Font.BOLD));
        
        RightAlignTableCellRenderer rightRenderer = new RightAlignTableCellRenderer();
        // Both wrap the header's default renderer, keeping its look and changing only alignment,
        // weight and color: dark red for text columns, dark blue for FID.
        HeaderTableCellRenderer strHeadRenderer = new HeaderTableCellRenderer(dataTable.getTableHeader().getDefaultRenderer(), new Color(150, 0,0));
        HeaderTableCellRenderer idHeadRenderer = new HeaderTableCellRenderer(dataTable.getTableHeader().getDefaultRenderer(), new Color(0, 0,150));
        
        // Set Right alignment on numerical column
        dataTable.getColumnModel().getColumn(0).setCellRenderer(rightRenderer);
        dataTable.getColumnModel().getColumn(0).setHeaderRenderer(idHeadRenderer);
        dataTable.getColumnModel().getColumn(0).setHeaderValue("FID");
        // Starts at 1 because column 0 is set above. Only these six boxed types count as numeric;
        // any other class, other Number subclasses included, takes the red header.
        for(int i = 1; i < model.getColumnCount(); i++){
            Class<?> type = model.getColumnClass(i);
            if(
                    type.equals(Double.class) || 
                    type.equals(Long.class) ||
                    type.equals(Float .class) ||
                    type.equals(Integer .class) ||
                    type.equals(Byte .class) ||
                    type.equals(Short .class)
                    )
            {
                // Numeric columns keep the plain header renderer, so their header gets no color,
                // only the bold font set above.
                dataTable.getColumnModel().getColumn(i).setCellRenderer(rightRenderer);
            }
            else{
                dataTable.getColumnModel().getColumn(i).setHeaderRenderer(strHeadRenderer);
            }
            
        }
        
        SimpleFeatureCollection collection = shapefile.fetchData(shapefile.getNonGeomFields());
        SimpleFeatureIterator it = collection.features();
        try {
            while(it.hasNext())
            {
                SimpleFeature feature = it.next();
                // One slot more than the attributes, for the counter: with 4 attributes the row
                // has 5 cells, indices 1 to 4 holding attributes 0 to 3.
                Object[] row = new Object[feature.getAttributeCount() + 1];
                row[0] = fid;
                for(int i = 0; i < feature.getAttributeCount(); i++){
                    row[i+1] = feature.getAttribute(i);
                }
                model.addRow(row);
                fid++;
            }
        } finally {
            // Closing releases the reader held by the feature iterator, also when a read fails.
            it.close();
        }
        
        dataTable.setModel(model);
        dataTable.getTableHeader().setFont(dataTable.getTableHeader().getFont().deriveFont(Font.BOLD));
        // The view is attached only after the rows are filled; a later refresh reattaches the same
        // table.
        spData.getViewport().setView(dataTable);
    }
    
    public Shapefile getShapefile(){
        return shapefile;
    }
    
    public JTable getDataTable(){
        return dataTable;
    }
    
    public void dispose(){
        // Remove ShapefileListener from object's list
        SwingApplication.swingApp.getShapefileEventManager().removeShapefileListener(this);
    }
    
    @Override
    public void shapefileModified(ShapefileEvent e){
        Shapefile shp = e.getShapefile();
        // Matching is by source path URI, so a different Shapefile object for the same file still
        // triggers a rebuild, and other files are ignored.
        if(shapefile.getSourcePathURI().equals(shp.getSourcePathURI())){
            try {
                generateTable();
            } catch (IOException ioe) {
                // A failed refresh is reported in a localized error dialog rather than passed on;
                // the table keeps the new model with whatever rows were read before the failure.
                ioe.printStackTrace();
                JShowMessage.error(SwingApplication.swingApp.getLanguageManager().getText("ErrViewData"),
                        SwingApplication.swingApp.getLanguageManager().getText("ErrTitle"));
            }
        }
    }
    
    /**
     * One instance is shared by the first column and every numeric column.
     */
    class RightAlignTableCellRenderer extends DefaultTableCellRenderer{  
        
        public RightAlignTableCellRenderer(){super(); setHorizontalAlignment(RIGHT);}
    }
    
    class HeaderTableCellRenderer implements TableCellRenderer{

        private Color foreground; 

        TableCellRenderer renderer;

        public HeaderTableCellRenderer(TableCellRenderer renderer, Color foreground){
            this.renderer = renderer;
            this.foreground = foreground;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){

            Component c = renderer.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);

            // Only a JLabel is restyled; any other component from the delegate is returned as it
            // is.
            if (c instanceof JLabel) {
                // Center the header labels.
                JLabel lbl = (JLabel) c;
                lbl.setHorizontalAlignment(SwingConstants.CENTER);
                lbl.setFont(new Font(lbl.getFont().getName(), Font.BOLD, lbl.getFont().getSize()));
                // A null color leaves the delegate's foreground unchanged.
                if(foreground != null) lbl.setForeground(foreground);
                return lbl;
            }
            return c;
        } // End of getTableCellRendererComponent
    } // End of HeaderTableCellRenderer
}
