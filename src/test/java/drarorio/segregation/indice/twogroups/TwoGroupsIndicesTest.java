/*
 * Checks the two-group indices on d1.shp for both orders of groups A and B, then an empty-unit
 * case on d2.shp. calculate sets the data, then the first and second group, and then reads the
 * single result. The same index instances are run for B,A and then for A,B. Each result must
 * therefore depend only on the groups set just before it.
 */
package drarorio.segregation.indice.twogroups;

import static org.junit.Assert.assertEquals;

import drarorio.io.Shapefile;
import drarorio.segregation.indice.DataInformation;

import org.junit.Test;

/**
 * Two-group indices on the data sets D1 and D2 of indices.md §5.
 */
public class TwoGroupsIndicesTest {

    private static final double DELTA = 1e-5;
    /**
     * The positions of A and B in the fields array used by d1.
     */
    private static final int A = 0, B = 1;

    private static DataInformation d1() throws Exception {
        Shapefile shp = new Shapefile(ClassLoader.getSystemResource("data/d1.shp"));
        return new DataInformation(shp, new String[]{"A", "B", "C"}, "TOT", shp.getGeometryFieldName(), "CC", 1.0);
    }

    private static double calculate(TwoGroupsIndice index, DataInformation data, int x, int y) {
        index.setData(data);
        index.setFirstGroup(x);
        index.setSecondGroup(y);
        return index.calculateSingleResult();
    }

    /**
     * §5.3, both group orders; plain and exp distances and both sorted arrays alternate.
     */
    @Test
    public void workedExample() throws Exception {
        DataInformation data = d1();
        TwoGroupsIndice[] indices = {
            new Dissimilarity_ID("ID", "ID"), new Evenness_DAdj_2G("DAdj", "DAdj"),
            new Evenness_Dw_2G("Dw", "Dw"), new Evenness_Ds_2G("Ds", "Ds"),
            new Exposure_xPy("xPy", "xPy"), new Concentration_RCO("RCO", "RCO"),
            new Clustering_Pxy("Pxy", "Pxy"), new Clustering_PxyExp("PxyExp", "PxyExp"),
            new Clustering_SP("SP", "SP"), new Clustering_RCL("RCL", "RCL"),
            new Isolation_DPxy("DPxy", "DPxy"), new Centralization_RCE("RCE", "RCE")};
        // The expected values follow the order of indices. ID, DAdj, Dw, Ds, Pxy, PxyExp and SP
        // are the same in both orders, while xPy, RCO, RCL, DPxy and RCE change, and RCE only
        // changes sign. A swapped or ignored group therefore shows up in the second loop.
        double[] expectedBA = {0.703995, 0.210840, 0.353229, 0.462253, 0.298276, 0.866836,
            1.909867, 0.221940, 1.231750, -0.239681, 0.457760, -0.807784};
        double[] expectedAB = {0.703995, 0.210840, 0.353229, 0.462253, 0.085644, -4.938048,
            1.909867, 0.221940, 1.231750, 0.315238, 0.096955, 0.807784};
        for (int k = 0; k < indices.length; k++) {
            assertEquals(indices[k].toString(), expectedBA[k], calculate(indices[k], data, B, A), DELTA);
        }
        // This loop reuses the instances from the B,A loop, so any leftover from the earlier run
        // would show as a mismatch.
        for (int k = 0; k < indices.length; k++) {
            assertEquals(indices[k].toString(), expectedAB[k], calculate(indices[k], data, A, B), DELTA);
        }
    }

    /**
     * A unit with no population (D2 unit 7) adds nothing instead of making the result NaN:
     * xPy(M3, M2) = (10*0.1 + 10*0.2 + 20*0.3 + 10*0.7 + 70*0.05) / 120.
     */
    @Test
    public void emptyUnitAddsNothing() throws Exception {
        Shapefile shp = new Shapefile(ClassLoader.getSystemResource("data/d2.shp"));
        // Groups 3 and 2 below are M3 and M2, by their positions in this fields array.
        DataInformation data = new DataInformation(shp, new String[]{"H", "M1", "M2", "M3"}, "TOT", null, null, 1.0);
        // The terms sum to 1 + 2 + 6 + 7 + 3.5 = 19.5, and 19.5 / 120 = 0.1625.
        assertEquals(0.1625, calculate(new Exposure_xPy("xPy", "xPy"), data, 3, 2), DELTA);
    }
}
