/*
 * Moves the map of the active view back to the previous extent by firing a map-extent event
 * addressed by the view's index in the project. It then asks the toolbar to refresh its enabled
 * state.
 */
package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.ui.event.MapExtentEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PreviousExtentMapAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		// get the index of the active view
		int id = SwingApplication.swingApp.getActiveProject().getActiveView().getID();
		// The view's ID is turned into its position in the project's view list, which is what the
		// event expects.
		int index = SwingApplication.swingApp.getActiveProject().getProject().indexOfView(id);
		
		// fire event to change the map extent
		SwingApplication.swingApp.getMapExtentEventManager().fireChangeExtentEvent(new MapExtentEvent(index, MapExtentEvent.PREVIOUS_EXTENT));
		SwingApplication.swingApp.getToolBarEventManager().fireUpdateEnabledStateEvent(null);
	}

}
