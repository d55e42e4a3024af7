/*
 * Loads numeric group counts, total populations, geometries and an optional city-centre flag from
 * a shapefile into per-feature arrays, then derives spatial structures from them on demand.
 * setData clears everything and runs one query per kind of column, so row i of every array is
 * paired only by the position at which each query returns its features. Areas, perimeters,
 * centroids, contiguity, shared-boundary and distance matrices are built lazily by their getters
 * and cached. The contiguity and distance matrices also record which variant they hold and rebuild
 * when another is requested.
 */
package drarorio.segregation.indice;

import drarorio.io.Shapefile;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.geom.util.AffineTransformation;

import java.io.IOException;

import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.filter.text.cql2.CQL;
import org.geotools.filter.text.cql2.CQLException;
import org.geotools.geometry.jts.GeometryBuilder;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;

public class DataInformation {

    /**
     * Contiguity types for getContiguityMatrix: QUEEN links units that touch at all, ROOK only
     * those sharing a boundary of non-zero length.
     */
    public static final int QUEEN = 0;
    public static final int ROOK = 1;
    /**
     * Orderings for getSortedArray: by unit area, or by distance from the centroid of the
     * city-centre units.
     */
    public static final int DATA_AREA = 0;
    public static final int DATA_DIST_CITY_CENTER = 1;
    public static final double EARTH_RADIUS = 6371;
    /**
     * Variants for getDistanceMatrix: scaled centroid distances, or e raised to minus each
     * distance.
     */
    public static final int DISTANCE_MATRIX_NORMAL = 0;
    public static final int DISTANCE_MATRIX_EXP = 1;
    /**
     * One row per feature and one column per requested field, in schema order, so column j matches
     * the index from getCollectionGroupIndex.
     */
    private double[][] dataArray;
    private Geometry[] geometryArray;
    private double[] totalPopArray;
    private double[] groupTotalPopArray;
    private double[] cityCenterArray;
    /**
     * Derived caches start null and are filled by their getters on first use; dispose resets them
     * so a new data set recomputes them.
     */
    private double[] areaArray = null;
    private double[] perimeterArray = null;
    private byte[][] contiguityMatrix = null;
    private double[][] commonBoundaryLengthMatrix = null;
    private Point[] centroidArray = null;
    private double[][] distanceMatrix = null;
    private double[][] sortedArray;
    private double metroAreaTotalPop = 0;
    private Shapefile shapefile;
    private SimpleFeatureType columnsData;
    private String geometryField;
    private double unitScale;
    /**
     * Hold the type last built into each matrix, or -1 before any build, so a repeated request for
     * the same type reuses the matrix.
     */
    private int contiguityMatrixVersion;
    private int distanceMatrixVersion;

    public DataInformation(Shapefile shapefile, String[] fields, String totalPopField, String geometryField, String cityCenterField, double unitScale) throws IOException, CQLException {
        setData(shapefile, fields, totalPopField, geometryField, cityCenterField, unitScale);
    }

    private SimpleFeatureCollection fetchData(String[] fields) throws IOException, CQLException {
        SimpleFeatureCollection features = null;
        String typeName = shapefile.getDefaultTypeName();
        SimpleFeatureSource source = shapefile.getFeatureSource();

        // The include filter selects every feature; only the listed fields are fetched.
        Filter filter = CQL.toFilter("include");
        Query query = new Query(typeName, filter, fields);

        features = source.getFeatures(query);
        return features;
    }

    private void generateData(String[] fields) throws IOException, CQLException {
        SimpleFeatureCollection features = fetchData(fields);

        columnsData = features.getSchema();

        // Each attribute is parsed through toString, so a non-numeric value stops loading with
        // NumberFormatException.
        dataArray = new double[features.size()][features.getSchema().getAttributeCount()];

        groupTotalPopArray = new double[features.getSchema().getAttributeCount()];

        double pop = 0;
        SimpleFeatureIterator it = features.features();
        try {
            for (int i = 0; it.hasNext(); i++) {
                SimpleFeature sf = it.next();

                for (int j = 0; j < features.getSchema().getAttributeCount(); j++) {
                    pop = Double.parseDouble(sf.getAttribute(j).toString());

                    dataArray[i][j] = pop;
                    // Column sums give each group's total over the whole region, read by
                    // getGroupTotalPop and used as the divisor in getEllipse.
                    groupTotalPopArray[j] += pop;
                }
            }
        } finally {
            it.close();
        }
        features.clear();
        features = null;
        System.gc();

    }

