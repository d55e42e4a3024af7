// Stand-in for GeoTools: the parameter type of the factory finder methods; carries nothing.
package org.geotools.factory;

public class Hints
{
}
