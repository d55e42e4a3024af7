package drarorio.ui;

import drarorio.SwingApplication;
import drarorio.language.Language;
import drarorio.util.BrowserUtil;
import drarorio.util.MailUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class JDialogAbout extends JDialog {

    private JPanel jContentPane;
    private JEditorPane jEditorPane;
    private JButton jButtonOK;
    private JPanel jPanelSouth;
    private JPanel jPanelNorth;
    private JButton jButtonLicence;
    private Font font = new Font("SansSerif", Font.PLAIN, 11);

    public JDialogAbout(Frame owner) {
        super(owner);
        initialize();
    }

    public JDialogAbout(Frame owner, boolean modal) {
        super(owner, modal);
        initialize();
    }

    /**
     * Opens the dialog as a modal window centred on the main frame; setVisible blocks until the
     * dialog is closed.
     */
    public static void prompt() {
        final JDialogAbout view = new JDialogAbout(MainFrame.mainFrame, true);
        view.setLocationRelativeTo(MainFrame.mainFrame);
        view.setVisible(true);
        view.pack();
    }

    private void initialize() {
        // Must come first, because it runs the lazy getters that create jButtonOK and jEditorPane,
        // which the following lines use.
        this.setContentPane(getJContentPane());
        this.setSize(540, 530);
        this.setResizable(true);
        this.setTitle(getLangText("AboutTitle"));
        jButtonOK.setText(getLangText("OK"));
        try {
            // With this property the pane draws HTML text in its own component font when the HTML
            // sets none.
            jEditorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES,
                    Boolean.TRUE);
            jEditorPane.setFont(font);
            // The page name comes from the current locale language, lower-cased; for language en
            // it resolves about_en.properties relative to this class. Any Throwable raised while
            // loading is caught and ignored, so the dialog still opens and the license button text
            // below is still set.
            jEditorPane.setPage(getClass().getResource("about_"
                    + SwingApplication.swingApp.getLanguageManager().getLocale().getLanguage().toLowerCase()
                    + ".properties"));
        } catch (Throwable e) {
        }
        jButtonLicence.setText(getLangText("AboutLicense"));
    }

    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getJPanelNorth(), BorderLayout.NORTH);
            jContentPane.add(getJPanelCenter(), BorderLayout.CENTER);
            jContentPane.add(getJPanelSouth(), BorderLayout.SOUTH);
        }
        return jContentPane;
    }

    private JPanel getJPanelNorth() {
        if (jPanelNorth == null) {
            JLabel jLabel = new JLabel();
            jLabel.setFont(font);
            // An HTML table whose left cell shows the image from the class resource
            // img/about/SegAnalyzer.png and whose right cell shows the bold title and two smaller
            // localized lines.
            jLabel.setText(new StringBuilder()
                    .append("<html><body><table><tr><td><img src='")
                    .append(JDialogAbout.class.getResource("img/about/SegAnalyzer.png").toString())
                    .append("'>").append("</td><td>")
                    .append("<font size='+1'><b>GEO-SEGREGATION ANALYZER</font>")
                    .append("<br><font size='-1'>")
                    .append(getLangText("Multiplaform"))
                    .append("</font></b>")
                    .append("<br><font size='-1'>")
                    .append(getLangText("AppVersion"))
                    .append("</font>")
                    .append("</td></tr></table></body></html>").toString());

            jPanelNorth = new JPanel();
            jPanelNorth.setFont(font);
            jPanelNorth.setLayout(new FlowLayout(FlowLayout.LEFT));
            jPanelNorth.add(jLabel);
        }
        return jPanelNorth;
    }

    private JEditorPane getJPanelCenter() {
        if (jEditorPane == null) {
            BorderLayout borderLayout = new BorderLayout();
            borderLayout.setHgap(10);
            jEditorPane = new JEditorPane();
            // Only ACTIVATED events (clicks) act. A link whose protocol is exactly http opens in
            // the browser, mailto goes to the mail helper, and any other protocol is ignored;
            // errors from URI conversion or the helpers are caught.
            jEditorPane.addHyperlinkListener(new HyperlinkListener() {
                @Override
                public void hyperlinkUpdate(HyperlinkEvent e) {
                    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        try {
                            URL url = e.getURL();
                            if ("http".equals(url.getProtocol())) {
                                BrowserUtil.browse(url.toURI());
                            } else if ("mailto".equals(url.getProtocol())) {
                                MailUtil.mail(url.toURI());
                            }
                        } catch (Throwable th) {
                        }
                    }
                }
            });
            jEditorPane.setFont(font);
            String code = SwingApplication.swingApp.getLanguageManager().getLocale().getLanguage();
            Language lang = SwingApplication.swingApp.getLanguageManager().getLanguage(code);
            // Languages marked UTF_8 get an explicit utf8 charset so the loaded page is decoded as
            // UTF-8; other languages use the plain text/html type.
            if (lang.getEncoding() == Language.UTF_8) {
                jEditorPane.setContentType("text/html; charset=utf8");
            } else {
                jEditorPane.setContentType("text/html");
            }
            // Transparent and read-only so the page reads as dialog text; Swing only fires
            // hyperlink events for a non-editable pane, which the listener above depends on.
            jEditorPane.setOpaque(false);
            jEditorPane.setEditable(false);
            jEditorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES,
                    Boolean.TRUE);
            jEditorPane.setBorder(BorderFactory.createEtchedBorder());
            jEditorPane.setFont(font);
            jEditorPane.setPreferredSize(new Dimension(520, 160));
            jEditorPane.setEditable(false);
        }
        return jEditorPane;
    }

    private JButton getJButtonOK() {
        if (jButtonOK == null) {
            jButtonOK = new JButton();
            jButtonOK.setMnemonic(KeyEvent.VK_ENTER);
            jButtonOK.setFont(font);
            jButtonOK.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // OK only closes this dialog.
                    JDialogAbout.this.dispose();
                }
            });
        }
        return jButtonOK;
    }

    private JPanel getJPanelSouth() {
        if (jPanelSouth == null) {
            JLabel jLabel = new JLabel(
                    "<html><body>Copyright &#169; 2012 - Example Lab</html></body>");
            jLabel.setFont(font);
            jPanelSouth = new JPanel();
            jPanelSouth.setLayout(new BoxLayout(jPanelSouth, BoxLayout.X_AXIS));
            // A 10-pixel rigid area sets the left margin, and the glue pushes the two buttons to
            // the right edge.
            jPanelSouth.add(Box.createRigidArea(new Dimension(10, 1)));
            jPanelSouth.add(jLabel, null);
            jPanelSouth.add(Box.createHorizontalGlue());
            jPanelSouth.add(getJButtonLicence());
            jPanelSouth.add(getJButtonOK());
        }
        return jPanelSouth;
    }

    private JButton getJButtonLicence() {
        if (jButtonLicence == null) {
            jButtonLicence = new JButton();
            jButtonLicence.setMnemonic(KeyEvent.VK_ENTER);
            jButtonLicence.setFont(font);
            jButtonLicence.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Opens the license dialog with this dialog as its owner.
                    JDialogLicense.prompt(JDialogAbout.this);
                }
            });
        }
        return jButtonLicence;
    }

    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }
}
