// Stand-in for GeoTools: parses CQL, of which only "include" is supported.
package org.geotools.filter.text.cql2;

import org.opengis.filter.Filter;

public final class CQL
{
    private CQL()
    {
    }

    public static Filter toFilter(String cqlPredicate) throws CQLException
    {
        if (cqlPredicate.trim().equalsIgnoreCase("include"))
        {
            return Filter.INCLUDE;
        }
        throw new CQLException("Unsupported CQL (only \"include\" is): " + cqlPredicate);
    }
}
