package drarorio.segregation.ui;

import drarorio.SwingApplication;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A ResultsPanel is a panel that contains the result table.
 *
 *
 */
public class ResultsPanel extends JPanel implements LanguageListener {

    /**
     * One group template (the default one). The result will contains one line
     * par group and and one column by indice.
     */
    public static final int TEMPLATE_ONE_GROUP = 0;
    /**
     * Two groups template. The result will contains one line per group and one
     * column per group; the displayed indice is chosen with a combo box.
     */
    public static final int TEMPLATE_TWO_GROUPS = 1;
    /**
     * Multiple groups template. The result will contains one line and one
     * column by indice.
     */
    public static final int TEMPLATE_MULTIGROUP = 2;
    /**
     * The template used for the result table. The value will be on of the
     * TEMPLATE final variables.
     */
    private int template = -1;
    /**
     * The list of the groups. Each String is a group name.
     */
    private String[] groupList;
    /**
     * The list of the indices. Each String is a indice name.
     */
    private String[] indiceList;
    /**
     * The result data.
     */
    private double[][][] data;
    /**
     * Combo box that contains the possible choice of indices. Use only by the
     * TEMPLATE_TWO_GROUPS template.
     */
    private JComboBox cbIndices;
    /**
     * The table that display the result.
     */
    private JTable resultsTable;
    /**
     * The default table model for the result table.
     */
    private DefaultTableModel resultsTableModel;
    /**
     * The scroll pane for the result table.
     */
    private JScrollPane spResults;

    /**
     * Create a new ResultsPanel with a default template of
     * TEMPLATE_ONE_GROUP.
     *
     */
    public ResultsPanel() {
        super();
        groupList = new String[0];
        indiceList = new String[0];
        // No table model is built here. setData must be called before any rows can be shown.
        template = TEMPLATE_ONE_GROUP;
        iniComponents();
        createFormat();
    }

    /**
     * Create a new ResultsPanel.
     *
     * @param groupList The result groups name. Each String represent one group
     * name.
     * @param indiceList The result indices name. Each String represent one
     * indice name.
     * @param template The result's template. Must be either TEMPLATE_ONE_GROUP,
     * TEMPLATE_TWO_GROUPS, TEMPLATE_MULTIGROUP.
     * @param data The results values. It's a three-dimensions array. The first
     * dimension represent the group, the second the variable and the third the
     * indice index.
     */
    public ResultsPanel(String[] groupList, String[] indiceList, int template, double[][][] data) {
        super();
        this.groupList = groupList;
        this.indiceList = indiceList;
        this.template = template;
        this.data = data;

        iniComponents();
        createFormat();
        generateTableColumns();

        setData(groupList, indiceList, template, data);
    }

    /**
     * Dispose all the element of the panels that create a reference to an
     * external object.
     */
    public void dispose() {
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
    }

    /**
     * Initialize all the component that are initially displayed. This method
     * will initialize only the components that do not depend on a
     * ResultTemplate attribute.
     */
    private void iniComponents() {
        // Registers this panel with the language manager. dispose must remove it again.
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        setLayout(new BorderLayout());

        cbIndices = new JComboBox();
        cbIndices.setPreferredSize(new Dimension(300, 24));
        cbIndices.setVisible(false); // The default template does not need this combo box.
        addCbIndicesItemListener();

        resultsTable = new JTable();
        // Columns keep their set widths and the table scrolls horizontally instead of shrinking
        // them.
        resultsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        spResults = new JScrollPane(resultsTable);

        add(cbIndices, BorderLayout.NORTH);
        add(spResults, BorderLayout.CENTER);
    }

