package drarorio.segregation.indice.onegroup;

import drarorio.segregation.indice.DataInformation;

/**
 * Distance-decay isolation DPxx (Morgan): like xPx, but the share of X around each unit is taken
 * over all units weighted by t_j exp(-d_ij).
 */
public class Isolation_DPxx extends OneGroupIndice {

    public Isolation_DPxx(String name, String abreviation) {
        super(name, abreviation, true, false, false, true);
    }

    // Open choice: e_ii = 1 (exp(-0)), not the 0 the EXP matrix holds on its diagonal.
    @Override
    public double calculateSingleResult() {
        double[][] e = data.getDistanceMatrix(DataInformation.DISTANCE_MATRIX_EXP);
        double[] x = groupPop();
        double[] t = data.getTotalPopArray();
        double groupTotal = data.getGroupTotalPop(group);
        if (groupTotal == 0) {
            return Double.NaN;
        }
        double sum = 0;
        for (int i = 0; i < x.length; i++) {
            // A unit without X adds nothing; skipping it also avoids 0/0 where no population is near.
            if (x[i] == 0) {
                continue;
            }
            double near = 0, nearTotal = 0;
            for (int j = 0; j < x.length; j++) {
                near += proximity(e, i, j) * x[j];
                nearTotal += proximity(e, i, j) * t[j];
            }
            sum += x[i] / groupTotal * near / nearTotal;
        }
        return sum;
    }
}
