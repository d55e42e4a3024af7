package drarorio.segregation.indice.twogroups;

/**
 * Dissimilarity index ID (Duncan & Duncan 1955): ID = 1/2 sum |x_i/X - y_i/Y|.
 */
public class Dissimilarity_ID extends TwoGroupsIndice {

    public Dissimilarity_ID(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    @Override
    public double calculateSingleResult() {
        return dissimilarity();
    }
}