    private void generateTotalPop(String totalPopField) throws IOException, CQLException {

        double totalPop = 0;

        int i = 0;

        SimpleFeatureCollection features = fetchData(new String[]{totalPopField});

        totalPopArray = new double[features.size()];

        SimpleFeatureIterator it = features.features();
        while (it.hasNext()) {
            SimpleFeature sf = it.next();
            totalPop = Double.parseDouble(sf.getAttribute(0).toString());

            totalPopArray[i] = totalPop;

            // Adds onto the field, which dispose zeroes first; without that reset a second setData
            // would add the new total to the old one.
            metroAreaTotalPop += totalPop;
            i++;
        }
        it.close();
        features.clear();
        features = null;
        System.gc();

    }

    private void generateCityCenter(String cityCenterField) throws IOException, CQLException {

        double cityCenter = 0;

        int i = 0;

        SimpleFeatureCollection features = fetchData(new String[]{cityCenterField});

        cityCenterArray = new double[features.size()];

        SimpleFeatureIterator it = features.features();
        while (it.hasNext()) {
            SimpleFeature sf = it.next();
            cityCenter = Double.parseDouble(sf.getAttribute(0).toString());

            cityCenterArray[i] = cityCenter;

            i++;
        }
        it.close();
        features.clear();
        features = null;
        System.gc();

    }

    private void generateGeometry() throws IOException, CQLException {

        SimpleFeatureCollection features = fetchData(new String[]{geometryField});

        geometryArray = new Geometry[features.size()];

        int i = 0;

        SimpleFeatureIterator it = features.features();
        while (it.hasNext()) {
            SimpleFeature sf = it.next();

            // Position i must line up with row i of dataArray, since every spatial method indexes
            // both with the same i.
            geometryArray[i] = (Geometry) sf.getDefaultGeometry();

            i++;
        }
        it.close();
        features.clear();
        features = null;
        System.gc();


    }

    private void fillAreaArray() {
        for (int i = 0; i < areaArray.length; i++) {
            areaArray[i] = geometryArray[i].getArea();
        }
    }

    private void fillCentroidArray() {
        for (int i = 0; i < centroidArray.length; i++) {
            centroidArray[i] = geometryArray[i].getCentroid();
        }
    }

    /**
     * Centroids are built here if no getter has made them yet, because the distances are measured
     * between them.
     */
    private void fillDistanceMatrix() {
        if (centroidArray == null) {
            centroidArray = new Point[dataArray.length];
            fillCentroidArray();
        }

        // Only pairs with j above i are measured and then mirrored, halving the distance calls;
        // the diagonal keeps the 0 it got at creation. With unitScale 0.001, centroids 1500 apart
        // give 1.5.
        for (int i = 0; i < dataArray.length; i++) {
            for (int j = i + 1; j < dataArray.length; j++) {
                distanceMatrix[i][j] = centroidArray[i].distance(centroidArray[j]) * unitScale;
            }
        }
        for (int j = 0; j < dataArray.length; j++) {
            for (int i = j + 1; i < dataArray.length; i++) {
                distanceMatrix[i][j] = distanceMatrix[j][i];
            }
        }

    }

    /**
     * Transforms the matrix in place: from state -1 it first fills raw distances, from NORMAL it
     * reuses them, and when already EXP it returns at once so exp is never applied twice. A
     * distance of 2 becomes exp(-2), about 0.135, while the diagonal stays 0.
     */
    private void fillDistanceMatrixExp() {
        if (distanceMatrixVersion == DISTANCE_MATRIX_EXP) {
            return;
        }
        if (distanceMatrixVersion == -1) {
            fillDistanceMatrix();
        }

        for (int i = 0; i < dataArray.length; i++) {
            for (int j = i + 1; j < dataArray.length; j++) {
                distanceMatrix[i][j] = Math.exp(-distanceMatrix[i][j]);
            }
        }
        for (int j = 0; j < dataArray.length; j++) {
            for (int i = j + 1; i < dataArray.length; i++) {
                distanceMatrix[i][j] = distanceMatrix[j][i];
            }
        }

    }

