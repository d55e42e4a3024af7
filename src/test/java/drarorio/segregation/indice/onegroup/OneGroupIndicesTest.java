/*
 * Checks one-group indices against fixed values on d1.shp and d2.shp, with the group chosen by its
 * position in the fields array. Each calculation goes through calculate, which calls setData,
 * setGroup and calculateSingleResult in that order. Some instances are rerun after setMatrix, or
 * after other indices have used the same DataInformation. This shows whether matrix settings take
 * effect and whether earlier runs leave anything behind. The edge tests cover a unit with no
 * population and a group equal to the total.
 */
package drarorio.segregation.indice.onegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import drarorio.io.Shapefile;
import drarorio.segregation.indice.DataInformation;

import org.junit.Test;

/**
 * One-group indices on the data sets D1 and D2 of the index specification (§5).
 */
public class OneGroupIndicesTest {

    /**
     * Tolerance for six-decimal expected values.
     */
    private static final double EPS = 1e-5;

    /**
     * The geometry flag picks the shapefile's geometry field name or null; cityCenter is passed on
     * unchanged, and "TOT" is always the total column.
     */
    private static DataInformation load(String file, String[] fields, boolean geometry, String cityCenter) throws Exception {
        Shapefile shp = new Shapefile(ClassLoader.getSystemResource(file));
        return new DataInformation(shp, fields, "TOT", geometry ? shp.getGeometryFieldName() : null, cityCenter, 1.0);
    }

    /**
     * The order matters: the group is set after the data and before the result is read.
     */
    private static double calculate(OneGroupIndice indice, DataInformation data, int group) {
        indice.setData(data);
        indice.setGroup(group);
        return indice.calculateSingleResult();
    }

    /**
     * Each coefficient gives a separate instance, so the three Atkinson results below come from
     * the same data and group.
     */
    private static Atkinson_A atkinson(double coefficient) {
        Atkinson_A indice = new Atkinson_A("A", "A");
        indice.setCoefficient(coefficient);
        return indice;
    }

    /**
     * Worked example §5.2: group B of D1.
     */
    @Test
    public void workedExampleD1() throws Exception {
        // Group index 1 is B, because the fields are A, B, C in that order.
        DataInformation d1 = load("data/d1.shp", new String[]{"A", "B", "C"}, true, "CC");
        assertEquals(0.663332, calculate(new Segregation_IS("IS", "IS"), d1, 1), EPS);
        // DAdj is first computed with its default matrix, then on the same instance after
        // setMatrix(ROOK), which gives a different expected value.
        Evenness_DAdj dAdj = new Evenness_DAdj("DAdj", "DAdj");
        assertEquals(0.267499, calculate(dAdj, d1, 1), EPS);
        dAdj.setMatrix(DataInformation.ROOK);
        assertEquals(0.325832, calculate(dAdj, d1, 1), EPS);
        assertEquals(0.388332, calculate(new Evenness_Dw("Dw", "Dw"), d1, 1), EPS);
        assertEquals(0.472410, calculate(new Evenness_Ds("Ds", "Ds"), d1, 1), EPS);
        assertEquals(0.361694, calculate(new Entropy_H("H", "H"), d1, 1), EPS);
        assertEquals(0.752830, calculate(new Gini_G("G", "G"), d1, 1), EPS);
        assertEquals(0.121314, calculate(atkinson(0.1), d1, 1), EPS);
        assertEquals(0.499500, calculate(atkinson(0.5), d1, 1), EPS);
        assertEquals(0.698187, calculate(atkinson(0.9), d1, 1), EPS);
        assertEquals(0.493103, calculate(new Exposure_xPx("xPx", "xPx"), d1, 1), EPS);
        assertEquals(0.380890, calculate(new Exposure_Eta2("Eta2", "Eta2"), d1, 1), EPS);
        assertEquals(0.543103, calculate(new Concentration_DEL("DEL", "DEL"), d1, 1), EPS);
        assertEquals(0.904215, calculate(new Concentration_ACO("ACO", "ACO"), d1, 1), EPS);
        // As with DAdj, ACL uses its default matrix first and ROOK second, on one instance.
        Clustering_ACL acl = new Clustering_ACL("ACL", "ACL");
        assertEquals(-0.026864, calculate(acl, d1, 1), EPS);
        acl.setMatrix(DataInformation.ROOK);
        assertEquals(-0.002446, calculate(acl, d1, 1), EPS);
        assertEquals(1.210464, calculate(new Clustering_Pxx("Pxx", "Pxx"), d1, 1), EPS);
        assertEquals(0.460565, calculate(new Clustering_PxxExp("PxxExp", "PxxExp"), d1, 1), EPS);
        assertEquals(0.343359, calculate(new Isolation_DPxx("DPxx", "DPxx"), d1, 1), EPS);
        assertEquals(0.068966, calculate(new Centralization_PCC("PCC", "PCC"), d1, 1), EPS);
        assertEquals(-0.649425, calculate(new Centralization_ACE("ACE", "ACE"), d1, 1), EPS);
    }

