package drarorio.ui;

import java.awt.Font;

/**
 * Fonts shared by the user interface.
 */
public class GuiFont {

    /**
     * The plain font of the menu items, the same as the default font of SwingLookAndFeel.
     */
    public static final Font FONT_PLAIN = new Font("SansSerif", Font.PLAIN, 12);

    private GuiFont() {
    }
}
