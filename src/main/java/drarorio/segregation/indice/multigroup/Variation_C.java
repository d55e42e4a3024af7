package drarorio.segregation.indice.multigroup;

/**
 * Squared coefficient of variation C = sum_m sum_i t_i (pi_im - pi_m)^2 / ((M - 1) T pi_m)
 * (Reardon & Firebaugh 2002); groups absent from the area are skipped.
 */
public class Variation_C extends MultigroupIndice {

    public Variation_C(String name, String abreviation) {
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
            if (pi[m] > 0) {
                sum += deviation[m] / pi[m];
            }
        }
        return sum / ((pi.length - 1) * data.getMetroAreaTotalPop());
    }
}
