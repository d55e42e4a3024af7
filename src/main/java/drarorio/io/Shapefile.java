package drarorio.io;

import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

import org.geotools.data.Query;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.filter.text.cql2.CQL;
import org.geotools.filter.text.cql2.CQLException;
import org.geotools.referencing.crs.AbstractSingleCRS;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.filter.Filter;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/** Classe pour manipuler un shapefile */
public class Shapefile
{
    public static final String SHAPEFILE_EXT = "shp"; // constante pour l'extension d'un shapefile
    private ShapefileDataStore data = null; // shapefile sous la forme d'un DataStoreShapeFile
    private SimpleFeatureSource featureSource = null;
    private SimpleFeatureType schema = null; // structure du fichier

    /** Constructeur
     * @param file fichier shapefile a charger
     */public Shapefile(File file) throws IOException
    {
        // toURI().toURL() can throw MalformedURLException, which reaches the caller, as in the URL
        // constructor.
        this(file.toURI().toURL());
    }
     /** Constructeur
     * @param sourcePath URL du shapefile
     */public Shapefile(URL sourcePath) throws IOException
    {
        // With a null URL, data, featureSource and schema stay null, and almost every later method
        // then throws NullPointerException.
        if(sourcePath != null)
        {
            // A MalformedURLException is reported, then reaches the caller like any other
            // IOException from loading.
            try {
                loadShapefile(sourcePath);
            } catch (MalformedURLException e)
            {
                System.err.println("Error! Unable to locate the following file : " + sourcePath);
                e.printStackTrace();
                throw e;
            }
        }
    }

    /** Charger le ShapeFile
    * @param sourcePath URL vers le ShapeFile
    * */
    private void loadShapefile(URL sourcePath) throws IOException
    {
        // data must be assigned first because the next two lines read from it. A reload replaces
        // all three fields.
        data = new ShapefileDataStore(sourcePath);
        // Only the first type name is used, and getDefaultTypeName relies on the same index 0.
        featureSource = data.getFeatureSource(data.getTypeNames()[0]);
        schema = data.getSchema();
    }

    /** Recuperer les donnees du shapefile.
     * @param fields liste des attributs du shapefile que l'on desire selectionner.
     * @return donnees du shapefile, ou null si le filtre n'a pu etre cree.
     */public SimpleFeatureCollection fetchData(String[] fields) throws IOException
    {
        SimpleFeatureCollection features = null;
        try
        {
            // "include" matches every feature, so only the field list narrows the result. Returns
            // null if the CQL cannot be parsed.
            Filter filter = CQL.toFilter("include");
            Query query = new Query(getDefaultTypeName(), filter, fields);
            features = featureSource.getFeatures(query);
        }
        catch(CQLException e)
        {
            e.printStackTrace();
        }
        return features;
    }

    /** Recuperer les donnees du shapefile.
     * @param filter filtre pour les donnees que l'on veut recupere.
     * @return donnees du shapefile.
     */public SimpleFeatureCollection fetchData(Filter filter) throws IOException
    {
        return featureSource.getFeatures(filter);
    }

    /** Comparer une projection avec celle du Shapefile.
     * @param crs projection avec laquelle comparer le shapefile
     * @return boolean true s'ils sont identiques, sinon false.
     */public boolean compareCRS(CoordinateReferenceSystem crs)
    {
        // Both CRS null counts as a match, and exactly one null counts as a mismatch.
        boolean crsValid = false;
        if(getCRS() == null && crs == null)
        {
            crsValid = true;
        }
        else if(getCRS() != null && crs != null)
        {
            // Only the name codes are compared, so two CRS with the same name code but different
            // parameters are reported identical.
            crsValid = getProjection().equals(crs.getName().getCode());
        }
        return crsValid;
    }

    /** Recharger le ShapeFile. */
    public void reload() throws IOException
    {
        // The URL comes from the current store, so this needs a previous successful load.
        loadShapefile(getSourcePathURL());
    }

    /** Recuperer le nom du type par defaut du shapefile.
     * @return nom du type par defaut.
     */public String getDefaultTypeName()
    {
        return data.getTypeNames()[0];
    }

    /** Recuperer la projection du shapefile.
     * @return projection du shapefile.
     */public CoordinateReferenceSystem getCRS()
    {
        // Throws ClassCastException for a CRS that is not an AbstractSingleCRS. A null CRS passes
        // through as null.
        return (AbstractSingleCRS)schema.getCoordinateReferenceSystem();
    }

    public SimpleFeatureSource getFeatureSource()
    {
        return featureSource;
    }

    /** Recuperer la structure du fichier source.
     * @return structure du fichier.
     */public SimpleFeatureType getSchema()
    {
        return schema;
    }

    /** Recuperer l'information sur la geometrie du shapefile.
     * @return description de la geometrie du shapefile.
     */public GeometryDescriptor getGeometryDescriptor()
    {
        return schema.getGeometryDescriptor();
    }

    /** Recuperer le type de geometrie du shapefile.
     * @return classe de la geometrie.
     */public Class<?> getGeometryClass()
    {
        return schema.getGeometryDescriptor().getType().getBinding();
    }

    /** Savoir si la geometrie est un polygone (Multipolygon ou Polygon).
     * @return TRUE si c'est un polygone, sinon FALSE.
     */public boolean isGeomPolygonal()
    {
        // This is exact class equality, so a subclass of these geometry types returns false.
        return getGeometryClass().equals(MultiPolygon.class) || getGeometryClass().equals(Polygon.class);
    }

