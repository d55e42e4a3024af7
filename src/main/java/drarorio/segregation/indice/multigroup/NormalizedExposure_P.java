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
        return deviationSum((deviation, share) -> deviation / (1 - share)) / data.getMetroAreaTotalPop();
    }
}
