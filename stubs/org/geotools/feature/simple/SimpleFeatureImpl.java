// Stand-in for GeoTools: a feature holding its id, schema and attribute values in schema order.
package org.geotools.feature.simple;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.filter.identity.FeatureId;

public class SimpleFeatureImpl implements SimpleFeature
{
    private final Object[] values;
    private final SimpleFeatureType type;
    private final FeatureId id;

    public SimpleFeatureImpl(Object[] values, SimpleFeatureType type, FeatureId id)
    {
        this.values = values;
        this.type = type;
        this.id = id;
    }

    @Override
    public Object getAttribute(int index)
    {
        return values[index];
    }

    @Override
    public Object getAttribute(String name)
    {
        return values[type.indexOf(name)];
    }

    @Override
    public int getAttributeCount()
    {
        return values.length;
    }

    /** The geometry value, or null when the schema has no geometry attribute. */
    @Override
    public Object getDefaultGeometry()
    {
        GeometryDescriptor geometry = type.getGeometryDescriptor();
        return geometry == null ? null : getAttribute(geometry.getLocalName());
    }

    @Override
    public FeatureId getIdentifier()
    {
        return id;
    }

    @Override
    public String getID()
    {
        return id.getID();
    }
}
