// Stand-in for GeoTools: a 2D world position, a Point2D.Double with no CRS.
package org.geotools.geometry;

import java.awt.geom.Point2D;

public class DirectPosition2D extends Point2D.Double
{
    public DirectPosition2D()
    {
    }

    public DirectPosition2D(double x, double y)
    {
        super(x, y);
    }
}
