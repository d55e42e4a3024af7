package drarorio.segregation.indice.twogroups;

import drarorio.segregation.indice.DataInformation;

/**
 * Morrill's D(adj) for two groups: ID minus the mean of |z_i - z_j| over contiguous pairs, with
 * z_i = x_i / (x_i + y_i). No matrix choice reaches this index, so it always uses Queen contiguity.
 */
public class Evenness_DAdj_2G extends TwoGroupsIndice {

    public Evenness_DAdj_2G(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    // Open choice: z_i is the share of X in x_i + y_i (default), not x_i / t_i.
    @Override
    public double calculateSingleResult() {
        double[] z = twoGroupShares();
        byte[][] contiguity = data.getContiguityMatrix(DataInformation.QUEEN);
        double sum = 0;
        for (int i = 0; i < z.length; i++) {
            for (int j = 0; j < z.length; j++) {
                sum += contiguity[i][j] * Math.abs(z[i] - z[j]);
            }
        }
        return dissimilarity() - ratio(sum, data.getConMatrixConnection());
    }
}
