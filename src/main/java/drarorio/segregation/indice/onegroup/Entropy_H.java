package drarorio.segregation.indice.onegroup;

/**
 * Entropy index H (Theil): mean shortfall of the units' entropy from the entropy of the whole area.
 */
public class Entropy_H extends OneGroupIndice {

    public Entropy_H(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    @Override
    public double calculateSingleResult() {
        double[] t = data.getTotalPopArray();
        double total = data.getMetroAreaTotalPop();
        double e = entropy(data.getGroupTotalPop(group) / total);
        if (e == 0) {
            return Double.NaN;
        }
        double[] p = proportions();
        double sum = 0;
        for (int i = 0; i < p.length; i++) {
            sum += t[i] * (e - entropy(p[i]));
        }
        return sum / (e * total);
    }

    /**
     * Two-category entropy of a share p, with 0 ln 0 = 0.
     */
    private static double entropy(double p) {
        double e = 0;
        if (p > 0) {
            e -= p * Math.log(p);
        }
        if (p < 1) {
            e -= (1 - p) * Math.log(1 - p);
        }
        return e;
    }
}
