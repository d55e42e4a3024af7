// Stand-in for GeoTools: a predicate on features; INCLUDE accepts every feature.
package org.opengis.filter;

public interface Filter
{
    Filter INCLUDE = object -> true;

    boolean evaluate(Object object);
}
