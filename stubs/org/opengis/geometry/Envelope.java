// Stand-in for GeoTools: a 2D box giving its bounds and centre per dimension (0 = x, 1 = y).
package org.opengis.geometry;

public interface Envelope
{
    double getMinimum(int dimension);

    double getMaximum(int dimension);

    double getMedian(int dimension);
}
