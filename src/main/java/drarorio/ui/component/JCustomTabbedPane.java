/*
 * Wraps every tab in a JCustomTabComponent: the add, addTab and insertTab variants all end in
 * JTabbedPane.insertTab followed by setTabComponentAt on the same index. Components that are
 * UIResource are the exception and go straight to JTabbedPane. Title, icon, tooltip, font, button
 * and size settings are then read from and written to that tab component instead of the pane's own
 * tab data. Per-index methods delegate to the tab at that index. The same-named methods without an
 * index loop over the tabs present at the time of the call, so tabs added afterwards are not
 * affected.
 */
package drarorio.ui.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.plaf.UIResource;

/**
 *
 * JTabbedPane based on JCustomTabComponent.
 *
 */
public class JCustomTabbedPane extends JTabbedPane {

  /**
   * Custom implementation, which inserts JCustomTabComponent automatically
   * and appends the new tab.
   */
  @Override
  public Component add(Component component) {
    // components installed by the look and feel are added as-is
    if (!(component instanceof UIResource)) {
      // Appends at getTabCount(), after the last tab, through the overridden insertTab so the new
      // tab gets a JCustomTabComponent.
      insertTab(null, null, component, null, getTabCount());
    } else {
      super.add(component);
    }
    return component;
  }

  /**
   * Custom implementation, which inserts JCustomTabComponent automatically
   * and sets the index of the new tab accordingly.
   */
  @Override
  public Component add(Component component, int index) {
    // components installed by the look and feel are added as-is
    if (!(component instanceof UIResource)) {
      // An index of -1 follows the Container convention for appending, so it is mapped to
      // getTabCount(); any other value is passed on as it is.
      insertTab(null, null, component, null, index == -1 ? getTabCount() : index);
    } else {
      super.add(component, index);
    }
    return component;
  }

  /**
   * Custom implementation, which inserts JCustomTabComponent automatically
   * and sets the title of the new tab.
   */
  @Override
  public Component add(String title, Component component) {
    // components installed by the look and feel are added as-is
    if (!(component instanceof UIResource)) {
      insertTab(title, null, component, null, getTabCount());
    } else {
      super.add(title, component);
    }
    return component;
  }

  /**
   * Custom implementation, which inserts JCustomTabComponent automatically
   * and sets the title/icon of the new tab depending on constraint.
   */
  @Override
  public void add(Component component, Object constraint) {
    // components installed by the look and feel are added as-is
    if (!(component instanceof UIResource)) {
      // A String constraint becomes the tab title and an Icon the tab icon; anything else, null
      // included, falls through to add(component) below.
      if (constraint instanceof String) {
        insertTab((String) constraint, null, component, null, getTabCount());
      } else if (constraint instanceof Icon) {
        insertTab(null, (Icon) constraint, component, null, getTabCount());
      } else {
        // Calls the single-argument override above, so the tab is appended with neither title nor
        // icon and the constraint is dropped.
        add(component);
      }
    } else {
      super.add(component, constraint);
    }
  }

  /**
   * Custom implementation, which inserts JCustomTabComponent automatically
   * and sets the index and the title/icon of the new tab accordingly.
   */
  @Override
  public void add(Component component, Object constraint, int index) {
    // components installed by the look and feel are added as-is
    if (!(component instanceof UIResource)) {
      if (constraint instanceof String) {
        insertTab((String) constraint, null, component, null, index == -1 ? getTabCount() : index);
      } else if (constraint instanceof Icon) {
        insertTab(null, (Icon) constraint, component, null, index == -1 ? getTabCount() : index);
      } else {
        // Any other constraint goes through add(component, index), which also maps -1 to the end
        // of the tab list.
        add(component, index);
      }
    } else {
      super.add(component, constraint, index);
    }
  }

  /**
   * Appends a tab with no title, icon or tooltip, routed through the overridden insertTab like the
   * inherited overloads.
   */
  public void addTab(Component component) {
    insertTab(null, null, component, null, getTabCount());
  }

  @Override
  public void addTab(String title, Component component) {
    insertTab(title, null, component, null, getTabCount());
  }

  @Override
  public void addTab(String title, Icon icon, Component component) {
    insertTab(title, icon, component, null, getTabCount());
  }

  /**
   * Appends a tab with the given minimum title size and no icon or button icons, then hides that
   * tab's button.
   */
  public void addTab(String title, int minSize, Component component) {
    insertTab(title, null, null, null, minSize, component, getTabCount());
    // getTabCount() - 1 is the tab just inserted, because the insert above used getTabCount() as
    // its index.
    getTabComponentAt(getTabCount() - 1).setButtonVisible(false);
  }

  @Override
  public void addTab(String title, Icon icon, Component component, String tip) {
    insertTab(title, icon, component, tip, getTabCount());
  }

  public void addTab(String title, Icon btnIconOut, Icon btnIconIn, int minSize, Component component) {
    insertTab(title, null, btnIconOut, btnIconIn, minSize, component, getTabCount());
  }

