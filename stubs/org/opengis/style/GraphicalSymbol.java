// Stand-in for GeoTools: a symbol of a point graphic (here only marks).
package org.opengis.style;

public interface GraphicalSymbol
{
}
