/*
 * Holds one map position and scale pair, where a null position with scale 1.0 marks the full
 * extent.
 */
package drarorio.project;

import org.geotools.geometry.DirectPosition2D;

public class MapExtent 
{
	private double scale;
	private DirectPosition2D mapPosi;
	
	public MapExtent()
	{
		this.scale = 1.0;
		this.mapPosi = null; 
	}
	
	public MapExtent(DirectPosition2D mapPosi, double scale)
	{
		this.scale = scale;
		this.mapPosi = mapPosi; 
	}
	
	public String toString()
	{
		String result="[";
		
		result += "Posi= ";
		if(mapPosi == null)
			result += "null";
		else
			result += mapPosi.toString();
		
		result +=  ", Scale=" + scale + "]";
		
		return result;  
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public DirectPosition2D getMapPosition() {
		return mapPosi;
	}

	public void setMapPosition(DirectPosition2D mapPosi) {
		this.mapPosi = mapPosi;
	}

	/**
	 * True only when both fields still hold the no-argument constructor's defaults; a position
	 * with scale 1.0 does not count as full extent.
	 */
	public boolean isFullExtent() {
		return (scale == 1.0 && mapPosi == null);
	}
	
	
} // End MapExtent
