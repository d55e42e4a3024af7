package drarorio.segregation.indice.onegroup;

import drarorio.segregation.indice.DataInformation;

/**
 * Mean proximity PxxExp between two members of X, with proximity exp(-d_ij) (0 to 1).
 */
public class Clustering_PxxExp extends OneGroupIndice {

    public Clustering_PxxExp(String name, String abreviation) {
        super(name, abreviation, true, false, false, true);
    }

    // Open choice: e_ii = 1 (exp(-0)), not the 0 the EXP matrix holds on its diagonal.
    @Override
    public double calculateSingleResult() {
        return meanOverPairs(DataInformation.DISTANCE_MATRIX_EXP);
    }
}
