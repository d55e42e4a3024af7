package drarorio.segregation.indice.onegroup;

/**
 * Delta index DEL (Hoover): the share of X that would have to move to get a density uniform over
 * the land area.
 */
public class Concentration_DEL extends OneGroupIndice {

    public Concentration_DEL(String name, String abreviation) {
        super(name, abreviation, true, false, false, false);
    }

    @Override
    public double calculateSingleResult() {
        double[] x = groupPop();
        double[] area = data.getAreaArray();
        double groupTotal = data.getGroupTotalPop(group);
        if (groupTotal == 0) {
            return Double.NaN;
        }
        double areaTotal = 0;
        for (int i = 0; i < area.length; i++) {
            areaTotal += area[i];
        }
        double sum = 0;
        for (int i = 0; i < x.length; i++) {
            sum += Math.abs(x[i] / groupTotal - area[i] / areaTotal);
        }
        return sum / 2;
    }
}
