/*
 * Opens the citation dialog through JDialogCitation.prompt and ignores the action event.
 */
package drarorio.ui.menuaction;

import drarorio.ui.JDialogCitation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ShowCitationAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		JDialogCitation.prompt();
	}

}
