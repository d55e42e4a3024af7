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

public class JDialogCitation extends JDialog {
	/**
	 * Cached components: each getter creates its field on the first call and returns the same
	 * instance on every later call.
	 */
	private JPanel jContentPane = null;
	private JEditorPane jEditorPane = null;
	private JButton jButtonOK = null;
	private JPanel jPanelSouth = null;
	private JPanel jPanelNorth = null;
    /**
     * One small font shared by the labels, panels, editor pane and button.
     */
    private Font font = new Font("SansSerif",Font.PLAIN,10);
	
	public JDialogCitation(Frame owner) {
		super(owner);
		initialize();
	}
	
	public JDialogCitation(Frame owner, boolean modal) {
		super(owner, modal);
		initialize();
	}
	
	/**
	 * The dialog is modal and centered over the main frame, so setVisible blocks until it is
	 * closed and the pack call only runs after that.
	 */
	public static void prompt() {
		JDialogCitation view = new JDialogCitation(MainFrame.mainFrame, true);
		view.setLocationRelativeTo(MainFrame.mainFrame);
		view.setVisible(true);
		view.pack();
	}

    // ------------------------------------------------------------------------

    private void initialize() {
    	// Has to run before the lines below, because building the content pane is what creates
    	// jButtonOK and jEditorPane; without it both would still be null here.
    	setContentPane(getJContentPane());
		setSize(460, 300);
		setResizable(true);
	    setTitle(getLangText("CitationTitle"));
        jButtonOK.setText(getLangText("OK"));
		// Load the citation text for the current language
        try {
	        // The resource name is built from the current locale's lowercased language code, so
	        // code pt loads citation_pt.properties from this class's package. If the resource is
	        // absent or fails to load, the catch leaves the pane without text.
	        jEditorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES,Boolean.TRUE);
	        jEditorPane.setFont(font);
	        jEditorPane.setPage(this.getClass().getResource("citation_"+SwingApplication.swingApp.
	        		getLanguageManager().getLocale().getLanguage().toLowerCase()+".properties"));
        } catch (Throwable th) {}
	}

    // ------------------------------------------------------------------------
    
	private JPanel getJContentPane() {
		if(jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanelNorth(), BorderLayout.NORTH);
			jContentPane.add(getJPanelCenter(), BorderLayout.CENTER);
			jContentPane.add(getJPanelSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}
	
    // ------------------------------------------------------------------------
    
	private JPanel getJPanelNorth() {
		if (jPanelNorth == null) {
			JLabel jLabel = new JLabel();
			jLabel.setFont(font);
			// ---
			StringBuilder sb = new StringBuilder();
			sb.append("<html><body><table><tr><td>");
			// The image is resolved through JDialogAbout's class, so its path is relative to that
			// class's package, and the resulting URL becomes the img source.
			sb.append("<img src='" + JDialogAbout.class.getResource("img/about/SegAnalyzer.png").toString()  +"'>"); 
			sb.append("</td><td>");
			sb.append("<font size='+1'><b>GEO-SEGREGATION ANALYZER</font>");
			sb.append("<br><font size='-1'>" + getLangText("Multiplaform") + "</font></b>");
			sb.append("<br><font size='-1'>" + getLangText("AppVersion") + "</font>");
			sb.append("</td></tr></table></body></html>");
			jLabel.setText(sb.toString());
			// ---	
			jPanelNorth = new JPanel();
			jPanelNorth.setFont(font);
			jPanelNorth.setLayout(new FlowLayout(FlowLayout.LEFT));
			jPanelNorth.add(jLabel);
		}
		return jPanelNorth;
	}
	
    // ------------------------------------------------------------------------
    
	private JEditorPane getJPanelCenter() {
		if (jEditorPane == null) {
			BorderLayout borderLayout = new BorderLayout();
			borderLayout.setHgap(10);
			jEditorPane = new JEditorPane();
			// Only ACTIVATED events (clicks) are handled; hover events are ignored. http links go
			// to the browser helper, mailto links to the mail helper, any other protocol does
			// nothing, and any failure is caught silently.
			jEditorPane.addHyperlinkListener(new HyperlinkListener() {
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
			String code = SwingApplication.swingApp.
	        	getLanguageManager().getLocale().getLanguage();
			Language lang = SwingApplication.swingApp.
	        	getLanguageManager().getLanguage(code);
			// Declares a utf8 charset only when the active language is marked UTF_8, so non-ASCII
			// text in the loaded page decodes correctly; other languages use the plain HTML
			// content type.
			if (lang.getEncoding() == Language.UTF_8) {
				jEditorPane.setContentType("text/html; charset=utf8");
			} else {
				jEditorPane.setContentType("text/html");
			}
			// Transparent, read-only, and honoring display properties, so the pane uses the shared
			// font instead of the HTML default.
			jEditorPane.setOpaque(false);
			jEditorPane.setEditable(false);
			jEditorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
			jEditorPane.setBorder(BorderFactory.createEtchedBorder());
			jEditorPane.setFont(font);
			jEditorPane.setPreferredSize(new Dimension(300,50));
			jEditorPane.setEditable(false);
		}
		return jEditorPane;
	}
	
    // ------------------------------------------------------------------------
    
	private JButton getJButtonOK() {
		if (jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setMnemonic(KeyEvent.VK_ENTER);
			jButtonOK.setFont(font);
			jButtonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Releasing the dialog also ends the modal wait in prompt.
					dispose();
				}
			});
		}
		return jButtonOK;
	}
	
    // ------------------------------------------------------------------------
    
	private JPanel getJPanelSouth() {
		if (jPanelSouth == null) {
			JLabel jLabel = new JLabel("<html><body>Copyright &#169; 2012 - Example Lab</html></body>");
			jLabel.setFont(font);
			jPanelSouth = new JPanel();
			jPanelSouth.setLayout(new BoxLayout(jPanelSouth, BoxLayout.X_AXIS));
			jPanelSouth.add(Box.createRigidArea(new Dimension(10,1)));
			jPanelSouth.add(jLabel, null);
			jPanelSouth.add(Box.createHorizontalGlue());
			jPanelSouth.add(getJButtonOK());
		}
		return jPanelSouth;
	}

	// ------------------------------------------------------------------------
	
	private String getLangText(String key) {
		// Fetches the localized string for the key from the application's language manager.
		return SwingApplication.swingApp.getLanguageManager().getText(key);
	}
		
}
