// Stand-in for GeoTools: the Java class of an attribute's values.
package org.opengis.feature.type;

public interface AttributeType
{
    Class<?> getBinding();
}
