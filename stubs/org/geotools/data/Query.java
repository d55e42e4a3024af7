// Stand-in for GeoTools: a filter plus the attribute names each returned feature keeps.
package org.geotools.data;

import org.opengis.filter.Filter;

public class Query
{
    private final Filter filter;
    private final String[] propertyNames;

    /** The type name is not kept: a shapefile store holds a single type. */
    public Query(String typeName, Filter filter, String[] propertyNames)
    {
        this.filter = filter;
        this.propertyNames = propertyNames;
    }

    public Filter getFilter()
    {
        return filter;
    }

    public String[] getPropertyNames()
    {
        return propertyNames;
    }
}