  public void addTab(String title, Icon icon, Icon btnIconOut, Icon btnIconIn, int minSize, Component component) {
    insertTab(title, icon, btnIconOut, btnIconIn, minSize, component, getTabCount());
  }

  @Override
  public void insertTab(String title, Icon icon, Component component, String tip, int index) {
    // The page must be inserted first, because setTabComponentAt below needs a tab to exist at
    // index. During this call the tab component at index is still null, which is why getTitleAt
    // and getIconAt check for null.
    super.insertTab(title, icon, component, tip, index);
    JCustomTabComponent tabComponent;
    if (icon == null) {
      tabComponent = new JCustomTabComponent(this, title);
    } else {
      tabComponent = new JCustomTabComponent(this, title, icon);
    }
    // The tooltip is kept on the tab component; getToolTipTextAt reads it back from there, not
    // from the pane.
    tabComponent.setToolTipText(tip);
    setTabComponentAt(index, tabComponent);
  }

  public void insertTab(String title, Icon icon, Icon btnIconOut, Icon btnIconIn, Component component, int index) {
    // Title and icon are not given to JTabbedPane here; they live only in the tab component, so
    // the fallbacks in getTitleAt and getIconAt report null for this tab until the component is
    // installed.
    super.insertTab(null, null, component, null, index);
    JCustomTabComponent tabComponent;
    if (icon == null) {
      tabComponent = new JCustomTabComponent(this, title, btnIconOut, btnIconIn);
    } else {
      tabComponent = new JCustomTabComponent(this, title, icon, btnIconOut, btnIconIn);
    }
    setTabComponentAt(index, tabComponent);
  }

  /**
   * Same as the six-argument insertTab, but minSize is also handed to the tab component.
   */
  public void insertTab(String title, Icon icon, Icon btnIconOut, Icon btnIconIn, int minSize, Component component, int index) {
    super.insertTab(null, null, component, null, index);
    JCustomTabComponent tabComponent;
    if (icon == null) {
      tabComponent = new JCustomTabComponent(this, title, btnIconOut, btnIconIn, minSize);
    } else {
      tabComponent = new JCustomTabComponent(this, title, icon, btnIconOut, btnIconIn, minSize);
    }
    setTabComponentAt(index, tabComponent);
  }

  /**
   * Lists every tab's title through the overridden getTitleAt: tabs titled A and B give
   * JCustomTabbedPane[A, B], no tabs give JCustomTabbedPane[], and a null title is appended as the
   * text null.
   */
  @Override
  public String toString() {
    StringBuilder str = new StringBuilder();
    str.append("JCustomTabbedPane[");
    for (int i = 0; i < getTabCount(); i++) {
      str.append(getTitleAt(i));
      // Only tabs before the last get a separator, so there is no trailing comma.
      if (i < getTabCount() - 1) {
        str.append(", ");
      }
    }
    str.append("]");
    return str.toString();
  }
  ////<editor-fold defaultstate="collapsed" desc="JCustomTabComponent method's">

  public boolean isEditableAt(int index) {
    return getTabComponentAt(index).isEditable();
  }

