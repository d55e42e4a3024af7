package drarorio.project;

import drarorio.io.Shapefile;

import org.geotools.styling.Style;

/**
 * 
 * Object used to manage the active analysis project.
 * It does not modify the project data stored
 * in the project but stores several additional data
 * related to the current state of the project.
 * For instance, the active view and the modified flag
 * are part of the active project manager but not of the
 * project.
 * 
 */
public class ActiveProjectManager 
{
	private Project project;
	private View activeView;
	private boolean modified;
	
	/**
	 * Leaves the project null, so setProject must run before any method that reads the project.
	 */
	public ActiveProjectManager()
	{
		this.project = null;
		this.activeView = null;
		this.modified = true;
	}

	/**
	 * The first view, if any, becomes active. A null project leaves no active view.
	 */
	public ActiveProjectManager(Project project)
	{
		this.project = project;
		if(project != null && project.getViewCount() > 0)
			this.activeView = project.getViewAt(0);
		else
			this.activeView = null;
		this.modified = true;
	}
	
	public void addView()
	{
		addView("");
	}
	
	/**
	 * The new ID is one above the highest existing ID, so it never trips the duplicate check in
	 * Project.addView. IDs 2, 5 and 3 give 6; no views give 1.
	 */
	public void addView(String title)
	{
		// Create a new ID
		int id = 0;
		for(int i=0; i<project.getViewCount(); i++)
		{
			if(id < project.getViewAt(i).getID())
				id = project.getViewAt(i).getID();
		}
		
		// Add a new view 
		project.addView(new View(id+1, title));
		
		// If this is the only view, then it becomes the active view
		if(project.getViewCount() == 1)
			activeView = project.getViewAt(0);
		
		modified = true;
	}
	
	public void removeViewAt(int index)
	{
		// The map is disposed first, while the view can still be reached by its index.
		View view = project.getViewAt(index);
		view.getMap().dispose();
		project.removeViewAt(index);
		
		// A removed active view gives way to the first view left, or to none.
		if(project.getViewCount() == 0)
			activeView = null;
		else if(activeView == view)
			activeView = project.getViewAt(0);
		
		modified = true;
	}
	
	public void removeView(int ID)
	{
		// An unknown ID makes getView return null, so this throws before anything is removed.
		View view = project.getView(ID);
		view.getMap().dispose();
		project.removeView(ID);
		
		if(project.getViewCount() == 0)
			activeView = null;
		else if(activeView == view)
			activeView = project.getViewAt(0);
		
		modified = true;
	}
	
	/**
	 * Layer methods act on the active view, which must not be null.
	 */
	public void addLayer(Shapefile shapefile)
	{
		activeView.addLayer(shapefile);
		modified = true;
	}
	
	public void removeLayer(int index)
	{
		activeView.removeLayer(index);
		modified = true;
	}

	public void moveLayer(int source, int destination)
	{
		activeView.moveLayer(source,destination);
		modified = true;
	}
	
	
	/**
	 * Convert the object to a string
	 * 
	 * @return The object as string
	 */
	public String toString()
	{
		String result = "";
		
		// Has a project
		result += "[PROJECT]\n";
		
		// Number of views
		result += "   Number of view = " + project.getViewCount() + "\n";
				
		// Active view
		if (activeView != null)
			result += "   Active view name = " + activeView.getName() + "\n";
		
		// For each view
		for(int i=0; i<project.getViewCount(); i++)
		{
			result += "   [VIEW #" + (i+1) + "]\n";
			result += "      ID = " + project.getViewAt(i).getID() + "\n";
			result += "      Name = " + project.getViewAt(i).getName() + "\n";
			result += "      Number of layer = " + project.getViewAt(i).getLayerCount() + "\n";
			result += "      Selected layer = " + project.getViewAt(i).getActiveLayerIndex() + "\n";
			
			// For each layer
			for(int j=0; j<project.getViewAt(i).getLayerCount(); j++)
			{
				result += "      [LAYER #" + (j+1) + "]\n";
				result += "         File = " + project.getViewAt(i).getShapefileAt(j).getSourcePath() + "\n";
				result += "         Name = " + project.getViewAt(i).getLayerTitleAt(j) + "\n";
				result += "         Visible = " + project.getViewAt(i).isLayerVisibleAt(j) + "\n";
				result += "      [/LAYER]\n";
			}
			
			result += "   [/VIEW]\n";
		}
		// End project
		result += "[/PROJECT]\n";
		
		// Return the result
		return result;
	}

	
	/**
	 * Get the project managed by this object
	 * 
	 * @return The project managed by this object 
	 */
	public Project getProject() {
		return project;
	}

	
	/**
	 * Set the project managed by this object.
	 * The active view and the modified flag are
	 * simply reset.
	 * 
	 * @param project
	 */
	public void setProject(Project project) 
	{
		// Release the previous project map (if there is one)
		if(this.project != null)
		{
			// Every map of the outgoing project is disposed before it is replaced. The new project
			// must not be null.
			for(int i=0; i<this.project.getViewCount(); i++)
				this.project.getViewAt(i).getMap().dispose();
		}
			
		// Store the new project
		this.project = project;
		
		// Set the active view to the first one
		if(project.getViewCount() > 0)
			this.activeView = project.getViewAt(0);
		else
			this.activeView = null;
		
		// Set the modified flag to false
		this.modified = false;
	}


