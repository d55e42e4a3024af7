package drarorio.segregation.indice.other;

/**
 * Poulsen, Johnston & Forrest (2001) typology with the published thresholds. The host group is the
 * group with the largest total (the lowest column on a tie). Each unit gets a code: 1 isolated host
 * community (host share at least 80 %), 2 non-isolated host community (50 %), 3 associated
 * assimilation-pluralism enclave (30 %), 4 mixed-minority enclave, 5 polarised enclave (one minority
 * has at least 60 %), 6 ghetto (a polarised enclave whose minority has at least 30 % of its members
 * in the units it dominates), 0 a unit with no population.
 */
public class PoulsenClassic extends PoulsenIndice {

    public PoulsenClassic(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    // Open choices: host = largest group, bounds inclusive, the 60 % taken of the unit total (defaults).
    @Override
    public double[] calculateMultipleResults() {
        double[][] dataArray = data.getDataArray();
        double[] totalPop = data.getTotalPopArray();
        int groupCount = data.getGroupCount();
        int host = 0;
        for (int m = 1; m < groupCount; m++) {
            if (data.getGroupTotalPop(m) > data.getGroupTotalPop(host)) {
                host = m;
            }
        }
        double[] results = new double[dataArray.length];
        int[] dominant = new int[dataArray.length];
        double[] polarisedPop = new double[groupCount];
        for (int i = 0; i < dataArray.length; i++) {
            if (totalPop[i] == 0) {
                continue;
            }
            double hostShare = dataArray[i][host] / totalPop[i];
            if (hostShare >= 0.8) {
                results[i] = 1;
            } else if (hostShare >= 0.5) {
                results[i] = 2;
            } else if (hostShare >= 0.3) {
                results[i] = 3;
            } else {
                int top = -1;
                for (int m = 0; m < groupCount; m++) {
                    if (m != host && (top < 0 || dataArray[i][m] > dataArray[i][top])) {
                        top = m;
                    }
                }
                if (dataArray[i][top] / totalPop[i] >= 0.6) {
                    results[i] = 5;
                    dominant[i] = top;
                    polarisedPop[top] += dataArray[i][top];
                } else {
                    results[i] = 4;
                }
            }
        }
        for (int i = 0; i < dataArray.length; i++) {
            if (results[i] == 5 && polarisedPop[dominant[i]] / data.getGroupTotalPop(dominant[i]) >= 0.3) {
                results[i] = 6;
            }
        }
        return results;
    }
}
