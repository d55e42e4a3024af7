package drarorio.segregation.indice.onegroup;

/**
 * IS adjusted for shared boundary length and the perimeter/area ratio of the units (Wong's D(s)).
 */
public class Evenness_Ds extends OneGroupIndice {

    public Evenness_Ds(String name, String abreviation) {
        super(name, abreviation, true, false, false, false);
    }

    // Open choice: the weights b_ij are normalised over the whole matrix, not row-standardised.
    @Override
    public double calculateSingleResult() {
        double[] perimeter = data.getPerimeterArray();
        double[] area = data.getAreaArray();
        double[] shape = new double[area.length];
        double max = 0;
        for (int i = 0; i < shape.length; i++) {
            shape[i] = area[i] == 0 ? 0 : perimeter[i] / area[i];
            max = Math.max(max, shape[i]);
        }
        for (int i = 0; i < shape.length; i++) {
            shape[i] /= max;
        }
        return segregationIS() - boundaryAdjustment(shape);
    }
}
