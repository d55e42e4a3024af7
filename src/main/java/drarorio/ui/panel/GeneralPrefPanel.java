/*
 * Preference page for the look and feel, the interface language and the update-check flag. Theme
 * and language changes take effect as soon as a combo selection changes: the listener applies
 * them, fires a UI or language event and sets a modified flag. saveModifications writes flagged
 * changes into the application configuration. cancelModifications reselects the configured values,
 * which reapplies them through the same listeners. The panel also relabels itself on language
 * events, so dispose() must be called to unregister it.
 */
package drarorio.ui.panel;

import drarorio.SwingApplication;
import drarorio.language.Language;
import drarorio.ui.SwingLookAndFeel;
import drarorio.ui.component.ImageItem;
import drarorio.ui.component.JImageComboBox;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.UIEvent;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class GeneralPrefPanel extends JPanel implements LanguageListener, BasePreferences {

    private JLabel lblTheme;
    private JLabel lblLanguage;
    private JComboBox cbTheme;
    private JImageComboBox cbLanguage;
    private JCheckBox chkCheckNewVersion;
    /**
     * Set by the theme listener when a new look and feel is applied; tells save and cancel whether
     * the theme differs from the configuration.
     */
    private boolean themeIsModified;
    private boolean languageIsModified;

    public GeneralPrefPanel() {

        // Null layout: each child is placed by the absolute setBounds values in iniComponents, so
        // moving or adding a control means adjusting those numbers by hand.
        this.setLayout(null);
        this.setBorder(new TitledBorder(getLangText("CatGeneral")));
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        themeIsModified = false;
        languageIsModified = false;

        iniComponents();
    }

    private void iniComponents() {

        lblTheme = new JLabel(getLangText("LblTheme"));
        lblTheme.setBounds(15, 30, 100, 24);

        cbTheme = new JComboBox(SwingLookAndFeel.getLookAndFeel());
        // Selecting the current look and feel before the listener is attached keeps this initial
        // selection from reapplying the theme or setting themeIsModified.
        cbTheme.setSelectedItem(SwingLookAndFeel.getCurrentLookAndFeel());
        cbTheme.setBounds(105, 30, 175, 24);
        cbThemeItemListener();

        lblLanguage = new JLabel(getLangText("LblLanguage"));
        lblLanguage.setBounds(15, 60, 100, 24);

        cbLanguage = new JImageComboBox();
        cbLanguage.setBounds(105, 60, 175, 24);

        // add all available languages
        ArrayList<Language> langList = SwingApplication.swingApp.getLanguageManager().getLanguageList();
        for (Language l : langList) {
            // Each item pairs a flag image with its Language object, which the listeners read back
            // through ImageItem.getItemObject().
            cbLanguage.addItem(l.getFlagImage(), l);
        }

        // Same ordering as for the theme combo: the configured language is selected while no
        // listener is attached, so opening the panel changes no locale.
        setSelectedLanguage();
        cbLangageItemListener();
        
        // add the check check_new_version
        chkCheckNewVersion = new JCheckBox(getLangText("LblUpdate"));
        chkCheckNewVersion.setBounds(10, 90, 350, 24);
        // The checkbox starts from the configuration, and its state is written back only in
        // saveModifications.
        chkCheckNewVersion.setSelected(SwingApplication.swingApp.getConfiguration().isCheckUpdate());
        chkCheckNewVersionActionPerformed();

        this.add(lblTheme);
        this.add(cbTheme);
        this.add(lblLanguage);
        this.add(cbLanguage);
        this.add(chkCheckNewVersion);

    }

    private void cbThemeItemListener() {
        cbTheme.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                // Only SELECTED is handled, because a selection change also fires a DESELECTED
                // event for the previous item.
                if (e.getStateChange() == ItemEvent.SELECTED) {

                    // Returns whether the named look and feel could be applied; on false the flag
                    // stays unset and only an error dialog is shown.
                    boolean isSet = SwingLookAndFeel.setCurrentLookAndFeel((String) cbTheme.getSelectedItem());
                    if (isSet) {
                        changeCursor(Cursor.WAIT_CURSOR);
                        //-- fire the changed event
                        SwingApplication.swingApp.getUIEventManager().fireUIEvent(new UIEvent(cbTheme));
                        changeCursor(Cursor.DEFAULT_CURSOR);

                        themeIsModified = true;

                    } else {
                        JOptionPane.showMessageDialog(null, getLangText("ErrLoadingLocalize"), getLangText("ErrTitle"), JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });
    }

    private void cbLangageItemListener() {
        cbLanguage.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    Language language = (Language) ((ImageItem) cbLanguage.getSelectedItem()).getItemObject();
                    // The locale is set on the manager before the event fires, so listeners
                    // already find the new language in place.
                    SwingApplication.swingApp.getLanguageManager().setLocale(language);
                    changeCursor(Cursor.WAIT_CURSOR);
                    SwingApplication.swingApp.getLanguageEventManager().fireLanguageEvent(new LanguageEvent(language));
                    changeCursor(Cursor.DEFAULT_CURSOR);
                    languageIsModified = true;
                }
            }
        });
    }

    private void chkCheckNewVersionActionPerformed(){
        chkCheckNewVersion.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                
            }
        });
    }
    
    private void setSelectedLanguage() {

        // Compares the configured language with each item using equals and selects the first
        // match; with no match the selection is left as it was.
        Language currentLang = SwingApplication.swingApp.getConfiguration().getLanguage();
        Language lang = null;
        for (int i = 0; i < cbLanguage.getItemCount(); i++) {
            lang = (Language) cbLanguage.getItemAt(i).getItemObject();
            if (currentLang.equals(lang)) {
                cbLanguage.setSelectedIndex(i);
                break;
            }
        }
    }

    private void changeCursor(int cursor) {
        Component parent = this.getParent();

        // Walks up the parents to the enclosing window and sets the cursor there; a panel not yet
        // inside a window gets no cursor change.
        while (parent != null && !(parent instanceof Window)) {
            parent = parent.getParent();
        }

        if (parent != null) {
            ((Window) parent).setCursor(new Cursor(cursor));
        }
    }

    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }

    @Override
    public void languageChanged(LanguageEvent e) {

        ((TitledBorder) this.getBorder()).setTitle(getLangText("CatGeneral"));
        lblTheme.setText(getLangText("LblTheme"));
        lblLanguage.setText(getLangText("LblLanguage"));
        chkCheckNewVersion.setText(getLangText("LblUpdate"));
        SwingApplication.swingApp.getLanguageManager().updateLanguageName();
    }

    @Override
    public void cancelModifications() {

        if (themeIsModified) {
            // Selecting the configured look and feel fires the theme listener, which reapplies it
            // and sets themeIsModified again, so the flag must be cleared after this call. If the
            // combo already shows that item, no event fires.
            cbTheme.setSelectedItem(SwingApplication.swingApp.getConfiguration().getLookAndFeel());
            themeIsModified = false;
        }

        if (languageIsModified) {
            // Same pattern: reselecting the configured language fires the language listener, which
            // restores the locale and sets the flag again, so it is reset afterwards.
            setSelectedLanguage();
            languageIsModified = false;
        }

    }

    @Override
    public void saveModifications() {

        // -- save theme configuration
        if (themeIsModified) {
            // Stores the look and feel currently applied, which the theme listener set when the
            // selection changed.
            SwingApplication.swingApp.getConfiguration().setLookAndFeel(SwingLookAndFeel.getCurrentLookAndFeel());
            themeIsModified = false;
        }

        // -- save language configuration
        if (languageIsModified) {
            Language language = (Language) ((ImageItem) cbLanguage.getSelectedItem()).getItemObject();
            SwingApplication.swingApp.getConfiguration().setLanguage(language);
            languageIsModified = false;
        }
        
        // -- save general preferences
        SwingApplication.swingApp.getConfiguration().setCheckUpdate(chkCheckNewVersion.isSelected());
    }

    @Override
    public void dispose() {
        // Undoes the registration made in the constructor; otherwise the manager keeps this panel
        // and keeps relabeling it.
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
    }
}
