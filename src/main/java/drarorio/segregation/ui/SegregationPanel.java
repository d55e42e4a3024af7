/*
 * Builds the Swing panel where the user picks a shapefile layer, a total-population field, several
 * group fields and a family of segregation indices, then runs the checked indices on a background
 * SwingWorker and shows the results as HTML. The layer combo and shapefileList are kept parallel,
 * so combo position i and list position i name the same shapefile, and getCurrentShapefile depends
 * on that. The choice in cbIndicesGroup sets currentGroup, which decides which indices fill
 * lstIndices, which option panel fills the third column and how many groups enableCalculate asks
 * for. Listeners registered with the application's event managers keep layers, field lists and
 * texts in step until dispose removes them. Calculate starts a CalculateTask whose
 * calculateIndices builds a DataInformation, runs the IndiceManager, then may show results on the
 * map and save them before filling the results panel.
 */
package drarorio.segregation.ui;

import drarorio.SwingApplication;
import drarorio.io.Shapefile;
import drarorio.project.View;
import drarorio.segregation.indice.DataInformation;
import drarorio.segregation.indice.Indice;
import drarorio.segregation.indice.IndiceGroupTypes;
import drarorio.segregation.indice.IndiceManager;
import drarorio.segregation.indice.ResultsData;
import drarorio.segregation.indice.multigroup.MultigroupIndice;
import drarorio.segregation.indice.onegroup.OneGroupIndice;
import drarorio.segregation.indice.other.EntropyIndice;
import drarorio.segregation.indice.other.LocationQuotientIndice;
import drarorio.segregation.indice.other.PoulsenIndice;
import drarorio.segregation.indice.twogroups.Evenness_DAdj_2G;
import drarorio.segregation.indice.twogroups.TwoGroupsIndice;
import drarorio.ui.component.CheckBoxListItem;
import drarorio.ui.component.CheckBoxListRenderer;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.LayerEvent;
import drarorio.ui.event.LayerListener;
import drarorio.ui.event.ProjectEvent;
import drarorio.ui.event.ProjectListener;
import drarorio.ui.event.ShapefileEvent;
import drarorio.ui.event.ShapefileListener;
import drarorio.util.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.border.BevelBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

import org.geotools.filter.text.cql2.CQLException;

/**
 * Acts as its own listener for language, layer, project and shapefile events; iniComponents
 * registers all four and dispose must be called to unregister them, otherwise the managers keep
 * calling a closed panel.
 */
public class SegregationPanel extends JPanel implements LanguageListener, LayerListener, ProjectListener, ShapefileListener {
    private JPanel parametersPanel;
    private JLabel lblLayer;
    private JComboBox cbLayer;
    private JPanel optionPanel;
    /**
     * Cleared at each Calculate click and refilled with the newest ResultsData at the end of
     * calculateIndices.
     */
    private HTMLResultsPanel resultsPanel;
    private JPanel southPanel;

    // Panneau contenant les parametres concernants les champs
			private JPanel fieldPanel;
    private JPanel fieldPopPanel;
    private JLabel lblTotalPop;
    private JComboBox cbTotalPop;
    private JLabel lblGroupPop;
    private JList lstGroupPop;
    /**
     * Holds one CheckBoxListItem per numeric field of the current shapefile, each wrapping the
     * field name; a checked item is a population group sent to the calculation.
     */
    private DefaultListModel lstGroupPopModel;
    private JPanel fieldButtonPanel;
    private JButton btnFieldSelectAll;
    private JButton btnFieldClearAll;
    // Panneau contenant les parametres concernants les indices
			private JPanel indicesPanel;
    private JPanel indicesGroupPanel;
    private JLabel lblIndicesGroup;
    private JComboBox cbIndicesGroup;
    private JList lstIndices;
    /**
     * Holds one CheckBoxListItem per Indice of the current group, in the same order as the
     * IndiceManager list, so row i and manager entry i are the same indice; enableGeometryIndices
     * and getIndexList both rely on this.
     */
    private DefaultListModel lstIndicesModel;
    private JButton btnIndicesSelectAll;
    private JButton btnIndicesClearAll;
    private JPanel indicesButtonPanel;
    // Panneau contenant les buttons de commande (calcualte et close)
			private JPanel buttonPanel;
    private JButton btnCalculate;
    private JButton btnClose;
    // Panneau contenant le progressBar et le label associe
			private JPanel progressPanel;
    /**
     * Its maximum is set per run in calculateIndices and it is advanced from the data loading,
     * calculation and save steps.
     */
    private JProgressBar pbIndices;
    private JLabel lblProgressBar;

    /**
     * Parallel to the items of cbLayer: every addition or removal touches both so that the combo's
     * selected index can be used directly as a list index.
     */
    private ArrayList<Shapefile> shapefileList;
    /**
     * Set from cbIndicesGroup; read by almost every method to choose the indice list, option panel
     * and calculate rule.
     */
    private IndiceGroupTypes currentGroup;
    private JFrame parentFrame;

    /**
     * Whichever of the four cached option panels is shown in the third column; it is never null
     * once createParametersPanel has run.
     */
    private IndiceOptionPanel additionnalParamPanel;
    /**
     * Shared by the one-group, two-group and multigroup families; like the three panels below, it
     * is created lazily by loadParametersPanel and kept, so its settings survive switching between
     * families.
     */
    private MainIndiceOptionPanel mainOptionPanel;
    private QuotientOptionPanel quotientPanel;
    private EntropyOptionPanel entropyPanel;
    private PoulsenOptionPanel poulsenPanel;

    /**
     * Holds the current or last worker; the Calculate handler replaces it only once it is done or
     * cancelled, so at most one calculation runs at a time.
     */
    private CalculateTask task = null;
    private IndiceManager indiceManager;

    /**
     * The order matters: iniComponents must build the lists and option panel before addIndices
     * fills lstIndicesModel and before updateParameters reads both models.
     */
    public SegregationPanel(JFrame parentFrame, ArrayList<Shapefile> shapefileList, int layerIndex, IndiceGroupTypes currentGroup) {
        this.parentFrame = parentFrame;
        this.shapefileList = shapefileList;
        this.currentGroup = currentGroup;
        this.indiceManager = new IndiceManager();

        iniComponents();
        addIndices();

        // A layerIndex of -1 leaves the field lists empty. loadData is called explicitly because
        // adding the first layer already selected position 0 while no item listener existed, so
        // selecting index 0 again fires no event; for another index the listener loads the data a
        // second time.
        if (layerIndex > -1) {
            loadData(shapefileList.get(layerIndex));
            cbLayer.setSelectedIndex(layerIndex);
        }

        // Gives the option panel its first view of the filled field and indice models.
        additionnalParamPanel.updateParameters(lstGroupPopModel, lstIndicesModel, currentGroup);
    }

