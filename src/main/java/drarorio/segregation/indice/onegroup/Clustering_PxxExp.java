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
        double[][] e = data.getDistanceMatrix(DataInformation.DISTANCE_MATRIX_EXP);
        double[] x = groupPop();
        double groupTotal = data.getGroupTotalPop(group);
        if (groupTotal == 0) {
            return Double.NaN;
        }
        double sum = 0;
        for (int i = 0; i < x.length; i++) {
            for (int j = 0; j < x.length; j++) {
                sum += x[i] * x[j] * proximity(e, i, j);
            }
        }
        return sum / (groupTotal * groupTotal);
    }
}
