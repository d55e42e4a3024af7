// Stand-in for GeoTools: a name given as a code.
package org.opengis.referencing;

public interface ReferenceIdentifier
{
    String getCode();
}
