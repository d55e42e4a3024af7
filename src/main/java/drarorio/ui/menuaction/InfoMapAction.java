package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.ui.event.CursorToolEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InfoMapAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		// get the index of the active view
		int id = SwingApplication.swingApp.getActiveProject().getActiveView().getID();
		// Convert the active view's ID to its position in the project, which is what the cursor
		// event takes.
		int index = SwingApplication.swingApp.getActiveProject().getProject().indexOfView(id);
		
		// fire event to set the info cursor
		SwingApplication.swingApp.getCursorToolEventManager().fireCursorChangedEvent(new CursorToolEvent(index, CursorToolEvent.INFO));
	}

}
