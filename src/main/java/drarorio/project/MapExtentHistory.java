/*
 * Keeps a back-and-forward list of map extents with a cursor index. Adding an extent after
 * stepping back drops every extent past the cursor, and the move methods only shift the cursor
 * inside the list's bounds.
 */
package drarorio.project;

import java.util.ArrayList;

import org.geotools.geometry.DirectPosition2D;

public class MapExtentHistory 
{
	private ArrayList<MapExtent> extentHistory;
	private int currentExtent;
	
	public MapExtentHistory()
	{
		extentHistory = new ArrayList<MapExtent>();
		// -1 means no current extent, so getCurrentExtent returns null.
		currentExtent = -1;  
	}
	
	public void addExtent(MapExtent extent)
	{
		// Remove extent after current element
		if(currentExtent + 1 < extentHistory.size())
		{
			// Removes from the end so lower indices stay put; with size 5 and cursor 1, indices 4,
			// 3 and 2 go.
			for(int i=extentHistory.size()-1; i>currentExtent; i--)
				extentHistory.remove(i);
		}
		
		currentExtent++;
		extentHistory.add(extent);
	}
	
	public void addExtent(DirectPosition2D mapPosi, double scale)
	{
		addExtent(new MapExtent(mapPosi, scale));
	}
	
	public void moveToPreviousExtent()
	{
		if(currentExtent > 0)
			currentExtent--;
	}

	public void moveToNextExtent()
	{
		if(currentExtent < extentHistory.size()-1)
			currentExtent++;
	}

	public void resetHistory()
	{
		extentHistory.clear();
		currentExtent = -1;
	}
	
	public ArrayList<MapExtent> getHistory() {
		return extentHistory;
	}

	/**
	 * The cursor is left unchanged, so getCurrentExtent's bounds check may then return null.
	 */
	public void setHistory(ArrayList<MapExtent> history) {
		this.extentHistory = history;
	}

	public int getCurrentExtentIndex() {
		return currentExtent;
	}
	
	public MapExtent getCurrentExtent()
	{
		if(currentExtent >= 0 && currentExtent < extentHistory.size())
			return extentHistory.get(currentExtent); 
		return null;
	}
} // End MapExtentHistory
