// Stand-in for GeoTools: a CRS known by the name and axis unit read from a .prj file.
package org.geotools.referencing.crs;

import org.opengis.referencing.ReferenceIdentifier;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.cs.CoordinateSystem;

public class AbstractSingleCRS implements CoordinateReferenceSystem
{
    private final String name;
    private final String unit;

    /** unit is an abbreviation such as "m" or "ft", or "\u00b0" for degrees. */
    public AbstractSingleCRS(String name, String unit)
    {
        this.name = name;
        this.unit = unit;
    }

    @Override
    public ReferenceIdentifier getName()
    {
        return () -> name;
    }

    /** Every axis has the same unit. */
    @Override
    public CoordinateSystem getCoordinateSystem()
    {
        return dimension -> () -> unit;
    }
}
