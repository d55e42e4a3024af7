// Stand-in for GeoTools: the identifier of a feature, "<typeName>.<recordNumber>".
package org.opengis.filter.identity;

public interface FeatureId
{
    String getID();
}
