package drarorio.segregation.indice.onegroup;

/**
 * IS adjusted for shared boundary length (Wong's D(w)).
 */
public class Evenness_Dw extends OneGroupIndice {

    public Evenness_Dw(String name, String abreviation) {
        super(name, abreviation, true, false, false, false);
    }

    // Open choice: the weights b_ij are normalised over the whole matrix, not row-standardised.
    @Override
    public double calculateSingleResult() {
        return segregationIS() - boundaryAdjustment(null);
    }
}
