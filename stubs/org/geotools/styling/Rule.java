// Stand-in for GeoTools: holds a rule's filter and symbolizers; no rendering.
package org.geotools.styling;

import java.util.List;

import org.opengis.filter.Filter;

public interface Rule
{
    List<Symbolizer> symbolizers();

    /** Filter.INCLUDE until set. */
    Filter getFilter();

    void setFilter(Filter filter);
}
