package drarorio.language;

import drarorio.util.ResourceFile;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JComponent;

/** Gestion de multi-langues */
public class LanguageManager
{
    public static Locale SPANISH = new Locale("es", "ES");
    public static Locale CATALAN = new Locale("ct", "CT");
    public static Locale PORTUGUESE = new Locale("pt", "PT");
    public static Locale CREOLES = new Locale("cl", "CL");
    public static Locale VIETNAMESE = new Locale("vi", "VI");
    private static final String flagImgPath = "drarorio/ui/img/flags/";
    private Locale locale;
    private Properties resource;
    private String resourcePath;
    private ArrayList<Language> languageList;

    /** Constructeur
	* @param locale locale par defaut.
	* @param path chemin dans le fichier JAR où se trouvent les fichiers de propriété. 
    */public LanguageManager(Locale locale, String path)
    {
        // The text file must load before createLanguages, which reads the language names through
        // getText.
        resourcePath = path;
        this.locale = locale;
        loadLanguage(locale);
        createLanguages();
    }
    
    /** Charger les données du resource pour la langue selectionnée. 
	* @param locale langue que l'on va charger. 
	*/ 
    private void loadLanguage(Locale locale)
    {
        // This overload loads without an explicit encoding, unlike loadLanguage(Language).
        Properties res = ResourceFile.getLocaleProperties(resourcePath, locale);
        if(res != null)
        {
            resource = res;
            this.locale = locale;
          Locale.setDefault(locale);
        }
        else
        {
            // Failing on the very first load is fatal. Later failures keep the previous texts and
            // locale.
            if(resource == null)
            {
                throw new RuntimeException("Impossible de charger un fichier de langue.");
            }
            else
            {
                System.err.println("Impossible de charger le texte pour la langue : " +locale.getLanguage());
            }
        }
    }
    
    /** Charger les données du resource pour la langue selectionnée. 
	* @param language langue que l'on va charger. 
	*/ 
    private void loadLanguage(Language language)
    {
        Properties res = ResourceFile.getLocaleProperties(resourcePath, language.getLocale(), language.getEncoding());
        if(res != null)
        {
            resource = res;
            locale = language.getLocale();
            Locale.setDefault(locale);
        }
        else
        {
            if(resource == null)
            {
                throw new RuntimeException("Impossible de charger un fichier de langue.");
            }
            else
            {
                System.err.println("Impossible de charger le texte pour la langue : " +language.getLocale().getLanguage());
            }
        }
    }
    
    /** Creer la liste de langues */
    private void createLanguages()
    {
        // This insertion order fixes the indices that updateLanguageName relies on, from 0 for
        // French to 9 for Chinese. Portuguese uses the br.png flag, and only Vietnamese and
        // Chinese are read as UTF-8.
        languageList = new ArrayList<Language>();
        languageList.add(new Language(Locale.FRENCH, ClassLoader.getSystemResource(flagImgPath + "fr.png"), getText("French"), Language.ISO_8859_1));
        languageList.add(new Language(Locale.ENGLISH, ClassLoader.getSystemResource(flagImgPath + "en.png"), getText("English"), Language.ISO_8859_1));
        languageList.add(new Language(SPANISH, ClassLoader.getSystemResource(flagImgPath + "es.png"), getText("Spanish"), Language.ISO_8859_1));
        languageList.add(new Language(CATALAN, ClassLoader.getSystemResource(flagImgPath + "ct.png"), getText("Catalan"), Language.ISO_8859_1));
        languageList.add(new Language(Locale.GERMAN, ClassLoader.getSystemResource(flagImgPath + "de.png"), getText("German"), Language.ISO_8859_1));
        languageList.add(new Language(PORTUGUESE, ClassLoader.getSystemResource(flagImgPath + "br.png"), getText("Portuguese"), Language.ISO_8859_1));
        languageList.add(new Language(Locale.ITALIAN, ClassLoader.getSystemResource(flagImgPath + "it.png"), getText("Italian"), Language.ISO_8859_1));
        languageList.add(new Language(CREOLES, ClassLoader.getSystemResource(flagImgPath + "ht.png"), getText("Creoles"), Language.ISO_8859_1));
        languageList.add(new Language(VIETNAMESE, ClassLoader.getSystemResource(flagImgPath + "vi.png"), getText("Vietnamese"), Language.UTF_8));
        languageList.add(new Language(Locale.CHINESE, ClassLoader.getSystemResource(flagImgPath + "zh.png"), getText("Chinese"), Language.UTF_8));
    }
    
