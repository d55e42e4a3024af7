/*
 * Handles a menu action by firing an add-tab event for a map-type tab on the application's tab
 * event manager.
 */
package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.ui.event.TabEvent;
import drarorio.ui.panel.ViewPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AddViewAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		SwingApplication.swingApp.getTabEventManager().fireAddTabEvent(new TabEvent(ViewPanel.TAB_TYPE_MAP));
	}
}
