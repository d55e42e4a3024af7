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
        double share = groupShare();
        double[] t = data.getTotalPopArray();
        double[] p = proportions();
        double sum = 0;
        for (int i = 0; i < p.length; i++) {
            sum += Math.pow(1 - p[i], 1 - coefficient) * Math.pow(p[i], coefficient) * t[i];
        }
        double mean = Math.abs(sum / data.getGroupTotalPop(group));
        return 1 - share / (1 - share) * Math.pow(mean, 1 / (1 - coefficient));
    }
}
