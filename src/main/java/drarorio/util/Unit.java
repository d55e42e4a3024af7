package drarorio.util;

import drarorio.SwingApplication;

/**
 * Classe définissant les undités de mesures utilisée dans le code. Classe statique.
 */
public class Unit{
    /**
     * Millimetres
     */
	public static final int MILLIMETERS = 0;
    /**
     * centimetres
     */
	public static final int CENTIMETERS = 1;
    /**
     * pouces
     */
	public static final int INCHES = 2;
    /**
     * decimetres
     */
	public static final int DECIMETERS = 3;
    /**
     * pieds
     */
	public static final int FEET = 4;
    /**
     * Yards
     */
	public static final int YARDS = 5;
    /**
     * Metres
     */
	public static final int METERS = 6;
    /**
     * Kilometres
     */
	public static final int KILOMETERS = 7;
    /**
     * Miles internationales
     */
	public static final int MILES = 8;
    /**
     * Miles nautiques
     */
	public static final int NAUTICAL_MILES = 9;
    /**
     * Degres decimales
     */
	public static final int DECIMAL_DEGREES = 10;
	
    /**
     * Matrice de conversion d'une unité dans une autre.
     * Les conversion sont de type
     * 
     * 
     *      1 UNITÉ TYPE X = n UNITÉS TYPE Y.
     * 
     * n implique que une unité de trype X met convertion en n Y.
     * 
     */
	public static double[][] unitScale = {
		{1, 0.1, 0.03937, 0.01, 0.0032808, 0.0010936, 0.001, 1e-6, 6.213712e-7, 5.399568e-7, 8.983150e-9},
		{10, 1, 0.3937, 0.1, 0.032808, 0.0109360, 0.01, 1e-5, 6.213712e-6, 5.399568e-6, 8.983150e-8},
		{25.4, 2.54, 1, 0.254, 0.08333232, 0.02777744, 0.0254, 2.54e-5, 15.78282848e-6, 13.71490272e-6, 2.28172010e-7},
		{100, 10, 3.937, 1, 0.32808, 0.1093600, 0.1, 1e-4, 6.213712e-5, 5.399568e-5, 8.983150e-7},
		{304.8, 30.48, 12, 3.048, 1, 0.333333, 0.3048, 3.048e-4, 1.8939394200e-4, 1.6457883264e-4, 2.73806412e-6},
		{914.4, 91.44, 36, 9.144, 3, 1, 0.9144, 9.144e-4, 5.6818182600e-4, 4.9373649792e-4, 8.21419236e-6},
		{1e3, 100, 39.37, 10, 3.2808, 1.09360, 1, 1e-3, 6.213712e-4, 5.399568e-4, 8.983150e-6},
		{1e6, 100e3, 39370, 10e3, 3280.8, 1093.6, 1e3, 1, 6.213712e-1, 5.399568e-1, 8.983150e-3},
		{1609344, 160934.4, 63359.87328, 16093.44, 5279.9357952, 1759.9785984, 1609.344, 1.609344, 1, 0.8689762363392, 1.44569785536e-2},
		{1852000, 185200, 72913.24, 18520, 6076.0416, 2025.3472, 1852, 1.852, 1.15077946240, 1, 1.66367938e-2},
		{111319526, 11131952.6, 4382649.73862, 1113195.26, 365217.1009008, 121739.0336336, 111319.526, 111.319526, 69.1707474540512, 60.1077350364768, 1}}; //decimal degrees
	
	private Unit(){
		//Constructeur. Ne contient rien.
	}
	
    /**
     * Retourne le texte du fichier properties gérant les libélés du langage.
     *
     * @param key la clef de la chaîne de caractère recherché
     *
     * @return le libélé
     */
	private static String getLangText(String key){
		// Requires SwingApplication.swingApp to be set. getUnitName checks it for null before
		// taking this path.
		return SwingApplication.swingApp.getLanguageManager().getText(key);
	}
	
    
    /**
     * Retourne le code d'unité basé sur une abbréviation. Si abbréviation
     * est non reconnu, la valeur -1 est retournée.

     * @param abbreviation abbréviation du format d'unité désiré.
     * @return code de l'unité
     */
	public static int getUnit(String abbreviation){
		// Matching is exact after lowercasing, so "MM" gives 0 but " mm" gives -1. A null argument
		// throws NullPointerException.
		if(abbreviation.toLowerCase().equals("mm")) return MILLIMETERS;
		if(abbreviation.toLowerCase().equals("cm")) return CENTIMETERS;
		if(abbreviation.toLowerCase().equals("in")) return INCHES;
		if(abbreviation.toLowerCase().equals("dm")) return DECIMETERS;
		if(abbreviation.toLowerCase().equals("ft")) return FEET;
		if(abbreviation.toLowerCase().equals("yd")) return YARDS;
		if(abbreviation.toLowerCase().equals("m")) return METERS;
		if(abbreviation.toLowerCase().equals("km")) return KILOMETERS;
		if(abbreviation.toLowerCase().equals("mi")) return MILES;
		// Here "nm" means nautical miles, not nanometres.
		if(abbreviation.toLowerCase().equals("nm")) return NAUTICAL_MILES;
		// Any text starting with a degree sign counts as decimal degrees, for example "°" or "°N".
		// An empty string gives -1.
		if(abbreviation.startsWith("\u00b0") || abbreviation.equals("\u00ba") || abbreviation.toLowerCase().equals("dd")) return DECIMAL_DEGREES;
		return -1;
	}
	
