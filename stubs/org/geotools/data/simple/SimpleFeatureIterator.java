// Stand-in for GeoTools: a forward iterator over the features of a collection.
package org.geotools.data.simple;

import org.opengis.feature.simple.SimpleFeature;

public interface SimpleFeatureIterator
{
    boolean hasNext();

    SimpleFeature next();

    void close();
}
