// Stand-in for GeoTools: holds a point graphic's symbols and size; no rendering.
package org.geotools.styling;

import java.util.List;

import org.opengis.filter.expression.Expression;
import org.opengis.style.GraphicalSymbol;

public interface Graphic
{
    List<GraphicalSymbol> graphicalSymbols();

    void setSize(Expression size);
}
