package drarorio.ui.panel;

import drarorio.SwingApplication;
import drarorio.io.Shapefile;
import drarorio.project.ActiveProjectManager;
import drarorio.project.View;
import drarorio.ui.MainFrame;
import drarorio.ui.component.JLayerTable;
import drarorio.ui.component.LayerTableModel;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.LayerEvent;
import drarorio.ui.event.LayerListener;
import drarorio.ui.event.ProjectEvent;
import drarorio.ui.event.ProjectListener;
import drarorio.ui.event.UIEvent;
import drarorio.ui.event.UIListener;
import drarorio.ui.toolbar.LayerToolBar;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.geotools.data.DataStore;
import org.geotools.referencing.crs.AbstractSingleCRS;

/**
 * Layer panel.
 */
public class LayerPanel extends JPanel implements LanguageListener, UIListener,
        LayerListener, ProjectListener {

    /**
     * Layer visibility: true
     */
    public static final boolean DEFAULT_LAYER_VISIBILITY = true;
    /**
     * Layer list scroll pane.
     */
    private JScrollPane spLayerList;
    /**
     * Layer up and down buttons.
     */
    private LayerToolBar toolBar;
    /**
     * Layer list.
     */
    private JLayerTable tLayer;

    /**
     * Layer move directions.
     */
    private static final int LAYER_DOWN = 0,
            LAYER_UP = 1;

    /**
     * Constructs a new instance of LayerPanel.
     */
    public LayerPanel() {
        iniComponents();
    }

    /**
     * Initializes components of LayerPanel.
     */
    private void iniComponents() {

        // Language event
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);

        // UI event
        SwingApplication.swingApp.getUIEventManager().addUIListener(this);

        // Layer event
        SwingApplication.swingApp.getLayerEventManager().addLayerListener(this);

        // Project event
        SwingApplication.swingApp.getProjectEventManager().addProjectListener(this);

        // Use border layout
        setLayout(new BorderLayout());

        // Set titled border
        setBorder(new TitledBorder(getLangText("BTLayer")));

        // Create the layer toolbar containing layer up and down buttons
        toolBar = new LayerToolBar();
        toolBar.setFloatable(false);

        // Layer list table
        tLayer = new JLayerTable();
        tLayer.autoResizeColumn();
        // Both listeners write back to the active project, so the table rows must stay in the same
        // order as the layers of the active view.
        addTLayerListSelectionListener();
        addTLayerTableModelListener();

        // Scroll pane
        spLayerList = new JScrollPane(tLayer);
        // The viewport gets the table's background so the empty area below the last row matches
        // the rows. updateUI repeats this after a look-and-feel change.
        spLayerList.getViewport().setBackground(tLayer.getBackground());

        // Add components
        add(toolBar, BorderLayout.NORTH);
        add(spLayerList, BorderLayout.CENTER);
    }

    /**
     * Stores the selected row as the active view's selected layer, keyed by the view's position in
     * the project, so refreshLayerTable can restore it later.
     */
    private void addTLayerListSelectionListener() {
        tLayer.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {

                // Save layer selection state
                if (activeProject().getActiveView() != null) {

                    // Get active view index
                    int index = activeProject().getProject().indexOfView(
                            activeProject().getActiveView().getID());

                    // A cleared selection reports -1. It is not saved, so the stored index
                    // survives row removals and table rebuilds.
                    if (tLayer.getSelectedRow() >= 0) {
                        activeProject().setSelectedLayerAt(index,
                                tLayer.getSelectedRow());
                    }
                }
            }
        });
    }

    /**
     * Mirrors visibility checkbox edits into the project. The row number is used directly as the
     * layer index in the active view.
     */
    private void addTLayerTableModelListener() {
        tLayer.getModel().addTableModelListener(new TableModelListener() {
            // Row insertions and deletions report TableModelEvent.ALL_COLUMNS (-1) as the column,
            // so only cell updates in column 0 reach the project.
            @Override
            public void tableChanged(TableModelEvent e) {
                // Row index
                int row = e.getFirstRow();
                // Column index
                int column = e.getColumn();
                // Table model
                LayerTableModel model = (LayerTableModel) e.getSource();

                // If the change is about the checkbox (first column)
                if (column == 0) {
                    // Get state
                    boolean visible = (boolean) model.getValueAt(row, column);
                    // Update the layer visibility
                    activeProject().setLayerVisibleAt(row, visible);
                }
            }
        });
    }

    /**
     * Adds a layer.
     *
     * @param shapefile the shapefile containing layer information
     */
    private void addLayer(Shapefile shapefile) {
        // The layer count read before adding is used as the new layer's index for visibility and
        // title. For example, a view with 3 layers gives the new layer index 3, which relies on
        // addLayer appending. The catch resets the cursor because the IOException may come from
        // the CRS check or from adding.
        try {

            // Get current layer count in active view
            int layerIndex = activeProject().getActiveView().getLayerCount();

            // Compare the CRS of layer and the CRS of map
            if (compareCurrentCRS(shapefile.getDataStore())) {
                // Wait cursor
                MainFrame.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                // Adding the shapefile in the project
                activeProject().getActiveView().addLayer(shapefile);

                // Set layer visibility
                activeProject().setLayerVisibleAt(layerIndex, DEFAULT_LAYER_VISIBILITY);

                // Set layer name
                activeProject().getActiveView().setLayerTitleAt(layerIndex, shapefile.getTitle());

                // Add a row to the layer list
                tLayer.addRow(new Object[]{true, shapefile.getTitle()});
                // The new row is appended last, matching the layer's index. Selecting it also
                // stores it as the view's selected layer through the selection listener.
                tLayer.autoResizeColumn();
                tLayer.setSelectedRow(tLayer.getRowCount() - 1);

                // Set modification status
                activeProject().setModified(true);

                // Fire title change event
                SwingApplication.swingApp.getTitleEventManager().fireChangeTitleEvent(null);

                // Fire enabled-state change event
                SwingApplication.swingApp.getMenuEventManager().fireEnabledStateChangedEvent(null);
                // Menus and toolbars recompute their enabled states, since actions that need a
                // layer may now apply.
                SwingApplication.swingApp.getToolBarEventManager().fireUpdateEnabledStateEvent(null);

                // Update toolbar
                toolBar.updateToolBar();

                // Default cursor
                MainFrame.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            } else {
                // On a CRS mismatch nothing is added and the cursor was never changed.
                JOptionPane.showMessageDialog(null,
                        getLangText("ErrDifferentCRS"),
                        getLangText("ErrTitle"),
                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (IOException ex) {
            // Default cursor
            MainFrame.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Shows error message dialog
            JOptionPane.showMessageDialog(null,
                    getLangText("ErrAddLayer"),
                    getLangText("ErrTitle"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Moves the selected layer in the project.
     *
     * @param direction down:0; up:1
     */
    private void moveLayer(int direction) {
        // Selected row
        int index = tLayer.getSelectedRow();

        // If no row is selected, do nothing
        if (index == -1) {
            // With no selection, neither the project nor the title event is touched.
            return;
        }

        // Move down
        if (direction == LAYER_DOWN) {
            // Check if the selection is the last layer
            if (index < activeProject().getActiveView().getLayerCount() - 1) {
                // Move the layer down once.
                activeProject().moveLayer(index, index + 1);
                // The project is reordered first, then the row is taken out and reinserted one
                // step lower, keeping rows aligned with layer indices. For example, moving row 1
                // down puts it at row 2 and the selection follows. The last layer stays in place.
                Object[] obj = tLayer.removeRow(index);
                tLayer.addRow(obj, index + 1);
                // Re-set selection
                tLayer.setSelectedRow(index + 1);
            }

            // Fire title change event
            SwingApplication.swingApp.getTitleEventManager().fireChangeTitleEvent(null);

            // Move up
        } else if (direction == LAYER_UP) {
            // Check if the selection is the first layer
            if (index > 0) {
                // Move the layer up once
                activeProject().moveLayer(index, index - 1);
                // Same as moving down but one step higher. Row 0 stays in place.
                Object[] obj = tLayer.removeRow(index);
                tLayer.addRow(obj, index - 1);
                // Re-set selection
                tLayer.setSelectedRow(index - 1);
            }

            // Fire title change event
            SwingApplication.swingApp.getTitleEventManager().fireChangeTitleEvent(null);
        } else {
            // Throw illegal argument exception
            throw new IllegalArgumentException();
        }
    }

    /**
     * Refreshes the layer table.
     */
    private void refreshLayerTable() {
        // Get active view
        View view = activeProject().getActiveView();
        // Remove all rows
        tLayer.removeAllRow();
        // Re-construct layer table
        if (view != null && view.getLayerCount() > 0) {
            // Rows are rebuilt in layer order so that row i is layer i. The stored selection is
            // then restored.
            for (int i = 0; i < view.getLayerCount(); i++) {
                // Get layer visibility
                boolean visible = view.getLayerAt(i).isVisible();
                // Get layer name
                String name = view.getLayerAt(i).getTitle();
                // Add row to the table
                tLayer.addRow(new Object[]{visible, name});
            }
            // Re-set selection
            tLayer.setSelectedRow(activeProject().getSelectedLayerIndex(view.getID()));
            // Auto re-size column of the layer table
            tLayer.autoResizeColumn();
        }
    }

    /**
     * Removes the selected layer.
     */
    private void removeLayer() {
        // Get the index of selected row
        int index = tLayer.getSelectedRow();
        // -1 means nothing is selected, and then nothing is removed.
        if (index != -1) {
            // Remove row from layer table
            tLayer.removeRow(index);
            // Auto re-size column width
            tLayer.autoResizeColumn();
            // Remove layer from project
            activeProject().removeLayer(index);
            // Get layer count
            int nbLayer = activeProject().getActiveView().getLayerCount();
            // Set layer selection
            if (nbLayer == 1) {
                tLayer.setSelectedRow(0);
            } else if (nbLayer > 1) {
                // After removal the following layer slides into the same index, so it is selected.
                // Removing the last one selects the previous layer instead. For example, with 3
                // layers, removing index 2 leaves 2 and selects index 1.
                if (index < nbLayer) {
                    tLayer.setSelectedRow(index);
                } else {
                    tLayer.setSelectedRow(index - 1);
                }
            } else {
                // No layers are left, so the selection is cleared.
                tLayer.setSelectedRow(-1);
            }
            // Fire title change event
            SwingApplication.swingApp.getTitleEventManager().fireChangeTitleEvent(null);

            // If no layer remains in the active view
            if (activeProject().getActiveView().getLayerCount() == 0) {
                // Fire enabled state change event
                SwingApplication.swingApp.getMenuEventManager().fireEnabledStateChangedEvent(null);
                // Enabled states are recomputed only when the view becomes empty.
                SwingApplication.swingApp.getToolBarEventManager().fireUpdateEnabledStateEvent(null);
                // Update toolbars
                toolBar.updateToolBar();
            }
        }
    }

    /**
     * Compares the CRS of map and the CRS of layer.
     *
     * @param data Data source.
     * @return boolean true if two CRS are compatible (have same CRS or are all
     * null CRS); otherwise false.
     */
    private boolean compareCurrentCRS(DataStore data) throws IOException {

        // A view without layers accepts any CRS. Otherwise only the first feature type of the
        // store is checked, and the two CRSs match when both are null or when the codes of their
        // names are equal.
        boolean crsValid = true;

        // If at least one layer exists
        if (activeProject().getActiveView().getLayerCount() > 0) {
            // Get georeference of the layer
            AbstractSingleCRS crsData = (AbstractSingleCRS) data.
                    getFeatureSource(data.getTypeNames()[0]).getSchema().getCoordinateReferenceSystem();

            // Get georeference of the current map
            AbstractSingleCRS crsMap = (AbstractSingleCRS) activeProject().getActiveView().getMap().getCoordinateReferenceSystem();

            // If neither layer nor map has a CRS
            if (crsData == null && crsMap == null) {
                // The case of null projection for data table and map
                crsValid = true;

            } else if (crsData != null && crsMap != null) {
                // Projection name
                String codeData = crsData.getName().getCode();
                // Projection name
                String codeMap = crsMap.getName().getCode();
                // Compare projection names
                crsValid = codeData.equals(codeMap);

            } else {
                // If one of the two is null
                crsValid = false;
            }
        }
        return crsValid;
    }

    /**
     * @return Language text of the key.
     */
    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }

    /**
     * Acquires the active project.
     *
     * @return Active project.
     */
    private ActiveProjectManager activeProject() {
        return SwingApplication.swingApp.getActiveProject();
    }

    /**
     * Cleans up components of LayerPanel.
     */
    public void dispose() {

        // Language event
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);

        // UI event
        SwingApplication.swingApp.getUIEventManager().removeUIListener(this);

        // Layer event
        SwingApplication.swingApp.getLayerEventManager().removeLayerListener(this);

        // Project event
        SwingApplication.swingApp.getProjectEventManager().removeProjectListener(this);
    }

    /**
     * Changes titled border language.
     */
    @Override
    public void languageChanged(LanguageEvent e) {
        ((TitledBorder) getBorder()).setTitle(getLangText("BTLayer"));
        // Refresh panel display
        repaint();
    }

    /**
     * Updates the UI.
     */
    @Override
    public void updateUI(UIEvent e) {
        // Auto resize layer table column
        tLayer.autoResizeColumn();
        // Update component tree
        SwingUtilities.updateComponentTreeUI(tLayer);
        // Set scroll pane's view color as layer table's background
        spLayerList.getViewport().setBackground(tLayer.getBackground());
    }

    /**
     * Nothing to do. The layer added event is fired from onAddingLayer.
     */
    @Override
    public void layerAdded(LayerEvent e) {
    }

    /**
     * The layer added event is fired after addLayer returns, also when the layer was rejected for
     * its CRS or failed to load.
     */
    @Override
    public void onAddingLayer(LayerEvent e) {

        // Add layer to the view
        addLayer(e.getShapefile());

        // Fire layer added event
        SwingApplication.swingApp.getLayerEventManager().fireLayerAddedEvent(e);
    }

    /**
     * Nothing to do. Removal is handled in onRemovingLayer.
     */
    @Override
    public void layerRevmoved(LayerEvent e) {
    }

    @Override
    public void onLoadingProject(ProjectEvent e) {
    }

    /**
     * Clears the rows without touching the project, then updates the up and down buttons.
     */
    @Override
    public void onClosingProject(ProjectEvent e) {
        // Remove all rows in the layer table
        tLayer.removeAllRow();
        // Update toolbar buttons
        toolBar.updateToolBar();
    }

    /**
     * Modification type 0 rebuilds the table from the active view, 1 moves the selected layer up
     * and 2 moves it down. Other values are ignored.
     */
    @Override
    public void onModifyingLayer(LayerEvent e) {

        // Update layers
        if (e.getModType() == LayerEvent.REFRESH) {
            refreshLayerTable();
            // Update toolbar
            toolBar.updateToolBar();

        } else if (e.getModType() == LayerEvent.MOVE_DOWN) {
            moveLayer(LAYER_DOWN);

        } else if (e.getModType() == LayerEvent.MOVE_UP) {
            moveLayer(LAYER_UP);
        }
    }

    /**
     * Removes the selected layer.
     */
    @Override
    public void onRemovingLayer(LayerEvent e) {
        // Remove layer
        removeLayer();

        // Fire layer removed event
        SwingApplication.swingApp.getLayerEventManager().fireLayerRemovedEvent(e);
    }
}
