package drarorio.project;

import drarorio.io.Shapefile;

import java.io.File;
import java.util.ArrayList;

import org.geotools.styling.Style;

public class Project 
{
	/**
	 * Views are found either by ID, which addView keeps unique, or by list position, which shifts
	 * after a removal.
	 */
	private ArrayList<View> viewList;
	private String name;
	private File file;
	
	/**
	 * Create a new empty project
	 */
	public Project()
	{
		viewList = new ArrayList<View>();
		name = "";
		file = null;
	}
	
	/**
	 * Create a new empty project
	 * @param name 
	 */
	public Project(String name)
	{
		viewList = new ArrayList<View>();
		this.name = name;
		file = null;
	}

	/**
	 * Add an empty view to the project
	 * The view name is set to empty string.
	 * 
	 * @param ID The ID of the new view 
	 */
	public void addView(int ID)
	{
		addView(new View(ID));
	}
	
	/**
	 * Add a view to the project
	 * 
	 * @param view The view to add 
	 */
	public void addView(View view)
	{
		// Check for duplicate ID
		for(int i=0; i<viewList.size(); i++)
		{
			// A duplicate ID throws IllegalArgumentException and leaves the list unchanged.
			if(viewList.get(i).getID() == view.getID())
				throw new IllegalArgumentException();
		}
		
		// If new ID, then add the view
		viewList.add(view);
	}
	
	
	/**
	 * Remove a view given its index
	 * 
	 * @param index Index of the view to remove
	 */
	public void removeViewAt(int index)
	{
		viewList.remove(index);
	}
	

	/**
	 * Remove a view given its ID
	 * 
	 * @param ID ID of the view to remove
	 */
	public void removeView(int ID)
	{
		// Find the view index in the list
		for(int i=0; i<viewList.size(); i++)
		{
			// An unknown ID removes nothing. Only the first match is removed.
			if(viewList.get(i).getID() == ID)
			{
				viewList.remove(i);
				break;
			}
		}
	}
	
	
	/**
	 * Get the index of a view
	 * 
	 * @param ID
	 * @return The index of the view or -1 if not found 
	 */
	public int indexOfView(int ID)
	{
		int index =-1; 
		
		for(int i=0; i<viewList.size(); i++)
		{
			if(viewList.get(i).getID() == ID)
			{
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * Get the project name
	 * @return The project name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the project name
	 * @param name The name of the project
	 */
	public void setName(String name) {
		this.name = name;
	}
	

	/**
	 * Get the project file
	 * The project file represents the 
	 * file where the project was saved.
	 * 
	 * @return The project file or null if never saved
	 */
	public File getProjectFile() {
		return file;
	}

	/**
	 * Set the project file
	 * The project file represents the 
	 * file where the project should be saved.
	 * 
	 * @param file The project file
	 */
	public void setProjectFile(File file) {
		this.file = file;
	}


	/**
	 * Get a list of all views
	 * @return An ArrayList containing all views
	 */
	public ArrayList<View> getViewList() 
	{
		// The list itself is returned, so changes made through it skip the duplicate ID check.
		return viewList;
	}

	/**
	 * Get a view
	 * @param ID The ID of the view
	 * @return The view or null if not found
	 */
	public View getView(int ID)
	{
		View view = null;
		
		for(int i=0; i<viewList.size(); i++)
		{
			// The last match wins. With unique IDs it is the only match.
			if(viewList.get(i).getID() == ID)
				view = viewList.get(i);
		}
		
		return view;
	}	
	
	public View getViewAt(int index) 
	{
		return viewList.get(index);
	}
	
	
	
	/**
	 * Get the number of view
	 * @return The number of view
	 */
	public int getViewCount()
	{
		return viewList.size();
	}
	
	/**
	 * Set the style of a shapefile
	 * 
	 * @param shapefile The shapefile to set the style
	 * @param style The style to set
	 */
	public void setStyle(Shapefile shapefile, Style style)
	{
		// Shapefiles are matched by reference. Only the first matching layer, in view order, is
		// restyled, and an unknown shapefile changes nothing.
		boolean found = false;
		for(int i=0; i<viewList.size() && !found; i++)
		{
			// Layer indices from the map also index the shapefile list, so the two must stay
			// aligned.
			for(int j=0; j<viewList.get(i).getLayerCount(); j++)
			{
				if(shapefile == viewList.get(i).getShapefileAt(j))
				{
					found = true;
					viewList.get(i).setStyle(j, style);
					break;
				}
			}
		}
	}
}
