/*
 * Describes one selectable language: a Locale, a flag image URL, a display name and the encoding
 * used to read its text. Constructors that take no encoding set it to ISO-8859-1, and the setters
 * let the display name be replaced after the current language changes.
 */
package drarorio.language;

import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;

public class Language
{
    /**
     * Encoding names given to the constructors or to setEncoding.
     */
    public static String UTF_8 = "UTF-8";
    public static String ISO_8859_1 = "ISO-8859-1";
    private Locale locale;
    private URL flagPath;
    private String nom;
    private String encoding;
    
    public Language()
    {
        locale = null;
        flagPath = null;
        nom = null;
        encoding = ISO_8859_1;
    }
    
    public Language(Locale locale, URL flagPath, String nom)
    {
        this.locale = locale;
        this.flagPath = flagPath;
        this.nom = nom;
        encoding = ISO_8859_1;
    }
    
    public Language(Locale locale, URL flagPath, String nom, String encoding)
    {
        this.locale = locale;
        this.flagPath = flagPath;
        this.nom = nom;
        this.encoding = encoding;
    }
    
    /**
     * Returns false for a null argument; otherwise it matches the name, flag URL and locale, so
     * two entries that differ only in encoding count as equal.
     */
    public boolean equals(Language lang)
    {
        if(lang == null)
        {
            return false;
        }
        else if(lang.nom.compareTo(nom) == 0 && lang.flagPath.equals(flagPath) && lang.locale.equals(locale))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public Locale getLocale()
    {
        return locale;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }
    
    /**
     * Builds a new ImageIcon from flagPath on each call.
     */
    public ImageIcon getFlagImage()
    {
        return new ImageIcon(flagPath);
    }
    
    public URL getFlagPath()
    {
        return flagPath;
    }

    public void setFlag(URL flagPath)
    {
        this.flagPath = flagPath;
    }

    public String getNom()
    {
        return nom;
    }

    public void setNom(String nom)
    {
        this.nom = nom;
    }
    
    public String getEncoding()
    {
        return encoding;
    }
    
    public void setEncoding(String encoding)
    {
        this.encoding = encoding;
    }
    
    /**
     * Returning the display name lets lists and combo boxes show it directly.
     */
    public String toString()
    {
        return nom;
    }
}
