package drarorio.ui;

import drarorio.SwingApplication;
import drarorio.language.Language;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the licence page license_<lang>.properties (HTML, beside the about and citation pages)
 * with a Close button.
 */
public class JDialogLicense extends JDialog {
    private JEditorPane jEditorPane;
    private Font font = new Font("SansSerif", Font.PLAIN, 11);

    public JDialogLicense(Dialog owner, boolean modal) {
        super(owner, modal);
        initialize();
    }

    /**
     * The dialog is modal, so setVisible blocks until the Close button disposes it.
     */
    public static void prompt(Dialog owner) {
        JDialogLicense view = new JDialogLicense(owner, true);
        view.setLocationRelativeTo(owner);
        view.setVisible(true);
    }

    private void initialize() {
        setTitle(getLangText("AboutLicense"));
        setSize(500, 400);
        setResizable(true);

        String code = SwingApplication.swingApp.getLanguageManager().getLocale().getLanguage().toLowerCase();
        Language lang = SwingApplication.swingApp.getLanguageManager().getLanguage(code);

        jEditorPane = new JEditorPane();
        // The charset tells the HTML kit how to decode the page of a UTF-8 language.
        if (lang.getEncoding() == Language.UTF_8) {
            jEditorPane.setContentType("text/html; charset=utf8");
        } else {
            jEditorPane.setContentType("text/html");
        }
        jEditorPane.setEditable(false);
        jEditorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        jEditorPane.setFont(font);
        try {
            // A missing page or a load error leaves the pane empty.
            jEditorPane.setPage(getClass().getResource("license_" + code + ".properties"));
        } catch (Throwable th) {
        }

        JButton jButtonClose = new JButton(getLangText("Close"));
        jButtonClose.setFont(font);
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel jPanelSouth = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelSouth.add(jButtonClose);

        JPanel jContentPane = new JPanel(new BorderLayout());
        jContentPane.add(new JScrollPane(jEditorPane), BorderLayout.CENTER);
        jContentPane.add(jPanelSouth, BorderLayout.SOUTH);
        setContentPane(jContentPane);
    }

    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }
}
