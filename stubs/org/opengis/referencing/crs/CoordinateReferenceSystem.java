// Stand-in for GeoTools: a coordinate reference system known by its name and axis unit.
package org.opengis.referencing.crs;

import org.opengis.referencing.ReferenceIdentifier;
import org.opengis.referencing.cs.CoordinateSystem;

public interface CoordinateReferenceSystem
{
    ReferenceIdentifier getName();

    CoordinateSystem getCoordinateSystem();
}
