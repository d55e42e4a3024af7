package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.io.Shapefile;
import drarorio.io.ShapefileFileFilter;
import drarorio.ui.MainFrame;
import drarorio.ui.component.JShowMessage;
import drarorio.ui.event.LayerEvent;
import drarorio.util.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * When no layer has been opened before, dir may be null, and JFileChooser then starts in the
 * user's default directory.
 */
public class AddLayerAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		// get the directory of the last shapefile opened
		File dir = SwingApplication.swingApp.getConfiguration().getLastOpenedLayer();
		File file = null;
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(dir);
		// add a shapefile file filter
		fileChooser.setFileFilter(new ShapefileFileFilter());
		// disables the "accept all" filter
		fileChooser.setAcceptAllFileFilterUsed(false);
		// disables multi-selection
		fileChooser.setMultiSelectionEnabled(false);
		// show the open dialog
		int value = fileChooser.showOpenDialog(MainFrame.mainFrame);
		// if the user chooses cancel then return
		if (value != JFileChooser.APPROVE_OPTION)
			return;
		// get the selected file
		file = fileChooser.getSelectedFile();
		Shapefile shapefile = null;

		// A null selection, or any extension other than exactly "shp", is ignored without a
		// message.
		if (file != null && Util.getFileExtension(file).equals("shp")) {
			// The location is stored before the file is read, so it is remembered even if loading
			// fails.
			SwingApplication.swingApp.getConfiguration().setLastOpenedLayer(file);
			try {
				shapefile = new Shapefile(file);
			} catch (IOException e1) {
				e1.printStackTrace();
				JShowMessage.error(SwingApplication.swingApp.getLanguageManager().getText("ErrAddLayer"),
						SwingApplication.swingApp.getLanguageManager().getText("ErrTitle"));
				return;
			}
			// fire the on adding layer event
			SwingApplication.swingApp.getLayerEventManager().fireOnAddingLayerEvent(new LayerEvent(shapefile));
		}
	}
}
