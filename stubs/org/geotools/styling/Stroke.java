// Stand-in for GeoTools: holds a stroke's colour, width and opacity expressions; no rendering.
package org.geotools.styling;

public interface Stroke
{
}
