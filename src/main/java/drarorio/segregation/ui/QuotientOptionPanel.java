package drarorio.segregation.ui;

import drarorio.SwingApplication;
import drarorio.io.DbaseFile;
import drarorio.io.Shapefile;
import drarorio.segregation.indice.IndiceGroupTypes;
import drarorio.segregation.indice.ResultsData;
import drarorio.segregation.ui.style.SegMapStyleCreator;
import drarorio.segregation.ui.style.StyleIndiceClass;
import drarorio.ui.component.BasicCharDocument;
import drarorio.ui.component.CheckBoxListItem;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.UIEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
 * A QuotientOptionPanel is an IndiceOptionPanel that implement a
 * ParameterGUI for the quotient index.
 *
 *
 */
public class QuotientOptionPanel extends IndiceOptionPanel {

    /**
     * The maximum size of the field prefix.
     */
    public static final int MAX_PREFIX_SIZE = 4;
    /**
     * The maximum size of the field prefix + field name.
     */
    public static final int MAX_FIELD_SIZE = 10;
    /**
     * The panel that display map style option.
     */
    private JPanel mapPanel;
    /**
     * The combo box that contains the possible choice for the field to show on
     * the map.
     */
    private JComboBox cbMapFields;
    /**
     * The check box that specify if we want to see the result on the map.
     */
    private JCheckBox chkShowOnMap;
    /**
     * The checkbox indicate if we should save the result in the shapefile.
     */
    private JCheckBox chkSaveInShapefile;
    /**
     * The panel that contains the list of field name to give to the result
     * fields.
     */
    private JPanel fieldPanel;
    /**
     * The label for the prefix entry field.
     */
    private JLabel lblPrefix;
    /**
     * The text field for the prefix entry.
     */
    private JTextField txtPrefix;
    /**
     * The label for the field name entry.
     */
    private JLabel lblName;
    /**
     * The text field for the field name entry.
     */
    private JTextField txtName;
    /**
     * The list component that contains the list of field name.
     */
    private JList lstName;
    /**
     * The content of the list of field name.
     */
    private DefaultListModel lstNameModel;
    /**
     * The document for the name entry.
     */
    private BasicCharDocument nameDocument = new BasicCharDocument();
    /**
     * The previous prefix.
     */
    private String oldPrefix;
    /**
     * The group index of each entry of the field name list, kept in ascending
     * order.
     */
    private ArrayList<Integer> memoryList = new ArrayList<Integer>();

    /**
     * Create a new quotient panel.
     *
     */
    public QuotientOptionPanel() {
        super();
        // The previous prefix must equal the text put in txtPrefix in createFieldPanel.
        // updateFieldsPrefix strips oldPrefix.length() characters from every list entry, so a
        // mismatch would cut the wrong number of characters.
        oldPrefix = getLangText("SegQuotientDefaultPrefix");
        iniComponents();
        // Must run after iniComponents, which creates the components it touches. The save box
        // starts unchecked, so the save options start disabled.
        enableSaveOptions(false);
    }

    /**
     * Initialize all the interface components.
     */
    private void iniComponents() {
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        SwingApplication.swingApp.getUIEventManager().addUIListener(this);
        setBorder(new TitledBorder(getLangText("SegParamTitle")));
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        cbMapFields = new JComboBox();
        chkShowOnMap = new JCheckBox(getLangText("SegParamShowOnMap"));

        mapPanel = new JPanel();
        mapPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        mapPanel.add(cbMapFields);
        mapPanel.add(chkShowOnMap);

        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1;
        add(mapPanel, constraints);

        chkSaveInShapefile = new JCheckBox(getLangText("SegParamSaveInShapefile"));

        constraints.gridy = 1;
        addCbSaveInShapeFileItemListener();
        add(chkSaveInShapefile, constraints);

        createFieldPanel();

        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridy = 2;
        constraints.weighty = 1;
        add(fieldPanel, constraints);
    }

