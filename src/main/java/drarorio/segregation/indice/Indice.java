/*
 * Base for segregation indices: holds a display name and abreviation plus four flags stating which
 * inputs an index needs (geometry, contiguity matrix, city centre, distance units), and leaves
 * computing one or several results to subclasses. Identity comes from name and abreviation alone,
 * and equals and hashCode agree on that.
 */
package drarorio.segregation.indice;

public abstract class Indice {

    protected String name, abreviation;
    /**
     * Plain data read through the isUsing getters; nothing in this class acts on them.
     */
    protected boolean useGeometry, useConMatrix, useCityCenter, useDistanceUnits;

    /**
     * The short constructor leaves every flag false.
     */
    public Indice(String name, String abreviation) {
        this.name = name;
        this.abreviation = abreviation;
        this.useGeometry = false;
        this.useConMatrix = false;
        this.useCityCenter = false;
        this.useDistanceUnits = false;
    }

    public Indice(String name, String abreviation, boolean useGeometry, boolean useConMatrix, boolean useCityCenter, boolean useDistanceUnits) {
        this.name = name;
        this.abreviation = abreviation;
        this.useGeometry = useGeometry;
        this.useConMatrix = useConMatrix;
        this.useCityCenter = useCityCenter;
        this.useDistanceUnits = useDistanceUnits;
    }

    public abstract double calculateSingleResult();

    public abstract double[] calculateMultipleResults();

    @Override
    public String toString() {
        return abreviation + " " + name;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof Indice) {
            Indice cmpIndice = (Indice) obj;
            if (name.equals(cmpIndice.name) && abreviation.equals(cmpIndice.abreviation)) {
                equal = true;
            }
        }
        return equal;
    }

    /**
     * Follows equals: built from the name and abreviation only.
     */
    @Override
    public int hashCode() {
        return 31 * name.hashCode() + abreviation.hashCode();
    }

    public String getName() {
        return name;
    }

    /**
     * Changing the name or abreviation changes equals and hashCode, so an instance used as a hash
     * key or set member would no longer be found.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAbreviation() {
        return abreviation;
    }

    public void setAbreviation(String abreviation) {
        this.abreviation = abreviation;
    }

    public boolean isUsingGeometry() {
        return useGeometry;
    }

    public void setUsingGeometry(boolean useGeometry) {
        this.useGeometry = useGeometry;
    }

    public boolean isUsingConMatrix() {
        return useConMatrix;
    }

    public void setUsingConMatrix(boolean useConMatrix) {
        this.useConMatrix = useConMatrix;
    }

    public boolean isUsingCityCenter() {
        return useCityCenter;
    }

    public void setUsingCityCenter(boolean useCityCenter) {
        this.useCityCenter = useCityCenter;
    }

    public boolean isUsingDistanceUnits() {
        return useDistanceUnits;
    }

    public void setUsingDistanceUnits(boolean useDistanceUnits) {
        this.useDistanceUnits = useDistanceUnits;
    }
}
