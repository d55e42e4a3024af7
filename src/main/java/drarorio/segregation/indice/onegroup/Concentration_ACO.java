package drarorio.segregation.indice.onegroup;

import drarorio.segregation.indice.DataInformation;

/**
 * Absolute concentration ACO: the area occupied by X compared with the smallest and the largest
 * areas that could hold X.
 */
public class Concentration_ACO extends OneGroupIndice {

    public Concentration_ACO(String name, String abreviation) {
        super(name, abreviation, true, false, false, false);
    }

    // Open choice: the unit where the cumulative total first reaches X is included (">=" rule).
    @Override
    public double calculateSingleResult() {
        double[][] s = data.getSortedArray(DataInformation.DATA_AREA);
        double groupTotal = data.getGroupTotalPop(group);
        int n = s.length;
        // r1: from the smallest unit, until the cumulative total population reaches X.
        int r1 = 0;
        double t1 = s[0][1];
        while (t1 < groupTotal && r1 < n - 1) {
            r1++;
            t1 += s[r1][1];
        }
        // r2: the same from the largest unit.
        int r2 = n - 1;
        double t2 = s[n - 1][1];
        while (t2 < groupTotal && r2 > 0) {
            r2--;
            t2 += s[r2][1];
        }
        double observed = 0, low = 0, high = 0;
        for (int r = 0; r < n; r++) {
            observed += s[r][2 + group] * s[r][0];
            if (r <= r1) {
                low += s[r][1] * s[r][0];
            }
            if (r >= r2) {
                high += s[r][1] * s[r][0];
            }
        }
        observed /= groupTotal;
        low /= t1;
        high /= t2;
        if (groupTotal == 0 || high == low) {
            return Double.NaN;
        }
        return 1 - (observed - low) / (high - low);
    }
}
