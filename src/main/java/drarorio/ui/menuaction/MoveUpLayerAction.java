package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.ui.event.LayerEvent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An Action rather than an ActionListener, so that it can also serve a key binding.
 */
public class MoveUpLayerAction extends AbstractAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		// This action only fires the event; the layer panel moves the selected layer up.
		SwingApplication.swingApp.getLayerEventManager().fireOnModifyingLayerEvent(new LayerEvent(this, LayerEvent.MOVE_UP));
	}
}
