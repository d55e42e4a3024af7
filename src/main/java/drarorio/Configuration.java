package drarorio;

import drarorio.language.Language;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * User settings, kept in the properties file .drarorio.properties of the user's home folder.
 * The home folder is read on every load and save.
 */
public class Configuration {

    public static final String FILE_NAME = ".drarorio.properties";

    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LOOK_AND_FEEL = "lookAndFeel";
    private static final String KEY_CHECK_UPDATE = "checkUpdate";
    private static final String KEY_SEG_NB_DECIMAL = "segNbDecimal";
    private static final String KEY_LAST_OPENED_LAYER = "lastOpenedLayer";
    private static final String KEY_UPDATE_ADDRESS = "updateAddress";

    private static final String DEFAULT_LANGUAGE = "en";
    // The preferences offer 3 to 9 decimals.
    private static final int MIN_NB_DECIMAL = 3;
    private static final int MAX_NB_DECIMAL = 9;

    private String language;
    private String lookAndFeel;
    private boolean checkUpdate;
    private int segNbDecimal;
    private File lastOpenedLayer;
    private String updateAddress;

    /**
     * Default settings: English, no look and feel named, no update check, 3 decimals.
     */
    public Configuration() {
        language = DEFAULT_LANGUAGE;
        lookAndFeel = null;
        checkUpdate = false;
        segNbDecimal = MIN_NB_DECIMAL;
        lastOpenedLayer = null;
        updateAddress = "";
    }

    /**
     * Returns the settings file in the user's home folder.
     */
    public static File getFile() {
        return new File(System.getProperty("user.home"), FILE_NAME);
    }

    /**
     * Reads the settings file. A missing or unreadable file gives the default settings, and a
     * missing or invalid key its default value.
     */
    public static Configuration load() {
        Configuration config = new Configuration();
        File file = getFile();
        if (!file.exists()) {
            return config;
        }

        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            return config;
        }

        config.language = properties.getProperty(KEY_LANGUAGE, DEFAULT_LANGUAGE);
        config.lookAndFeel = properties.getProperty(KEY_LOOK_AND_FEEL);
        config.checkUpdate = Boolean.parseBoolean(properties.getProperty(KEY_CHECK_UPDATE, "false"));
        try {
            config.segNbDecimal = Integer.parseInt(properties.getProperty(KEY_SEG_NB_DECIMAL, "" + MIN_NB_DECIMAL));
        } catch (NumberFormatException e) {
            config.segNbDecimal = MIN_NB_DECIMAL;
        }
        if (config.segNbDecimal < MIN_NB_DECIMAL || config.segNbDecimal > MAX_NB_DECIMAL) {
            config.segNbDecimal = MIN_NB_DECIMAL;
        }
        String layer = properties.getProperty(KEY_LAST_OPENED_LAYER);
        config.lastOpenedLayer = (layer == null) ? null : new File(layer);
        config.updateAddress = properties.getProperty(KEY_UPDATE_ADDRESS, "");

        return config;
    }

    /**
     * Writes the settings file. Keys without a value (look and feel, last opened layer) are left
     * out.
     */
    public void save() throws IOException {
        Properties properties = new Properties();
        properties.setProperty(KEY_LANGUAGE, language);
        if (lookAndFeel != null) {
            properties.setProperty(KEY_LOOK_AND_FEEL, lookAndFeel);
        }
        properties.setProperty(KEY_CHECK_UPDATE, "" + checkUpdate);
        properties.setProperty(KEY_SEG_NB_DECIMAL, "" + segNbDecimal);
        if (lastOpenedLayer != null) {
            properties.setProperty(KEY_LAST_OPENED_LAYER, lastOpenedLayer.getPath());
        }
        properties.setProperty(KEY_UPDATE_ADDRESS, updateAddress);

        try (OutputStream out = new FileOutputStream(getFile())) {
            properties.store(out, null);
        }
    }

    /**
     * Returns the language code (e.g. en), read before the language manager exists.
     */
    public String getLanguageCode() {
        return language;
    }

    /**
     * Returns the entry of the language manager's list for the stored code, so that
     * Language.equals, which compares display names, matches the combo box items.
     */
    public Language getLanguage() {
        return SwingApplication.swingApp.getLanguageManager().getLanguage(language);
    }

    public void setLanguage(Language language) {
        this.language = language.getLocale().getLanguage();
    }

    /**
     * Returns the display name of the look and feel, or null if none is named.
     */
    public String getLookAndFeel() {
        return lookAndFeel;
    }

    public void setLookAndFeel(String lookAndFeel) {
        this.lookAndFeel = lookAndFeel;
    }

    public boolean isCheckUpdate() {
        return checkUpdate;
    }

    public void setCheckUpdate(boolean checkUpdate) {
        this.checkUpdate = checkUpdate;
    }

    public int getSegNbDecimal() {
        return segNbDecimal;
    }

    public void setSegNbDecimal(int segNbDecimal) {
        this.segNbDecimal = segNbDecimal;
    }

    /**
     * Returns the last shapefile chosen in Add layer, or null if none was.
     */
    public File getLastOpenedLayer() {
        return lastOpenedLayer;
    }

    public void setLastOpenedLayer(File lastOpenedLayer) {
        this.lastOpenedLayer = lastOpenedLayer;
    }

    /**
     * Returns the URL of the text file holding the newest version number, empty if none is set.
     */
    public String getUpdateAddress() {
        return updateAddress;
    }
}
