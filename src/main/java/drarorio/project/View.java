/*
 * Pairs a shapefile list with a GeoTools MapContent whose layers sit at matching indices, plus an
 * active-layer index and an extent history. Adding, removing and moving update both lists in step,
 * so layer i and shapefile i describe the same data.
 */
package drarorio.project;

import drarorio.io.Shapefile;

import java.util.ArrayList;

import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.map.FeatureLayer;
import org.geotools.map.Layer;
import org.geotools.map.MapContent;
import org.geotools.styling.Style;

public class View 
{
	private int ID;
	private String name;
	
	private ArrayList<Shapefile> shapefileList;
	
	private MapContent map;
	private int activeLayer;
	private MapExtentHistory history;
	
	public View(int ID)
	{
		this.ID = ID;
		this.name = "";
		
		shapefileList = new ArrayList<Shapefile>(); 
		map = new MapContent();
		// -1 means no selection; addLayer leaves it unchanged, so callers set it through
		// setActiveLayer.
		activeLayer = -1;
		this.history = new MapExtentHistory();
	}
	
	public View(int ID, String name)
	{
		this.ID = ID;
		this.name = name;

		shapefileList = new ArrayList<Shapefile>(); 
		map = new MapContent();
		activeLayer = -1;
		this.history = new MapExtentHistory();
	}
	
	public void addLayer(Shapefile shapefile)
	{
		shapefileList.add(shapefile);
		
		SimpleFeatureSource featureSource = shapefile.getFeatureSource();
		
		// A layer added to an empty map gets a fresh MapContent and restarts the history with one
		// full-extent entry.
		if(map.layers().size() == 0)
		{
			map.dispose();
			map = new MapContent();
			
			history.resetHistory();
			history.addExtent(new MapExtent(null,1.0));
		}
		
		// Appending keeps the layer's index equal to its shapefile's index.
		map.addLayer( new FeatureLayer(featureSource, MapStyle.createBasicRandomBrightStyle(shapefile, 0.65F, 0.8F)) ); 
	}
	
	public void removeLayer(int index)
	{
		shapefileList.remove(index);
		map.layers().remove(index);
	}

	public void moveLayer(int source, int destination)
	{
		// Move the layer in the map
		map.moveLayer(source, destination);
		
		// Move the shapefile
		Shapefile temp = shapefileList.remove(source);
		// Inserting after removal puts the shapefile at its final index; [A,B,C] with source 0 and
		// destination 2 becomes [B,C,A].
		shapefileList.add(destination,temp);
	}
	
	
	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MapContent getMap() {
		return map;
	}

	public void setMap(MapContent map) 
	{
		shapefileList.clear();
		
		this.map.dispose();
		this.map = map;
	}

	public Layer getActiveLayer()
	{
		// Tests the shapefile list, so activeLayer must be a valid index whenever layers exist.
		if(shapefileList.size() > 0)
			return map.layers().get(activeLayer);
		else
			return null;
	}
	
	public int getActiveLayerIndex() {
		return activeLayer;
	}
	
	public Shapefile getActiveLayerShapefile()
	{
		if(shapefileList.size() > 0)
			return shapefileList.get(activeLayer);
		else
			return null;
	}

	public void setActiveLayer(int index) {
		activeLayer = index;
	}

	public Shapefile getShapefileAt(int index)
	{
		return shapefileList.get(index);
	}
	
	public ArrayList<Shapefile> getShapefileList()
	{
		return shapefileList;
	}
	
	public Layer getLayerAt(int index)
	{
		return map.layers().get(index);
	}
	
	public int getLayerCount()
	{
		return map.layers().size();
	}

	public String getLayerTitleAt(int index)
	{
		return map.layers().get(index).getTitle();
	}

	public void setLayerTitleAt(int index, String title)
	{
		map.layers().get(index).setTitle(title);
	}

	public boolean isLayerVisibleAt(int index)
	{
		return map.layers().get(index).isVisible();
	}

	public void setLayerVisible(int index, boolean visible)
	{
		map.layers().get(index).setVisible(visible);
	}
	
	
	public MapExtentHistory getMapExtentHistory()
	{
		return history;
	}
	
	public Style getStyle(int index)
	{
		return map.layers().get(index).getStyle();
	}
	
	public void setStyle(int index, Style style)
	{
		((FeatureLayer) map.layers().get(index)).setStyle(style);
	}
}
