package drarorio.segregation.indice.twogroups;

import drarorio.segregation.indice.DataInformation;

/**
 * Relative centralisation RCE = sum_r (X_{r-1} Y_r - X_r Y_{r-1}) over units sorted by distance to
 * the city centre, X_r and Y_r being cumulative proportions. Above 0 when X lives nearer the centre.
 */
public class Centralization_RCE extends TwoGroupsIndice {

    public Centralization_RCE(String name, String abreviation) {
        super(name, abreviation, true, false, true, false);
    }

    @Override
    public double calculateSingleResult() {
        double[][] sorted = data.getSortedArray(DataInformation.DATA_DIST_CITY_CENTER);
        double totalX = data.getGroupTotalPop(firstGroup);
        double totalY = data.getGroupTotalPop(secondGroup);
        double cumX = sorted[0][2 + firstGroup] / totalX;
        double cumY = sorted[0][2 + secondGroup] / totalY;
        double sum = 0;
        for (int r = 1; r < sorted.length; r++) {
            double nextX = cumX + sorted[r][2 + firstGroup] / totalX;
            double nextY = cumY + sorted[r][2 + secondGroup] / totalY;
            sum += cumX * nextY - nextX * cumY;
            cumX = nextX;
            cumY = nextY;
        }
        return sum;
    }
}
