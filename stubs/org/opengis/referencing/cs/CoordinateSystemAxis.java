// Stand-in for GeoTools: an axis, known only by its unit (its text is the unit abbreviation).
package org.opengis.referencing.cs;

public interface CoordinateSystemAxis
{
    Object getUnit();
}