    /** Savoir si la geometrie est une ligne (MultiLineString ou LineString).
     * @return TRUE si c'est une polyligne, sinon FALSE.
     */public boolean isGeomLine()
    {
        return getGeometryClass().equals(MultiLineString.class) || getGeometryClass().equals(LineString.class);
    }

    /** Savoir si la geometrie est ponctuelle.
     * @return TRUE si c'est ponctuelle, sinon FALSE.
     */public boolean isGeomPoint()
    {
        // Only Point matches, so MultiPoint returns false.
        return getGeometryClass().equals(Point.class);
    }

    /** Recuperer le nom des data de geometrie.
     * @return nom de la variable de geometrie.
     */public String getGeometryFieldName()
    {
        return schema.getGeometryDescriptor().getLocalName();
    }

    /** Recuperer la projection du shapefile.
     * @return projection du shapefile.
     */public String getProjection()
    {
        // Throws NullPointerException when the shapefile has no CRS. Check getCRS() first, as
        // compareCRS does.
        return getCRS().getName().getCode();
    }

    /** Recuperer le nom du shapefile.
     * @return titre du shapefile.
     */public String getTitle()
    {
        return featureSource.getInfo().getTitle();
    }

    /** Recuperer le chemin du fichier source
     * @return chemin de la source.
     */public String getSourcePath()
    {
        return data.getInfo().getSource().getPath();
    }

    /** Recuperer le chemin du fichier source sous forme d'URL.
     * @return  URL du fichier source. En cas d'erreur, cette fonction
     * retourne null.
     */public URL getSourcePathURL()
    {
        URL url = null;
        try
        {
            // A malformed URL is swallowed and null is returned.
            url = data.getInfo().getSource().toURL();
        }
        catch(MalformedURLException e)
        {}
        return url;
    }

    /** Recuperer le chemin du fichier source sous forme d'URI.
     * @return URI du fichier source.
     */public URI getSourcePathURI()
    {
        return data.getInfo().getSource();
    }

    /** Recuperer le ShapeFileDataStore de ce ShapeFile.
     * @return ShapeFile sous la forme d'un ShapeFileDataStore.
     */public ShapefileDataStore getDataStore()
    {
        return data;
    }

    /** Recuperer une variable en fonction de son index.
     * @param index index de la variable dans un attributset.
     * @return nom de la variable à cet index.
     */public String getColumnNameAt(int index)
    {
        // The index counts the geometry attribute as well, in schema order.
        return schema.getDescriptor(index).getLocalName();
    }

    /** Renvoyer la liste des noms de variables numérique du Shapefile.
     * @return liste des variables numériques du fichier.
     */public ArrayList<String> getNumericFields()
    {
        ArrayList<String> list = new ArrayList<String>();
        for(int i=0; i<schema.getAttributeCount(); i++)
        {
            // Types are matched by simple class name, so BigDecimal, BigInteger and Byte
            // attributes are not counted as numeric.
            String fieldType = schema.getDescriptor(i).getType().getBinding().getSimpleName();
            if(fieldType.equals(Integer.class.getSimpleName()) || fieldType.equals(Long.class.getSimpleName()) ||
                    fieldType.equals(Double.class.getSimpleName()) || fieldType.equals(Float.class.getSimpleName()) ||
                    fieldType.equals(Short.class.getSimpleName()))
            {
                list.add(schema.getDescriptor(i).getLocalName());
            }
        }
        return list;
    }

    /** Recuperer la liste des variables de donnees du Shapefile.
     * @return liste des variables des data.
     */public String[] getDataFields()
    {
        // The result includes the geometry attribute.
        String[] fieldList = new String[schema.getAttributeCount()];
        for(int i=0; i<schema.getAttributeCount(); i++)
        {
            fieldList[i] = schema.getDescriptor(i).getLocalName();
        }
        return fieldList;
    }

    /** Recuperer la liste des variables, a l'exception de la variable de geometrie du Shapefile.
     * @return liste des variables du Shapefile.
     */public String[] getNonGeomFields()
    {
        String geom = getGeometryFieldName();
        int index = -1;
        for(int i=0; i<schema.getAttributeCount();i++)
        {
            String field = schema.getDescriptor(i).getLocalName();
            // The match is exact and case-sensitive.
            if(field.compareTo(geom) == 0)
            {
                index = i;
                break;
            }
        }
        String[] fieldList;
        // This copies around the geometry slot. Example: for [A, the_geom, B], index is 1, the
        // first loop gives fieldList[0]=A, and the second gives fieldList[1]=descriptor 2=B.
        if(index > -1)
        {
            fieldList = new String[schema.getAttributeCount()-1];
            for(int i=0; i<index; i++)
            {
                fieldList[i] = schema.getDescriptor(i).getLocalName();
            }
            for(int i=index; i<fieldList.length; i++)
            {
                fieldList[i] = schema.getDescriptor(i+1).getLocalName();
            }
        }
        else
        {
            // When no attribute has the geometry name, every field is returned.
            fieldList = getDataFields();
        }
        return fieldList;
    }

    /** Recuperer les donnees du DBF du Shapefile.
     * @return donnees du dBASE sous la forme d'un DbaseFile.
     */public DbaseFile getDbaseFile() throws IOException
{
    // A new DbaseFile is built on every call.
    return new DbaseFile(this);
}
}
