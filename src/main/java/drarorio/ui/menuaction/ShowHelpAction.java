/*
 * Opens the localized help file in the system browser and reports to the user when it cannot be
 * opened.
 */
package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.ui.MainFrame;
import drarorio.util.BrowserUtil;
import drarorio.util.Location;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

public class ShowHelpAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		File file = null;
		boolean opened = true;

		// The file name is the language text under the HelpFile key, resolved against the help
		// directory, so each language can name its own help page.
		file = new File(Location.dirHelp(), getLangText("HelpFile"));
		opened = BrowserUtil.browse(file.toURI());
		// The error dialog appends the file's absolute path on a new line after the message.
		if (!opened) {
			// Show an error if the file could not be opened
			JOptionPane.showMessageDialog(MainFrame.mainFrame, getLangText("ErrOpenHelp") + "\n" + file.getAbsolutePath(), getLangText("ErrTitle"), JOptionPane.ERROR_MESSAGE);
		}
	}

	private String getLangText(String key) {
		return SwingApplication.swingApp.getLanguageManager().getText(key);
	}

}
