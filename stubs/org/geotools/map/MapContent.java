// Stand-in for GeoTools: the ordered layers of a map (index 0 is drawn first); no rendering.
package org.geotools.map;

import java.util.ArrayList;
import java.util.List;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class MapContent
{
    private final List<Layer> layers = new ArrayList<>();

    public MapContent()
    {
    }

    /** The live list of layers. */
    public List<Layer> layers()
    {
        return layers;
    }

    public boolean addLayer(Layer layer)
    {
        return layers.add(layer);
    }

    public void moveLayer(int sourcePosition, int destPosition)
    {
        layers.add(destPosition, layers.remove(sourcePosition));
    }

    public void dispose()
    {
        layers.clear();
    }

    /** The CRS of the first layer's schema; null without layers or when the data has no .prj. */
    public CoordinateReferenceSystem getCoordinateReferenceSystem()
    {
        return layers.isEmpty() ? null : layers.get(0).getFeatureSource().getSchema().getCoordinateReferenceSystem();
    }
}
