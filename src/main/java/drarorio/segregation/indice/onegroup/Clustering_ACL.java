package drarorio.segregation.indice.onegroup;

import drarorio.segregation.indice.DataInformation;

/**
 * Absolute clustering ACL: the mean number of X members in the neighbouring units of a member of
 * X, against what an even spread would give, neighbours taken from the Queen or Rook contiguity
 * matrix.
 */
public class Clustering_ACL extends OneGroupIndice {

    private int matrix = DataInformation.QUEEN;

    public Clustering_ACL(String name, String abreviation) {
        super(name, abreviation, false, true, false, false);
    }

    public void setMatrix(int matrix) {
        this.matrix = matrix;
    }

    // Open choice: the contiguity matrix keeps its zero diagonal (c_ii = 0).
    @Override
    public double calculateSingleResult() {
        byte[][] c = data.getContiguityMatrix(matrix);
        int connections = data.getConMatrixConnection();
        double[] x = groupPop();
        double[] t = data.getTotalPopArray();
        double groupTotal = data.getGroupTotalPop(group);
        int n = x.length;
        double sumX = 0, sumT = 0;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                sumX += x[i] * c[i][j] * x[j];
                sumT += x[i] * c[i][j] * t[j];
            }
        }
        double even = groupTotal / ((double) n * n) * connections;
        double denominator = sumT / groupTotal - even;
        if (groupTotal == 0 || denominator == 0) {
            return Double.NaN;
        }
        return (sumX / groupTotal - even) / denominator;
    }
}
