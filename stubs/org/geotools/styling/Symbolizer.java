// Stand-in for GeoTools: the common type of polygon, line and point symbolizers; no rendering.
package org.geotools.styling;

public interface Symbolizer
{
}
