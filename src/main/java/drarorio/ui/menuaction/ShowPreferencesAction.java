/*
 * Opens a new PreferencesDialog owned by the frame given at construction, each time the action
 * fires.
 */
package drarorio.ui.menuaction;

import drarorio.ui.PreferencesDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ShowPreferencesAction implements ActionListener {

	/**
	 * Owner frame passed to every dialog this action creates.
	 */
	private Frame parent;

	public ShowPreferencesAction(Frame parent) {
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new PreferencesDialog(parent, true);
	}

}
