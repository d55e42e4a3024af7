/*
 * Shows, for one map location, a feature's attributes from each layer: a layer combo on top, a
 * two-column field and value table in the middle, and the formatted location with its unit below.
 * Data comes from an InformationPanelData whose arrays share the combo's indexes. loadData(index)
 * clears everything, refills the combo with layer names, selects the index and lists that layer's
 * feature. A user's later selection calls loadData again through the combo listener. Language
 * events relabel the panel, and any shapefile event reruns the query and reloads the current
 * layer.
 */
package drarorio.ui.panel;

import drarorio.SwingApplication;
import drarorio.ui.component.JShowMessage;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.ShapefileEvent;
import drarorio.ui.event.ShapefileListener;
import drarorio.util.Unit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class InformationPanel extends JPanel implements LanguageListener, ShapefileListener{
    
    private final String            FIELD_FID = "FID";
    private final int               COLUMN_FIELD = 0;
    private final int               COLUMN_VALUE = 1;
    private JPanel                  northPanel;
    private JPanel                  southPanel;
    private JLabel                  lblLayer;
    private JComboBox               cbLayer;
    private JTable                  dataTable;
    private DefaultTableModel       dataModel;
    private JLabel                  lblLocation;
    private JLabel                  txtLocation;
    /**
     * Null until set by the constructor or setData; while null, loadData only clears and shapefile
     * events are ignored.
     */
    private InformationPanelData    data = null;
    private DecimalFormat           locFormat;
    /**
     * Kept in a field so loadData can detach exactly this listener and attach a fresh one
     * afterwards.
     */
    private ItemListener            cbLayerItemListener;
    
    public InformationPanel(){
        // At most three decimals with no trailing zeros: 1234.56789 shows as 1234.568 and 5.0 as
        // 5.
        locFormat = new DecimalFormat("#.###");
        iniComponents();
    }
    
    public InformationPanel(InformationPanelData data){
        this.data = data;
        locFormat = new DecimalFormat("#.###");
        iniComponents();
        // Shows the first layer, so the data must hold at least one.
        loadData(0);
    }
    
    private void iniComponents(){
        
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        SwingApplication.swingApp.getShapefileEventManager().addShapefileListener(this);
        
        this.setLayout(new BorderLayout());
        
        createTableModel();
        dataTable = new JTable(dataModel);
        // With auto-resize off, the preferred widths of 90 and 200 pixels stay fixed and longer
        // values scroll horizontally.
        dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        dataTable.getColumnModel().getColumn(COLUMN_FIELD).setPreferredWidth(90);
        dataTable.getColumnModel().getColumn(COLUMN_VALUE).setPreferredWidth(200);
        
        JScrollPane js = new JScrollPane(dataTable);
        
        createNorthPanel();
        createSouthPanel();
        
        this.add(northPanel, BorderLayout.NORTH);
        this.add(js, BorderLayout.CENTER);
        this.add(southPanel, BorderLayout.SOUTH);
    }
    
    private void createNorthPanel(){
        
        northPanel = new JPanel();
        // Only the height matters, because BorderLayout stretches the north and south components
        // to the full width.
        northPanel.setPreferredSize(new Dimension(0, 24));
        northPanel.setLayout(new GridBagLayout());
        
        GridBagConstraints constraints = new GridBagConstraints();
        
        lblLayer = new JLabel(getLangText("InfRegLayer"));
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        northPanel.add(lblLayer, constraints);
        
        cbLayer = new JComboBox();
        constraints.fill        = GridBagConstraints.BOTH;
        constraints.gridx       = 1;
        // The label keeps the 5-pixel left inset, which carries over to the combo through the
        // reused constraints, and weight 1 with BOTH fill gives the combo the remaining width.
        constraints.weightx     = 1;
        addCbLayerItemListener();
        northPanel.add(cbLayer, constraints);
    }
    
    private void createSouthPanel(){
        
        southPanel = new JPanel();
        southPanel.setPreferredSize(new Dimension(0, 24));
        southPanel.setLayout(new GridBagLayout());
        
        GridBagConstraints constraints = new GridBagConstraints();
        
        lblLocation = new JLabel(getLangText("InfRegLocation"));
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        southPanel.add(lblLocation, constraints);
        
        txtLocation = new JLabel();
        constraints.fill        = GridBagConstraints.BOTH;
        constraints.gridx       = 1;
        constraints.weightx     = 1;
        southPanel.add(txtLocation, constraints);
    }
    
    private void addCbLayerItemListener(){
        cbLayerItemListener = new java.awt.event.ItemListener(){
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent e){
                // Only a SELECTED event with an actual selection reloads.
                if (e.getStateChange() == ItemEvent.SELECTED && cbLayer.getSelectedIndex() > -1){
                    loadData(cbLayer.getSelectedIndex());
                }
            }
        };
        cbLayer.addItemListener(cbLayerItemListener);
    }
    
    private void createTableModel(){
        
        dataModel = new DefaultTableModel(){
                
            @Override
            public boolean isCellEditable(int row, int column){
                return false;
            }
        };
        
        dataModel.addColumn(getLangText("InfRegField"));
        dataModel.addColumn(getLangText("InfRegValue"));
    }
    
    private void loadData(int index){
        
        // Runs before the null check, so null data leaves a blank panel with an empty combo and
        // table.
        clear();
        
        if(data == null) return;
        
        // Remove all itemListener before editing infromations
        removeAllCbLayerItemListener();
        
        // Filling an empty combo selects its first item, and setSelectedIndex fires again; with
        // the listener attached, each of these would re-enter loadData in the middle of this
        // refill.
        for(int i = 0; i < data.getLayerName().length; i++){
            cbLayer.addItem(data.getLayerName()[i]);
        }
        // index must lie within the layer array; it also picks the entries of getColumns() and
        // getFeatures() below.
        cbLayer.setSelectedIndex(index);
        
        // Three spaces separate x and y, then the unit: x 1234.56789 and y 5.0 give 1234.568,
        // three spaces, 5, then the unit text.
        txtLocation.setText(locFormat.format(data.getLocation().x) + "   " + locFormat.format(data.getLocation().y) + " " + getMapUnit());
        
        // A null entry means the query found no feature in that layer; the table then stays empty
        // and only the combo and location are shown.
        if(data.getFeatures()[index] != null){
            loadTableData(data.getColumns()[index], data.getFeatures()[index]); 
        }
        
        // Add itemListener after informations edited
        addCbLayerItemListener();
    }
    
    private String getMapUnit(){
        
        String strUnit = data.getUnits();
        
        if(strUnit == null){
            return getLangText("UnknownUnit");
        }
        
        // A non-negative code is turned into a unit name; otherwise the raw unit text is shown as
        // given.
        int unit = Unit.getUnit(strUnit);
        if(unit >= 0){
            return Unit.getUnitName(unit);
        }
        else{
            return strUnit;
        }
    }
    
    private void removeAllCbLayerItemListener(){
        // Only this panel's listener is detached: the combo popup's own listener keeps its list
        // selection in step with the combo.
        cbLayer.removeItemListener(cbLayerItemListener);
    }
    
    private void loadTableData(SimpleFeatureType columns, SimpleFeature feature){
        
        String geomName = columns.getGeometryDescriptor().getLocalName();
        // Keeps the part after the first dot of the feature ID, so "roads.17" gives "17"; without
        // a dot indexOf returns -1 and the whole ID is kept.
        String id = feature.getID().substring(feature.getID().indexOf('.')+1);
        dataModel.addRow(new Object[]{FIELD_FID, id});     
        // Field names are taken from the schema by position, so the loop relies on the feature's
        // attributes following the schema's descriptor order.
        for(int i = 0; i < feature.getAttributeCount(); i ++){
            String fieldName = columns.getDescriptor(i).getLocalName();
            if(fieldName.equals(geomName)){
                // The geometry value is not printed; its row shows the simple name of the geometry
                // binding class instead.
                dataModel.addRow(new Object[]{fieldName, columns.getGeometryDescriptor().getType().getBinding().getSimpleName()});
            }
            else{
                dataModel.addRow(new Object[]{fieldName, feature.getAttribute(i)});
            }
        }  
    }
    
    private String getLangText(String key){
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }
    
    /**
     * Clear all data in the JTable
     */
    public void clear(){
        
        // The count is read first, and rows go from last to first so each index is still valid
        // when it is removed.
        int nbRow = dataModel.getRowCount();
        if (cbLayer.getItemCount() > 0) cbLayer.removeAllItems();
        txtLocation.setText("");
        for(int i = nbRow - 1; i >= 0; i--){
            dataModel.removeRow(i);
        }
    }
    
    /**
     * Remove LanguageListener and ShapefileListener from their event managers
     */
    public void dispose(){
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
        SwingApplication.swingApp.getShapefileEventManager().removeShapefileListener(this);
    }
    
    @Override
    public void languageChanged(LanguageEvent e){
        lblLayer.setText(getLangText("InfRegLayer"));
        lblLocation.setText(getLangText("InfRegLocation"));
        // Titles are set on the table's columns, and the header is repainted so the new titles
        // appear.
        dataTable.getColumnModel().getColumn(COLUMN_FIELD).setHeaderValue(getLangText("InfRegField"));
        dataTable.getColumnModel().getColumn(COLUMN_VALUE).setHeaderValue(getLangText("InfRegValue"));
        dataTable.getTableHeader().repaint();
        
        // The location line is rebuilt because getMapUnit may return the localized unknown-unit
        // text.
        if(data != null){
            txtLocation.setText(locFormat.format(data.getLocation().x) + "   " + locFormat.format(data.getLocation().y) + " " + getMapUnit());
        }
    }
    
    @Override
    public void shapefileModified(ShapefileEvent e){
        
        // Any shapefile event reloads, whether or not the changed file is one of this panel's
        // layers.
        if(data == null) return;
        
        try{
            data.update();
            // The argument is read before loadData's clear() empties the combo, so the same layer
            // index is shown again.
            loadData(cbLayer.getSelectedIndex());
        }
        catch(IOException ex){
            ex.printStackTrace();
            JShowMessage.error(getLangText("ErrLoadingShapefile"), getLangText("ErrTitle"));
        }
    }

    public InformationPanelData getData(){
        return data;        
    }
    
    /**
     * Replaces the data and shows the layer at index, which must exist in the new data.
     */
    public void setData(InformationPanelData data, int index){
        this.data = data;
        loadData(index);
    }

    public void setSelectedLayer(int index){
        // A different index fires the combo listener and loads that layer; reselecting the current
        // index fires nothing.
        cbLayer.setSelectedIndex(index);
    }
}
