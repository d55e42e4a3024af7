package drarorio.segregation.indice.twogroups;

import drarorio.segregation.indice.DataInformation;

/**
 * Mean proximity between members of X and Y (White 1983): PxyExp = sum x_i y_j exp(-d_ij) / (X Y).
 */
public class Clustering_PxyExp extends TwoGroupsIndice {

    public Clustering_PxyExp(String name, String abreviation) {
        super(name, abreviation, true, false, false, true);
    }

    // Open choice: exp(-d_ii) = 1 on the diagonal (default).
    @Override
    public double calculateSingleResult() {
        return pairSum(groupColumn(firstGroup), groupColumn(secondGroup), DataInformation.DISTANCE_MATRIX_EXP)
                / (data.getGroupTotalPop(firstGroup) * data.getGroupTotalPop(secondGroup));
    }
}
