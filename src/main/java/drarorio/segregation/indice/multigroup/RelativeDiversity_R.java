package drarorio.segregation.indice.multigroup;

/**
 * Relative diversity R = sum_m sum_i t_i (pi_im - pi_m)^2 / (T I) (Carlson 1992).
 */
public class RelativeDiversity_R extends MultigroupIndice {

    public RelativeDiversity_R(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    @Override
    public double calculateSingleResult() {
        double interaction = interaction(groupShares());
        return deviationSum((deviation, share) -> deviation) / (data.getMetroAreaTotalPop() * interaction);
    }
}