    /**
     * Add an action listener for the cbIndices combo box.
     */
    private void addCbIndicesItemListener() {
        cbIndices.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED is handled. removeAllItems fires DESELECTED with a selected index
                // of -1, which would be out of range for the data. Adding the first item also
                // fires SELECTED, so the rows are built during the fill loop in setData as well.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    setTwoGroupsData(cbIndices.getSelectedIndex());
                }
            }
        });
    }

    /**
     * Create the DecimalFormat that will be use to display the result.
     *
     * @return The DecimalFormat with the proper number of decimal.
     */
    private DecimalFormat createFormat() {
        int nbDecimal = SwingApplication.swingApp.getConfiguration().getSegNbDecimal();
        StringBuilder str = new StringBuilder();
        // Builds a pattern of "0." plus one zero per decimal, for example 3 gives "0.000", which
        // formats 1.23456 as "1.235". No decimals gives "0", with no separator.
        str.append(nbDecimal > 0 ? "0." : "0");
        for (int i = 0; i < nbDecimal; i++) {
            str.append("0");
        }
        DecimalFormat numberFormat = new DecimalFormat(str.toString());
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);

        return numberFormat;
    }

    /**
     * Set the table content for the TEMPLATE_ONE_GROUP template.
     */
    private void setOneGroupData() {
        DecimalFormat numberFormat = createFormat();
        // The same array is reused for every row, because addRow copies its values into a new row
        // vector.
        Object[] row = new Object[data[0].length + 1];

        for (int i = 0; i < data.length; i++) {
            row[0] = groupList[i];
            for (int j = 0; j < data[0].length; j++) {
                // Only the first value of the third dimension is shown.
                row[j + 1] = numberFormat.format(data[i][j][0]);
            }
            resultsTableModel.addRow(row);
        }
    }

    /**
     * Set the table content for the TEMPLATE_TWO_GROUPS template.
     *
     * @param indiceIndex The index of the indice that must be displayed in
     * this template.
     */
    private void setTwoGroupsData(int indiceIndex) {
        DecimalFormat numberFormat = createFormat();
        Object[] row = new Object[data[0].length + 1];
        // Drops the old rows so that choosing another indice replaces the rows instead of
        // appending to them. This also keeps the repeated build during setData from doubling the
        // rows.
        resultsTableModel.setRowCount(0);

        for (int i = 0; i < data.length; i++) {
            row[0] = groupList[i];
            for (int j = 0; j < data[0].length; j++) {
                row[j + 1] = numberFormat.format(data[i][j][indiceIndex]);
            }
            resultsTableModel.addRow(row);
        }
    }

    /**
     * Set the table content for the TEMPLATE_MULTIGROUP template.
     */
    private void setMultigroupData() {
        DecimalFormat numberFormat = createFormat();
        // Only the first group is shown, in a single row.
        Object[] row = new Object[data[0].length];

        for (int i = 0; i < data[0].length; i++) {
            row[i] = numberFormat.format(data[0][i][0]);
        }
        resultsTableModel.addRow(row);
    }

    /**
     * Create all the columns name of the resultTable and set all the result
     * table proprieties.
     */
    private void generateTableColumns() {
        // A new model is created on every call, so the previous rows and columns are discarded.
        resultsTableModel = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false; // The user should not be typing in the table.
            }
        };
        // The column count must match the row width built for the template: 1 + variables for the
        // group templates, and variables alone for multigroup.
        switch (template) {
            case TEMPLATE_ONE_GROUP:
                resultsTableModel.addColumn(getLangText("SegGroup"));
                for (int i = 0; i < indiceList.length; i++) {
                    resultsTableModel.addColumn(indiceList[i]);
                }
                break;
            case TEMPLATE_TWO_GROUPS:
                resultsTableModel.addColumn(getLangText("SegGroup"));
                for (int i = 0; i < groupList.length; i++) {
                    resultsTableModel.addColumn(groupList[i]);
                }
                break;
            case TEMPLATE_MULTIGROUP:
                for (int i = 0; i < indiceList.length; i++) {
                    resultsTableModel.addColumn(indiceList[i]);
                }
                break;
        }
        resultsTable.setModel(resultsTableModel);
        // Set all column width.
        for (int i = 0; i < resultsTable.getColumnModel().getColumnCount(); i++) {
            // With auto-resize off, this width is kept as set.
            resultsTable.getColumnModel().getColumn(i).setPreferredWidth(150);
        }
    }

    /**
     * Return a String which contains the text that correspond with the current
     * language and the specified key.
     *
     * @param key The key to obtain the text.
     * @return A String which contains the text for the specified key.
     */
    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }

    /**
     * Set the data for this ResultsPanel. This method must be called only after
     * all Java Swing Components have been initialized.
     *
     * @param groupList The result groups name. Each String represent one group
     * name.
     * @param indiceList The result indices name. Each String represent one
     * indice name.
     * @param template The result's template. Must be either TEMPLATE_ONE_GROUP,
     * TEMPLATE_TWO_GROUPS, TEMPLATE_MULTIGROUP.
     * @param data The results values. It's a three-dimensions array. The first
     * dimension represent the group, the second the variable and the third the
     * indice index.
     */
    public void setData(String[] groupList, String[] indiceList, int template, double[][][] data) {
        // Arguments are checked before any field is changed, so a rejected call leaves the current
        // table intact.
        if (data == null || groupList == null || indiceList == null) {
            throw new IllegalArgumentException("The arguments <groupList, indiceList, data> must not be null");
        }
        if (template != TEMPLATE_ONE_GROUP && template != TEMPLATE_TWO_GROUPS && template != TEMPLATE_MULTIGROUP) {
            throw new IllegalArgumentException("Invalid template.");
        }

        this.groupList = groupList;
        this.indiceList = indiceList;
        this.template = template;
        this.data = data;

        /* The following statement will build the table for the chosen template. 
         * In the case of the template TEMPLATE_TWO_GROUPS, the rows will be
         * refilled if we select an other indice.
         */
        generateTableColumns();

        // Set all specific component according to the template.
        cbIndices.setVisible(false);
        cbIndices.removeAllItems();
        switch (template) {
            case TEMPLATE_ONE_GROUP:
                setOneGroupData();
                break;
            case TEMPLATE_TWO_GROUPS:
                // indiceList must hold at least as many names as the third dimension of data.
                for (int i = 0; i < data[0][0].length; i++) {
                    cbIndices.addItem(indiceList[i]);
                }
                setTwoGroupsData(0);
                cbIndices.setVisible(true);
                break;
            case TEMPLATE_MULTIGROUP:
                setMultigroupData();
                break;
        }
    }

    @Override
    public void languageChanged(LanguageEvent e) {
        // Only the one group and two groups templates have a group column.
        if (template != TEMPLATE_MULTIGROUP && resultsTable.getColumnModel().getColumnCount() > 0) {
            // Only the group column header is translated, because the other headers are data
            // names.
            resultsTable.getColumnModel().getColumn(0).setHeaderValue(getLangText("SegGroup"));
        }
    }
}
