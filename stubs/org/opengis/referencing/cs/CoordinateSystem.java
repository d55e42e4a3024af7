// Stand-in for GeoTools: gives the axes of a coordinate system.
package org.opengis.referencing.cs;

public interface CoordinateSystem
{
    CoordinateSystemAxis getAxis(int dimension);
}
