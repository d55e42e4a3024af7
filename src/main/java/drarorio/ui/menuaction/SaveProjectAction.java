/*
 * Saves the active project to its existing project file, or falls back to a save-as prompt when it
 * has none yet. On success it clears the modified flag and refreshes the title. On failure both
 * stay as they were, so the project remains marked modified.
 */
package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.io.ProjectFileManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class SaveProjectAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent arg0) {
		boolean isSaved = false;
		ProjectFileManager fileManager = new ProjectFileManager();

		File projectFile = SwingApplication.swingApp.getActiveProject().getProject().getProjectFile();
		if (projectFile != null) {
			isSaved = fileManager.saveProject(projectFile);
		} else {
			isSaved = fileManager.saveAsProject();
		}

		if (isSaved) {
			// set the project as unmodified
			SwingApplication.swingApp.getActiveProject().setModified(false);
			// change the title of the project
			SwingApplication.swingApp.getTitleEventManager().fireChangeTitleEvent(null);
		}
	}

}
