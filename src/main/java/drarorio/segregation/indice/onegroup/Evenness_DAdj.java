package drarorio.segregation.indice.onegroup;

import drarorio.segregation.indice.DataInformation;

/**
 * IS adjusted for contiguity (Morrill): IS minus the mean difference in group share between
 * neighbouring units, neighbours taken from the Queen or Rook contiguity matrix.
 */
public class Evenness_DAdj extends OneGroupIndice {

    private int matrix = DataInformation.QUEEN;

    public Evenness_DAdj(String name, String abreviation) {
        super(name, abreviation, false, true, false, false);
    }

    public void setMatrix(int matrix) {
        this.matrix = matrix;
    }

    @Override
    public double calculateSingleResult() {
        byte[][] c = data.getContiguityMatrix(matrix);
        int connections = data.getConMatrixConnection();
        double[] p = proportions();
        double sum = 0;
        for (int i = 0; i < c.length; i++) {
            for (int j = 0; j < c.length; j++) {
                sum += c[i][j] * Math.abs(p[i] - p[j]);
            }
        }
        return segregationIS() - (connections == 0 ? 0 : sum / connections);
    }
}
