/*
 * Shows the modal preferences dialog, with a category list on the left and that category's
 * settings panel on the right. Each settings panel is created only the first time its category is
 * selected, and it is kept in a list whose indexes match the category list. OK and Apply tell
 * every created panel to save its changes and then persist the application configuration. Cancel
 * and closing the window tell every created panel to revert its changes. While open, the dialog
 * follows language and look-and-feel events, and on dispose it unregisters itself and disposes its
 * panels.
 */
package drarorio.ui;

import drarorio.SwingApplication;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.UIEvent;
import drarorio.ui.event.UIListener;
import drarorio.ui.panel.BasePreferences;
import drarorio.ui.panel.GeneralPrefPanel;
import drarorio.ui.panel.SegAnalyserPrefPanel;
import drarorio.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PreferencesDialog extends JDialog implements LanguageListener, UIListener {

    /**
     * Width in pixels of the category column; it is re-applied after every panel swap.
     */
    private final int DIVIDER_LOC = 170;

    private JSplitPane sppPreference;

    private JScrollPane spCategory;
    private JList lstCategory;
    private DefaultListModel lstModelCategory;

    private JPanel pConfirm;

    private JButton btnOK;
    private JButton btnCancel;
    private JButton btnApply;

    /**
     * Index 0 holds the general panel and index 1 the segment-analyser panel, matching the order
     * of lstModelCategory. An entry stays null until its category is first selected.
     */
    private ArrayList<BasePreferences> listPreferencesPanel;
    private GeneralPrefPanel pGeneral;
    private SegAnalyserPrefPanel pSegAnalyser;



    /**
     * Unlike the other constructor, this one passes no owner and no modality to the dialog.
     */
    public PreferencesDialog() {
        iniComponents();
    }


    public PreferencesDialog(Frame owner, boolean modal) {
        super(owner, modal);
        iniComponents();
    }


    /**
     * The dialog is modal and becomes visible from inside its own constructor, so this call blocks
     * until the dialog is disposed.
     */
    public static void prompt() {
        new PreferencesDialog(MainFrame.mainFrame, true);
    }


    private void iniComponents() {
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        SwingApplication.swingApp.getUIEventManager().addUIListener(this);

        setTitle(getLangText("PrefTitle"));
        setLayout(new BorderLayout());
        setSize(575, 300);
        setLocation(Util.getCenterPoint(this));

        dialogWindowListener();

        // createList must run before the selection listener fires, because the listener reads and
        // fills listPreferencesPanel.
        createList();
        addPConfirm();

        sppPreference = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        sppPreference.setDividerLocation(DIVIDER_LOC);

        createListCategoryModel();
        lstCategory = new JList(lstModelCategory);
        lstCategoryListSelectionListener();
        // Selecting index 0 only after the listener is attached makes the listener run right away,
        // so the general panel is created and shown when the dialog opens.
        lstCategory.setSelectedIndex(0);

        spCategory = new JScrollPane(lstCategory);
        sppPreference.setLeftComponent(spCategory);

        add(sppPreference, BorderLayout.CENTER);
        add(pConfirm, BorderLayout.SOUTH);
        // Made visible last, because for a modal dialog this call does not return until the dialog
        // is disposed, so everything must already be built.
        setVisible(true);
    }


    private void createList() {
        listPreferencesPanel = new ArrayList<BasePreferences>();
        // Both slots start as null placeholders so the list holds exactly two entries that set(0)
        // and set(1) can later fill.
        pGeneral = null;
        pSegAnalyser = null;

        listPreferencesPanel.add(pGeneral);
        listPreferencesPanel.add(pSegAnalyser);
    }


    /**
     * The order here must match listPreferencesPanel and the indexes used in languageChanged and
     * the selection listener.
     */
    private void createListCategoryModel() {
        lstModelCategory = new DefaultListModel();
        lstModelCategory.addElement(getLangText("CatGeneral"));
        lstModelCategory.addElement(getLangText("CatSegAnalyser"));
    }


    private void addPConfirm() {
        pConfirm = new JPanel();
        pConfirm.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnOK = new JButton(getLangText("OK"));
        btnOK.setPreferredSize(new Dimension(100, 24));
        btnOKAction();

        btnApply = new JButton(getLangText("Apply"));
        btnApply.setPreferredSize(new Dimension(100, 24));
        btnApplyAction();

        btnCancel = new JButton(getLangText("Cancel"));
        btnCancel.setPreferredSize(new Dimension(100, 24));
        btnCancelAction();

        pConfirm.add(btnOK);
        pConfirm.add(btnCancel);
        pConfirm.add(btnApply);
    }


    private void dialogWindowListener() {
        this.addWindowListener(new WindowAdapter() {
            // Closing the window behaves like Cancel: every created panel reverts, and then the
            // dialog is disposed.
            public void windowClosing(WindowEvent e) {
                //reset the current status for all preferences panels
                cancelModifications();

                dispose();
            }
        });
    }


    private void lstCategoryListSelectionListener() {
        lstCategory.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // A selected index other than 0 or 1 changes no panel, but the divider is still
                // reset.
                if (lstCategory.getSelectedIndex() == 0) {
                    //process GeneralPrefPanel
                    if (listPreferencesPanel.get(0) == null) {
                        listPreferencesPanel.set(0, (new GeneralPrefPanel()));
                    }
                    sppPreference.setRightComponent((GeneralPrefPanel) listPreferencesPanel.get(0));

                } else if (lstCategory.getSelectedIndex() == 1) {
                    if (listPreferencesPanel.get(1) == null) {
                        listPreferencesPanel.set(1, (new SegAnalyserPrefPanel()));
                    }
                    sppPreference.setRightComponent((SegAnalyserPrefPanel) listPreferencesPanel.get(1));
                }

                // Re-applied so the category column stays 170 pixels wide after the right
                // component is replaced.
                sppPreference.setDividerLocation(DIVIDER_LOC);
            }
        });
    }


    private void btnOKAction() {
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only panels the user has opened exist; categories never selected are null and
                // are skipped, so they save nothing.
                BasePreferences pref = null;
                for (int i = 0; i < listPreferencesPanel.size(); i++) {
                    pref = listPreferencesPanel.get(i);
                    if (pref != null) {
                        pref.saveModifications();
                    }
                }

                // The configuration is written after every panel has saved, so it includes all of
                // their changes.
                SwingApplication.swingApp.saveConfig();
                dispose();
            }
        });
    }


    private void btnApplyAction() {
        btnApply.addActionListener(new ActionListener() {
            // Same save sequence as OK, but the dialog stays open for further edits.
            public void actionPerformed(ActionEvent e) {
                BasePreferences pref = null;
                for (int i = 0; i < listPreferencesPanel.size(); i++) {
                    pref = listPreferencesPanel.get(i);
                    if (pref != null) {
                        pref.saveModifications();
                    }
                }

                SwingApplication.swingApp.saveConfig();
            }
        });
    }


    private void btnCancelAction() {
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelModifications();
                dispose();
            }
        });
    }


    /**
     * Asks every created panel to revert its own unsaved edits; null slots are skipped.
     */
    private void cancelModifications() {
        BasePreferences pref = null;
        for (int i = 0; i < listPreferencesPanel.size(); i++) {
            pref = listPreferencesPanel.get(i);
            if (pref != null) {
                pref.cancelModifications();
            }
        }
    }


    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }


    public void languageChanged(LanguageEvent e) {
        setTitle(getLangText("PrefTitle"));

        // Labels are replaced in place at indexes 0 and 1, so the current selection and the shown
        // panel stay the same.
        DefaultListModel model = (DefaultListModel) lstCategory.getModel();
        model.setElementAt(getLangText("CatGeneral"), 0);
        model.setElementAt(getLangText("CatSegAnalyser"), 1);

        btnOK.setText(getLangText("OK"));
        btnApply.setText(getLangText("Apply"));
        btnCancel.setText(getLangText("Cancel"));
    }


    /**
     * Only the panel currently shown is inside the dialog's component tree, so a panel viewed
     * earlier and then swapped out is updated separately here.
     */
    public void updateUI(UIEvent e) {
        SwingUtilities.updateComponentTreeUI(this);
        if (listPreferencesPanel.get(0) != null) {
            SwingUtilities.updateComponentTreeUI(((GeneralPrefPanel) listPreferencesPanel.get(0)));
        }
        if (listPreferencesPanel.get(1) != null) {
            SwingUtilities.updateComponentTreeUI((SegAnalyserPrefPanel) listPreferencesPanel.get(1));
        }
    }


    /**
     * The dialog unregisters from both event managers and disposes every panel that was created,
     * so each panel is released exactly once.
     */
    public void dispose() {
        super.dispose();
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
        SwingApplication.swingApp.getUIEventManager().removeUIListener(this);

        for (int index = 0; index < listPreferencesPanel.size(); index++) {
            BasePreferences pref = listPreferencesPanel.get(index);
            if (pref != null) {
                pref.dispose();
            }
        }
    }


    
}
