// Stand-in for GeoTools: read access to the features of one type.
package org.geotools.data.simple;

import java.io.IOException;

import org.geotools.data.Query;
import org.geotools.data.ResourceInfo;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;

public interface SimpleFeatureSource
{
    SimpleFeatureCollection getFeatures() throws IOException;

    SimpleFeatureCollection getFeatures(Filter filter) throws IOException;

    SimpleFeatureCollection getFeatures(Query query) throws IOException;

    SimpleFeatureType getSchema();

    ResourceInfo getInfo();
}
