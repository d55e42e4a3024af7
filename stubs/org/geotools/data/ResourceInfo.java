// Stand-in for GeoTools: the title of a feature source.
package org.geotools.data;

public interface ResourceInfo
{
    String getTitle();
}