    /**
     * The contiguity and distance matrices are single arrays that DataInformation rewrites in
     * place for the other type, so an index must fetch its own type again at each calculation.
     */
    @Test
    public void matricesAreFetchedAtEachCalculation() throws Exception {
        // The city-centre argument is null here, because none of the indices run in this test is a
        // centralization index.
        DataInformation d1 = load("data/d1.shp", new String[]{"A", "B", "C"}, true, null);
        Clustering_ACL queen = new Clustering_ACL("ACL", "ACL");
        Evenness_DAdj rook = new Evenness_DAdj("DAdj", "DAdj");
        rook.setMatrix(DataInformation.ROOK);
        Clustering_PxxExp exp = new Clustering_PxxExp("PxxExp", "PxxExp");
        // The runs alternate between matrix users of different types, so the queen and exp
        // instances are recalculated after the ROOK and Pxx runs have used the same d1. Both are
        // expected to give back their workedExampleD1 values.
        calculate(queen, d1, 1);
        calculate(exp, d1, 1);
        calculate(rook, d1, 1);
        calculate(new Clustering_Pxx("Pxx", "Pxx"), d1, 1);
        assertEquals(-0.026864, calculate(queen, d1, 1), EPS);
        assertEquals(0.460565, calculate(exp, d1, 1), EPS);
    }

    /**
     * A unit with no population (D2, unit 7) has p_i = 0 instead of 0/0:
     * xPx of H = (81 + 36 + 16 + 4 + 1 + 4 + 200 * 2/3) / 440.
     */
    @Test
    public void emptyUnitHasZeroShare() throws Exception {
        // Group index 0 is H; no geometry or city centre is loaded, because only xPx is checked.
        DataInformation d2 = load("data/d2.shp", new String[]{"H", "M1", "M2", "M3"}, false, null);
        // The terms of the formula sum to 142 + 133.33 = 275.33, and 275.33 / 440 = 0.625758.
        assertEquals(0.625758, calculate(new Exposure_xPx("xPx", "xPx"), d2, 0), EPS);
    }

    /**
     * A group that is the whole population (X = T) leaves nothing to compare it with: the
     * indices normalised by T - X or P(1 - P) are undefined.
     */
    @Test
    public void wholePopulationGivesNaN() throws Exception {
        // With "TOT" as the only field, group 0 equals the total population in every unit.
        DataInformation all = load("data/d1.shp", new String[]{"TOT"}, true, null);
        OneGroupIndice[] indices = {new Segregation_IS("IS", "IS"), new Entropy_H("H", "H"),
            new Gini_G("G", "G"), atkinson(0.5), new Exposure_Eta2("Eta2", "Eta2"),
            new Concentration_ACO("ACO", "ACO")};
        for (OneGroupIndice indice : indices) {
            // isNaN is used because any NaN counts as a pass here; the message names the failing
            // index.
            assertTrue(indice.toString(), Double.isNaN(calculate(indice, all, 0)));
        }
    }
}
