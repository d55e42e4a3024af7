/*
 * Map cursor tool that, on a click, finds features of the active view's shapefiles at the clicked
 * world position and shows them in the shared information dialog. The click handler builds an
 * InformationPanelData from the shapefile list and the position. It opens the dialog only when at
 * least one feature was found, and reuses JDialogInformation.infoFrame if that already exists. A
 * read failure instead shows or resets the dialog with no data.
 */
package drarorio.ui.tool;

import drarorio.SwingApplication;
import drarorio.io.Shapefile;
import drarorio.project.View;
import drarorio.ui.JDialogInformation;
import drarorio.ui.MainFrame;
import drarorio.ui.panel.InformationPanelData;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import org.geotools.geometry.DirectPosition2D;
import org.geotools.swing.event.MapMouseEvent;
import org.geotools.swing.tool.InfoTool;

public class InfoCursorTool extends InfoTool {
	public static final String CURSOR_NAME = "Info";
	public static final Point CURSOR_HOTSPOT = new Point(0, 0);
	
	private Cursor cursor;
	
	public InfoCursorTool() {
		Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
		ImageIcon img = new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Cursor_Information_32x32.png"));
		cursor = tk.createCustomCursor(img.getImage(), CURSOR_HOTSPOT, CURSOR_NAME);
	}

	@Override
	public void onMouseClicked(MapMouseEvent e) {
		View view = SwingApplication.swingApp.getActiveProject().getActiveView();
		ArrayList<Shapefile> shapefileList = view.getShapefileList();
		DirectPosition2D pos = e.getWorldPos();
	
		try {
			InformationPanelData infoData = new InformationPanelData(shapefileList, pos);
			boolean afficher = false;
			// `afficher` becomes true if any entry of the features array is non-null; an all-null
			// or empty array leaves the dialog untouched.
			for (int i = 0; i < infoData.getFeatures().length; i++) {
				if (infoData.getFeatures()[i] != null) {
					afficher = true;
				}
			}
			if (afficher) {
				JDialogInformation infoFrame = JDialogInformation.infoFrame;
	
				if (infoFrame == null) {
					infoFrame = new JDialogInformation(MainFrame.mainFrame,
							infoData);
					infoFrame.setSelectedLayer(view.getActiveLayerIndex());
				} else {
					/*
					 * If the information frame already existed, we modify its data and
					 * we reinitialize the selected shapefile index.
					 */
					infoFrame.setData(infoData, view.getActiveLayerIndex());
					infoFrame.setSelectedLayer(view.getActiveLayerIndex());
				}
			}
		} catch (IOException ioe) {
			JDialogInformation infoFrame = JDialogInformation.infoFrame;
	
			if (infoFrame == null) {
				// On IOException the dialog is created (or, in the else branch, reset) with null
				// data and layer index -1, so it shows no results for this click.
				infoFrame = new JDialogInformation(MainFrame.mainFrame, null);
			} else {
				infoFrame.setData(null, -1);
			}
		}
	}
	
	/**
	 * Gets the cursor associated with this tool
	 * 
	 * @return the cursor image
	 */
	public Cursor getCursor() {
		return cursor;
	}
}
