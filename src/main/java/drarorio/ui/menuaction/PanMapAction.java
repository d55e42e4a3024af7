package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.ui.event.CursorToolEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanMapAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		// get the index of the active view
		int id = SwingApplication.swingApp.getActiveProject().getActiveView().getID();
		// Convert the view ID to its position in the project, since the cursor event takes a
		// position.
		int index = SwingApplication.swingApp.getActiveProject().getProject().indexOfView(id);

		// fire event to set the pan mode
		SwingApplication.swingApp.getCursorToolEventManager().fireCursorChangedEvent(new CursorToolEvent(index, CursorToolEvent.PAN));
		// Refresh the tool-bar states after the mode change.
		SwingApplication.swingApp.getToolBarEventManager().fireUpdateEnabledStateEvent(null);
	}

}
