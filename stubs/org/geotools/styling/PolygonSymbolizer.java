// Stand-in for GeoTools: holds a polygon symbolizer's fill, stroke and geometry name; no rendering.
package org.geotools.styling;

public interface PolygonSymbolizer extends Symbolizer
{
    Fill getFill();
}
