package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.io.Shapefile;
import drarorio.project.View;
import drarorio.segregation.indice.IndiceGroupTypes;
import drarorio.segregation.ui.SegregationFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Opens the segregation frame for the indices group given at construction. The setter changes the
 * group used on later clicks.
 */
public class SegregationAction implements ActionListener {

	private IndiceGroupTypes indicesGroup;

	public SegregationAction(IndiceGroupTypes indicesGroup) {
		this.indicesGroup = indicesGroup;
	}

	/**
	 * @return the indicesGroup
	 */
	public IndiceGroupTypes getIndicesGroup() {
		return indicesGroup;
	}

	/**
	 * @param indicesGroup
	 *            the indicesGroup to set
	 */
	public void setIndicesGroup(IndiceGroupTypes indicesGroup) {
		this.indicesGroup = indicesGroup;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// get the view list from the project
		ArrayList<View> viewList = SwingApplication.swingApp.getActiveProject().getProject().getViewList();
		ArrayList<Shapefile> shapefileList = new ArrayList<Shapefile>();
		// get the index of the global layer
		int index = SwingApplication.swingApp.getActiveProject().getGlobalSelectedLayerIndex();

		// merge the shapefiles from all views
		for (int i = 0; i < viewList.size(); i++) {
			// Shapefiles are appended in view order. If the global index counts layers in this
			// order, two views holding 2 and 3 layers give a list of 5, and index 3 is the second
			// layer of the second view.
			shapefileList.addAll(viewList.get(i).getShapefileList());
		}

		// instantiate the segregation frame in case it is null otherwise load a different shapefile
		if (SegregationFrame.segFrame == null) {
			// pass a list of shapefiles, the index of the selected shapefile and the indice group type
			new SegregationFrame(shapefileList, index, indicesGroup);
		} else {
			// load a different shapefile and recalculate the segregation indices
			SegregationFrame.segFrame.loadLayer(index, indicesGroup);
		}
	}
}
