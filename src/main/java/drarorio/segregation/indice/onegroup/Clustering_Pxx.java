package drarorio.segregation.indice.onegroup;

import drarorio.segregation.indice.DataInformation;

/**
 * Mean distance Pxx between two members of X, in the output distance unit (larger means more
 * dispersed).
 */
public class Clustering_Pxx extends OneGroupIndice {

    public Clustering_Pxx(String name, String abreviation) {
        super(name, abreviation, true, false, false, true);
    }

    // Open choice: the plain form uses the linear centroid distance d_ij (d_ii = 0).
    @Override
    public double calculateSingleResult() {
        return meanOverPairs(DataInformation.DISTANCE_MATRIX_NORMAL);
    }
}
