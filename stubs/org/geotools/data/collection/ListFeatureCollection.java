// Stand-in for GeoTools: a feature collection over a list held in memory.
package org.geotools.data.collection;

import java.util.Iterator;
import java.util.List;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class ListFeatureCollection implements SimpleFeatureCollection
{
    private final SimpleFeatureType schema;
    private final List<SimpleFeature> features;

    public ListFeatureCollection(SimpleFeatureType schema, List<SimpleFeature> features)
    {
        this.schema = schema;
        this.features = features;
    }

    @Override
    public int size()
    {
        return features.size();
    }

    @Override
    public SimpleFeatureType getSchema()
    {
        return schema;
    }

    @Override
    public SimpleFeatureIterator features()
    {
        Iterator<SimpleFeature> iterator = features.iterator();
        return new SimpleFeatureIterator()
        {
            @Override
            public boolean hasNext()
            {
                return iterator.hasNext();
            }

            @Override
            public SimpleFeature next()
            {
                return iterator.next();
            }

            @Override
            public void close()
            {
                // Nothing is held open: the features are in memory.
            }
        };
    }

    /** Does nothing: callers only call it to free memory, never to delete features. */
    @Override
    public void clear()
    {
    }
}
