// Stand-in for GeoTools: holds a fill's colour and opacity expressions; no rendering.
package org.geotools.styling;

import org.opengis.filter.expression.Expression;

public interface Fill
{
    /** A literal whose evaluate(null) gives the java.awt.Color. */
    Expression getColor();
}
