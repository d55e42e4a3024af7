// Stand-in for GeoTools: the descriptor of the geometry attribute.
package org.opengis.feature.type;

public interface GeometryDescriptor extends AttributeDescriptor
{
}
