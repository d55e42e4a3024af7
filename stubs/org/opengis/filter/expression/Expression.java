// Stand-in for GeoTools: a value computed from a feature (a literal ignores the feature).
package org.opengis.filter.expression;

public interface Expression
{
    Object evaluate(Object object);
}
