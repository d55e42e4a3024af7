package drarorio.segregation.indice.twogroups;

import drarorio.segregation.indice.DataInformation;

/**
 * Spatial proximity SP = (X Pxx + Y Pyy) / (T' Ptt), with the exp(-d) proximities and T' = X + Y.
 * 1 when both groups share one spatial pattern, above 1 when each clusters apart.
 */
public class Clustering_SP extends TwoGroupsIndice {

    public Clustering_SP(String name, String abreviation) {
        super(name, abreviation, true, false, false, true);
    }

    // Open choices: the total is the two-group population x_i + y_i, and exp(-d_ii) = 1 (defaults).
    @Override
    public double calculateSingleResult() {
        double[] x = groupColumn(firstGroup);
        double[] y = groupColumn(secondGroup);
        double[] both = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            both[i] = x[i] + y[i];
        }
        double totalX = data.getGroupTotalPop(firstGroup);
        double totalY = data.getGroupTotalPop(secondGroup);
        int exp = DataInformation.DISTANCE_MATRIX_EXP;
        return (pairSum(x, x, exp) / totalX + pairSum(y, y, exp) / totalY)
                / (pairSum(both, both, exp) / (totalX + totalY));
    }
}
