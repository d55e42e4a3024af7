package drarorio.segregation.indice.twogroups;

import drarorio.segregation.indice.DataInformation;

/**
 * Mean distance between a member of X and a member of Y: Pxy = sum x_i y_j d_ij / (X Y), in the
 * output distance unit. Symmetric.
 */
public class Clustering_Pxy extends TwoGroupsIndice {

    public Clustering_Pxy(String name, String abreviation) {
        super(name, abreviation, true, false, false, true);
    }

    // Open choice: the plain form uses the linear distance d_ij (default).
    @Override
    public double calculateSingleResult() {
        return pairSum(groupColumn(firstGroup), groupColumn(secondGroup), DataInformation.DISTANCE_MATRIX_NORMAL)
                / (data.getGroupTotalPop(firstGroup) * data.getGroupTotalPop(secondGroup));
    }
}