    /** Mise à jour des noms de langue avec la langue courante */
    public void updateLanguageName()
    {
        // These indices must match the order in createLanguages.
        languageList.get(0).setNom(getText("French"));
        languageList.get(1).setNom(getText("English"));
        languageList.get(2).setNom(getText("Spanish"));
        languageList.get(3).setNom(getText("Catalan"));
        languageList.get(4).setNom(getText("German"));
        languageList.get(5).setNom(getText("Portuguese"));
        languageList.get(6).setNom(getText("Italian"));
        languageList.get(7).setNom(getText("Creoles"));
        languageList.get(8).setNom(getText("Vietnamese"));
        languageList.get(9).setNom(getText("Chinese"));
    }
    
    /** Recuperer le texte correspondant à la cles en paramètre pour la langue courante. 
	* @param key cles du resource pour le texte que l'on cherche
	* @return chaine de charactères dans le langage correspondant à cles 
	*/ 
    public String getText(String key)
    {
        // Returns null for a missing key.
        return resource.getProperty(key);
    }
    
    /** Recuperer la liste des langues
    * @return liste des langues
    */ 
    public ArrayList<Language> getLanguageList()
    {
        return languageList;
    }
    
    /** Recuperer le locale courant
    * @return locale
    */ 
    public Locale getLocale()
    {
        return locale;
    }
    
    /** Choisir un nouveau langage
    * @param language langue que l'on va charger
    */ 
    public void setLocale(Language language)
    {	
        // Both default locales change here even if the load below fails, in which case the
        // previous texts remain.
        JComponent.setDefaultLocale(language.getLocale());
        Locale.setDefault(language.getLocale()); //update the locale 
        loadLanguage(language);
        // The language names are renamed in the language just loaded.
        updateLanguageName();
    }
    
    /** Recuperer une langue à partir d'un locale donnee
    * @param locale locale recherche
    * @return Language
    */ 
    public Language getLanguage(Locale locale)
    {
        Language lang = null;
        // There is no break, so the last matching entry wins, and null means no match. The match
        // uses full Locale equality, so Locale.FRENCH ("fr") does not match a locale like fr_FR.
        for(int i=0; i<languageList.size();i++)
        {
            if(languageList.get(i).getLocale().equals(locale))
            {
                lang = languageList.get(i);
            }
        }
        return lang;
    }
    
    /** Recuperer une langue à partir d'un code de langue donne
    * @param language code de langue du locale
    * @return Language
    */ 
    public Language getLanguage(String language)
    {
        Language lang = null;
        if(language == null)
        {
            return null;
        }
        for(int i=0; i<languageList.size();i++)
        {
            // Only the language part is compared, case-sensitively. For example, "fr" finds French
            // whatever the country.
            if(languageList.get(i).getLocale().getLanguage().compareTo(language) == 0)
            {
                lang = languageList.get(i);
            }
        }
        return lang;
    }

    /**
     * Renvoyer le chemin vers le splash screen correspondant à la langue courante.
     * @return Chemin vers le fichier image du splash screen.
     */
    public String getSplashScreenPath()
    {
        // For example, English gives splash_screen_en.png. The field holds the last successfully
        // loaded locale.
        return "drarorio/ui/img/splash/splash_screen_" + locale.getLanguage().toLowerCase() + ".png";
    }
}
