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
        double sum = deviationSum((deviation, share) -> share > 0 ? deviation / share : 0);
        return sum / ((data.getGroupCount() - 1) * data.getMetroAreaTotalPop());
    }
}
