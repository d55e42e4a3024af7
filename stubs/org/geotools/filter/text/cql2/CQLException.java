// Stand-in for GeoTools: the checked exception of CQL parsing.
package org.geotools.filter.text.cql2;

public class CQLException extends Exception
{
    public CQLException(String message)
    {
        super(message);
    }
}