    /**
     * Creates every child component and wires the application events; the split pane places
     * parameters above results and the command bar along the bottom.
     */
    private void iniComponents() {
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        SwingApplication.swingApp.getLayerEventManager().addLayerListener(this);
        SwingApplication.swingApp.getProjectEventManager().addProjectListener(this);
        SwingApplication.swingApp.getShapefileEventManager().addShapefileListener(this);

        // Ajout du panneau des paramètres
				setLayout(new BorderLayout());
        // Hooked on the owning frame so that closing the window also cancels a running
        // calculation.
        addParentFrameWindowListener();
        createParametersPanel();
        resultsPanel = new HTMLResultsPanel();
        createSouthPanel();

        JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, parametersPanel, resultsPanel);
        add(sp, BorderLayout.CENTER);
        add(southPanel, BorderLayout.SOUTH);
    }

    /**
     * Lays out the layer chooser on top and, below it, the three-column option area.
     */
    private void createParametersPanel() {
        parametersPanel = new JPanel();
        parametersPanel.setLayout(new BorderLayout());

        JPanel layerPanel = new JPanel();
        layerPanel.setBorder(new MatteBorder(0, 0, 1, 0, Color.BLACK));
        layerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        lblLayer = new JLabel(getLangText("SegLayer"));
        layerPanel.add(lblLayer);

        cbLayer = new JComboBox();
        // Layers are added before the item listener exists, so the automatic selection of the
        // first added item does not run loadData while the panel is half built.
        addLayers();
        addCbLayerItemListener();
        layerPanel.add(cbLayer);

        optionPanel = new JPanel();
        // The columns are the field panel, the indices panel and the family option panel that
        // loadParametersPanel adds last.
        optionPanel.setLayout(new GridLayout(1, 3)); // 1 rangee, 3 colonnes

        createFieldPanel();
        createIndicesPanel();
        optionPanel.add(fieldPanel);
        optionPanel.add(indicesPanel);
        // Runs after both other columns are added so the option panel lands in the third,
        // right-most cell.
        loadParametersPanel();

        parametersPanel.add(layerPanel, BorderLayout.NORTH);
        parametersPanel.add(optionPanel, BorderLayout.CENTER);
    }

    /**
     * Builds the population column: total-population combo on top, checkable group list in the
     * middle, select-all and clear-all buttons at the bottom.
     */
    private void createFieldPanel() {
        fieldPanel = new JPanel();
        fieldPanel.setLayout(new BorderLayout());
        fieldPanel.setBorder(new TitledBorder(getLangText("SegFieldTitle")));

        // Ajout des champs pour la population
        fieldPopPanel = new JPanel();
        fieldPopPanel.setLayout(new GridBagLayout());
        // A preferred width of 0 lets the grid decide the width while the height stays fixed at 50
        // pixels.
        fieldPopPanel.setPreferredSize(new Dimension(0, 50));
        GridBagConstraints constraints = new GridBagConstraints();
        lblTotalPop = new JLabel(getLangText("SegFieldTotalPop"));
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        fieldPopPanel.add(lblTotalPop, constraints);
        cbTotalPop = new JComboBox();
        // Attached before any item exists; when addTotalPopulationGroups adds the first field, the
        // combo selects it and fires SELECTED, and at that moment lstGroupPopModel is still empty
        // so the listener only runs enableCalculate.
        addCbTotalPopItemListener();
        constraints.gridx = 1;
        constraints.weightx = 1.0;
        constraints.ipady = 2;
        constraints.insets = new Insets(0, 5, 0, 0);
        fieldPopPanel.add(cbTotalPop, constraints);
        
        lblGroupPop = new JLabel(getLangText("SegFieldGroupPop"));
        constraints.gridx = 0;
        constraints.gridy = 1;
        // Spans both columns and takes the vertical weight so the combo row stays pinned to the
        // top.
        constraints.gridwidth = 2;
        constraints.ipady = 0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(0, 0, 0, 0);
        fieldPopPanel.add(lblGroupPop, constraints);

        lstGroupPopModel = new DefaultListModel();
        lstGroupPop = new JList();
        lstGroupPop.setModel(lstGroupPopModel);
        // Selection highlighting is not what matters here; the check state is toggled by the mouse
        // listener below and drawn by CheckBoxListRenderer.
        lstGroupPop.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstGroupPop.setBorder(new BevelBorder(BevelBorder.LOWERED));
        lstGroupPop.setCellRenderer(new CheckBoxListRenderer());
        addLstGroupMouseListener();

        JScrollPane sp = new JScrollPane(lstGroupPop);

        // Ajout des button
        fieldButtonPanel = new JPanel();
        fieldButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        fieldButtonPanel.setPreferredSize(new Dimension(0, 30));
        btnFieldSelectAll = new JButton(getLangText("SelectAll"));
        btnFieldSelectAll.setPreferredSize(new Dimension(150, 24));
        addFieldBtnSelectAllActionListener();
        btnFieldClearAll = new JButton(getLangText("ClearAll"));
        btnFieldClearAll.setPreferredSize(new Dimension(150, 24));
        addFieldBtnClearAllActionListener();

        fieldButtonPanel.add(btnFieldSelectAll);
        fieldButtonPanel.add(btnFieldClearAll);

        fieldPanel.add(fieldPopPanel, BorderLayout.NORTH);
        fieldPanel.add(sp, BorderLayout.CENTER);
        fieldPanel.add(fieldButtonPanel, BorderLayout.SOUTH);
    }

    /**
     * Builds the indices column the same way as the field column, with the family combo in place
     * of the total-population combo.
     */
    private void createIndicesPanel() {
        indicesPanel = new JPanel();
        indicesPanel.setLayout(new BorderLayout());
        indicesPanel.setBorder(new TitledBorder(getLangText("SegIndicesTitle")));

        // Ajout du groupe d'indices
        indicesGroupPanel = new JPanel();
        indicesGroupPanel.setLayout(new GridBagLayout());
        indicesGroupPanel.setPreferredSize(new Dimension(0, 50));
        GridBagConstraints constraints = new GridBagConstraints();

        lblIndicesGroup = new JLabel(getLangText("SegIndicesType"));
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        indicesGroupPanel.add(lblIndicesGroup, constraints);
        cbIndicesGroup = new JComboBox();
        // Must run before the switch below, which selects by position among the six items added
        // there.
        addIndicesGroups();
        constraints.gridx = 1;
        constraints.weightx = 1.0;
        constraints.ipady = 2;
        constraints.insets = new Insets(0, 5, 0, 0);
        indicesGroupPanel.add(cbIndicesGroup, constraints);
        
        // Maps the starting family to its combo position; the order must match addIndicesGroups,
        // the listener below and loadLayer.
        switch (currentGroup) {
            case ONE_GROUP:
                cbIndicesGroup.setSelectedIndex(0);
                break;

            case TWO_GROUP:
                cbIndicesGroup.setSelectedIndex(1);
                break;

            case MULTIGROUP:
                cbIndicesGroup.setSelectedIndex(2);
                break;

            case LOCATION_QUOTIENT:
                cbIndicesGroup.setSelectedIndex(3);
                break;

            case ENTROPY:
                cbIndicesGroup.setSelectedIndex(4);
                break;

            case POULSEN:
                cbIndicesGroup.setSelectedIndex(5);
                break;

        }
        // Added only after the initial selection so that setting the starting family does not
        // clear and rebuild the lists during construction.
        addCbIndicesGroupsItemListener();

        // An empty label fills the second grid row so the combo row sits at the top, as the label
        // row does in the field panel.
        JLabel lblEmpty = new JLabel();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 2;
        constraints.ipady = 0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(0, 0, 0, 0);
        indicesGroupPanel.add(lblEmpty, constraints);

        lstIndicesModel = new DefaultListModel();
        lstIndices = new JList();
        lstIndices.setModel(lstIndicesModel);
        lstIndices.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstIndices.setBorder(new BevelBorder(BevelBorder.LOWERED));
        lstIndices.setCellRenderer(new CheckBoxListRenderer());
        // Check states change on click through this listener, not through list selection.
        addLstIndicesMouseListener();

        JScrollPane sp = new JScrollPane(lstIndices);

        // Ajout des button
        indicesButtonPanel = new JPanel();
        indicesButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        indicesButtonPanel.setPreferredSize(new Dimension(0, 30));
        btnIndicesSelectAll = new JButton(getLangText("SelectAll"));
        btnIndicesSelectAll.setPreferredSize(new Dimension(150, 24));
        addIndicesBtnSelectAllActionListener();
        btnIndicesClearAll = new JButton(getLangText("ClearAll"));
        btnIndicesClearAll.setPreferredSize(new Dimension(150, 24));
        addIndicesBtnClearAllActionListener();

        indicesButtonPanel.add(btnIndicesSelectAll);
        indicesButtonPanel.add(btnIndicesClearAll);

        indicesPanel.add(indicesGroupPanel, BorderLayout.NORTH);
        indicesPanel.add(sp, BorderLayout.CENTER);
        indicesPanel.add(indicesButtonPanel, BorderLayout.SOUTH);
    }

    // Construit le panneau contenant le progressbar et les boutons de commande
			private void createSouthPanel() {
        southPanel = new JPanel();
        southPanel.setLayout(new BorderLayout());
        southPanel.setPreferredSize(new Dimension(0, 30));

        createProgressBarPanel();
        createButtonPanel();

        southPanel.add(progressPanel, BorderLayout.CENTER);
        southPanel.add(buttonPanel, BorderLayout.EAST);
    }

    // Construit le panneau contenant les boutons de commandes Calculer et Fermer
			private void createButtonPanel() {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setPreferredSize(new Dimension(420, 30));

        btnCalculate = new JButton(getLangText("SegCalculate"));
        btnCalculate.setPreferredSize(new Dimension(120, 24));
        // Starts disabled; enableCalculate turns it on once enough groups and indices are checked.
        btnCalculate.setEnabled(false);
        addBtnCalculateActionListener();
        btnClose = new JButton(getLangText("Close"));
        btnClose.setPreferredSize(new Dimension(120, 24));
        addBtnCloseActionListener();

        buttonPanel.add(btnCalculate);
        buttonPanel.add(btnClose);
    }

    // Construit le panneau contenant le progressbar et le label associe
			private void createProgressBarPanel() {
        progressPanel = new JPanel();
        progressPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        progressPanel.setPreferredSize(new Dimension(0, 30));

        pbIndices = new JProgressBar();
        pbIndices.setPreferredSize(new Dimension(200, 24));
        pbIndices.setMinimum(0);
        // Hidden until a CalculateTask starts; the minimum of 0 is set again at each run.
        pbIndices.setVisible(false);
        lblProgressBar = new JLabel();

        progressPanel.add(pbIndices);
        progressPanel.add(lblProgressBar);
    }

    // Permet de fermer la fenetre principal du plugin
			private void addParentFrameWindowListener() {
        parentFrame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                parentFrame.dispose();
                if (task != null) {
                    task.cancel(true);
                }
            }
        });
    }

    // Listners associe aux objets graphiques
			private void addCbLayerItemListener() {
        cbLayer.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    loadData(getCurrentShapefile());
                }
            }
        });
    }

    /**
     * Keeps the total-population field out of the groups: when the newly chosen total matches a
     * group item by name, that item is unchecked. Example: choosing POP while POP is checked as a
     * group leaves POP unchecked; the loop stops at the first item with that name.
     */
    private void addCbTotalPopItemListener() {
        cbTotalPop.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String pop = cbTotalPop.getSelectedItem().toString();

                    // Decoche le champe selectionne dans les champs pour la population
											// dans le cas où il est deja selectionne dans cette liste
											for (int i = 0; i < lstGroupPopModel.getSize(); ++i) {
                        CheckBoxListItem item = (CheckBoxListItem) lstGroupPopModel.getElementAt(i);
                        if (pop.equals(item.toString())) {
                            // The quotient panel drops the entry of a field it mirrors.
                            if (item.isSelected() && currentGroup == IndiceGroupTypes.LOCATION_QUOTIENT) {
                                quotientPanel.removeField(i);
                            }
                            item.setSelected(false);
                            lstGroupPop.repaint();
                            break;
                        }
                    }

                    // Unchecking a group can drop the count below the family's minimum, so the
                    // button state is recomputed.
                    enableCalculate();
                }
            }
        });
    }

    /**
     * Toggles the check of the clicked row and, for the location quotient family, mirrors the
     * change in the quotient panel using the row position.
     */
    private void addLstGroupMouseListener() {
        lstGroupPop.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The size test keeps locationToIndex from returning -1 on an empty list; on a
                // non-empty list it returns the nearest row, so a click below the last row toggles
                // the last one.
                if (lstGroupPopModel.getSize() > 0 && e.getSource() instanceof JList) {
                    JList list = (JList) e.getSource();
                    int index = list.locationToIndex(e.getPoint());

                    if (lstGroupPopModel.getElementAt(index) instanceof CheckBoxListItem) {
                        CheckBoxListItem item = (CheckBoxListItem) lstGroupPopModel.getElementAt(index);
                        item.setSelected(!item.isSelected());
                        list.repaint(list.getCellBounds(index, index));

                        // Only the location quotient family keeps per-field entries; for the other
                        // families the option panels are not told about group clicks.
                        if (currentGroup == IndiceGroupTypes.LOCATION_QUOTIENT) {
                            if (item.isSelected()) {
                                quotientPanel.addField(index, item.getObject().toString());
                            }
                            else {
                                quotientPanel.removeField(index);
                            }
                        }

                        enableCalculate();
                    }
                }
            }
        });
    }

    /**
     * Checks every group field and, in the location quotient family, registers each one with the
     * quotient panel by its row position.
     */
    private void addFieldBtnSelectAllActionListener() {
        btnFieldSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < lstGroupPop.getModel().getSize(); ++i) {
                    CheckBoxListItem item = (CheckBoxListItem) lstGroupPop.getModel().getElementAt(i);
                    item.setSelected(true);

                    if (currentGroup == IndiceGroupTypes.LOCATION_QUOTIENT) {
                        quotientPanel.addField(i, item.getObject().toString());
                    }
                }

                enableCalculate();
                lstGroupPop.repaint();
            }
        });
    }

    /**
     * Unchecks every group field and empties the quotient panel's field entries in one call when
     * that family is active.
     */
    private void addFieldBtnClearAllActionListener() {
        btnFieldClearAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < lstGroupPop.getModel().getSize(); ++i) {
                    CheckBoxListItem item = (CheckBoxListItem) lstGroupPop.getModel().getElementAt(i);
                    item.setSelected(false);
                }

                if (currentGroup == IndiceGroupTypes.LOCATION_QUOTIENT) {
                    quotientPanel.removeAllFields();
                }

                enableCalculate();
                lstGroupPop.repaint();
            }
        });
    }

    /**
     * Rebuilds everything that depends on the family when the user picks another one in the combo.
     */
    private void addCbIndicesGroupsItemListener() {
        cbIndicesGroup.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Positions follow the order of addIndicesGroups: 0 one group, 1 two groups, 2
                    // multigroup, 3 location quotient, 4 entropy, 5 Poulsen.
                    switch (cbIndicesGroup.getSelectedIndex()) {
                        case 0:
                            currentGroup = IndiceGroupTypes.ONE_GROUP;
                            break;

                        case 1:
                            currentGroup = IndiceGroupTypes.TWO_GROUP;
                            break;

                        case 2:
                            currentGroup = IndiceGroupTypes.MULTIGROUP;
                            break;

                        case 3:
                            currentGroup = IndiceGroupTypes.LOCATION_QUOTIENT;
                            break;

                        case 4:
                            currentGroup = IndiceGroupTypes.ENTROPY;
                            break;

                        case 5:
                            currentGroup = IndiceGroupTypes.POULSEN;
                            break;
                    }

                    // The indice list is refilled unchecked, and the option panel is swapped
                    // before it is reset and given the new models, so the reset and update reach
                    // the panel of the new family.
                    lstIndicesModel.clear();
                    addIndices();
                    loadParametersPanel();

                    additionnalParamPanel.reset();
                    additionnalParamPanel.updateParameters(lstGroupPopModel, lstIndicesModel, currentGroup);

                    // The size test guards getCurrentShapefile, whose index would be -1 with no
                    // layers; with no layer loaded every indice stays enabled.
                    if (shapefileList.size() > 0 && !getCurrentShapefile().isGeomPolygonal()) {
                        enableGeometryIndices(false);
                    }
                    else {
                        enableGeometryIndices(true);
                    }

                    // The quotient panel is rebuilt from the group fields that are already
                    // checked, since checks are kept across a family change; leaving that family
                    // empties its entries instead.
                    if (currentGroup == IndiceGroupTypes.LOCATION_QUOTIENT) {
                        for (int i = 0; i < lstGroupPopModel.size(); ++i) {
                            CheckBoxListItem item = (CheckBoxListItem) lstGroupPop.getModel().getElementAt(i);
                            if (item.isSelected()) {
                                quotientPanel.addField(i, item.getObject().toString());
                            }
                        }
                    }
                    else if (quotientPanel != null) {
                        quotientPanel.removeAllFields();
                    }

                    enableCalculate();
                }
            }
        });
    }

    /**
     * Toggles the clicked indice and lets the option panel adapt to the new selection of indices.
     */
    private void addLstIndicesMouseListener() {
        lstIndices.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getSource() instanceof JList) {
                    JList list = (JList) e.getSource();
                    int index = list.locationToIndex(e.getPoint());

                    // The index test covers an empty list, where locationToIndex returns -1.
                    if (index >= 0 && list.getModel().getElementAt(index) instanceof CheckBoxListItem) {
                        CheckBoxListItem item = (CheckBoxListItem) list.getModel().getElementAt(index);
                        // Geometry indices disabled for a non-polygonal layer keep their state;
                        // the repaint and updates still run.
                        if (item.isEnabled()) {
                            item.setSelected(!item.isSelected());
                        }

                        additionnalParamPanel.updateParameters(lstGroupPopModel, lstIndicesModel, currentGroup);

                        list.repaint(list.getCellBounds(index, index));

                        enableCalculate();
                    }
                }
            }
        });
    }

    /**
     * Checks every enabled indice; disabled geometry indices stay as they are.
     */
    private void addIndicesBtnSelectAllActionListener() {
        btnIndicesSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < lstIndices.getModel().getSize(); ++i) {
                    CheckBoxListItem item = (CheckBoxListItem) lstIndices.getModel().getElementAt(i);
                    if (item.isEnabled()) {
                        item.setSelected(true);
                    }
                }

                additionnalParamPanel.updateParameters(lstGroupPopModel, lstIndicesModel, currentGroup);

                enableCalculate();
                lstIndices.repaint();
            }
        });
    }

    /**
     * Unchecks every indice, enabled or not.
     */
    private void addIndicesBtnClearAllActionListener() {
        btnIndicesClearAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < lstIndices.getModel().getSize(); ++i) {
                    CheckBoxListItem item = (CheckBoxListItem) lstIndices.getModel().getElementAt(i);
                    item.setSelected(false);
                }

                additionnalParamPanel.updateParameters(lstGroupPopModel, lstIndicesModel, currentGroup);

                enableCalculate();
                lstIndices.repaint();
            }
        });
    }

    /**
     * Starts a calculation unless one is still running; a finished or cancelled worker is replaced
     * because a SwingWorker can be executed only once.
     */
    private void addBtnCalculateActionListener() {
        btnCalculate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Nettoie le contenu de l'onglet Resultats
							resultsPanel.clear();
                // The results panel is cleared before this test, so a click during a running
                // calculation still empties it before returning.
                if (task == null) {
                    task = new CalculateTask();
                }
                else if (task.isDone() || task.isCancelled()) {
                    task = new CalculateTask();
                }
                else {
                    return;
                }

                // The wait cursor and the group choice, which the worker reads, are restored in
                // CalculateTask.done.
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                cbIndicesGroup.setEnabled(false);
                task.execute();
            }
        });
    }

    /**
     * Disposes the frame and interrupts any running worker; the panel's own dispose is separate.
     */
    private void addBtnCloseActionListener() {
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                parentFrame.dispose();
                if (task != null) {
                    task.cancel(true);
                }
            }
        });
    }

    // Autres méthodes
			private void addIndicesGroups() {
        cbIndicesGroup.addItem(getLangText("SegIndicesOneGroup"));
        cbIndicesGroup.addItem(getLangText("SegIndicesTwoGroup"));
        cbIndicesGroup.addItem(getLangText("SegIndicesMultiGroup"));
        cbIndicesGroup.addItem(getLangText("SegIndicesQuotient"));
        cbIndicesGroup.addItem(getLangText("SegIndicesEntropy"));
        cbIndicesGroup.addItem(getLangText("SegIndicesPoulsen"));
    }

    /**
     * Fills lstIndicesModel with the current family's indices, each unchecked, in the manager's
     * order so list rows and manager positions agree.
     */
    private void addIndices() {
        lstIndicesModel.clear();

        switch (currentGroup) {
            case ONE_GROUP:
                ArrayList<OneGroupIndice> oneGroupList = indiceManager.getOneGroupIndiceList();
                for (int i = 0; i < oneGroupList.size(); ++i) {
                    lstIndicesModel.addElement(new CheckBoxListItem(oneGroupList.get(i), false));
                }
                break;

            case TWO_GROUP:
                ArrayList<TwoGroupsIndice> twoGroupList = indiceManager.getTwoGroupIndiceList();
                for (int i = 0; i < twoGroupList.size(); ++i) {
                    lstIndicesModel.addElement(new CheckBoxListItem(twoGroupList.get(i), false));
                }
                break;

            case MULTIGROUP:
                ArrayList<MultigroupIndice> multigroupList = indiceManager.getMultigroupIndiceList();
                for (int i = 0; i < multigroupList.size(); ++i) {
                    lstIndicesModel.addElement(new CheckBoxListItem(multigroupList.get(i), false));
                }
                break;

            case LOCATION_QUOTIENT:
                ArrayList<LocationQuotientIndice> quotientList = indiceManager.getQuotientIndiceList();
                for (int i = 0; i < quotientList.size(); ++i) {
                    lstIndicesModel.addElement(new CheckBoxListItem(quotientList.get(i), false));
                }
                break;

            case ENTROPY:
                ArrayList<EntropyIndice> entropyList = indiceManager.getEntropyIndiceList();
                for (int i = 0; i < entropyList.size(); ++i) {
                    lstIndicesModel.addElement(new CheckBoxListItem(entropyList.get(i), false));
                }
                break;

            case POULSEN:
                ArrayList<PoulsenIndice> poulsenList = indiceManager.getPoulsenIndiceList();
                for (int i = 0; i < poulsenList.size(); ++i) {
                    lstIndicesModel.addElement(new CheckBoxListItem(poulsenList.get(i), false));
                }
                break;

        }
    }

    /**
     * Adds a combo entry for each shapefile already in shapefileList; a null list adds nothing.
     */
    private void addLayers() {
        if (shapefileList != null) {
            for (int i = 0; i < shapefileList.size(); ++i) {
                addLayer(shapefileList.get(i), true);
            }
        }
    }

    // internalList vaut vrai si la methode appelle vient de la methode addLayers
			private void addLayer(Shapefile shapefile, boolean internalList) {
        String title = shapefile.getTitle();
        if (!shapefile.isGeomPolygonal()) {
            title = title + " (" + getLangText("NonPolygonal") + ")";
        }
        if (!internalList) {
            shapefileList.add(shapefile);
        }
        cbLayer.addItem(title);
    }

    /**
     * Fills the total-population combo with the numeric fields of the current shapefile; the first
     * addition auto-selects it.
     */
    private void addTotalPopulationGroups() {
        ArrayList<String> groupList = getCurrentShapefile().getNumericFields();
        for (int i = 0; i < groupList.size(); ++i) {
            cbTotalPop.addItem(groupList.get(i));
        }
    }

    /**
     * Offers the same numeric fields as unchecked group items.
     */
    private void addPopulationGroups() {
        ArrayList<String> groupList = getCurrentShapefile().getNumericFields();
        for (int i = 0; i < groupList.size(); ++i) {
            lstGroupPopModel.addElement(new CheckBoxListItem(groupList.get(i), false));
        }
    }

    /**
     * Replaces the third column with the option panel of currentGroup, creating it on first use;
     * validate and repaint make the layout show the swap.
     */
    private void loadParametersPanel() {
        // Enleve le panneau en cours et le remplace par celui approprié
					if (additionnalParamPanel != null) {
            optionPanel.remove(additionnalParamPanel);
        }
        switch (currentGroup) {
            case ONE_GROUP:
            case TWO_GROUP:
            case MULTIGROUP:
                // The three main families share one panel, built with the current shapefile, or
                // with null when no layer is loaded yet.
                if (mainOptionPanel == null) {
                    if (shapefileList.size() > 0) {
                        mainOptionPanel = new MainIndiceOptionPanel(getCurrentShapefile());
                    }
                    else {
                        mainOptionPanel = new MainIndiceOptionPanel(null);
                    }
                }
                additionnalParamPanel = mainOptionPanel;
                break;

            case LOCATION_QUOTIENT:
                if (quotientPanel == null) {
                    quotientPanel = new QuotientOptionPanel();
                }
                additionnalParamPanel = quotientPanel;
                break;

            case ENTROPY:
                if (entropyPanel == null) {
                    entropyPanel = new EntropyOptionPanel();
                }
                additionnalParamPanel = entropyPanel;
                break;

            case POULSEN:
                if (poulsenPanel == null) {
                    poulsenPanel = new PoulsenOptionPanel();
                }
                additionnalParamPanel = poulsenPanel;
                break;
        }
        optionPanel.add(additionnalParamPanel);
        optionPanel.validate();
        optionPanel.repaint();
    }

    /**
     * Switches the panel to another shapefile: reset empties the field lists and detaches every
     * option panel, then the lists are refilled and each created option panel is given the new
     * shapefile.
     */
    private void loadData(Shapefile shapefile) {
        reset();
        addTotalPopulationGroups();
        addPopulationGroups();
        // Geometry-based indices of the current family can only be checked for polygonal layers.
        if (shapefile.isGeomPolygonal()) {
            enableGeometryIndices(true);
        }
        else {
            enableGeometryIndices(false);
        }

        // Load le fichier shapefile pour chacune des options
					if (mainOptionPanel != null) {
            mainOptionPanel.setShapefile(shapefile);
        }
        if (quotientPanel != null) {
            quotientPanel.setShapefile(shapefile);
        }
        if (entropyPanel != null) {
            entropyPanel.setShapefile(shapefile);
        }
        if (poulsenPanel != null) {
            poulsenPanel.setShapefile(shapefile);
        }
    }

    // Charge les données du shapefile lorsque des modifications y sont faites
			private void loadShapefileData(Shapefile shapefile) {
        // Nettoie la liste des populations
					cbTotalPop.removeAllItems();
        lstGroupPopModel.clear();
        // Quotient entries mirror group checks, so they are cleared along with the checks.
        if (currentGroup == IndiceGroupTypes.LOCATION_QUOTIENT) {
            quotientPanel.resetEntryFields();
            quotientPanel.removeAllFields();
        }

        // On ne charge pas les données des autres options

        // Remet les valeurs a leur valeur de depart
					addTotalPopulationGroups();
        addPopulationGroups();
    }

    // currentGroup doit etre influence de l'option indice en cours
			private void enableGeometryIndices(boolean enabled) {
        switch (currentGroup) {
            case ONE_GROUP:
                ArrayList<OneGroupIndice> oneGroupList = indiceManager.getOneGroupIndiceList();
                for (int i = 0; i < oneGroupList.size(); ++i) {
                    if (oneGroupList.get(i).isUsingGeometry()) {
                        ((CheckBoxListItem) lstIndicesModel.getElementAt(i)).setEnabled(enabled);
                    }
                }
                break;

            case TWO_GROUP:
                ArrayList<TwoGroupsIndice> twoGroupList = indiceManager.getTwoGroupIndiceList();
                for (int i = 0; i < twoGroupList.size(); ++i) {
                    if (twoGroupList.get(i).isUsingGeometry()) {
                        ((CheckBoxListItem) lstIndicesModel.getElementAt(i)).setEnabled(enabled);
                    }
                }
                break;

            case MULTIGROUP:
                ArrayList<MultigroupIndice> multigroupList = indiceManager.getMultigroupIndiceList();
                for (int i = 0; i < multigroupList.size(); ++i) {
                    if (multigroupList.get(i).isUsingGeometry()) {
                        ((CheckBoxListItem) lstIndicesModel.getElementAt(i)).setEnabled(enabled);
                    }
                }
                break;

            case LOCATION_QUOTIENT:
                ArrayList<LocationQuotientIndice> quotientList = indiceManager.getQuotientIndiceList();
                for (int i = 0; i < quotientList.size(); ++i) {
                    if (quotientList.get(i).isUsingGeometry()) {
                        ((CheckBoxListItem) lstIndicesModel.getElementAt(i)).setEnabled(enabled);
                    }
                }
                break;

            case ENTROPY:
                ArrayList<EntropyIndice> entropyList = indiceManager.getEntropyIndiceList();
                for (int i = 0; i < entropyList.size(); ++i) {
                    if (entropyList.get(i).isUsingGeometry()) {
                        ((CheckBoxListItem) lstIndicesModel.getElementAt(i)).setEnabled(enabled);
                    }
                }
                break;

            case POULSEN:
                ArrayList<PoulsenIndice> poulsenList = indiceManager.getPoulsenIndiceList();
                for (int i = 0; i < poulsenList.size(); ++i) {
                    if (poulsenList.get(i).isUsingGeometry()) {
                        ((CheckBoxListItem) lstIndicesModel.getElementAt(i)).setEnabled(enabled);
                    }
                }
                break;

        }
    }

    /**
     * Enables Calculate when enough groups and at least one indice are checked. One-group and
     * location quotient need one group; two-group, multigroup, entropy and Poulsen need two.
     * Example: two-group family with one group and three indices checked leaves the button
     * disabled.
     */
    private void enableCalculate() {
        int nbGroup = 0;
        int nbIndice = 0;

        // Nombre de groupes caches
				for (int i = 0; i < lstGroupPopModel.size(); ++i) {
            CheckBoxListItem itemGroup = (CheckBoxListItem) lstGroupPopModel.getElementAt(i);
            if (itemGroup.isSelected()) {
                ++nbGroup;
            }
        }

        // Navigue à travers les indices caches
					for (int i = 0; i < lstIndicesModel.size(); ++i) {
            CheckBoxListItem indiceItem = (CheckBoxListItem) lstIndicesModel.getElementAt(i);
            if (indiceItem.isSelected()) {
                ++nbIndice;
            }
        }

        if (currentGroup == IndiceGroupTypes.ONE_GROUP || currentGroup == IndiceGroupTypes.LOCATION_QUOTIENT) {
            if (nbGroup >= 1 && nbIndice >= 1) {
                btnCalculate.setEnabled(true);
            }
            else {
                btnCalculate.setEnabled(false);
            }
        }
        else {
            if (nbGroup >= 2 && nbIndice >= 1) {
                btnCalculate.setEnabled(true);
            }
            else {
                btnCalculate.setEnabled(false);
            }
        }
    }

    /**
     * Delegates to the option panel currently shown, so the answer changes with the family.
     */
    private boolean isSaveEnabled() {
        return additionnalParamPanel.isSavedInShapefile();
    }

    /**
     * Writes the results into the current shapefile after asking before overwriting, then reloads
     * the file and announces the change.
     */
    private void saveData(ResultsData data) {
        Shapefile shapefile = getCurrentShapefile();
        try {
            ArrayList<String> list = null;
            // Only the location quotient, entropy and Poulsen families check for existing result
            // fields; for the main families list stays null and no question is asked.
            switch (currentGroup) {
                case LOCATION_QUOTIENT:
                    list = quotientPanel.fieldsExist(shapefile);
                    break;

                case ENTROPY:
                    list = new ArrayList<String>();
                    String field = entropyPanel.fieldExist(shapefile);
                    if (field != null) {
                        list.add(field);
                    }
                    break;

                case POULSEN:
                    list = poulsenPanel.fieldsExist(shapefile);
                    break;

            }

            // Le paramètre existe déja
							if (list != null && list.size() > 0) {
                StringBuffer txt = new StringBuffer();
                txt.append(getLangText("SegWarningFieldsExist1"));
                txt.append("\n   ");
                for (int i = 0; i < list.size(); i++) {
                    txt.append(list.get(i));
                    if (i < list.size() - 1) {
                        txt.append(", ");
                    }
                }
                txt.append("\n");
                txt.append(getLangText("SegWarningFieldsExist2"));

                // Demande à l'utilisateur s'il veut effacer les champs
								int rep = JOptionPane.showConfirmDialog(this, txt.toString(), getLangText("Save"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Answering No skips the save but still advances the bar so it matches the step
                // counted in calculateIndices; any other answer, including closing the dialog,
                // goes on to save.
                if (rep == JOptionPane.NO_OPTION) {
                    pbIndices.setValue(pbIndices.getValue() + 1);
                    return;
                }
            }

            lblProgressBar.setText(getLangText("SegSaveData"));
            additionnalParamPanel.saveData(data, shapefile);
            pbIndices.setValue(pbIndices.getValue() + 1);

            // Recharge le shapefile pour afficher les nouvelles colonnes dans la table d'attributs
					shapefile.reload();

            // Avertir que le fichier shapefile a ete modifie
					SwingApplication.swingApp.getShapefileEventManager().fireShapefileModified(new ShapefileEvent(getCurrentShapefile()));
        }
        catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, e.toString(), getLangText("ErrTitle"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Delegates to the option panel currently shown.
     */
    private boolean isShowOnMapEnabled() {
        return additionnalParamPanel.isShowedOnMap();
    }

    /**
     * A failure is reported in a dialog without stopping the save and display steps that follow in
     * calculateIndices.
     */
    private void showOnMap(ResultsData data) {
        try {
            additionnalParamPanel.showOnMap(data, getCurrentShapefile());
        }
        catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, e.toString(), getLangText("ErrTitle"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds the DataInformation for the calculation from the selected total, the checked groups
     * and the family options, and validates it. Returns null after showing an error message when a
     * validation fails, which tells calculateIndices to stop; read and filter errors are thrown
     * instead.
     */
    private DataInformation createDataInfo() throws IOException, CQLException {
        String cityCenter = null;
        String geometryField = null;

        String totalPop = cbTotalPop.getSelectedItem().toString();
        String[] groupList = getGroupList();
        Shapefile shapefile = getCurrentShapefile();
        // A scale of 1.0 means values are used in the map's own units.
        double scale = 1.0;
        DataInformation data = null;

        // mainOptionPanel exists for these families because loadParametersPanel created it when
        // one of them was chosen.
        if (currentGroup == IndiceGroupTypes.ONE_GROUP || currentGroup == IndiceGroupTypes.TWO_GROUP || currentGroup == IndiceGroupTypes.MULTIGROUP) {
            // The geometry field name is needed by geometry indices, by the matrix option and by the
            // two-group D(adj), whose contiguity takes no matrix choice.
            if (mainOptionPanel.isGeometryPanelEnabled() || mainOptionPanel.isMatrixPanelEnabled()
                    || Arrays.stream(indiceManager.getIndiceList(getIndexList(), currentGroup)).anyMatch(indice -> indice instanceof Evenness_DAdj_2G)) {
                geometryField = shapefile.getGeometryFieldName();
            }

            // Détermine la facteur de conversion des unités
					if (mainOptionPanel.isUnitsPanelEnabled()) {
                // The factor converts from the map unit to the output unit chosen in the option
                // panel.
                scale = Unit.getScale(mainOptionPanel.getMapUnit(), mainOptionPanel.getOutputUnit());
            }

            // Détermine le champ associe aux centres de villes
					if (mainOptionPanel.isCityCenterEnabled()) {
                cityCenter = mainOptionPanel.getCbCityCenter().getSelectedItem().toString();
            }

            data = new DataInformation(shapefile, groupList, totalPop, geometryField, cityCenter, scale);

            // This is the data-loading step that calculateIndices adds to the bar's maximum.
            pbIndices.setValue(pbIndices.getValue() + 1);
            lblProgressBar.setText(getLangText("SegValidatingData"));

            // Verifier que les centres des villes soient valides
					// Les calculs peuvent etre arretes si la colonne n'est pas valide
					if (mainOptionPanel.isCityCenterEnabled() && !data.validateCityCenter()) {
                JOptionPane.showMessageDialog(this, getLangText("SegErrCityCenter"), getLangText("ErrTitle"), JOptionPane.ERROR_MESSAGE);
                return null;
            }
        }
        else {
            // The other families take no geometry field, no city-centre field and no unit
            // conversion.
            data = new DataInformation(shapefile, groupList, totalPop, null, null, 1.0);
            pbIndices.setValue(pbIndices.getValue() + 1);
            lblProgressBar.setText(getLangText("SegValidatingData"));
        }

        // Verifier que la colonne pour la population totale est valide
				// Les calculs peuvent etre arretes si la colonne n'est pas valide
				if (!data.validateTotalPop()) {
            JOptionPane.showMessageDialog(this, getLangText("SegErrTotalPop"), getLangText("ErrTitle"), JOptionPane.ERROR_MESSAGE);
            return null;
        }

        return data;
    }

    /**
	 * Calcule les differents indices selectionnes et affiche le resultat
	 */
				private void calculateIndices() {
        String[] groupList = getGroupList();
        ArrayList<Integer> indexList = getIndexList();
        // Built from the same indexList passed to the manager below, so ResultsData pairs each
        // result with its indice in the same order.
        Indice[] indiceList = indiceManager.getIndiceList(indexList, currentGroup);

        Shapefile shapefile = getCurrentShapefile();

        // The matrix type must be given to the manager before calculateIndices runs.
        if (mainOptionPanel != null && mainOptionPanel.isMatrixPanelEnabled()) {
            indiceManager.setMatrix(mainOptionPanel.getMatrixType());
        }

        // Ajustement du progressBar
					pbIndices.setMaximum(indiceList.length + 1);
        lblProgressBar.setText(getLangText("LoadData"));
        if (isSaveEnabled()) {
            pbIndices.setMaximum(pbIndices.getMaximum() + 1);
        }

        DataInformation data;
        try {
            data = createDataInfo();
            if (data == null) {
                return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            data = null;
            JOptionPane.showMessageDialog(null, getLangText("ErrLoadingShapefile"), getLangText("ErrTitle"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        try {
            indiceManager.setData(data);
            // The manager receives the bar and label so it can report progress for each indice.
            double[][][] indiceResults = indiceManager.calculateIndices(indexList, groupList, currentGroup, pbIndices, lblProgressBar);
            // Cree l'objet contenant les resultats des calculs
							ResultsData resultsData = new ResultsData(indiceResults, groupList, indiceList, ResultsData.genericDateAndTime(), shapefile.getSourcePath(), cbTotalPop.getSelectedItem().toString(), currentGroup);

            // Affiche les donnees sur la carte si l'option est sélectionnée
							if (isShowOnMapEnabled()) {
                showOnMap(resultsData);
            }

            // Enregistre les donnees dans le shapefile si l'option est sélectionnée
							if (isSaveEnabled()) {
                // Saving runs after showing on the map, whose quotient field choice the save
                // clears, and before the results are displayed.
                saveData(resultsData);
            }

            // Ajoute les nouveaux resultats dans le HTMLResultsPanel
					resultsPanel.clear();
            resultsPanel.addResults(resultsData, true);
        }
        catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, e.toString(), getLangText("ErrTitle"), JOptionPane.ERROR_MESSAGE);
        }

        // Optimise la memoire en supprimant les anciennes variables non utileisees
					System.runFinalization();
        System.gc();
    }

    // Retourne le texte associe a la cle dans la langue courante
			private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }

    /**
     * Rebuilds the family combo with texts in the new language while keeping the selected
     * position. The listener is removed first, since emptying and refilling the combo fires
     * selection events that would clear the indice list and option panel; it is taken to be the
     * first listener and is added back at the end.
     */
    private void renameIndicesGroups() {
        int index = cbIndicesGroup.getSelectedIndex();
        cbIndicesGroup.removeItemListener(cbIndicesGroup.getItemListeners()[0]);
        cbIndicesGroup.removeAllItems();
        addIndicesGroups();
        cbIndicesGroup.setSelectedIndex(index);
        addCbIndicesGroupsItemListener();
    }

    /**
     * Entry point for a layer created elsewhere; it goes into both shapefileList and the combo.
     */
    public void addLayer(Shapefile shapefile) {
        addLayer(shapefile, false);
    }

    /**
     * Selects a layer and a family from outside the panel; each selection runs its listener only
     * when it differs from the current one. The family positions match addIndicesGroups.
     */
    public void loadLayer(int layerIndex, IndiceGroupTypes group) {
        cbLayer.setSelectedIndex(layerIndex);

        switch (group) {
            case ONE_GROUP:
                cbIndicesGroup.setSelectedIndex(0);
                break;
            case TWO_GROUP:
                cbIndicesGroup.setSelectedIndex(1);
                break;
            case MULTIGROUP:
                cbIndicesGroup.setSelectedIndex(2);
                break;
            case LOCATION_QUOTIENT:
                cbIndicesGroup.setSelectedIndex(3);
                break;
            case ENTROPY:
                cbIndicesGroup.setSelectedIndex(4);
                break;
            case POULSEN:
                cbIndicesGroup.setSelectedIndex(5);
                break;
        }
    }

    /**
	 * Permet de reinitaliser tous les differents parametres
	 */
				public void reset() {
        // Re-initialise le contenu dans populations et indices
					cbTotalPop.removeAllItems();
        lstGroupPopModel.clear();

        for (int i = 0; i < lstIndicesModel.getSize(); ++i) {
            ((CheckBoxListItem) lstIndicesModel.getElementAt(i)).setSelected(false);
            ((CheckBoxListItem) lstIndicesModel.getElementAt(i)).setEnabled(true);
        }
        // Called before the option panels are reset so the shown panel sees the emptied models.
        additionnalParamPanel.updateParameters(lstGroupPopModel, lstIndicesModel, currentGroup);

        lstIndices.repaint();

        if (mainOptionPanel != null) {
            mainOptionPanel.setShapefile(null);
            mainOptionPanel.reset();
        }
        if (quotientPanel != null) {
            quotientPanel.setShapefile(null);
            quotientPanel.reset();
        }
        if (entropyPanel != null) {
            entropyPanel.setShapefile(null);
            entropyPanel.reset();
        }
        if (poulsenPanel != null) {
            poulsenPanel.setShapefile(null);
            poulsenPanel.reset();
        }
    }

    // Methode appelee pour fermer ce panneau
			public void dispose() {
        // Unregisters from the four event managers this panel joined in iniComponents, and the
        // results panel from the language manager. The frame itself is not disposed here.
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
        SwingApplication.swingApp.getLayerEventManager().removeLayerListener(this);
        SwingApplication.swingApp.getProjectEventManager().removeProjectListener(this);
        SwingApplication.swingApp.getShapefileEventManager().removeShapefileListener(this);
        resultsPanel.dispose();

        if (mainOptionPanel != null) {
            mainOptionPanel.dispose();
        }
        if (quotientPanel != null) {
            quotientPanel.dispose();
        }
        if (entropyPanel != null) {
            entropyPanel.dispose();
        }
        if (poulsenPanel != null) {
            poulsenPanel.dispose();
        }
    }

    /**
     * Returns the positions of the checked indices in ascending order, which match positions in
     * the manager list for currentGroup. Example: rows 0 and 2 checked give [0, 2]; none checked
     * gives an empty list.
     */
    public ArrayList<Integer> getIndexList() {
        ArrayList<Integer> indexList = new ArrayList<Integer>();

        for (int i = 0; i < lstIndicesModel.size(); ++i) {
            CheckBoxListItem indiceItem = (CheckBoxListItem) lstIndicesModel.get(i);

            if (indiceItem.isSelected()) {
                indexList.add(i);
            }
        }
        return indexList;
    }

    /**
     * Counts the checked group fields, then fills an array of exactly that size with their names
     * in list order. Example: fields A, B, C with A and C checked give {A, C}; none checked gives
     * an empty array.
     */
    public String[] getGroupList() {
        String[] strArray;
        int size = 0;
        int index = 0;

        // Compte le nombre de groupes selectionnes
					for (int i = 0; i < lstGroupPopModel.size(); ++i) {
            CheckBoxListItem itemGroup = (CheckBoxListItem) lstGroupPopModel.getElementAt(i);
            if (itemGroup.isSelected()) {
                ++size;
            }
        }

        // Cree le array
					strArray = new String[size];

        // Recupere le nom des groupes selectionnes
					for (int i = 0; i < lstGroupPopModel.size(); ++i) {
            CheckBoxListItem itemGroup = (CheckBoxListItem) lstGroupPopModel.getElementAt(i);
            if (itemGroup.isSelected()) {
                strArray[index] = itemGroup.getObject().toString();
                ++index;
            }
        }
        return strArray;
    }

    /**
     * Same two-pass count and fill as getGroupList, returning the Indice objects wrapped by the
     * checked rows.
     */
    public Indice[] getIndiceList() {
        Indice[] indiceList = null;
        int size = 0;
        int index = 0;
        for (int i = 0; i < lstIndicesModel.size(); ++i) {
            CheckBoxListItem indiceItem = (CheckBoxListItem) lstIndicesModel.getElementAt(i);
            if (indiceItem.isSelected()) {
                ++size;
            }
        }
        indiceList = new Indice[size];

        for (int i = 0; i < lstIndicesModel.size(); ++i) {
            CheckBoxListItem indiceItem = (CheckBoxListItem) lstIndicesModel.getElementAt(i);
            if (indiceItem.isSelected()) {
                indiceList[index] = (Indice) indiceItem.getObject();
                ++index;
            }
        }
        return indiceList;
    }

    /**
     * Same two passes, returning each checked indice's name.
     */
    public String[] getIndiceNameList() {
        String[] indiceList = null;
        int size = 0;
        int index = 0;
        for (int i = 0; i < lstIndicesModel.size(); ++i) {
            CheckBoxListItem indiceItem = (CheckBoxListItem) lstIndicesModel.getElementAt(i);
            if (indiceItem.isSelected()) {
                ++size;
            }
        }
        indiceList = new String[size];

        for (int i = 0; i < lstIndicesModel.size(); ++i) {
            CheckBoxListItem indiceItem = (CheckBoxListItem) lstIndicesModel.getElementAt(i);
            if (indiceItem.isSelected()) {
                indiceList[index] = ((Indice) indiceItem.getObject()).getName();
                ++index;
            }
        }
        return indiceList;
    }

    // Methode qui retourne le shapefile actuel dans la liste des couches
			public Shapefile getCurrentShapefile() {
        return shapefileList.get(cbLayer.getSelectedIndex());
    }

    /**
     * Refreshes every text; the titled borders change their title without repainting, which the
     * final repaint covers.
     */
    public void languageChanged(LanguageEvent e) {
        // Déclanchée lors d'un changement de langage
					lblLayer.setText(getLangText("SegLayer"));
        ((TitledBorder) fieldPanel.getBorder()).setTitle(getLangText("SegFieldTitle"));
        lblTotalPop.setText(getLangText("SegFieldTotalPop"));
        lblGroupPop.setText(getLangText("SegFieldGroupPop"));
        btnFieldSelectAll.setText(getLangText("SelectAll"));
        btnFieldClearAll.setText(getLangText("ClearAll"));

        ((TitledBorder) indicesPanel.getBorder()).setTitle(getLangText("SegIndicesTitle"));
        lblIndicesGroup.setText(getLangText("SegIndicesType"));
        btnIndicesSelectAll.setText(getLangText("SelectAll"));
        btnIndicesClearAll.setText(getLangText("ClearAll"));
        btnCalculate.setText(getLangText("SegCalculate"));
        btnClose.setText(getLangText("Close"));

        // Keeps the selected family, so no lists are cleared by the language change.
        renameIndicesGroups();

        indiceManager.renameIndices();

        repaint();
    }

    /**
     * Adds the new layer to both shapefileList and the combo.
     */
    public void onAddingLayer(LayerEvent e) {
        addLayer(e.getShapefile());
    }

    /**
     * Removes the layer from both parallel lists at the same position. The item listener, taken to
     * be the first one, is detached while the combo shrinks so its selection changes do not load
     * data mid-update; the data of the layer that becomes current is then loaded once, or
     * everything is reset when no layer is left.
     */
    public void onRemovingLayer(LayerEvent e) {
        if (e != null && e.getShapefile() != null) {
            int index = shapefileList.indexOf(e.getShapefile());
            cbLayer.removeItemListener(cbLayer.getItemListeners()[0]);

            shapefileList.remove(index);
            cbLayer.removeItemAt(index);

            if (shapefileList.size() > 0) {
                loadData(getCurrentShapefile());
            }
            else {
                reset();
            }

            addCbLayerItemListener();
        }
    }

    /**
     * Left empty: layer changes are handled in onAddingLayer and onRemovingLayer.
     */
    public void onModifyingLayer(LayerEvent e) {
    }

    public void layerAdded(LayerEvent e) {
    }

    public void layerRevmoved(LayerEvent e) {
    }

    /**
     * Collects the shapefiles of every view of the loaded project into a new list that replaces
     * the field before addLayers appends combo entries, so the auto-selection of the first entry
     * already finds its shapefile. Positions line up when the combo was emptied first, as
     * onClosingProject does.
     */
    public void onLoadingProject(ProjectEvent e) {
        ArrayList<View> viewList = e.getProject().getViewList();
        ArrayList<Shapefile> shapefileList = new ArrayList<Shapefile>();

        for (int i = 0; i < viewList.size(); ++i) {
            shapefileList.addAll(viewList.get(i).getShapefileList());
        }

        this.shapefileList = shapefileList;
        addLayers();
    }

    /**
     * shapefileList is emptied with the combo, so positions keep matching until the next project
     * load replaces it.
     */
    public void onClosingProject(ProjectEvent e) {
        // Selection is cleared and reset runs after the lists are emptied, leaving the option
        // panels detached from any shapefile.
        cbLayer.removeAllItems();
        cbLayer.setSelectedIndex(-1);
        shapefileList.clear();
        reset();
    }

    /**
     * Matches by source URI rather than by object, so another Shapefile instance of the same file
     * still triggers a refresh of the field lists.
     */
    public void shapefileModified(ShapefileEvent e) {
        Shapefile shapefile = getCurrentShapefile();

        if (shapefile.getSourcePathURI().equals(e.getShapefile().getSourcePathURI())) {
            loadShapefileData(e.getShapefile());
        }
    }

    /**
     * Runs calculateIndices off the event dispatch thread. done() runs afterwards whether the work
     * finished, threw or was cancelled, so the cursor, the progress bar and the group choice are
     * always reset there.
     */
    class CalculateTask extends SwingWorker<Void, Void> {

        public CalculateTask() {
        }

        @Override
        protected Void doInBackground() throws Exception {
            pbIndices.setMinimum(0);
            pbIndices.setValue(0);
            pbIndices.setVisible(true);

            calculateIndices();
            lblProgressBar.setText("");
            pbIndices.setVisible(false);

            return null;
        }

        @Override
        public void done() {
            // A null cursor makes the panel use its parent's cursor again, which removes the wait
            // cursor set by the Calculate handler.
            setCursor(null);
            cbIndicesGroup.setEnabled(true);
            lblProgressBar.setText("");
            pbIndices.setVisible(false);
        }

    }

}