	/**
	 * Test if the project was modified
	 * 
	 * @return True if modified 
	 */
	public boolean isModified() {
		return modified;
	}

	/**
	 * Set the modified flag
	 * 
	 * @param modified
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * Get the active view
	 * 
	 * @return The active view
	 */
	public View getActiveView() {
		return activeView;
	}

	/**
	 * Set the active view.
	 * 
	 * @param ID The ID of the view to activate
	 */
	public void setActiveView(int ID) 
	{
		// An unknown ID throws and leaves the active view unchanged.
		View view = project.getView(ID);
		
		if(view == null)
			throw new IllegalArgumentException();
		
		this.activeView = view;
	}
	
	/**
	 * Set the active view
	 * 
	 * @param view
	 */
	public void setActiveView(View view) {
		// The view is not checked against the project's views.
		this.activeView = view;
	}

	
	/**
	 * Get the active view's name
	 * 
	 * @return The active view's name
	 */
	public String getActiveViewName() {
		return activeView.getName();
	}

	/**
	 * Set the active view's name
	 * 
	 * @param name
	 */
	public void setActiveViewName(String name) {
		activeView.setName(name);
		modified = true;
	}	
	
	
	public boolean isLayerVisibleAt(int index)
	{
		return activeView.getLayerAt(index).isVisible();
	}
	
	public void setLayerVisibleAt(int index, boolean visible)
	{
		activeView.getLayerAt(index).setVisible(visible);
		modified = true;
	}
	
	public Shapefile getSelectedLayerShapefile()
	{
		return activeView.getActiveLayerShapefile();
	}
	
	
	/**
	 * Returns the 0-based position of the active view's selected layer among all layers of all
	 * views, taken in view order, or -1 when there are no views or the active view has no layers.
	 * With views of 3 and 2 layers, the second active and its layer 1 selected, this gives
	 * -1 + 3 + (1 + 1) = 4.
	 */
	public int getGlobalSelectedLayerIndex()
	{
		int index = -1;

		if(project.getViewList().size() > 0)
		{
			for(int i=0; i<project.getViewList().size(); i++)
			{
				// View does not override equals, so this matches the same object only.
				if(project.getViewList().get(i).equals(activeView))
				{
					if(activeView.getLayerCount() > 0)
					{
						index += activeView.getActiveLayerIndex() + 1;
					}
					else
						index = -1;
					break;
				}
				else
				{
					index += project.getViewList().get(i).getLayerCount();
				}
			}
				
		}
		
		return index;
	}
	
	public int getSelectedLayerIndex(int ID)
	{
		return project.getView(ID).getActiveLayerIndex();
	}
	
	public int getSelectedLayerIndexAt(int viewIndex)
	{
		return project.getViewAt(viewIndex).getActiveLayerIndex();
	}
	
	public void setSelectedLayerAt(int indexView, int indexLayer)
	{
		project.getViewAt(indexView).setActiveLayer(indexLayer);
	}
	
	public void setStyle(Shapefile shapefile, Style style)
	{
		this.project.setStyle(shapefile, style);
	}
}
