// Stand-in for GeoTools: reads a shapefile (.shp, .dbf, .prj) fully into memory when created.
package org.geotools.data.shapefile;

import com.vividsolutions.jts.geom.Geometry;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.DataStore;
import org.geotools.data.ServiceInfo;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureImpl;
import org.geotools.feature.simple.SimpleFeatureTypeImpl;
import org.geotools.feature.type.GeometryDescriptorImpl;
import org.geotools.filter.identity.FeatureIdImpl;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class ShapefileDataStore implements DataStore
{
    private static final String GEOMETRY_NAME = "the_geom";

    private final URL url;
    private final URI source;
    private final String typeName;
    private final SimpleFeatureType schema;
    private final List<SimpleFeature> features = new ArrayList<>();

    public ShapefileDataStore(URL url) throws IOException
    {
        this.url = url;
        try
        {
            source = url.toURI();
        }
        catch (URISyntaxException e)
        {
            throw new MalformedURLException(e.getMessage());
        }
        String path = source.getPath();
        typeName = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));

        // The whole .shp and .dbf are read here, in the constructor, so a missing or unreadable
        // file fails at creation; GeoTools opens the files only when features are requested.
        byte[] shp = readAll(url);
        List<Geometry> geometries = ShpReader.readGeometries(shp);
        DbfReader dbf;
        try (InputStream in = sibling("dbf").openStream())
        {
            dbf = new DbfReader(in);
        }

        List<AttributeDescriptor> descriptors = new ArrayList<>();
        descriptors.add(new GeometryDescriptorImpl(GEOMETRY_NAME, ShpReader.binding(shp)));
        descriptors.addAll(dbf.getColumns());
        schema = new SimpleFeatureTypeImpl(descriptors, readCrs());

        // Record i (from 1) of the .shp goes with record i of the .dbf; deleted records are skipped.
        for (int i = 0; i < geometries.size(); i++)
        {
            Object[] row = dbf.getRows().get(i);
            if (row != null)
            {
                Object[] values = new Object[row.length + 1];
                values[0] = geometries.get(i);
                System.arraycopy(row, 0, values, 1, row.length);
                features.add(new SimpleFeatureImpl(values, schema, new FeatureIdImpl(typeName + "." + (i + 1))));
            }
        }
    }

    /** The single type name: the base name of the .shp file. */
    @Override
    public String[] getTypeNames()
    {
        return new String[] {typeName};
    }

    @Override
    public SimpleFeatureSource getFeatureSource(String typeName)
    {
        // The typeName argument is ignored, so any name returns this one source; GeoTools throws
        // an IOException for a type name that the store does not hold.
        return new ShapefileFeatureSource(this.typeName, schema, features);
    }

    public SimpleFeatureType getSchema()
    {
        return schema;
    }

    public ServiceInfo getInfo()
    {
        return () -> source;
    }

    /** Null when there is no .prj file. */
    private CoordinateReferenceSystem readCrs() throws IOException
    {
        try
        {
            return PrjReader.parse(new String(readAll(sibling("prj")), StandardCharsets.ISO_8859_1));
        }
        catch (FileNotFoundException e)
        {
            return null;
        }
    }

    /** The file next to the .shp with that extension, upper case if the .shp extension is. */
    private URL sibling(String extension) throws MalformedURLException
    {
        String shp = url.toExternalForm();
        int dot = shp.lastIndexOf('.');
        boolean upperCase = Character.isUpperCase(shp.charAt(dot + 1));
        return new URL(shp.substring(0, dot + 1) + (upperCase ? extension.toUpperCase() : extension));
    }

    private static byte[] readAll(URL url) throws IOException
    {
        try (InputStream in = url.openStream())
        {
            return in.readAllBytes();
        }
    }
}
