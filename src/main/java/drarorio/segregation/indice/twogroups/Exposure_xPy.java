package drarorio.segregation.indice.twogroups;

/**
 * Interaction index xPy = sum (x_i/X)(y_i/t_i): the chance that a member of X meets a member of Y
 * in its unit. Asymmetric.
 */
public class Exposure_xPy extends TwoGroupsIndice {

    public Exposure_xPy(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    @Override
    public double calculateSingleResult() {
        double[][] dataArray = data.getDataArray();
        double[] totalPop = data.getTotalPopArray();
        double totalX = data.getGroupTotalPop(firstGroup);
        double sum = 0;
        for (int i = 0; i < dataArray.length; i++) {
            sum += dataArray[i][firstGroup] / totalX * ratio(dataArray[i][secondGroup], totalPop[i]);
        }
        return sum;
    }
}
