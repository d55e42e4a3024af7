package drarorio.segregation.indice.onegroup;

/**
 * Isolation index xPx: the mean share of X in the unit of a member of X.
 */
public class Exposure_xPx extends OneGroupIndice {

    public Exposure_xPx(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    @Override
    public double calculateSingleResult() {
        return isolation();
    }
}