    /**
     * Retourne le nom complet de l'unité, traduit si possible, sinon la version
     * anglaise.
     *
     * @param unit code de l'unité
     *
     * @return nome complet de l'unité
     *
     * @see SwingApplication.getText(String)
     */
	public static String getUnitName(int unit){
		String name = null;
		// Without a running application the English names are returned untranslated.
		if(SwingApplication.swingApp == null){
			switch(unit){
				case MILLIMETERS:{
					name = "Millimeters";
					break;
				}
				case CENTIMETERS:{
					name = "Centimeters";
					break;
				}
				case INCHES:{
					name = "Inches";
					break;
				}
				case DECIMETERS:{
					name = "Decimeters";
					break;
				}
				case FEET:{
					name = "Feet";
					break;
				}
				case YARDS:{
					name = "Yards";
					break;
				}
				case METERS:{
					name = "Meters";
					break;
				}
				case KILOMETERS:{
					name = "Kilometers";
					break;
				}
				case MILES:{
					name = "Miles";
					break;
				}
				case NAUTICAL_MILES:{
					name = "Nautical Miles";
					break;
				}
				case DECIMAL_DEGREES:{
					name = "Decimal Degrees";
					break;
				}
				default:{
					name = "Unknown units";
					break;
				}
			}
		}
		else{
			// Most language keys equal the English names. "NauticalMiles", "DecimalDegrees" and
			// "UnknownUnit" differ from the fallback text, so they must exist under these exact
			// spellings in the language file.
			switch(unit){
				case MILLIMETERS:{
					name = getLangText("Millimeters");
					break;
				}
				case CENTIMETERS:{
					name = getLangText("Centimeters");
					break;
				}
				case INCHES:{
					name = getLangText("Inches");
					break;
				}
				case DECIMETERS:{
					name = getLangText("Decimeters");
					break;
				}
				case FEET:{
					name = getLangText("Feet");
					break;
				}
				case YARDS:{
					name = getLangText("Yards");
					break;
				}
				case METERS:{
					name = getLangText("Meters");
					break;
				}
				case KILOMETERS:{
					name = getLangText("Kilometers");
					break;
				}
				case MILES:{
					name = getLangText("Miles");
					break;
				}
				case NAUTICAL_MILES:{
					name = getLangText("NauticalMiles");
					break;
				}
				case DECIMAL_DEGREES:{
					name = getLangText("DecimalDegrees");
					break;
				}
				default:{
					name = getLangText("UnknownUnit");
					break;
				}
			}
		}
		return name;
	}
	
    /**
     * Extrait la valeur de la matrice de conversion d'unités afin de pouvoir
     * convertir une unité de mesure d'un type dans un autre.
     *
     * @param baseUnit unité de mesure originelle
     * @param targetUnit unité de destination.
     *
     * @return valeur de la matrice de conversion d'unités.
     * @throws IllegalArgumentException si un des codes d'unité est invalide.
     */
	public static double getScale(int baseUnit, int targetUnit){
		// Codes must be 0 to 10, matching the 11 rows and columns of unitScale. Adding a unit
		// means growing the matrix and this bound together.
		if((baseUnit < 0 || baseUnit > 10) || (targetUnit < 0 || targetUnit > 10)) throw new IllegalArgumentException("Invalid unit type.");
		else{
			// The row is the source unit and the column the target. The value is how many target
			// units make one source unit, so a length in feet times getScale(FEET, INCHES) = 12
			// gives inches: 3 ft becomes 36 in. Every diagonal entry is 1.
			return unitScale[baseUnit][targetUnit];
		}
	}
}
