package drarorio.segregation.indice.twogroups;

import drarorio.segregation.indice.DataInformation;

/**
 * Relative clustering RCL = Pxx / Pyy - 1 with the exp(-d) proximities: above 0 when X clusters
 * more than Y.
 */
public class Clustering_RCL extends TwoGroupsIndice {

    public Clustering_RCL(String name, String abreviation) {
        super(name, abreviation, true, false, false, true);
    }

    // Open choice: exp(-d_ii) = 1 on the diagonal (default).
    @Override
    public double calculateSingleResult() {
        double totalX = data.getGroupTotalPop(firstGroup);
        double totalY = data.getGroupTotalPop(secondGroup);
        double[] x = groupColumn(firstGroup);
        double[] y = groupColumn(secondGroup);
        int exp = DataInformation.DISTANCE_MATRIX_EXP;
        return (pairSum(x, x, exp) / (totalX * totalX)) / (pairSum(y, y, exp) / (totalY * totalY)) - 1;
    }
}
