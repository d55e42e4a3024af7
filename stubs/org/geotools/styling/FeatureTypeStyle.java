// Stand-in for GeoTools: holds a feature type style's rules; no rendering.
package org.geotools.styling;

import java.util.List;

public interface FeatureTypeStyle
{
    List<Rule> rules();
}
