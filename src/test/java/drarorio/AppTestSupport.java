package drarorio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import drarorio.ui.MainFrame;

/**
 * Starts the program once for every test of the run, with its settings in a temporary home
 * folder, and drives its windows as a user would.
 */
public class AppTestSupport {

    public static final long TIMEOUT = 10000;

    public static synchronized SwingApplication start() throws Exception {
        if (SwingApplication.swingApp == null) {
            System.setProperty("user.home", Files.createTempDirectory("home").toString());
            SwingApplication.main(new String[0]);
        }
        return SwingApplication.swingApp;
    }

    public static String text(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }

    /** Runs on the event thread and waits for the end. */
    public static void edt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Clicks the menu item with the text of that key; returns at once, a dialog may open. */
    public static void menu(String key) throws Exception {
        final JMenuItem item = find(MainFrame.mainFrame.getJMenuBar(), JMenuItem.class, text(key));
        SwingUtilities.invokeLater(() -> item.doClick());
    }

    /** Waits for a dialog of the program to show, and returns it. */
    public static JDialog dialog() throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    /** The message of the option pane showing in a dialog; the dialog is closed. */
    public static String message() throws Exception {
        JDialog dialog = dialog();
        Object message = find(dialog, JOptionPane.class, null).getMessage();
        edt(() -> dialog.dispose());
        return String.valueOf(message);
    }

    /** Answers the option pane showing in a dialog with the button of that text. */
    public static void answer(String button) throws Exception {
        JDialog dialog = dialog();
        AbstractButton b = find(dialog, AbstractButton.class, button);
        edt(() -> b.doClick());
    }

    /** Chooses the file in the file chooser showing in a dialog. */
    public static void choose(File file) throws Exception {
        JFileChooser chooser = find(dialog(), JFileChooser.class, null);
        edt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Waits for the events queued so far to be handled. */
    public static void settle() throws Exception {
        edt(() -> { });
        Thread.sleep(100);
        edt(() -> { });
    }

    /** First component of that type (and of that text, unless null) inside a container. */
    public static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component c : container instanceof javax.swing.JMenu
                ? ((javax.swing.JMenu) container).getMenuComponents() : container.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(textOf(c)))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(Component c) {
        if (c instanceof AbstractButton) {
            return ((AbstractButton) c).getText();
        }
        return c instanceof JLabel ? ((JLabel) c).getText() : null;
    }

    /** Copy of a test shapefile in a new folder. */
    public static File copyShapefile(String name) throws Exception {
        File folder = Files.createTempDirectory("shp").toFile();
        for (String ext : new String[]{"shp", "shx", "dbf", "prj"}) {
            Files.copy(new File(ClassLoader.getSystemResource("data/" + name + "." + ext).toURI()).toPath(),
                    new File(folder, name + "." + ext).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return new File(folder, name + ".shp");
    }

    /** File > New, answering No if the program asks to save the modified project. */
    public static void newProject() throws Exception {
        boolean modified = SwingApplication.swingApp.getActiveProject().isModified();
        menu("MiNewProject");
        if (modified) {
            answer(javax.swing.UIManager.getString("OptionPane.noButtonText"));
        }
        settle();
    }

    /** The toolbar button of the main window whose tooltip is the text of that key. */
    public static AbstractButton toolButton(String key) {
        return toolButton(MainFrame.mainFrame, text(key));
    }

    private static AbstractButton toolButton(Container container, String tip) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && tip.equals(((AbstractButton) c).getToolTipText())) {
                return (AbstractButton) c;
            }
            AbstractButton found = c instanceof Container ? toolButton((Container) c, tip) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the item of that key inside the menu of that key (for an item named like its menu). */
    public static void menu(String menuKey, String itemKey) throws Exception {
        javax.swing.JMenu parent = find(MainFrame.mainFrame.getJMenuBar(), javax.swing.JMenu.class, text(menuKey));
        final JMenuItem item = find(parent, JMenuItem.class, text(itemKey));
        SwingUtilities.invokeLater(() -> item.doClick());
    }
}
