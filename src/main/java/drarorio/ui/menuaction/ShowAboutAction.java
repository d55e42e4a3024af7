/*
 * Opens the about dialog through JDialogAbout.prompt and ignores the action event.
 */
package drarorio.ui.menuaction;

import drarorio.ui.JDialogAbout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ShowAboutAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		JDialogAbout.prompt();
	}

}