    private void fillPerimeterArray() {
        for (int i = 0; i < perimeterArray.length; i++) {
            perimeterArray[i] = geometryArray[i].getLength();
        }
    }

    /**
     * For touching polygons the intersection is their shared edge, so its length is the common
     * boundary; pairs that do not intersect keep 0.
     */
    private void fillCommonBoundaryLengthMatrix() {
        for (int i = 0; i < commonBoundaryLengthMatrix.length; i++) {
            for (int j = i + 1; j < commonBoundaryLengthMatrix.length; j++) {
                if (geometryArray[i].intersects(geometryArray[j])) {
                    commonBoundaryLengthMatrix[i][j] = geometryArray[i].intersection(geometryArray[j]).getLength();
                }
            }
        }
        for (int j = 0; j < commonBoundaryLengthMatrix.length; j++) {
            for (int i = j + 1; i < commonBoundaryLengthMatrix.length; i++) {
                commonBoundaryLengthMatrix[i][j] = commonBoundaryLengthMatrix[j][i];
            }
        }
    }

    /**
     * Any intersection, a single corner point included, counts as contiguous. Only 1s are written,
     * so the matrix must be cleared before a refill.
     */
    private void fillQueenContiguityMatrix() {
        for (int i = 0; i < contiguityMatrix.length; i++) {
            for (int j = i + 1; j < contiguityMatrix.length; j++) {
                if (geometryArray[i].intersects(geometryArray[j])) {
                    contiguityMatrix[i][j] = 1;
                }
            }
        }
        for (int j = 0; j < contiguityMatrix.length; j++) {
            for (int i = j + 1; i < contiguityMatrix.length; i++) {
                contiguityMatrix[i][j] = contiguityMatrix[j][i];
            }
        }
    }

    private void fillRookContiguityMatrix() {
        for (int i = 0; i < contiguityMatrix.length; i++) {
            for (int j = i + 1; j < contiguityMatrix.length; j++) {
                // A corner-only touch gives a point intersection of length 0 and is left out, so
                // only neighbours sharing an edge are linked.
                if (geometryArray[i].intersects(geometryArray[j]) && geometryArray[i].intersection(geometryArray[j]).getLength() > 0) {
                    contiguityMatrix[i][j] = 1;
                }
            }
        }
        for (int j = 0; j < contiguityMatrix.length; j++) {
            for (int i = j + 1; i < contiguityMatrix.length; i++) {
                contiguityMatrix[i][j] = contiguityMatrix[j][i];
            }
        }
    }

    /**
     * Each row holds a sort key, a second value and then every group count from column 2 on, and
     * rows are reordered by column 0 through IndicesSort.bubbleSort, so row order no longer
     * matches dataArray.
     */
    private void fillSortedArray(int version) {
        // Makes sure areaArray exists before either branch reads it.
        getAreaArray();
        if (version == DATA_AREA) {
            for (int i = 0; i < dataArray.length; i++) {
                sortedArray[i][0] = areaArray[i];
                sortedArray[i][1] = totalPopArray[i];

                for (int j = 0; j < dataArray[0].length; j++) {
                    sortedArray[i][j + 2] = dataArray[i][j];
                }
            }
            IndicesSort.bubbleSort(sortedArray, 0);
        } else { // version == 1 
            double x = 0, y = 0;
            getCentroidArray();
            getGeometryArray();

            Geometry all = null;

            // Every unit whose city-centre value is above 0 is unioned into one geometry, and the
            // centroid of that union serves as the city centre.
            for (int i = 0; i < cityCenterArray.length; i++) {
                if (cityCenterArray[i] > 0) {
                    Geometry geometry = geometryArray[i];
                    if (geometry != null) {
                        if (all == null) {
                            all = geometry;
                        } else {
                            all = all.union(geometry);
                        }
                    }
                }
            }
            x = all.getCentroid().getX();
            y = all.getCentroid().getY();
            // The point is built with a centroid's own factory so it shares that geometry's
            // settings; the distances that follow are in geometry units, not multiplied by
            // unitScale.
            Point cityCenterCentroid = centroidArray[0].getFactory().createPoint(new Coordinate(x, y));
            for (int i = 0; i < dataArray.length; i++) {
                sortedArray[i][0] = centroidArray[i].distance(cityCenterCentroid);
                sortedArray[i][1] = areaArray[i];
                for (int j = 0; j < dataArray[0].length; j++) {
                    sortedArray[i][j + 2] = dataArray[i][j];
                }
            }
            IndicesSort.bubbleSort(sortedArray, 0);
        }

    }

