package drarorio.segregation.indice.multigroup;

/**
 * Multigroup information theory index H = sum_i t_i (E - E_i) / (T E) (Theil 1972), E and E_i
 * being the entropies of the whole area and of unit i.
 */
public class Entropy_Hm extends MultigroupIndice {

    public Entropy_Hm(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    @Override
    public double calculateSingleResult() {
        double entropy = entropy(groupShares());
        if (entropy == 0) {
            return Double.NaN;
        }
        double[][] unitPi = unitShares();
        double[] totalPop = data.getTotalPopArray();
        double sum = 0;
        for (int i = 0; i < unitPi.length; i++) {
            sum += totalPop[i] * (entropy - entropy(unitPi[i]));
        }
        return sum / (data.getMetroAreaTotalPop() * entropy);
    }

    /**
     * sum pi ln(1/pi), with 0 ln(1/0) = 0.
     */
    private static double entropy(double[] pi) {
        double sum = 0;
        for (int m = 0; m < pi.length; m++) {
            if (pi[m] > 0) {
                sum -= pi[m] * Math.log(pi[m]);
            }
        }
        return sum;
    }
}
