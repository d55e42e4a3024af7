/*
 * Saves the active project under a location chosen through saveAsProject. Only when that reports
 * success does it clear the modified flag and fire a title change event, so the title reflects the
 * saved state.
 */
package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.io.ProjectFileManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SaveAsProjectAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent arg0) {
		boolean isSaved = false;
		ProjectFileManager fileManager = new ProjectFileManager();

		isSaved = fileManager.saveAsProject();

		if (isSaved) {
			// set the project as unmodified
			SwingApplication.swingApp.getActiveProject().setModified(false);
			// change the title of the project
			SwingApplication.swingApp.getTitleEventManager().fireChangeTitleEvent(null);
		}
	}
}
