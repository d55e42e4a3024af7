package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.io.ProjectFileManager;
import drarorio.project.ActiveProjectManager;
import drarorio.project.Project;
import drarorio.ui.event.ProjectEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

public class OpenProjectAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		// verify if the project has changed
		if (activeProject().isModified()) {
			// Yes, which has the same value as OK_OPTION, saves first. No skips saving. Cancel or
			// closing the dialog does nothing.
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

				// The title refresh follows the save, so it happens even if the user then cancels
				// the open dialog.
				if (isSaved) {
					// set the project as unmodified
					SwingApplication.swingApp.getActiveProject().setModified(false);
					// change the title
					SwingApplication.swingApp.getTitleEventManager().fireChangeTitleEvent(null);
					// load the project
					loadProject();
				}
			} else if (option == JOptionPane.NO_OPTION) {
				loadProject();
			}
		} else {
			loadProject();
		}
	}

	private void loadProject() {
		ProjectFileManager fileManager = new ProjectFileManager();
		// Null means no project was opened. The current project then stays active and no events
		// are fired.
		Project project = fileManager.openProject();

		// Closing is fired before the project is replaced, so observers clear the old content. The
		// loading event then carries the new project.
		if (project != null) {
			// fire event for the observers to clear their content
			SwingApplication.swingApp.getProjectEventManager().fireOnClosingEvent(null);
			// set the opened project as the active one
			SwingApplication.swingApp.getActiveProject().setProject(project);

			// fire event to notify a new project has been loaded
			SwingApplication.swingApp.getProjectEventManager().fireOnLoadingProjectEvent(new ProjectEvent(activeProject().getProject()));

			// change the title
			SwingApplication.swingApp.getTitleEventManager().fireChangeTitleEvent(null);
			// fire update of tool-bar button
			SwingApplication.swingApp.getToolBarEventManager().fireUpdateEnabledStateEvent(null);
		}
	}

	private String getLangText(String key) {
		return SwingApplication.swingApp.getLanguageManager().getText(key);
	}

	private ActiveProjectManager activeProject() {
		return SwingApplication.swingApp.getActiveProject();
	}

}
