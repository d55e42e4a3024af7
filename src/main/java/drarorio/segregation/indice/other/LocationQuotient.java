package drarorio.segregation.indice.other;

/**
 * Location quotient of the group in each unit, LQ_i = (x_i / t_i) / (X / T): above 1 where the
 * group is over-represented. 0 for a unit with no population or a group with no members.
 */
public class LocationQuotient extends LocationQuotientIndice {

    public LocationQuotient(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    @Override
    public double[] calculateMultipleResults() {
        double[][] dataArray = data.getDataArray();
        double[] totalPop = data.getTotalPopArray();
        double share = data.getGroupTotalPop(group) / data.getMetroAreaTotalPop();
        double[] results = new double[dataArray.length];
        for (int i = 0; i < dataArray.length; i++) {
            if (totalPop[i] != 0 && share != 0) {
                results[i] = dataArray[i][group] / totalPop[i] / share;
            }
        }
        return results;
    }
}
