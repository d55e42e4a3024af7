/*
 * A JMenuItem whose constructors all set GuiFont.FONT_PLAIN, which can read its accelerator from
 * Properties and keeps at most one action listener.
 */
package drarorio.ui.component;

import drarorio.ui.GuiFont;
import drarorio.util.OperatingSystem;

import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class JMenuItemApp extends JMenuItem {

  private static final String ACCELERATOR_KEY = "AcceleratorKey";

  public JMenuItemApp() {
    setFont(GuiFont.FONT_PLAIN);
  }

  public JMenuItemApp(Action a) {
    super(a);
    setFont(GuiFont.FONT_PLAIN);
  }

  public JMenuItemApp(Icon icon) {
    super(icon);
    setFont(GuiFont.FONT_PLAIN);
  }

  public JMenuItemApp(String text, Icon icon) {
    super(text, icon);
    setFont(GuiFont.FONT_PLAIN);
  }

  /**
   * Looks up name + ".AcceleratorKey", with ".MacOSX" appended on macOS; for example, name open
   * gives open.AcceleratorKey.MacOSX there. A null props or a missing key leaves the accelerator
   * unchanged, and macOS does not fall back to the plain key.
   */
  public void setAccelerator(Properties props, String name) {
    if (props == null) {
      return;
    }
    String acceleratorKey = null;
    if (OperatingSystem.isMacOSX()) {
      acceleratorKey = props.getProperty(name + "."
              + ACCELERATOR_KEY + "." + "MacOSX");
    } else {
      acceleratorKey = props.getProperty(name + "." + ACCELERATOR_KEY);
    }
    if (acceleratorKey != null) {
      setAccelerator(KeyStroke.getKeyStroke(acceleratorKey));
    }
  }

  public JMenuItemApp(String text, int mnemonic) {
    super(text, mnemonic);
    setFont(GuiFont.FONT_PLAIN);
  }

  public JMenuItemApp(String text) {
    super(text);
    setFont(GuiFont.FONT_PLAIN);
  }

  @Override
  public void addActionListener(ActionListener l) {
    // Every registered listener is removed first, so each call replaces the previous listener
    // instead of adding to it.
    for (ActionListener al : getActionListeners()) {
      removeActionListener(al);
    }
    super.addActionListener(l);
  }
}
