// Stand-in for GeoTools: a layer holding a feature source and its style; no rendering.
package org.geotools.map;

import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.styling.Style;

public class FeatureLayer extends Layer
{
    private final SimpleFeatureSource featureSource;
    private Style style;

    public FeatureLayer(SimpleFeatureSource featureSource, Style style)
    {
        this.featureSource = featureSource;
        this.style = style;
    }

    @Override
    public SimpleFeatureSource getFeatureSource()
    {
        return featureSource;
    }

    @Override
    public Style getStyle()
    {
        return style;
    }

    public void setStyle(Style style)
    {
        this.style = style;
    }
}
