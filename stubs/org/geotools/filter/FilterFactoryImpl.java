// Stand-in for GeoTools: builds literal and property expressions, FID filters and intersects filters.
package org.geotools.filter;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.util.Set;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory2;
import org.opengis.filter.expression.Expression;
import org.opengis.filter.identity.FeatureId;

public class FilterFactoryImpl implements FilterFactory2
{
    private final GeometryFactory geometryFactory = new GeometryFactory();

    @Override
    public Expression literal(Object value)
    {
        return object -> value;
    }

    @Override
    public Expression literal(int value)
    {
        return literal(Integer.valueOf(value));
    }

    @Override
    public Expression property(String name)
    {
        return object -> ((SimpleFeature) object).getAttribute(name);
    }

    /** Matches the features whose identifier is in the set (none for an empty set). */
    @Override
    public Filter id(Set<? extends FeatureId> ids)
    {
        return object -> ids.contains(((SimpleFeature) object).getIdentifier());
    }

    /** Both expressions give a JTS geometry or a ReferencedEnvelope (taken as its rectangle); null never intersects. */
    @Override
    public Filter intersects(Expression geometry1, Expression geometry2)
    {
        return object ->
        {
            Geometry first = toGeometry(geometry1.evaluate(object));
            Geometry second = toGeometry(geometry2.evaluate(object));
            return first != null && second != null && first.intersects(second);
        };
    }

    private Geometry toGeometry(Object value)
    {
        if (value instanceof ReferencedEnvelope)
        {
            return geometryFactory.toGeometry((ReferencedEnvelope) value);
        }
        return (Geometry) value;
    }
}
