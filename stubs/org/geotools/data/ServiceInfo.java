// Stand-in for GeoTools: where a data store reads from.
package org.geotools.data;

import java.net.URI;

public interface ServiceInfo
{
    URI getSource();
}
