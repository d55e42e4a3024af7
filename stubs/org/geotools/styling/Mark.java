// Stand-in for GeoTools: holds a mark's fill and stroke; no rendering.
package org.geotools.styling;

import org.opengis.style.GraphicalSymbol;

public interface Mark extends GraphicalSymbol
{
    void setFill(Fill fill);

    void setStroke(Stroke stroke);
}
