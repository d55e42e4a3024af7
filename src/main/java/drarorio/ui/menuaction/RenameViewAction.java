/*
 * Fires a rename-tab event with a null payload, so the event itself names no tab to rename.
 */
package drarorio.ui.menuaction;

import drarorio.SwingApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RenameViewAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		SwingApplication.swingApp.getTabEventManager().fireRenameTabEvent(null);
	}

}
