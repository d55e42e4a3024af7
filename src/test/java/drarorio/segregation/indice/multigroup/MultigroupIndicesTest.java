/*
 * Checks the multigroup segregation indices against fixed expected values, using the d1.shp and
 * d2.shp shapefiles loaded from test resources. Each index gets its data through setData and is
 * then asked for calculateSingleResult; the calculate helper keeps that order. The spatial index
 * is run twice on one instance, once per matrix type, to check that setMatrix changes the result.
 * The edge tests cover a group that is the whole population and a unit with no population.
 */
package drarorio.segregation.indice.multigroup;

import static org.junit.Assert.assertEquals;

import drarorio.io.Shapefile;
import drarorio.segregation.indice.DataInformation;

import org.junit.Test;

/**
 * Multigroup indices on the data sets D1 and D2 of indices.md §5.
 */
public class MultigroupIndicesTest {

    /**
     * Matches the six decimals of the expected values; the NaN test uses delta 0 instead, since
     * assertEquals counts NaN as equal to NaN.
     */
    private static final double DELTA = 1e-5;

    /**
     * Always uses "TOT" as the total column and null for the geometry field and for the argument
     * the worked example fills with "CC".
     */
    private static DataInformation d2(String... fields) throws Exception {
        Shapefile shp = new Shapefile(ClassLoader.getSystemResource("data/d2.shp"));
        return new DataInformation(shp, fields, "TOT", null, null, 1.0);
    }

    /**
     * setData has to come before calculateSingleResult, because the result is read from whatever
     * data was set last.
     */
    private static double calculate(MultigroupIndice index, DataInformation data) {
        index.setData(data);
        return index.calculateSingleResult();
    }

    /**
     * §5.4, SD with Rook then Queen.
     */
    @Test
    public void workedExample() throws Exception {
        Shapefile shp = new Shapefile(ClassLoader.getSystemResource("data/d1.shp"));
        // Unlike d2, this passes the shapefile's geometry field name and "CC", so the same data
        // also serves the spatial SD calculations below.
        DataInformation data = new DataInformation(shp, new String[]{"A", "B", "C"}, "TOT", shp.getGeometryFieldName(), "CC", 1.0);
        assertEquals(0.448089, calculate(new Dissimilarity_Dm("D", "D"), data), DELTA);
        assertEquals(0.535950, calculate(new Gini_M("G", "G"), data), DELTA);
        assertEquals(0.232964, calculate(new Entropy_Hm("H", "H"), data), DELTA);
        assertEquals(0.224596, calculate(new Variation_C("C", "C"), data), DELTA);
        assertEquals(0.263412, calculate(new NormalizedExposure_P("P", "P"), data), DELTA);
        assertEquals(0.245570, calculate(new RelativeDiversity_R("R", "R"), data), DELTA);
        Spatial_SD sd = new Spatial_SD("SD", "SD");
        // The same SD instance is recalculated after each setMatrix call, so the two asserts
        // differ only in the matrix type.
        sd.setMatrix(DataInformation.ROOK);
        assertEquals(0.048089, calculate(sd, data), DELTA);
        sd.setMatrix(DataInformation.QUEEN);
        assertEquals(-0.001911, calculate(sd, data), DELTA);
    }

    /**
     * One group holding the whole population: I = 0 and E = 0, so every index is undefined.
     */
    @Test
    public void noDiversityGivesNaN() throws Exception {
        // With "TOT" as the only group, group 0 equals the total in every unit.
        DataInformation data = d2("TOT");
        MultigroupIndice[] indices = {new Dissimilarity_Dm("D", "D"), new Gini_M("G", "G"),
            new Entropy_Hm("H", "H"), new Variation_C("C", "C"),
            new NormalizedExposure_P("P", "P"), new RelativeDiversity_R("R", "R")};
        for (MultigroupIndice index : indices) {
            // The index's toString is used as the message so that a failure names the index.
            assertEquals(index.toString(), Double.NaN, calculate(index, data), 0);
        }
    }

    /**
     * A unit with no population (D2 unit 7) has shares 0 and adds nothing instead of making D NaN.
     */
    @Test
    public void emptyUnitAddsNothing() throws Exception {
        assertEquals(0.475299, calculate(new Dissimilarity_Dm("D", "D"), d2("H", "M1", "M2", "M3")), DELTA);
    }
}
