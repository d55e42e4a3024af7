// Stand-in for GeoTools: adds the spatial intersects filter to FilterFactory.
package org.opengis.filter;

import org.opengis.filter.expression.Expression;

public interface FilterFactory2 extends FilterFactory
{
    Filter intersects(Expression geometry1, Expression geometry2);
}
