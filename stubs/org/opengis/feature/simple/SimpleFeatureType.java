// Stand-in for GeoTools: the ordered attribute descriptors of features, with their CRS.
package org.opengis.feature.simple;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface SimpleFeatureType
{
    int getAttributeCount();

    AttributeDescriptor getDescriptor(int index);

    int indexOf(String name);

    GeometryDescriptor getGeometryDescriptor();

    CoordinateReferenceSystem getCoordinateReferenceSystem();
}