    /**
     * Create the panel that will contains the list of field name.
     */
    private void createFieldPanel() {
        fieldPanel = new JPanel();
        fieldPanel.setLayout(new BorderLayout());
        fieldPanel.setBorder(new TitledBorder(getLangText("SegParamFieldsName")));

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));

        lblPrefix = new JLabel(getLangText("SegParamPrefix"));
        txtPrefix = new JTextField();
        txtPrefix.setPreferredSize(new Dimension(55, 24));
        // The document is installed before the default prefix is set, so the prefix is held to
        // MAX_PREFIX_SIZE from the start.
        txtPrefix.setDocument(new BasicCharDocument(MAX_PREFIX_SIZE));
        txtPrefix.setText(getLangText("SegQuotientDefaultPrefix"));
        addTxtPrefixListener();

        lblName = new JLabel(getLangText("SegParamName"));
        txtName = new JTextField();
        txtName.setPreferredSize(new Dimension(100, 24));
        txtName.setDocument(nameDocument);
        // Stays disabled until an entry of the name list is clicked, because an edit is written
        // into the selected entry.
        txtName.setEnabled(false);
        // The name gets whatever room the prefix leaves. For example, a 4-character prefix leaves
        // 10 - 4 = 6 characters. This depends on the prefix text set just above.
        nameDocument.setMaxSize(MAX_FIELD_SIZE - txtPrefix.getText().length());
        addTxtNameListener();

        lstNameModel = new DefaultListModel();
        lstName = new JList();
        lstName.setBorder(new BevelBorder(BevelBorder.LOWERED));
        lstName.setModel(lstNameModel);
        addLstNameMouseListener();
        JScrollPane jsp = new JScrollPane(lstName);

        panel.add(lblPrefix);
        panel.add(txtPrefix);
        panel.add(lblName);
        panel.add(txtName);

        fieldPanel.add(panel, BorderLayout.NORTH);
        fieldPanel.add(jsp, BorderLayout.CENTER);
    }

    private void addCbSaveInShapeFileItemListener() {
        chkSaveInShapefile.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) { // When check.
                    enableSaveOptions(true);
                } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                    // Disabling comes before clearing the selection. enableSaveOptions only
                    // touches txtName while an entry is selected, so clearing first would leave
                    // txtName enabled.
                    enableSaveOptions(false);
                    lstName.clearSelection();
                }
            }
        });
    }

    private void addTxtPrefixListener() {
        txtPrefix.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Runs on every key release, after the text has changed, so the list always
                // carries the current prefix.
                updateFieldsPrefix();
            }
        });
    }

    private void addTxtNameListener() {
        txtName.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Index is -1 when nothing is selected, and then no entry is written.
                updateFieldName(lstName.getSelectedIndex());
            }
        });
    }

    private void addLstNameMouseListener() {
        lstName.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.getSource() instanceof JList) {
                    JList list = (JList) e.getSource();
                    if (list.getSelectedIndex() > -1) {
                        String str = lstNameModel.get(list.getSelectedIndex()).toString();
                        // Each entry is prefix + name, so dropping the current prefix length
                        // leaves only the name. This relies on updateFieldsPrefix keeping every
                        // entry on the current prefix.
                        txtName.setText(str.substring(txtPrefix.getText().length()));
                        txtName.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * A TitledBorder title does not follow setEnabled, so its color is set from the look-and-feel
     * values instead.
     */
    private void setPanelTitleEnabled(JPanel panel, boolean enabled) {
        if (panel.getBorder() instanceof TitledBorder) { // We check if this JPanel is a titled.
            Color color;
            if (!enabled) { // If it's the case, we set its title's color to a proper value.
                color = (Color) UIManager.get("textInactiveText");
            } else {
                color = (Color) UIManager.get("TitledBorder.titleColor");
            }
            ((TitledBorder) panel.getBorder()).setTitleColor(color);
        }
        panel.repaint();
    }

    private void updateFieldsPrefix() {
        String str = txtName.getText();
        int maxSize = MAX_FIELD_SIZE - txtPrefix.getText().length();
        // The name limit shrinks or grows with the prefix. Clearing and setting the text again
        // puts the current name back in under the new limit.
        nameDocument.setMaxSize(maxSize);
        txtName.setText("");
        txtName.setText(str);

        // Each entry swaps the old prefix for the new one and is cut to MAX_FIELD_SIZE. For
        // example, old "ab", new "abcd", entry "abnamexyzw" gives "abcdnamexyzw" (12 characters),
        // which is cut to "abcdnamexy".
        for (int i = 0; i < lstNameModel.getSize(); i++) {
            str = txtPrefix.getText() + lstNameModel.get(i).toString().substring(oldPrefix.length());
            if (str.length() > MAX_FIELD_SIZE) {
                str = str.substring(0, MAX_FIELD_SIZE);
            }
            lstNameModel.setElementAt(str, i);
        }
        // Updated only after the loop, because the loop needs the previous prefix length.
        oldPrefix = txtPrefix.getText();
    }

    private void updateFieldName(int index) {
        if (index > -1) {
            lstNameModel.setElementAt(txtPrefix.getText() + txtName.getText(), index);
        }
    }

    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }

    /**
     * Return a list of the fields that already exists in the shapefile.
     *
     * @param shapefile The shapefile to check the fields.
     * @return A list of the result fields that already exists in the shapefile.
     * @throws IOException If an I/O error occurred.
     */
    public ArrayList<String> fieldsExist(Shapefile shapefile) throws IOException {
        // Names are checked with their prefix, as they would be written.
        DbaseFile dbaseFile = shapefile.getDbaseFile();
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < lstNameModel.getSize(); i++) {
            if (dbaseFile.fieldExist(lstNameModel.get(i).toString())) {
                list.add(lstNameModel.get(i).toString());
            }
        }
        return list;
    }

    /**
     * Enable/disable the map and save options.
     *
     * @param enabled <code>true</code> to enable the map and save options.
     */
    public void enableAll(boolean enabled) {
        setEnabled(enabled);
        setPanelTitleEnabled(this, enabled);
        cbMapFields.setEnabled(enabled);
        chkShowOnMap.setEnabled(enabled);
        chkSaveInShapefile.setEnabled(enabled);
        lblPrefix.setEnabled(enabled);
        lblName.setEnabled(enabled);
        // Called last. It re-applies the save-option states, including both labels, for the same
        // flag.
        enableSaveOptions(enabled);
    }

    /**
     * Enable/disable the save in shapefile options. If disabled, no save will
     * be made in the shapefile and the result of the indice will be lost.
     *
     * @param enabled <code>true</code> to enable the save in shapefile options.
     */
    public void enableSaveOptions(boolean enabled) {
        fieldPanel.setEnabled(enabled);
        setPanelTitleEnabled(fieldPanel, enabled);
        lblPrefix.setEnabled(enabled);
        lblName.setEnabled(enabled);
        txtPrefix.setEnabled(enabled);
        // With no selection, txtName keeps its current state, so it stays disabled until an entry
        // is clicked.
        if (lstName.getSelectedIndex() > -1) {
            txtName.setEnabled(enabled);
        }
        lstName.setEnabled(enabled);
    }

    /**
     * Add a field name to the list of possible field name for the result. Each
     * field name will contains the prefix + the string <code>name</code>. If
     * <code>name</code> is larger than the maximum size of names, the
     * <code>name</code> will be crop to fit the maximum size. If a field for
     * the same group index is already in the list, it will not be added.
     *
     * @param index The value of the index of the group that will be use as the
     * chosen field.
     * @param name The field name. It will be add after the prefix and crop, if
     * needed, after the maximum size has been reached.
     */
    public void addField(int index, String name) {
        // A group index may appear only once. A repeated call is ignored.
        boolean existe = false;
        int posi = 0;
        // memoryList, lstNameModel and cbMapFields are parallel: position i in each refers to the
        // same group.
        for (int i = 0; i < lstNameModel.size(); i++) {
            if (index == memoryList.get(i)) {
                existe = true;
            }
        }

        if (!existe) {
            String str;
            // The name is cropped to the room left after the prefix. For example, with a
            // 2-character prefix at most 8 characters are kept. The combo box receives the
            // uncropped name.
            if (name.length() > MAX_FIELD_SIZE - txtPrefix.getText().length()) {
                str = name.substring(0, MAX_FIELD_SIZE - txtPrefix.getText().length());
            } else {
                str = name;
            }

            // Find the position that keeps the list sorted by group index.
            for(posi = 0;posi<lstNameModel.size() && index >= memoryList.get(posi);posi++);

            // All three lists insert at the same position, which keeps them parallel and in
            // ascending group order. For example, groups [1, 3, 5] plus 4 gives posi 2 and [1, 3,
            // 4, 5].
            cbMapFields.insertItemAt(name,posi);
            lstNameModel.add(posi,txtPrefix.getText() + str);
            memoryList.add(posi,index);
            // Ensures a field is selected, because showOnMap uses the selected position as the
            // column to draw.
            if (cbMapFields.getSelectedIndex() == -1) {
                cbMapFields.setSelectedIndex(0);
            }
        }
    }

    /**
     * Remove a field name from the list contains by the fieldPanel.
     *
     * @param index The index of the field to remove from the list.
     */
    public void removeField(int index) {
        int posi = 0;
        // index must be a group index currently in the list. Otherwise posi ends at the list size
        // and the removals below fail.
        for(posi=0;posi<memoryList.size()&&index != memoryList.get(posi);posi++);
        cbMapFields.removeItemAt(posi);
        lstNameModel.remove(posi);
        memoryList.remove(posi);
        // Clears the name entry when the selection no longer points at an existing entry.
        if (lstName.getSelectedIndex() < 0 || lstName.getSelectedIndex() >= lstNameModel.size()) {
            txtName.setText("");
        }
    }

    /**
     * Remove all the field name from the list contains by the fieldPanel.
     */
    public void removeAllFields() {
        cbMapFields.removeAllItems();
        lstNameModel.removeAllElements();
        memoryList.clear();
    }

    /**
     * Reset the entry fields such as the prefix entry and the field name entry.
     */
    public void resetEntryFields() {
        txtPrefix.setText(getLangText("SegQuotientDefaultPrefix"));
        // Carries the default prefix into the list entries, the name limit and oldPrefix.
        updateFieldsPrefix();
        txtName.setText("");
    }

    @Override
    public void saveData(ResultsData resultsData, Shapefile shapefile) throws IOException {
        int nbLine = resultsData.getLineCount();
        int nbColumn = resultsData.getColumnCount();
        double[][][] data = resultsData.getResults();
        Object[][] saveArray = new Object[nbLine][nbColumn];
        char[] fieldsType = new char[nbColumn];
        int[] fieldsLength = new int[nbColumn];
        int[] decimalCount = new int[nbColumn];
        String[] fieldsName = new String[nbColumn];
        BigDecimal bd;
        int nbDecimal = SwingApplication.swingApp.getConfiguration().getSegNbDecimal();

        for (int i = 0; i < nbLine; i++) {
            for (int j = 0; j < nbColumn; j++) {
                // Only the first value of the third dimension is saved. Each value is rounded
                // half-up to the configured decimals, for example 0.125 with 2 decimals gives
                // 0.13.
                bd = BigDecimal.valueOf(data[i][j][0]);
                bd = bd.setScale(nbDecimal, RoundingMode.HALF_UP);
                saveArray[i][j] = bd.doubleValue();
            }
        }

        for (int i = 0; i < nbColumn; i++) {
            // Column j is saved under the j-th list entry. This relies on the list being in
            // ascending group order, and on it holding at least nbColumn entries.
            fieldsName[i] = lstNameModel.getElementAt(i).toString();
            // Each column becomes a numeric 'F' field, 19 wide with 11 decimals.
            fieldsType[i] = 'F';
            fieldsLength[i] = 19;
            decimalCount[i] = 11;
        }

        DbaseFile dbaseFile = shapefile.getDbaseFile();
        dbaseFile.addFields(fieldsName, fieldsType, fieldsLength, decimalCount, saveArray);
    }

    @Override
    public void showOnMap(ResultsData data, Shapefile shapefile) throws IOException {
        ArrayList<StyleIndiceClass> rangeList = new ArrayList<StyleIndiceClass>();
        // Classes run from 0 upward, with each upper bound reused as the next lower bound. The
        // last class is open-ended up to Double.MAX_VALUE.
        rangeList.add(new StyleIndiceClass(0.0, 0.49, new Color(158, 222, 225)));
        rangeList.add(new StyleIndiceClass(0.49, 0.89, new Color(222, 235, 247)));
        rangeList.add(new StyleIndiceClass(0.89, 1.09, new Color(255, 255, 150)));
        rangeList.add(new StyleIndiceClass(1.09, 1.49, new Color(254, 224, 210)));
        rangeList.add(new StyleIndiceClass(1.49, 1.99, new Color(252, 146, 114)));
        rangeList.add(new StyleIndiceClass(1.99, Double.MAX_VALUE, new Color(222, 45, 38)));
        // The selected combo position picks the result column, and that position matches the order
        // of the name list.
        SegMapStyleCreator mapStyle = new SegMapStyleCreator(rangeList, data,
          cbMapFields.getSelectedIndex(), 0, Color.BLACK);
        SwingApplication.swingApp.getActiveProject().setStyle(shapefile, mapStyle.createStyle(shapefile));
    }

    /**
     * Enable the map and save options if the first indice is selected,
     * otherwise disable them. The save options stay disabled while the save in
     * shapefile box is not checked.
     *
     * @param groupList The list of groups.
     * @param indiceList The list of indices.
     * @param currentGroup The current group type.
     */
    @Override
    public void updateParameters(DefaultListModel groupList, DefaultListModel indiceList, IndiceGroupTypes currentGroup) {
        // Only the first indice governs this panel. The list must be non-empty and hold
        // CheckBoxListItem elements.
        if (((CheckBoxListItem) indiceList.getElementAt(0)).isSelected()) {
            enableAll(true);
            if (!this.isSavedInShapefile()) {
                // enableAll turns the save options on unconditionally, so they are turned off
                // again while the save box is unchecked.
                enableSaveOptions(false);
            }
        } else {
            enableAll(false);
        }
    }

    /**
     * Return this panel to the state it is when it was created. Remove also all
     * the informations from the fields.
     */
    @Override
    public void reset() {
        cbMapFields.removeAllItems();
        chkShowOnMap.setSelected(false);
        chkSaveInShapefile.setSelected(false);
        txtPrefix.setText(getLangText("SegQuotientDefaultPrefix"));
        updateFieldsPrefix();
        txtName.setText("");
        // Disabling comes before clearing the selection, for the same reason as in the save box
        // listener.
        enableSaveOptions(false);
        lstName.clearSelection();
        lstNameModel.clear();
        memoryList.clear();
    }

    /**
     * Dispose all the element of the panels that create a reference to an
     * external object.
     *
     */
    @Override
    public void dispose() {
        // Undoes the registrations made in iniComponents. Without this call, the managers keep a
        // reference to this panel.
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
        SwingApplication.swingApp.getUIEventManager().removeUIListener(this);
    }

    /**
     *
     * @return <code>true</code> if the indice should be showed on the map.
     */
    @Override
    public boolean isShowedOnMap() {
        return chkShowOnMap.isSelected();
    }

    /**
     *
     * @return <code>true</code> if the indice should be saved in the shapefile.
     */
    @Override
    public boolean isSavedInShapefile() {
        return chkSaveInShapefile.isSelected();
    }

    @Override
    public void languageChanged(LanguageEvent e) {
        ((TitledBorder) this.getBorder()).setTitle(getLangText("SegParamTitle"));
        chkShowOnMap.setText(getLangText("SegParamShowOnMap"));
        chkSaveInShapefile.setText(getLangText("SegParamSaveInShapefile"));
        ((TitledBorder) fieldPanel.getBorder()).setTitle(getLangText("SegParamFieldsName"));
        lblPrefix.setText(getLangText("SegParamPrefix"));
        lblName.setText(getLangText("SegParamName"));
        // Changing a TitledBorder title does not repaint by itself.
        repaint();
    }

    @Override
    public void updateUI(UIEvent e) {
        // Each title follows the enabled state of its own panel and takes its color from the
        // current UIManager values.
        setPanelTitleEnabled(this, isEnabled());
        setPanelTitleEnabled(fieldPanel, fieldPanel.isEnabled());
    }
}
