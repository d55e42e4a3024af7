// Stand-in for GeoTools: a feature id compared by its text, so it can go in hash sets.
package org.geotools.filter.identity;

import org.opengis.filter.identity.FeatureId;

public class FeatureIdImpl implements FeatureId
{
    private final String id;

    public FeatureIdImpl(String id)
    {
        this.id = id;
    }

    @Override
    public String getID()
    {
        return id;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof FeatureId && id.equals(((FeatureId) other).getID());
    }

    @Override
    public int hashCode()
    {
        return id.hashCode();
    }
}
