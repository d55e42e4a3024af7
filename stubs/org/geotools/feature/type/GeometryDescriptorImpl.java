// Stand-in for GeoTools: holds the geometry attribute's name and JTS geometry class.
package org.geotools.feature.type;

import org.opengis.feature.type.GeometryDescriptor;

public class GeometryDescriptorImpl extends AttributeDescriptorImpl implements GeometryDescriptor
{
    public GeometryDescriptorImpl(String localName, Class<?> binding)
    {
        super(localName, binding);
    }
}
