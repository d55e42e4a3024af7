// Stand-in for GeoTools: builds the JTS ellipse polygon the project uses.
package org.geotools.geometry.jts;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Polygon;

public class GeometryBuilder
{
    private final GeometryFactory factory = new GeometryFactory();

    public GeometryBuilder()
    {
    }

    /** The axis-aligned ellipse inscribed in the box, traced with nsides vertices. */
    public Polygon ellipse(double minX, double minY, double maxX, double maxY, int nsides)
    {
        double centreX = (minX + maxX) / 2;
        double centreY = (minY + maxY) / 2;
        double radiusX = (maxX - minX) / 2;
        double radiusY = (maxY - minY) / 2;
        Coordinate[] ring = new Coordinate[nsides + 1];
        for (int i = 0; i < nsides; i++)
        {
            double angle = 2 * Math.PI * i / nsides;
            ring[i] = new Coordinate(centreX + radiusX * Math.cos(angle), centreY + radiusY * Math.sin(angle));
        }
        ring[nsides] = new Coordinate(ring[0]);
        return factory.createPolygon(factory.createLinearRing(ring), null);
    }
}
