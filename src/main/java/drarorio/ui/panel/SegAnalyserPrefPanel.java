package drarorio.ui.panel;

import drarorio.SwingApplication;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Segment analyser preferences panel.
 */
public class SegAnalyserPrefPanel extends JPanel implements LanguageListener,
        BasePreferences {

    // GUI components
    private JLabel lblDecimal;
    private JComboBox cbDecimal;

    /**
     * Constructs a new instance of SegAnalyserPrefPanel.
     */
    public SegAnalyserPrefPanel() {

        // Language event
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);

        // No layout
        setLayout(null);

        // Border with title
        setBorder(new TitledBorder(getLangText("CatSegAnalyser")));

        // Initializes components
        iniComponents();
    }

    /**
     * Initializes components.
     */
    private void iniComponents() {

        // Creates labels
        lblDecimal = new JLabel(getLangText("LblNbDecimal"));
        // The panel uses a null layout, so every component needs explicit bounds.
        lblDecimal.setBounds(15, 30, 200, 24);

        // Creates combo box for number of decimals
        cbDecimal = new JComboBox();
        cbDecimal.setBounds(205, 30, 60, 24);
        fillCbDecimal();
        // Must run after filling, since it searches the items for the configured value.
        setCurrentDecimalIndex();

        // Adds components
        add(lblDecimal);
        add(cbDecimal);
    }

    /**
     * Fills combo box for number of decimals.
     */
    private void fillCbDecimal() {
        // Offers 3 to 9 decimals as Integer items.
        for (int i = 3; i <= 9; i++) {
            cbDecimal.addItem(i);
        }
    }

    /**
     * Sets current index of decimal number to be shown in combo box.
     */
    private void setCurrentDecimalIndex() {
        // Current number of decimals
        int nbDecimal = SwingApplication.swingApp.getConfiguration().getSegNbDecimal();

        // Set current index
        for (int i = 0; i < cbDecimal.getItemCount(); i++) {
            // If the configured count is outside 3 to 9, no index is set here. The combo box then
            // keeps its first item, 3, which saveModifications would store.
            if ((int) cbDecimal.getItemAt(i) == nbDecimal) {
                cbDecimal.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * @return Language text of the key.
     */
    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }

    /**
     * No cancellation of modification.
     */
    @Override
    public void cancelModifications() {
    }

    /**
     * Saves modifications in the configuration instance.
     */
    @Override
    public void saveModifications() {
        // Selected number of decimals
        int nbDecimal = (int) cbDecimal.getItemAt(cbDecimal.getSelectedIndex());

        // Stores the number of decimals in configuration instance
        SwingApplication.swingApp.getConfiguration().setSegNbDecimal(nbDecimal);
    }

    /**
     * Cleans up components in SegAnalyserPrefPanel.
     */
    @Override
    public void dispose() {
        // Language event
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
    }

    /**
     * Sets label language when the language is changed.
     */
    @Override
    public void languageChanged(LanguageEvent e) {
        ((TitledBorder) getBorder()).setTitle(getLangText("CatSegAnalyser"));
        lblDecimal.setText(getLangText("LblNbDecimal"));
    }
}
