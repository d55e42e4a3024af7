package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.io.ProjectFileManager;
import drarorio.project.ActiveProjectManager;
import drarorio.ui.event.ProjectEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

public class NewProjectAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		// verify if the project has changed
		if (activeProject().isModified()) {
			// Yes, which has the same value as OK_OPTION, saves first. No discards the changes.
			// Cancel or closing the dialog keeps the current project.
			int option = JOptionPane.showConfirmDialog(null, getLangText("SaveMsg") + activeProject().getProject().getName() + "?", getLangText("Save"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			// check if the user wants to save
			if (option == JOptionPane.OK_OPTION) {
				boolean isSaved = false;
				ProjectFileManager fileManager = new ProjectFileManager();

				File projectFile = SwingApplication.swingApp.getActiveProject().getProject().getProjectFile();
				if (projectFile != null) {
					isSaved = fileManager.saveProject(projectFile);
				} else {
					isSaved = fileManager.saveAsProject();
				}

				// A failed or cancelled save leaves the current project open.
				if (isSaved) {
					launchNewProject();
				}
			} else if (option == JOptionPane.NO_OPTION) {
				launchNewProject();
			}
		} else {
			launchNewProject();
		}
	}

	/**
	 * Order matters. Observers clear the old content first. The title is refreshed once the
	 * default project is loaded, and the loading event carries the new project.
	 */
	private void launchNewProject() {
		// fire event for the observers to clear their content
		SwingApplication.swingApp.getProjectEventManager().fireOnClosingEvent(null);

		// load a default project
		SwingApplication.swingApp.loadDefaultProject();
		// change the title
		SwingApplication.swingApp.getTitleEventManager().fireChangeTitleEvent(null);

		// fire event to notify a new project has been loaded
		SwingApplication.swingApp.getProjectEventManager().fireOnLoadingProjectEvent(new ProjectEvent(activeProject().getProject()));
	}

	private String getLangText(String key) {
		return SwingApplication.swingApp.getLanguageManager().getText(key);
	}

	private ActiveProjectManager activeProject() {
		return SwingApplication.swingApp.getActiveProject();
	}

}
