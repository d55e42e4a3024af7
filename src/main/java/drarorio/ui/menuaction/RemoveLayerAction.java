package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.io.Shapefile;
import drarorio.ui.event.LayerEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RemoveLayerAction implements ActionListener {
	/**
	 * Listeners of the removing-layer event must handle a null event, which is sent when no layer
	 * is selected.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// get shapefile from layer
		Shapefile shapefile = SwingApplication.swingApp.getActiveProject().getSelectedLayerShapefile();
		// check if the shapefile is not null
		if (shapefile != null) {
			SwingApplication.swingApp.getLayerEventManager().fireOnRemovingLayerEvent(new LayerEvent(shapefile));
		} else {
			// notify that no layer was selected
			SwingApplication.swingApp.getLayerEventManager().fireOnRemovingLayerEvent(null);
		}
	}
}
