package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.ui.event.CursorToolEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DefaultCursorAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		// get the index of the active view
		int id = SwingApplication.swingApp.getActiveProject().getActiveView().getID();
		// The cursor event takes the view's position in the project list, not its ID. An active
		// view must exist here.
		int index = SwingApplication.swingApp.getActiveProject().getProject().indexOfView(id);
		
		// fire event to set the default cursor
		SwingApplication.swingApp.getCursorToolEventManager().fireCursorChangedEvent(new CursorToolEvent(index, CursorToolEvent.DEFAULT));
	}

}
