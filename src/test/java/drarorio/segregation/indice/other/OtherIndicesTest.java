package drarorio.segregation.indice.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import drarorio.io.Shapefile;
import drarorio.segregation.indice.DataInformation;

import org.junit.Test;

/**
 * Per-unit indices on the data sets D1 and D2 of indices.md §5.
 */
public class OtherIndicesTest {

    private static final double DELTA = 1e-5;

    private static DataInformation data(String file, String... fields) throws Exception {
        Shapefile shp = new Shapefile(ClassLoader.getSystemResource(file));
        return new DataInformation(shp, fields, "TOT", null, null, 1.0);
    }

    private static double[] poulsen(DataInformation data) {
        PoulsenClassic poulsen = new PoulsenClassic("Poulsen", "");
        poulsen.setData(data);
        return poulsen.calculateMultipleResults();
    }

    /**
     * §5.5: location quotients of B and A, entropy and Poulsen types on D1.
     */
    @Test
    public void workedExample() throws Exception {
        DataInformation data = data("data/d1.shp", "A", "B", "C");
        LocationQuotient quotient = new LocationQuotient("LQ", "");
        quotient.setData(data);
        quotient.setGroup(1);
        assertArrayEquals(new double[]{3.862069, 2.482759, 0.551724, 0.137931}, quotient.calculateMultipleResults(), DELTA);
        quotient.setGroup(0);
        assertArrayEquals(new double[]{0.158416, 0.554455, 0.950495, 1.346535}, quotient.calculateMultipleResults(), DELTA);
        Entropy entropy = new Entropy("Entropy", "");
        entropy.setData(data);
        assertArrayEquals(new double[]{0.729847, 0.954526, 0.817345, 0.446284}, entropy.calculateMultipleResults(), DELTA);
        assertArrayEquals(new double[]{6, 3, 2, 1}, poulsen(data), 0);
    }

    /**
     * §5.6: one unit of each type 0..6 on D2, including a polarised enclave that is not a ghetto.
     */
    @Test
    public void poulsenTypes() throws Exception {
        assertArrayEquals(new double[]{1, 2, 3, 4, 5, 6, 2, 0}, poulsen(data("data/d2.shp", "H", "M1", "M2", "M3")), 0);
    }

    /**
     * The host is the largest group, not the first column.
     */
    @Test
    public void poulsenHostIsLargestGroup() throws Exception {
        assertArrayEquals(new double[]{1, 2, 3, 4, 5, 6, 2, 0}, poulsen(data("data/d2.shp", "M1", "M2", "M3", "H")), 0);
    }

    /**
     * A unit with no population (D2 unit 7) gets 0, not NaN, for the quotient and the entropy.
     */
    @Test
    public void emptyUnitGetsZero() throws Exception {
        DataInformation data = data("data/d2.shp", "H", "M1", "M2", "M3");
        LocationQuotient quotient = new LocationQuotient("LQ", "");
        quotient.setData(data);
        quotient.setGroup(0);
        Entropy entropy = new Entropy("Entropy", "");
        entropy.setData(data);
        assertEquals(0, quotient.calculateMultipleResults()[7], 0);
        assertEquals(0, entropy.calculateMultipleResults()[7], 0);
    }
}
