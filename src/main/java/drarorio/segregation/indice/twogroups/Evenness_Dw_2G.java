package drarorio.segregation.indice.twogroups;

/**
 * Wong's D(w) for two groups: ID minus sum w_ij |z_i - z_j|, the weights being the shared
 * boundary lengths divided by their total.
 */
public class Evenness_Dw_2G extends TwoGroupsIndice {

    public Evenness_Dw_2G(String name, String abreviation) {
        super(name, abreviation, true, false, false, false);
    }

    // Open choices: weights normalised over the whole matrix, z_i = x_i / (x_i + y_i) (defaults).
    @Override
    public double calculateSingleResult() {
        return dissimilarity() - boundaryAdjustment(null);
    }
}
