// Stand-in for GeoTools: holds a style's feature type styles; no rendering.
package org.geotools.styling;

import java.util.List;

public interface Style
{
    List<FeatureTypeStyle> featureTypeStyles();
}