    /**
     * True when the group totals, summed over all groups, do not exceed the summed total
     * population: groups of 60 and 30 against 100 pass, 60 and 50 fail.
     */
    public boolean validateGroupTotalPop() {//valide la somme de la population des groupes n'excède pas la population totale de la région
        double totalGroupsPop = 0;
        for (int i = 0; i < groupTotalPopArray.length; i++) {
            totalGroupsPop += groupTotalPopArray[i];
        }
        if (totalGroupsPop <= metroAreaTotalPop) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false at the first cell where a group count is above that row's total population.
     */
    public boolean validateTotalPop() {//valide la population d'un groupe n'excède la population totale de l'UG
        for (int i = 0; i < dataArray.length; i++) {
            for (int j = 0; j < dataArray[0].length; j++) {
                if (dataArray[i][j] > totalPopArray[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Valid only when every value is exactly 0 or 1 and both values occur: {0,1,1} passes, {1,1}
     * fails for lacking a 0, and {0,2} fails as soon as 2 is reached.
     */
    public boolean validateCityCenter() {
        boolean valid = true;
        boolean valid0 = false;
        boolean valid1 = false;

        for (int i = 0; i < cityCenterArray.length; i++) {

            if (cityCenterArray[i] == 0) {
                valid0 = true;
            }
            if (cityCenterArray[i] == 1) {
                valid1 = true;
            }
            if (cityCenterArray[i] != 1 && cityCenterArray[i] != 0) {
                valid = false;
                break;
            }
        }
        if (valid == true && (valid0 == false || valid1 == false)) {
            valid = false;
        }

        return valid;
    }

    public void dispose() {
        shapefile = null;
        metroAreaTotalPop = 0;
        columnsData = null;
        geometryField = null;

        dataArray = null;
        geometryArray = null;
        totalPopArray = null;
        groupTotalPopArray = null;
        cityCenterArray = null;
        areaArray = null;
        perimeterArray = null;
        contiguityMatrix = null;
        commonBoundaryLengthMatrix = null;
        centroidArray = null;
        distanceMatrix = null;

        sortedArray = null;

    }

    public void setData(Shapefile shapefile, String[] fields, String totalPopField, String geometryField, String cityCenterField, double unitScale) throws IOException, CQLException {

        // Clears earlier state, including the metro total that generateTotalPop adds to.
        dispose();

        // Set before any fetch because fetchData reads shapefile and generateGeometry reads
        // geometryField.
        this.shapefile = shapefile;
        this.geometryField = geometryField;
        this.unitScale = unitScale;

        // -1 matches no type, so the first request for each matrix builds it.
        contiguityMatrixVersion = -1;
        distanceMatrixVersion = -1;

        generateTotalPop(totalPopField);
        generateData(fields);

        // Geometry and city centre are optional; the spatial methods and the city-centre methods
        // need these arrays, so they require the matching field here.
        if (geometryField != null) {
            generateGeometry();
        }

        if (cityCenterField != null) {
            generateCityCenter(cityCenterField);
        }
    }

    /**
     * On a type change the reused matrix is zeroed first, because the fill methods only set 1s and
     * would otherwise keep links from the other type.
     */
    public byte[][] getContiguityMatrix(int type) {
        if (contiguityMatrix == null) {
            contiguityMatrix = new byte[dataArray.length][dataArray.length];
        } else if (contiguityMatrixVersion != type) {
            for (int i = 0; i < contiguityMatrix.length; i++) {
                for (int j = 0; j < contiguityMatrix.length; j++) {
                    contiguityMatrix[i][j] = 0;
                }
            }
        }
        if (contiguityMatrixVersion != type) {
            if (type == QUEEN) {
                fillQueenContiguityMatrix();
            } else {
                fillRookContiguityMatrix();
            }
        }
        contiguityMatrixVersion = type;

        return contiguityMatrix;
    }

    /**
     * Counts linked pairs above the diagonal and doubles the count to cover both directions: units
     * 0-1 and 1-2 linked gives 4. It reads the matrix as last built, so getContiguityMatrix must
     * have been called first.
     */
    public int getConMatrixConnection() {
        int nConnection = 0;
        for (int i = 0; i < contiguityMatrix.length; i++) {
            for (int j = i + 1; j < contiguityMatrix.length; j++) {
                if (contiguityMatrix[i][j] == 1) {
                    nConnection++;
                }
            }
        }
        nConnection *= 2;
        return nConnection;
    }

    /**
     * Built once from the geometries and cached; later calls return the same array.
     */
    public double[][] getCommonBoundaryLengthMatrix() {
        if (commonBoundaryLengthMatrix == null) {
            commonBoundaryLengthMatrix = new double[dataArray.length][dataArray.length];
            fillCommonBoundaryLengthMatrix();
        }

        return commonBoundaryLengthMatrix;
    }

    /**
     * Returns the first column whose name equals group, or -1 when none does; the index addresses
     * dataArray columns and getGroupTotalPop.
     */
    public int getCollectionGroupIndex(String group) {
        int index = -1;
        for (int i = 0; i < columnsData.getAttributeCount(); i++) {
            String columnName = columnsData.getDescriptor(i).getLocalName();
            if (columnName.equals(group)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public double getGroupTotalPop(int index) {
        return groupTotalPopArray[index];
    }

    public double getMetroAreaTotalPop() {
        return metroAreaTotalPop;
    }

    public double[] getAreaArray() {
        if (areaArray == null) {
            areaArray = new double[dataArray.length];
            fillAreaArray();
        }
        return areaArray;
    }

    public double[] getPerimeterArray() {
        if (perimeterArray == null) {
            perimeterArray = new double[dataArray.length];
            fillPerimeterArray();
        }
        return perimeterArray;
    }

    public double[][] getDataArray() {
        return dataArray;
    }

    public double[] getTotalPopArray() {
        return totalPopArray;
    }

    public Geometry[] getGeometryArray() {

        return geometryArray;

    }

    /**
     * Sums one group over the units whose city-centre value is exactly 1.
     */
    public double getCityCenterGroupPop(int index) {
        double totalPop = 0;
        for (int i = 0; i < dataArray.length; i++) {
            if (cityCenterArray[i] == 1) {
                totalPop += dataArray[i][index];
            }
        }
        return totalPop;
    }

    public Point[] getCentroidArray() {
        if (centroidArray == null) {
            centroidArray = new Point[dataArray.length];
            fillCentroidArray();
        }
        return centroidArray;
    }

    /**
     * Any type other than DISTANCE_MATRIX_NORMAL yields the exponential version. Asking for NORMAL
     * after EXP refills from the centroids, overwriting the transformed values in the same array.
     */
    public double[][] getDistanceMatrix(int type) {
        if (distanceMatrix == null) {
            distanceMatrix = new double[dataArray.length][dataArray.length];
        }
        if (type != distanceMatrixVersion) {
            if (type == DISTANCE_MATRIX_NORMAL) {
                fillDistanceMatrix();
            } else {
                fillDistanceMatrixExp();
            }
        }

        distanceMatrixVersion = type;
        return distanceMatrix;
    }

    /**
     * Column count is the number of groups plus two; the array is allocated once and refilled and
     * re-sorted on every call, so an array returned earlier changes too.
     */
    public double[][] getSortedArray(int version) {
        int nbColumn = dataArray[0].length + 2;


        if (sortedArray == null) {
            sortedArray = new double[dataArray.length][nbColumn];
        }

        fillSortedArray(version);

        return sortedArray;
    }

    public double[] getCityCenterArray() {
        return cityCenterArray;
    }

    /**
     * Taken from row 0, so at least one record is required.
     */
    public int getGroupCount() {
        return dataArray[0].length;
    }

    public int getRecordCount() {
        return dataArray.length;
    }

    /**
     * Builds the standard deviational ellipse of one group: a population-weighted mean centre, a
     * rotation angle from weighted squared deviations, and standard distances along the rotated
     * axes. centroid must supply one point per row, in dataArray order.
     */
    public Polygon getEllipse(int group, Point[] centroid) {

        double[][] dataArray = getDataArray();

        double centreX = 0, centreY = 0;

        double popGroup = getGroupTotalPop(group);


        //preparation des coordonne

        double[] x = new double[dataArray.length];
        double[] y = new double[dataArray.length];

        for (int i = 0; i < dataArray.length; i++) {
            x[i] = centroid[i].getX();
            y[i] = centroid[i].getY();

            // Weighted mean centre: counts 2 at x=0 and 1 at x=3 with group total 3 give centreX =
            // 3 / 3 = 1.
            if (dataArray[i][group] != 0) {
                centreX += dataArray[i][group] * x[i];
                centreY += dataArray[i][group] * y[i];
            }
        }
        //Calcul du centre de l'ellipse
        centreX /= popGroup;
        centreY /= popGroup;
        //calcul de l'angle de l'ellipse
        double sumSquareX = 0, sumSquareY = 0, sumXY = 0;

        for (int i = 0; i < dataArray.length; i++) {
            if (dataArray[i][group] != 0) {
                sumSquareX += dataArray[i][group] * (centreX - x[i]) * (centreX - x[i]);
                sumSquareY += dataArray[i][group] * (centreY - y[i]) * (centreY - y[i]);
                sumXY += dataArray[i][group] * (centreX - x[i]) * (centreY - y[i]);
            }
        }
        double angleRadian;
        // When the weighted cross term is 0 the axes stay unrotated; otherwise the angle is
        // atan((A + B) / C) from the weighted sums.
        if (sumXY == 0) {
            angleRadian = 0;
        } else {
            double A = sumSquareX - sumSquareY;
            double B = Math.sqrt(Math.pow(A, 2) + 4 * Math.pow(sumXY, 2));
            double C = 2 * sumXY;

            angleRadian = Math.atan((A + B) / C);

        }
        double angleDegres = 0;

        if (angleRadian < 0) {
            angleDegres = 90 - (-angleRadian * 180) / Math.PI;
        } else {
            angleDegres = (angleRadian * 180) / Math.PI;
        }

        //calcul Sigma X et Y

        double sigmaX = 0, sigmaY = 0;

        // Each deviation is rotated by the angle, and the weighted squares are averaged over the
        // group total and square-rooted to give sigmaX and sigmaY.
        for (int i = 0; i < dataArray.length; i++) {
            double xCos = (x[i] - centreX) * Math.cos(angleRadian);
            double yCos = (y[i] - centreY) * Math.cos(angleRadian);
            double xSin = (x[i] - centreX) * Math.sin(angleRadian);
            double ySin = (y[i] - centreY) * Math.sin(angleRadian);
            sigmaX += dataArray[i][group] * Math.pow((xCos - ySin), 2);
            sigmaY += dataArray[i][group] * Math.pow((xSin + yCos), 2);
        }
        sigmaX = Math.sqrt(sigmaX / popGroup);
        sigmaY = Math.sqrt(sigmaY / popGroup);


        double lx = 2 * sigmaX;
        double ly = 2 * sigmaY;

        GeometryBuilder gb = new GeometryBuilder();
        double x1 = 0, x2 = 0;
        double y1 = 0, y2 = 0;

        // The ellipse is centred on the mean centre and spans one standard distance each side:
        // sigmaX = 3 gives x from centreX - 3 to centreX + 3, before the rotation.
        x1 = centreX - (lx / 2.0);
        x2 = centreX + (lx / 2.0);
        y1 = centreY + (ly / 2.0);
        y2 = centreY - (ly / 2.0);


        // GeometryBuilder.ellipse takes the bounding box as min x, min y, max x, max y, here drawn
        // with 999 sides.
        Polygon ellipse = gb.ellipse(x1, y2, x2, y1, 999);

        // The sigma axes are the x and y axes turned clockwise by the angle, about the centre.
        return (Polygon) AffineTransformation.rotationInstance(-angleRadian, centreX, centreY).transform(ellipse);
    }
}
