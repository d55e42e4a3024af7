package drarorio.segregation.indice.onegroup;

/**
 * Segregation index IS (Duncan & Duncan): dissimilarity between group X and the rest of the
 * population.
 */
public class Segregation_IS extends OneGroupIndice {

    public Segregation_IS(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    @Override
    public double calculateSingleResult() {
        return segregationIS();
    }
}
