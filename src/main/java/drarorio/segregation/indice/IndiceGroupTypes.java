package drarorio.segregation.indice;

/**
 *
 * Sert à determiner si un indice est à un groupe deux groupes ou multigroupe
 *
 */
public enum IndiceGroupTypes {

    /**
     * Constants compare by declaration order, so inserting one shifts every later ordinal.
     */
    ONE_GROUP,
    TWO_GROUP,
    MULTIGROUP,
    LOCATION_QUOTIENT,
    ENTROPY,
    POULSEN;
}
