// Stand-in for GeoTools: the name and type of one attribute.
package org.opengis.feature.type;

public interface AttributeDescriptor
{
    String getLocalName();

    AttributeType getType();
}
