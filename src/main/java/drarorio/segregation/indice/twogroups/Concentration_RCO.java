package drarorio.segregation.indice.twogroups;

import drarorio.segregation.indice.DataInformation;

/**
 * Relative concentration RCO (Massey & Denton 1988): the area occupied by X against Y, scaled by
 * the smallest units holding X people and the largest units holding Y people. In -1..1 only when
 * X is the smaller group.
 */
public class Concentration_RCO extends TwoGroupsIndice {

    public Concentration_RCO(String name, String abreviation) {
        super(name, abreviation, true, false, false, false);
    }

    // Open choice: the unit where the cumulative population first reaches X (or Y) is included.
    @Override
    public double calculateSingleResult() {
        double[][] sorted = data.getSortedArray(DataInformation.DATA_AREA);
        double totalX = data.getGroupTotalPop(firstGroup);
        double totalY = data.getGroupTotalPop(secondGroup);
        int n = sorted.length;
        double areaX = 0, areaY = 0;
        for (int r = 0; r < n; r++) {
            areaX += sorted[r][2 + firstGroup] * sorted[r][0];
            areaY += sorted[r][2 + secondGroup] * sorted[r][0];
        }
        double total1 = 0, low = 0;
        for (int r = 0; r < n && total1 < totalX; r++) {
            total1 += sorted[r][1];
            low += sorted[r][1] * sorted[r][0];
        }
        double total2 = 0, high = 0;
        for (int r = n - 1; r >= 0 && total2 < totalY; r--) {
            total2 += sorted[r][1];
            high += sorted[r][1] * sorted[r][0];
        }
        return ((areaX / totalX) / (areaY / totalY) - 1) / ((low / total1) / (high / total2) - 1);
    }
}
