/*
 * Static helpers for the Swing look and feel. They list available look-and-feel names, map a
 * display name to its class name through UIManager's installed list, and switch the current look
 * and feel. Switching also overrides every font default with a single plain 12-point SansSerif
 * font. Callers see success or failure as a boolean.
 */
package drarorio.ui;

import drarorio.util.OperatingSystem;

import java.awt.Font;
import java.util.Enumeration;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class SwingLookAndFeel {

    private SwingLookAndFeel() {
    }


    public static String[] getLookAndFeel() {
        String[] lfList;
        // On macOS the list has exactly one entry, the current look and feel, so no other choice
        // is offered.
        if (OperatingSystem.isMacOSX()) {
            lfList = new String[1];
            lfList[0] = getCurrentLookAndFeel();

        } else {
            // return all installed look and feel
            UIManager.LookAndFeelInfo[] lfInfo = UIManager.getInstalledLookAndFeels();
            if (lfInfo != null) {
                lfList = new String[lfInfo.length];
                for (int i = 0; i < lfInfo.length; i++) {
                    lfList[i] = lfInfo[i].getName();
                }
            } else {
                // An empty array is returned when UIManager reports no installed looks.
                lfList = new String[0];
            }
        }
        return lfList;
    }


    public static String getCurrentLookAndFeel() {
        return UIManager.getLookAndFeel().getName();
    }


    /**
     * Returns the class name of the first installed look whose display name matches exactly, or
     * null if none does. A null or empty name throws IllegalArgumentException.
     */
    public static String getLookAndFeelClassName(String name) {
        String className = null;

        if ((name == null) || (name.length() == 0)) {
            throw new IllegalArgumentException();
        }

        UIManager.LookAndFeelInfo[] lfInfo = UIManager.getInstalledLookAndFeels();
        if (lfInfo != null) {
            for (int i = 0; i < lfInfo.length; i++) {
                if (lfInfo[i].getName().equals(name)) {
                    className = lfInfo[i].getClassName();
                    break;
                }
            }
        }

        return className;
    }


    /**
     * Any exception, including the IllegalArgumentException for a null or empty name, makes this
     * return false without the font step.
     */
    public static boolean setCurrentLookAndFeel(String name) {
        try {
            UIManager.setLookAndFeel(getLookAndFeelClassName(name));
            setDefaultFont();
        } catch (Exception e) {
            return false;
        }

        return true;
    }


    /**
     * Every default whose value is a FontUIResource is replaced by plain 12-point SansSerif; other
     * defaults are left unchanged.
     */
    public static void setDefaultFont() {
        try {
            //set default font
            Font font = new Font("SansSerif", Font.PLAIN, 12);

            //retrieve the defaults table
            Enumeration<Object> keys = UIManager.getDefaults().keys();

            Object key, value;

            //iterate through the table
            while (keys.hasMoreElements()) {
                key = keys.nextElement();
                value = UIManager.get(key);

                // The instanceof test alone already rejects null values.
                if ((value != null) && (value instanceof FontUIResource)) {
                    UIManager.put(key, font);
                }
            }

        } catch (Exception ex) {
        }
    }



}
