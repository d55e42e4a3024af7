package drarorio.segregation.indice.twogroups;

/**
 * Wong's D(s) for two groups: as D(w), each pair also weighted by its mean perimeter/area ratio
 * relative to the largest ratio of all units.
 */
public class Evenness_Ds_2G extends TwoGroupsIndice {

    public Evenness_Ds_2G(String name, String abreviation) {
        super(name, abreviation, true, false, false, false);
    }

    // Open choices: weights normalised over the whole matrix, z_i = x_i / (x_i + y_i) (defaults).
    @Override
    public double calculateSingleResult() {
        double[] perimeter = data.getPerimeterArray();
        double[] area = data.getAreaArray();
        double[] shape = new double[area.length];
        double max = 0;
        for (int i = 0; i < area.length; i++) {
            shape[i] = ratio(perimeter[i], area[i]);
            max = Math.max(max, shape[i]);
        }
        for (int i = 0; i < area.length; i++) {
            shape[i] = ratio(shape[i], max);
        }
        return dissimilarity() - boundaryAdjustment(shape);
    }
}
