// Stand-in for GeoTools: a JTS envelope usable as an Envelope (its CRS is not kept).
package org.geotools.geometry.jts;

import org.opengis.geometry.Envelope;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class ReferencedEnvelope extends com.vividsolutions.jts.geom.Envelope implements Envelope
{
    /** Note the order: x1, x2, y1, y2. The CRS is accepted as in GeoTools; nothing reads it. */
    public ReferencedEnvelope(double x1, double x2, double y1, double y2, CoordinateReferenceSystem crs)
    {
        super(x1, x2, y1, y2);
    }

    @Override
    public double getMinimum(int dimension)
    {
        return dimension == 0 ? getMinX() : getMinY();
    }

    @Override
    public double getMaximum(int dimension)
    {
        return dimension == 0 ? getMaxX() : getMaxY();
    }

    @Override
    public double getMedian(int dimension)
    {
        return (getMinimum(dimension) + getMaximum(dimension)) / 2;
    }
}
