// Stand-in for GeoTools: a schema, the ordered attribute descriptors plus the CRS.
package org.geotools.feature.simple;

import java.util.List;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class SimpleFeatureTypeImpl implements SimpleFeatureType
{
    private final List<AttributeDescriptor> descriptors;
    private final GeometryDescriptor geometryDescriptor;
    private final CoordinateReferenceSystem crs;

    /** The geometry descriptor is the one among the descriptors that is a GeometryDescriptor, if any. */
    public SimpleFeatureTypeImpl(List<AttributeDescriptor> descriptors, CoordinateReferenceSystem crs)
    {
        this.descriptors = descriptors;
        this.crs = crs;
        GeometryDescriptor geometry = null;
        for (AttributeDescriptor descriptor : descriptors)
        {
            if (descriptor instanceof GeometryDescriptor)
            {
                geometry = (GeometryDescriptor) descriptor;
            }
        }
        this.geometryDescriptor = geometry;
    }

    @Override
    public int getAttributeCount()
    {
        return descriptors.size();
    }

    @Override
    public AttributeDescriptor getDescriptor(int index)
    {
        return descriptors.get(index);
    }

    /** The index of the attribute with that name, or -1. */
    @Override
    public int indexOf(String name)
    {
        for (int i = 0; i < descriptors.size(); i++)
        {
            if (descriptors.get(i).getLocalName().equals(name))
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public GeometryDescriptor getGeometryDescriptor()
    {
        return geometryDescriptor;
    }

    @Override
    public CoordinateReferenceSystem getCoordinateReferenceSystem()
    {
        return crs;
    }
}
