package drarorio.segregation.ui.style;

import drarorio.io.Shapefile;
import drarorio.segregation.indice.ResultsData;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.Fill;
import org.geotools.styling.Graphic;
import org.geotools.styling.Mark;
import org.geotools.styling.Rule;
import org.geotools.styling.Stroke;
import org.geotools.styling.Style;
import org.geotools.styling.StyleFactory;
import org.geotools.styling.Symbolizer;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.FilterFactory;
import org.opengis.filter.identity.FeatureId;

/**
 * Class used to create the style of the layers at the segregation
 * module
 *
 */
public class SegMapStyleCreator {

    private StyleFactory styleFactory = CommonFactoryFinder.getStyleFactory(null);
    private FilterFactory filterFactory = CommonFactoryFinder.getFilterFactory(null);
    private Color lineColor;
    private ArrayList<StyleIndiceClass> classesRange;
    private ResultsData data;
    private int column;
    private int depth;

    /**
     * The results are read as data.getResults()[feature][column][depth], so column and depth pick
     * one value per feature.
     */
    public SegMapStyleCreator(ArrayList<StyleIndiceClass> classesRange, ResultsData data, int column, int depth, Color lineColor) {
        this.classesRange = classesRange;
        this.data = data;
        this.column = column;
        this.depth = depth;
        this.lineColor = lineColor;
    }

    /**
     * Creates a new style for a layer
     *
     * @param shapefile the shapefile element
     * @return the created style
     * @throws IOException
     */
    public Style createStyle(Shapefile shapefile) throws IOException {

        // create a set of rules with the segregation values and their colors
        Rule[] rules = new Rule[classesRange.size()];
        // One rule and one ID set are built per class, and both share the class index.
        ArrayList<Set<FeatureId>> IDsList = new ArrayList<Set<FeatureId>>();
        int k = 0;

        // fill each rule with its values and color
        for (int i = 0; i < classesRange.size(); i++) {
            Symbolizer sym = createSymbolizer(shapefile, classesRange.get(i).getClassColor());
            rules[i] = styleFactory.createRule();
            rules[i].symbolizers().add(sym);
            IDsList.add(new HashSet<FeatureId>());
        }
        // find in which category each segregation value is and add their ID to a set
        SimpleFeatureCollection source = shapefile.getFeatureSource().getFeatures();
        SimpleFeatureIterator iter = source.features();
        // k counts features in iteration order. Row k of the results must belong to the k-th
        // feature, and there must be at least as many rows as features.
        try {
            while (iter.hasNext()) {
                SimpleFeature feature = iter.next();
                double value = data.getResults()[k][column][depth];
                FeatureId id = feature.getIdentifier();
                // The first matching class wins and both bounds are inclusive. With classes
                // [0,0.5] and [0.5,1], a value of 0.5 goes to the first class. A value in no class
                // gets no rule and is not drawn.
                for (int j = 0; j < classesRange.size(); j++) {
                    if (value >= classesRange.get(j).getMinValue() && value <= classesRange.get(j).getMaxValue()) {
                        IDsList.get(j).add(id);
                        break;
                    }
                }
                k++;
            }
        } finally {
            iter.close();
        }
        // filter the reduced set with the associated class
        FeatureTypeStyle fts = styleFactory.createFeatureTypeStyle();
        for (int i = 0; i < classesRange.size(); i++) {
            // An empty ID set leaves that class's rule matching no feature.
            rules[i].setFilter(filterFactory.id(IDsList.get(i)));
            // add the rules to the style
            fts.rules().add(rules[i]);
        }

        // Create style
        Style style = styleFactory.createStyle();
        style.featureTypeStyles().add(fts);

        return style;
    }

    /**
     * Creates the symbolizer of one colour for the geometry type of the layer
     *
     * @param shapefile the shapefile element
     * @param color the fill colour of polygons and points, the colour of lines
     * @return the created symbolizer
     */
    public Symbolizer createSymbolizer(Shapefile shapefile, Color color) {
        Symbolizer sym = null;
        Fill fill = styleFactory.createFill(filterFactory.literal(color), filterFactory.literal(1));
        // Polygons and points are outlined with lineColor. Lines have no fill, so they are
        // drawn in the class color itself.
        if (shapefile.isGeomPolygonal()) {
            Stroke strokePoly = styleFactory.createStroke(filterFactory.literal(lineColor), filterFactory.literal(1), filterFactory.literal(1));
            sym = styleFactory.createPolygonSymbolizer(strokePoly, fill, shapefile.getGeometryDescriptor().getLocalName());
        } else if (shapefile.isGeomLine()) {
            Stroke strokeLine = styleFactory.createStroke(filterFactory.literal(color), filterFactory.literal(1), filterFactory.literal(1));
            sym = styleFactory.createLineSymbolizer(strokeLine, shapefile.getGeometryDescriptor().getLocalName());
        } else {
            Stroke strokePoint = styleFactory.createStroke(filterFactory.literal(lineColor), filterFactory.literal(1), filterFactory.literal(1));
            Mark mark = styleFactory.getCircleMark();
            mark.setFill(fill);
            mark.setStroke(strokePoint);
            Graphic graphic = styleFactory.createDefaultGraphic();
            graphic.graphicalSymbols().clear();
            graphic.graphicalSymbols().add(mark);
            // Points are drawn as filled circles of size 5.
            graphic.setSize(filterFactory.literal(5));
            sym = styleFactory.createPointSymbolizer(graphic, shapefile.getGeometryDescriptor().getLocalName());
        }
        return sym;
    }
}
