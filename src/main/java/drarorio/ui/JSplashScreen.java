/*
 * Shows an undecorated splash window with a language-specific image above a progress bar that
 * starts indeterminate, and lets loading code drive that bar. The content pane and the bar are
 * built lazily by their getters, both on the first call from initialize, so the bar exists before
 * any public method can run. pause and setIndeterminate post their changes to the event dispatch
 * thread with invokeLater. setValue, setMinimum and setMaximum change the bar directly on the
 * calling thread.
 */
package drarorio.ui;

import drarorio.SwingApplication;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class JSplashScreen extends JWindow {

	private JPanel jContentPane = null;
	private JLabel jLabelSplash;
	private JProgressBar jProgressBar = null;

	public JSplashScreen() {
		super();
		initialize();
	}

	private void initialize() {
		setSize(603, 340);
		setContentPane(getJContentPane());
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {

			jLabelSplash = new JLabel();
			// The image path comes from the language manager, so the splash picture follows the
			// current language.
			ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource(SwingApplication.swingApp.getLanguageManager().getSplashScreenPath()));
			jLabelSplash.setIcon(icon);
			jLabelSplash.setSize(icon.getIconWidth(), icon.getIconHeight());

			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jContentPane.add(jLabelSplash, BorderLayout.CENTER);
			jContentPane.add(getJProgressBar(), BorderLayout.SOUTH);

		}
		return jContentPane;
	}

	private JProgressBar getJProgressBar() {
		if (jProgressBar == null) {
			jProgressBar = new JProgressBar();
			jProgressBar.setPreferredSize(new Dimension(600, 11));
			jProgressBar.setIndeterminate(true);
		}
		return jProgressBar;
	}

	// Stops the indeterminate animation and resets the progress value.
	public void pause() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				jProgressBar.setIndeterminate(false);
				jProgressBar.setValue(0);
			}
		});
	}

	// Switches the indeterminate mode on the event dispatch thread.
	public void setIndeterminate(final boolean isValue) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				jProgressBar.setIndeterminate(isValue);
			}
		});
	}

	public void setValue(int value) {
		jProgressBar.setValue(value);
	}

	public void setMaximum(int value) {
		// Setting a maximum also turns on string painting, so the bar shows its percentage text
		// once a determinate range is given.
		jProgressBar.setStringPainted(true);
		jProgressBar.setMaximum(value);
	}

	public void setMinimum(int value) {
		jProgressBar.setMinimum(value);
	}
}