  public void setEditable(boolean b) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setEditable(b);
    }
  }

  /**
   * True starts title editing on that tab and false stops it; both calls go straight to the tab
   * component.
   */
  public void setTitleEditingAt(int index, boolean editing) {
    if (editing) {
      getTabComponentAt(index).startEditing();
    } else {
      getTabComponentAt(index).stopEditing();
    }
  }

  /**
   * Narrows the inherited return type. The cast throws ClassCastException if some other component
   * was set at index, while a null tab component stays null, which getTitleAt and getIconAt rely
   * on.
   */
  @Override
  public JCustomTabComponent getTabComponentAt(int index) {
    return (JCustomTabComponent) super.getTabComponentAt(index);
  }

  public Font getTitleFontAt(int index) {
    return getTabComponentAt(index).getTitleFont();
  }

  public void setTitleFontAt(int index, Font font) {
    getTabComponentAt(index).setTitleFont(font);
  }

  public void setTitleFont(Font font) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setTitleFont(font);
    }
  }

  @Override
  public String getTitleAt(int index) {
    // Null while the tab is being inserted (see insertTab). In that case the title passed to
    // JTabbedPane is returned, which is null for the custom-button insertTab variants.
    if (getTabComponentAt(index) != null) {
      return getTabComponentAt(index).getTitle();
    }
    return super.getTitleAt(index);
  }

  @Override
  public void setTitleAt(int index, String title) {
    // Only the tab component's title changes; the title stored by JTabbedPane stays as inserted,
    // and getTitleAt does not read it once the component exists.
    getTabComponentAt(index).setTitle(title);
  }

  @Override
  public String getToolTipTextAt(int index) {
    return getTabComponentAt(index).getToolTipText();
  }

  @Override
  public void setToolTipText(String text) {
    // Sets the tooltip on every tab component instead of on the pane; the pane's own tooltip is
    // not set by this override.
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setToolTipText(text);
    }
  }

  @Override
  public void setToolTipTextAt(int index, String text) {
    getTabComponentAt(index).setToolTipText(text);

  }

  public String getButtonToolTipTextAt(int index) {
    return getTabComponentAt(index).getButtonToolTip();
  }

  public void setButtonToolTipTextAt(int index, String toolTip) {
    getTabComponentAt(index).setButtonToolTip(toolTip);
  }

  public void setButtonToolTipText(String toolTip) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setButtonToolTip(toolTip);
    }
  }

  @Override
  public Icon getIconAt(int index) {
    // As in getTitleAt: the tab's layout may read the icon inside insertTab, before
    // setTabComponentAt runs.
    if (getTabComponentAt(index) != null) {
      return getTabComponentAt(index).getIcon();
    }
    return super.getIconAt(index);
  }

  @Override
  public void setIconAt(int index, Icon icon) {
    getTabComponentAt(index).setIcon(icon);
  }

  public void setIcon(Icon icon) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setIcon(icon);
    }
  }

  public boolean isIconVisibleAt(int index) {
    return getTabComponentAt(index).isIconVisible();
  }

  public void setIconVisible(boolean b) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setIconVisible(b);
    }
  }

  public void setIconVisibleAt(int index, boolean b) {
    getTabComponentAt(index).setIconVisible(b);
  }

  @Override
  public Icon getDisabledIconAt(int index) {
    // Requires a tab component at index; unlike getIconAt, there is no fallback to JTabbedPane
    // here.
    return getTabComponentAt(index).getDisabledIcon();
  }

  @Override
  public void setDisabledIconAt(int index, Icon icon) {
    getTabComponentAt(index).setDisabledIcon(icon);
  }

  public void setDisabledIcon(Icon icon) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setDisabledIcon(icon);
    }
  }

  public Icon getButtonIconInAt(int index) {
    return getTabComponentAt(index).getButtonIconIn();
  }

  public void setButtonIconInAt(int index, Icon iconIn) {
    getTabComponentAt(index).setButtonIconIn(iconIn);
  }

  public void setButtonIconIn(Icon iconIn) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setButtonIconIn(iconIn);
    }
  }

  public Icon getButtonIconOutAt(int index) {
    return getTabComponentAt(index).getButtonIconOut();
  }

  public void setButtonIconOutAt(int index, Icon iconOut) {
    getTabComponentAt(index).setButtonIconOut(iconOut);
  }

  public void setButtonIconOut(Icon iconOut) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setButtonIconOut(iconOut);
    }
  }

  public void setButtonIconsAt(int index, Icon iconOut, Icon iconIn) {
    getTabComponentAt(index).setButtonIcons(iconOut, iconIn);
  }

  public void setButtonIcons(Icon iconOut, Icon iconIn) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setButtonIcons(iconOut, iconIn);
    }
  }

  public boolean isButtonVisibleAt(int index) {
    return getTabComponentAt(index).isButtonVisible();
  }

  public void setButtonVisible(boolean b) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setButtonVisible(b);
    }
  }

  public void setButtonVisibleAt(int index, boolean b) {
    getTabComponentAt(index).setButtonVisible(b);
  }

  public int getMinTilteSizeAt(int index) {
    return getTabComponentAt(index).getMinTitleSize();
  }

  public void setMinTilteSizeAt(int index, int minSize) {
    getTabComponentAt(index).setMinTitleSize(minSize);
  }

  public void setMinTilteSize(int minSize) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setMinTitleSize(minSize);
    }
  }

  public int getMaxTilteSizeAt(int index) {
    return getTabComponentAt(index).getMaxTitleSize();
  }

  public void setMaxTilteSizeAt(int index, int maxSize) {
    getTabComponentAt(index).setMaxTitleSize(maxSize);
  }

  public void setMaxTilteSize(int maxSize) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setMaxTitleSize(maxSize);
    }
  }

  public Dimension getMaxTabSize(int index) {
    return getTabComponentAt(index).getMaxTabSize();
  }

  /**
   * Both of these overloads set the maximum size of every current tab, taking either width and
   * height or a Dimension.
   */
  public void setMaxTabSize(int width, int height) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setMaxTabSize(width, height);
    }
  }

  public void setMaxTabSize(Dimension size) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setMaxTabSize(size);
    }
  }

  public void setMaxTabSizeAt(int index, int width, int height) {
    getTabComponentAt(index).setMaxTabSize(width, height);
  }

  /**
   * Although the name has no At suffix, this overload changes only the tab at index, like
   * setMaxTabSizeAt.
   */
  public void setMaxTabSize(int index, Dimension size) {
    getTabComponentAt(index).setMaxTabSize(size);
  }

  /**
   * An index-based query despite having no At suffix; the setter for a single tab is
   * setAutoResizableAt.
   */
  public boolean isAutoResizable(int index) {
    return getTabComponentAt(index).isAutoResizable();
  }

  public void setAutoResizableAt(int index, boolean b) {
    getTabComponentAt(index).setAutoResizable(b);
  }

  public void setAutoResizable(boolean b) {
    for (int i = 0; i < getTabCount(); i++) {
      getTabComponentAt(i).setAutoResizable(b);
    }
  }
////</editor-fold>
}
