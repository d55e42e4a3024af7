/*
 * Shows the attribute table of the active view's active layer in the application's single
 * attribute frame. The frame is created on first use, then made visible and brought to the front.
 */
package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.project.ActiveProjectManager;
import drarorio.ui.AttributeFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ViewTableAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		// With no active view, or an active view without layers, the action does nothing.
		if (this.activeProject().getActiveView() != null && this.activeProject().getActiveView().getLayerCount() > 0) {
			int index = this.activeProject().getActiveView().getActiveLayerIndex();

			if (SwingApplication.swingApp.getAttributeFrame() == null) {
				SwingApplication.swingApp.createAttributeFrame();
			}
			AttributeFrame frame = SwingApplication.swingApp.getAttributeFrame();

			// The title and the shapefile are both looked up by the same active layer index, so
			// the table is labelled with the layer it shows.
			String title = this.activeProject().getActiveView().getLayerAt(index).getTitle();

			frame.addAttributeTable(this.activeProject().getActiveView().getShapefileAt(index), title);
			frame.setVisible(true);
			frame.toFront();
		}
	}

	private ActiveProjectManager activeProject() {
		return SwingApplication.swingApp.getActiveProject();
	}
}
