package drarorio.segregation.indice.multigroup;

import drarorio.segregation.indice.DataInformation;

/**
 * Spatial multigroup dissimilarity SD (Wong 1998): D minus the mean composition difference
 * delta_ij = 1/2 sum_m |pi_im - pi_jm| over contiguous pairs.
 */
public class Spatial_SD extends MultigroupIndice {

    private int matrix = DataInformation.QUEEN;

    public Spatial_SD(String name, String abreviation) {
        super(name, abreviation, false, true, false, false);
    }

    /**
     * DataInformation.QUEEN or DataInformation.ROOK.
     */
    public void setMatrix(int matrix) {
        this.matrix = matrix;
    }

    // Open choice: delta_ij as above, so SD equals Morrill's D(adj) for two groups (default).
    @Override
    public double calculateSingleResult() {
        double[][] unitPi = unitShares();
        byte[][] contiguity = data.getContiguityMatrix(matrix);
        double sum = 0;
        for (int i = 0; i < unitPi.length; i++) {
            for (int j = 0; j < unitPi.length; j++) {
                if (contiguity[i][j] != 0) {
                    for (int m = 0; m < unitPi[i].length; m++) {
                        sum += Math.abs(unitPi[i][m] - unitPi[j][m]) / 2;
                    }
                }
            }
        }
        int connections = data.getConMatrixConnection();
        return dissimilarity() - (connections == 0 ? 0 : sum / connections);
    }
}
