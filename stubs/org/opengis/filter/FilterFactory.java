// Stand-in for GeoTools: builds the expressions and the feature id filter the project uses.
package org.opengis.filter;

import java.util.Set;

import org.opengis.filter.expression.Expression;
import org.opengis.filter.identity.FeatureId;

public interface FilterFactory
{
    Expression literal(Object value);

    Expression literal(int value);

    Expression property(String name);

    Filter id(Set<? extends FeatureId> ids);
}
