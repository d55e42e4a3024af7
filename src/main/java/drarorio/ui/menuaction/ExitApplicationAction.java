/*
 * Exits the application, first offering to save the active project when it is marked modified. The
 * process stops only after a save that reports success or when the user declines to save.
 * Cancelling or closing the dialog leaves the application running.
 */
package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.io.ProjectFileManager;
import drarorio.project.ActiveProjectManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

public class ExitApplicationAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		if (activeProject().isModified()) {
			// JOptionPane defines OK_OPTION and YES_OPTION as the same value, so the Yes button
			// matches the check below.
			int option = JOptionPane.showConfirmDialog(null, getLangText("SaveMsg") + activeProject().getProject().getName() + "?", getLangText("Save"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			// check if the user wants to save
			if (option == JOptionPane.OK_OPTION) {
				boolean isSaved = false;
				ProjectFileManager fileManager = new ProjectFileManager();

				File projectFile = SwingApplication.swingApp.getActiveProject().getProject().getProjectFile();
				if (projectFile != null) {
					isSaved = fileManager.saveProject(projectFile);
				} else {
					// With no project file yet, the save-as path lets the user pick one, and a
					// false result keeps the application open.
					isSaved = fileManager.saveAsProject();
				}

				if (isSaved) {
					System.exit(0);
				}
			} else if (option == JOptionPane.NO_OPTION) {
				System.exit(0);
			}
		} else {
			System.exit(0);
		}
	}
	
	private String getLangText(String key) {
		return SwingApplication.swingApp.getLanguageManager().getText(key);
	}
	
	private ActiveProjectManager activeProject() {
		return SwingApplication.swingApp.getActiveProject();
	}

}
