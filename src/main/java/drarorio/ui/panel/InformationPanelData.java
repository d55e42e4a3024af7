/*
 * Runs a point query at one map location against a list of shapefiles. For each shapefile it keeps
 * the schema and the first feature whose geometry intersects a one-unit box at that location. The
 * arrays from getColumns and getFeatures share their indexes with the shapefile list and with
 * getLayerName. update() reruns the query and replaces both arrays.
 */
package drarorio.ui.panel;

import drarorio.io.Shapefile;

import java.io.IOException;
import java.util.ArrayList;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.geometry.DirectPosition2D;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory2;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class InformationPanelData{
    
    private SimpleFeatureType[]  columns; 
    private SimpleFeature[]     features;
    DirectPosition2D            location;
    private ArrayList<Shapefile>  shapefileList;
    
    public InformationPanelData(ArrayList<Shapefile> shapefileList, DirectPosition2D posi) throws IOException{
        this.location = posi;
        this.shapefileList = shapefileList;
        generateData();
    }
    
    private void generateData() throws IOException {
        
        // The box spans one unit from the location on each axis, in the first shapefile's CRS:
        // (100, 200) gives x 100 to 101 and y 200 to 201. get(0) requires a non-empty list.
        ReferencedEnvelope refEnvelope = new ReferencedEnvelope(location.x, location.x + 1, location.y, location.y + 1, shapefileList.get(0).getCRS());
        FilterFactory2 filterFact = CommonFactoryFinder.getFilterFactory2(null);
        
        // New arrays on each call, so no entry from an earlier query survives an update.
        this.columns = new SimpleFeatureType[shapefileList.size()];
        this.features = new SimpleFeature[shapefileList.size()];
        
        for(int i = 0; i < shapefileList.size(); i++){
            Shapefile shapefile = shapefileList.get(i);
            
            // Look for rows intersecting the location
            String geomName = shapefile.getGeometryFieldName();
            Filter filter = filterFact.intersects(filterFact.property(geomName), filterFact.literal(refEnvelope));
            
            // Get shapefile's columns
            this.columns[i] = shapefile.getSchema();
            
            // Get corresponding feature
            SimpleFeatureCollection collection = shapefile.fetchData(filter);
            SimpleFeatureIterator it = collection.features();
            // Only the first match is kept; when several features meet the box the rest are
            // ignored, and with none the slot stays null.
            if(it.hasNext()){
                this.features[i] = it.next();
            }
            it.close();
        }
    }
    
    public void update() throws IOException{
        generateData();
    }
    
    public SimpleFeatureType[] getColumns(){
        return columns;
    }
    
    public SimpleFeature[] getFeatures(){
        return features;
    }
    
    public String[] getLayerName(){
        
        String[] layerName = new String[shapefileList.size()];
        for(int i = 0; i < shapefileList.size(); i++){
            layerName[i] = shapefileList.get(i).getTitle();
        }
        
        return layerName; 
    }
    
    public DirectPosition2D getLocation(){
        return location;
    }
    
    public String getUnits(){
        
        // Returns null for an empty list, which InformationPanel shows as an unknown unit.
        if(shapefileList.size() == 0) return null;
        
        CoordinateReferenceSystem crs = shapefileList.get(0).getCRS();
        if(crs != null){
            // Concatenating with an empty string gives the unit's text, or the text "null" when
            // the axis has no unit.
            String strUnit = crs.getCoordinateSystem().getAxis(0).getUnit() + "";
            return strUnit;
        }
        else{
            return null;
        }
    }
}
