package drarorio.segregation.indice.multigroup;

/**
 * Normalised exposure P = sum_m sum_i t_i (pi_im - pi_m)^2 / (T (1 - pi_m)) (James 1986).
 */
public class NormalizedExposure_P extends MultigroupIndice {

    public NormalizedExposure_P(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    @Override
    public double calculateSingleResult() {
        double[] pi = groupShares();
        if (interaction(pi) == 0) {
            return Double.NaN;
        }
        double[] deviation = squaredDeviations();
        double sum = 0;
        for (int m = 0; m < pi.length; m++) {
            sum += deviation[m] / (1 - pi[m]);
        }
        return sum / data.getMetroAreaTotalPop();
    }
}
