package drarorio.segregation.indice.onegroup;

/**
 * Atkinson index A(b); the shape coefficient b (0 < b < 1) weights units where X is over- or
 * under-represented.
 */
public class Atkinson_A extends OneGroupIndice {

    // Open choice: 0.5 until setCoefficient is called.
    private double coefficient = 0.5;

    public Atkinson_A(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    public void setCoefficient(double coefficient) {
        this.coefficient = coefficient;
    }

    @Override
    public double calculateSingleResult() {
        double[] t = data.getTotalPopArray();
        double groupTotal = data.getGroupTotalPop(group);
        double total = data.getMetroAreaTotalPop();
        if (groupTotal == 0 || groupTotal == total) {
            return Double.NaN;
        }
        double share = groupTotal / total;
        double[] p = proportions();
        double sum = 0;
        for (int i = 0; i < p.length; i++) {
            sum += Math.pow(1 - p[i], 1 - coefficient) * Math.pow(p[i], coefficient) * t[i];
        }
        return 1 - share / (1 - share) * Math.pow(Math.abs(sum / groupTotal), 1 / (1 - coefficient));
    }
}
