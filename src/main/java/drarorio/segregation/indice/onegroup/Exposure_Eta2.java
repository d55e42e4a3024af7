package drarorio.segregation.indice.onegroup;

/**
 * Correlation ratio Eta2: the isolation index xPx rescaled so that 0 means no isolation beyond the
 * share P of X in the whole area.
 */
public class Exposure_Eta2 extends OneGroupIndice {

    public Exposure_Eta2(String name, String abreviation) {
        super(name, abreviation, false, false, false, false);
    }

    @Override
    public double calculateSingleResult() {
        double share = groupShare();
        return (isolation() - share) / (1 - share);
    }
}
