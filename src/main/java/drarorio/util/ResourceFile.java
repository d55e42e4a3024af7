package drarorio.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Classe ResourceFile. Regroupe les méthodes relative à la gestion
 * des fichier de ressources. Classe statique.
 */
public class ResourceFile{
    /**
     * Constructeur. Aucune méthode.
     */
	private ResourceFile(){
		
	}
	
    /**
     * Extrait un objet Porperties du fichier de ressource @see ressource
     * suivant le paramètre d'entrée @see ressource.
     *
     * @param ressource fichier contenant les ressource du programme, pouvant
     * devenir un Objet Properties.
     *
     * @return l'objet Properties contenu dans le fichier @see ressource.
     * @throws IllegalArgumentException si le paramètre est null.
     * @see ressource
     * @see getLocaleProperties(String ressource, Locale locale)
     */
	public static Properties getProprieties(String ressource){
		// Delegates with a null encoding, so the file is read through
		// Properties.load(InputStream), which decodes bytes as ISO 8859-1.
		return getProprieties(ressource, null);
	}
	
    /**
     * Extrait un objet Porperties du fichier de ressource @see ressource
     * suivant le paramètre d'entrée @see ressource en suivant l'encodage
     * @see encoding.
     *
     * @param ressource fichier contenant les ressource du programme, pouvant
     * devenir un Objet Properties.
     * @param encoding encodage a utiliser lors de la lecture des ressources.
     *
     * @return l'objet Properties contenu dans le fichier @see ressource suivant
     * l'encodage @see encoding, ou null si la ressource est introuvable.
     *
     * @throws IllegalArgumentException si le paramètre @see ressource est null.
     * @throws MissingResourceException si la lecture de la ressource échoue.
     *
     * @see ressource
     * @see encoding
     * @see getLocaleProperties(String ressource, Locale locale)
     */
	public static Properties getProprieties(String ressource, String encoding){
		// A null name is rejected before any lookup. A name that finds nothing returns null
		// instead of throwing.
		if (ressource == null) throw new IllegalArgumentException();
		Properties propriete = null;
		// The name is resolved by the system class loader, so it is a classpath path, not a
		// file-system path.
		InputStream in = ClassLoader.getSystemResourceAsStream(ressource);
		if (in == null) return null;
		InputStreamReader reader = null;
		// An unsupported encoding name fails like any other read.
		if(encoding != null){
			try {
				reader = new InputStreamReader(in, encoding);
			} catch (UnsupportedEncodingException ex) {
				throw new MissingResourceException("Erreur lors de la lecture de la ressource : "+ ressource, null, null);
			}
		}
		try{
			propriete = new Properties();
			if(reader != null) propriete.load(reader);
			else propriete.load(in);
			in.close();
		}
		catch(IOException e){
			// Any read failure becomes an unchecked MissingResourceException that carries only the
			// resource name.
			throw new MissingResourceException("Erreur lors de la lecture de la ressource : "+ ressource, null, null);
		}
		return propriete;
        }
	
    /**
     * Extrait un objet Porperties du fichier de ressource @see ressource
     * suivant le paramètre d'entrée @see ressource.
     *
     * @param ressource fichier contenant les ressource du programme, pouvant
     * devenir un Objet Properties.
     *
     * @return l'objet Properties contenu dans le fichier @see ressource.
     * @see ressource
     * @see getProprieties(String ressource)
     */
	public static Properties getProprieties(URL ressource){
		// The properties are read from the URL itself, decoded as ISO 8859-1.
		Properties propriete = new Properties();
		try(InputStream in = ressource.openStream()){
			propriete.load(in);
		}
		catch(IOException e){
			throw new MissingResourceException("Erreur lors de la lecture de la ressource : "+ ressource, null, null);
		}
		return propriete;
	}
	
    /**
     * Retourne un obet Properties se basant sur la locale @see locale. Le fichier
     * de ressources est basé ain si : example_fr.properties pour l'exemple
     * avec la locale Locale.FRENCH.
     *
     * @param ressource fichier de ressources pouvant devenir un objet Properties.
     * @param locale locale, basant le fichier a suivre.
     * @return un objet Properties contenant le contenu du fichier de ressources
     * @see ressource
     * @see locale
     * @see getLocaleProperties(String ressource, Locale locale, String encoding)
     */
	public static Properties getLocaleProperties(String ressource, Locale locale){
		return getLocaleProperties(ressource, locale, null);
	}
	
    /**
     * Retourne un obet Properties se basant sur la locale @see locale
     * et l'encodage @see encoding. Le fichier de ressources est basé
     * ain si : example_fr.properties pour l'exemple avec la locale
     * Locale.FRENCH.
     *
     * @param ressource fichier de ressources pouvant devenir un objet Properties.
     * @param locale locale, basant le fichier à suivre.
     * @return un objet Properties contenant le contenu du fichier de ressources
     * @see ressource
     * @see locale
     * @see encoding
     * @see getLocaleProperties(String ressource, Locale locale)
     */
	public static Properties getLocaleProperties(String ressource, Locale locale, String encoding){
		if (ressource == null) throw new IllegalArgumentException();
		if (locale == null) throw new IllegalArgumentException();
		Properties propriete = null;
		// No separator is inserted, so the caller supplies it. "example_" with Locale.FRENCH gives
		// "example_fr.properties", while "example" would give "examplefr.properties".
		StringBuffer buffer = new StringBuffer(ressource);
		// Only the language code is used and country and variant are ignored, so
		// Locale.CANADA_FRENCH also yields "fr".
		buffer.append(locale.getLanguage());
		buffer.append(".properties");
		if (encoding != null){
			propriete = getProprieties(buffer.toString(), encoding);
		}
		else {
			propriete = getProprieties(buffer.toString());
		}
		return propriete;
        }
}
