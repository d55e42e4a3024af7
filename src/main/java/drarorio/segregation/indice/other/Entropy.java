package drarorio.segregation.indice.other;

/**
 * Diversity of each unit: its entropy sum pi_im ln(1/pi_im) divided by ln M, from 0 (one group)
 * to 1 (all M groups equal). 0 for a unit with no population.
 */
public class Entropy extends EntropyIndice {

    public Entropy(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    // Open choice: normalised by ln M so that values fit the 0..1 map legend (default).
    @Override
    public double[] calculateMultipleResults() {
        double[][] dataArray = data.getDataArray();
        double[] totalPop = data.getTotalPopArray();
        double maxEntropy = Math.log(data.getGroupCount());
        double[] results = new double[dataArray.length];
        for (int i = 0; i < dataArray.length; i++) {
            if (totalPop[i] != 0) {
                for (int m = 0; m < dataArray[i].length; m++) {
                    double pi = dataArray[i][m] / totalPop[i];
                    if (pi > 0) {
                        results[i] -= pi * Math.log(pi);
                    }
                }
                results[i] /= maxEntropy;
            }
        }
        return results;
    }
}
