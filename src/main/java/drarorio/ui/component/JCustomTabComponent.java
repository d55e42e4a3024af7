/*
 * A panel meant to be placed in a JTabbedPane as a tab component. It lays out an optional icon, a
 * title and an optional close button from right to left. Clicks on the panel or its labels select
 * the tab whose tab component is this panel, and the close button removes that tab. Slot 1 holds
 * either the title label or the title text field: startEditing puts the field in and stopEditing
 * puts the label back, keeping the new title if it is long enough. Setters that change the icon,
 * the button or the sizes call resizeTab, which gives slot 1 a fixed width only when autoResize is
 * off.
 */
package drarorio.ui.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class JCustomTabComponent extends JPanel {

  /**
   * Used to find and select or remove this panel's own tab through indexOfTabComponent.
   */
  private JTabbedPane tabbedPane;
  private JLabel lblIcon;

  private JLabel lblTitle;
  private JTextField txtTitle;

  private JButton btnClose;
  /**
   * buttonIconOut is the normal close icon and buttonIconIn is shown while the mouse is over the
   * button.
   */
  private Icon buttonIconIn, buttonIconOut;

  /**
   * True only between startEditing and stopEditing. It lets the focus listener tell an edit in
   * progress from one that has already ended.
   */
  private boolean editingMode = false;
  private boolean editable = false;
  private boolean autoResize = true;
  /**
   * Minimum length of the trimmed edited title; a shorter title is thrown away in stopEditing.
   */
  private int minTitleSize = 0;
  /**
   * Used by resizeTab only; the same Dimension object is changed in place by setMaxTabSize.
   */
  private Dimension maxTabSize = new Dimension(140, 20);

  public JCustomTabComponent(JTabbedPane tabbedPane) {
    this.tabbedPane = tabbedPane;
    iniComponents();
    lblIcon.setVisible(false);
    btnClose.setVisible(false);
    // With no icons, getMaxButtonSize gives the hidden button its 16x16 fallback preferred size.
    setButtonIcons(null, null);
  }

  public JCustomTabComponent(JTabbedPane tabbedPane, String title) {
    this.tabbedPane = tabbedPane;
    iniComponents();
    lblTitle.setText(title);
    lblIcon.setVisible(false);
    btnClose.setVisible(false);
    setButtonIcons(null, null);
  }

  public JCustomTabComponent(JTabbedPane tabbedPane, String title, Icon icon) {
    this.tabbedPane = tabbedPane;
    iniComponents();
    lblTitle.setText(title);
    lblIcon.setIcon(icon);
    btnClose.setVisible(false);
    setButtonIcons(null, null);
  }

  public JCustomTabComponent(JTabbedPane tabbedPane, String title, int minSize) {
    this.tabbedPane = tabbedPane;
    this.minTitleSize = minSize;
    iniComponents();
    lblTitle.setText(title);
    lblIcon.setVisible(false);
    btnClose.setVisible(false);
    setButtonIcons(null, null);
  }

  public JCustomTabComponent(JTabbedPane tabbedPane, String title, Icon btnIconOut, Icon btnIconIn) {
    this.tabbedPane = tabbedPane;
    iniComponents();
    lblTitle.setText(title);
    lblIcon.setVisible(false);
    setButtonIcons(btnIconOut, btnIconIn);
  }

  public JCustomTabComponent(JTabbedPane tabbedPane, String title, Icon btnIconOut, Icon btnIconIn, int minSize) {
    this.tabbedPane = tabbedPane;
    // Only this constructor and the one with an icon and minSize turn editing on; the other
    // constructors leave editable false.
    this.editable = true;
    this.minTitleSize = minSize;
    iniComponents();
    lblTitle.setText(title);
    lblIcon.setVisible(false);
    setButtonIcons(btnIconOut, btnIconIn);
  }

  public JCustomTabComponent(JTabbedPane tabbedPane, String title, Icon icon, Icon btnIconOut, Icon btnIconIn) {
    this.tabbedPane = tabbedPane;
    iniComponents();
    lblTitle.setText(title);
    lblIcon.setIcon(icon);
    setButtonIcons(btnIconOut, btnIconIn);
  }

  public JCustomTabComponent(JTabbedPane tabbedPane, String title, Icon icon, Icon btnIconOut, Icon btnIconIn, int minSize) {
    this.tabbedPane = tabbedPane;
    this.editable = true;
    this.minTitleSize = minSize;
    iniComponents();
    lblTitle.setText(title);
    lblIcon.setIcon(icon);
    setButtonIcons(btnIconOut, btnIconIn);
  }

  private void iniComponents() {
    this.setLayout(new FlowLayout(FlowLayout.RIGHT, 4, 2));
    this.setOpaque(false);
    this.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // The lookup finds the tab only when this panel is set as a tab component of tabbedPane.
        tabbedPane.setSelectedIndex(tabbedPane.indexOfTabComponent(JCustomTabComponent.this));
      }
    });

    createIconLabel();
    createTitleLabel();
    createTitleTextField();
    createCloseButton();

    // Adding in this order puts lblIcon at index 0 and the title at index 1, even when the icon is
    // hidden. startEditing, stopEditing and resizeTab all rely on that index.
    add(lblIcon);
    add(lblTitle);
    add(btnClose);
  }

  private void createIconLabel() {
    lblIcon = new JLabel();
    lblIcon.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        tabbedPane.setSelectedIndex(tabbedPane.indexOfTabComponent(JCustomTabComponent.this));
      }
    });
  }

  private void createTitleLabel() {
    lblTitle = new JLabel("");
    lblTitle.setHorizontalAlignment(SwingConstants.LEFT);
    lblTitle.setHorizontalTextPosition(SwingConstants.LEFT);
    // Because this label has its own mouse listener, Swing sends its clicks here instead of to the
    // panel, so it must select the tab itself as well as handling the double-click that starts
    // editing.
    lblTitle.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        tabbedPane.setSelectedIndex(tabbedPane.indexOfTabComponent(JCustomTabComponent.this));
        if (editable) {
          if (e.getClickCount() == 2) {
            startEditing();
          }
        }
      }
    });
  }

  private void createTitleTextField() {
    txtTitle = new JTextField(lblTitle.getText());
    txtTitle.setFocusable(true);
    // Replacing the document gives the field the length limit used by getMaxTitleSize and
    // setMaxTitleSize. The field's text is copied from the label at each startEditing, so what it
    // held at construction does not matter.
    txtTitle.setDocument(new FixedSizeDocument());
    txtTitle.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == '\n') {
          stopEditing();
        }
      }
    });
    txtTitle.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
      }

      public void focusLost(FocusEvent e) {
        // stopEditing clears editingMode before it removes the field, so a focus loss that follows
        // Enter does nothing.
        if (editingMode) {
          stopEditing();
        }
      }
    });
  }

  private void createCloseButton() {
    btnClose = new JButton();
    btnClose.setFocusable(false);
    btnClose.setBorderPainted(false);
    btnClose.setRolloverEnabled(true);
    btnClose.setContentAreaFilled(false);
    btnClose.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tabbedPane.remove(tabbedPane.indexOfTabComponent(JCustomTabComponent.this));
      }
    });
    btnClose.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseEntered(MouseEvent e) {
        if (buttonIconIn != null) {
          btnClose.setIcon(buttonIconIn);
        }
      }

      @Override
      public void mouseExited(MouseEvent e) {
        // The icon is only switched back when a hover icon exists, matching mouseEntered; with no
        // hover icon the normal icon is never replaced.
        if (buttonIconIn != null) {
          btnClose.setIcon(buttonIconOut);
        }
      }
    });
  }

  /**
   * Acts only when autoResize is false, fixing slot 1 to the width left of maxTabSize. With the
   * default 140 and gap 4: 140 - 8 = 132, minus a shown 16-pixel icon and a gap gives 112, minus a
   * shown 16-pixel button and a gap gives 92. Negative results become 0.
   */
  private void resizeTab() {
    if (!autoResize) {
      int gap = ((FlowLayout) this.getLayout()).getHgap();
      int size = maxTabSize.width - (gap * 2);

      // Index 1 is whichever title component is showing at the moment, the label or the edit
      // field.
      Component component = this.getComponent(1);
      if (lblIcon.isVisible() && lblIcon.getIcon() != null) {
        size = (size - lblIcon.getIcon().getIconWidth()) - gap;
      }
      if (btnClose.isVisible() && (buttonIconIn != null || buttonIconOut != null)) {
        size = (size - getMaxButtonSize().width) - gap;
      }
      if (size < 0) {
        size = 0;
      }

      component.setPreferredSize(new Dimension(size, maxTabSize.height));
      this.validate();
    }
  }

  private Dimension getMaxButtonSize() {
    // Takes the larger width and height of the two icons so the button keeps one size on hover.
    // For example, 12x12 and 16x14 give 16x14.
    if (buttonIconOut != null && buttonIconIn != null) {
      return new Dimension(Math.max(buttonIconOut.getIconWidth(), buttonIconIn.getIconWidth()), Math.max(buttonIconOut.getIconHeight(),
          buttonIconIn.getIconHeight()));
    } else if (buttonIconOut != null && buttonIconIn == null) {
      return new Dimension(buttonIconOut.getIconWidth(), buttonIconOut.getIconHeight());
    } else if (buttonIconOut == null && buttonIconIn != null) {
      return new Dimension(buttonIconIn.getIconWidth(), buttonIconIn.getIconHeight());
    } else {
      return new Dimension(16, 16);
    }
  }

  public void startEditing() {
    if (editable) {
      editingMode = true;
      txtTitle.setText(lblTitle.getText());
      // Swaps the label out of slot 1 and the field in, then sizes it before asking for focus so
      // that the field appears at its final width.
      this.remove(1);
      this.add(txtTitle, 1);
      resizeTab();
      txtTitle.requestFocusInWindow();
      this.validate();
    }
  }

  public void stopEditing() {
    if (editable) {
      editingMode = false;
      // The text is trimmed before the length check. With minTitleSize 1, an input of "   " trims
      // to "" of length 0, so the old title stays. With 0, an empty title is accepted.
      String newTitle = txtTitle.getText().trim();
      if (newTitle.length() >= minTitleSize) {
        lblTitle.setText(newTitle);
      }
      // The label goes back into slot 1 whether or not the new title was kept.
      this.remove(1);
      this.add(lblTitle, 1);
      resizeTab();
      this.validate();
    }
  }

  /**
   * Builds a multi-line dump of the title, icons, flags and sizes; maxTitleSize is read from the
   * edit field's document.
   */
  public String toString() {
    StringBuilder str = new StringBuilder();

    str.append("[JCustomTabComponent]");
    str.append("\n   title=");
    str.append(lblTitle.getText());
    str.append("\n   isIconVisible=");
    str.append(lblIcon.isVisible());
    str.append("\n   iconFile=");
    if (lblIcon.getIcon() != null) {
      str.append(lblIcon.getIcon().toString());
    } else {
      str.append("null");
    }
    str.append("\n   isButtonVisible=");
    str.append(btnClose.isVisible());
    str.append("\n   iconIn=");
    if (buttonIconIn != null) {
      str.append(buttonIconIn.toString());
    } else {
      str.append("null");
    }
    str.append("\n   iconOut=");
    if (buttonIconOut != null) {
      str.append(buttonIconOut.toString());
    } else {
      str.append("null");
    }
    str.append("\n   isEditable=");
    str.append(editable);
    str.append("\n   isEditingMode=");
    str.append(editingMode);
    str.append("\n   minTitleSize=");
    str.append(minTitleSize);
    str.append("\n   maxTitleSize=");
    str.append(getMaxTitleSize());
    str.append("\n   autoResizable=");
    str.append(autoResize);
    str.append("\n   maxTabSize=");
    str.append(maxTabSize.toString());
    str.append("\n[/CustomTabComponent]");

    return str.toString();
  }

  public String getTitle() {
    return lblTitle.getText();
  }

  public void setTitle(String title) {
    lblTitle.setText(title);
  }

  public Font getTitleFont() {
    return lblTitle.getFont();
  }

  public void setTitleFont(Font font) {
    lblTitle.setFont(font);
  }

  /**
   * The minimum number of characters the title text can contain.
   * 
   * @return default is 0
   */
  public int getMinTitleSize() {
    return minTitleSize;
  }

  public void setMinTitleSize(int minSize) {
    if (minSize < 0) {
      throw new IllegalArgumentException("The title minimum size must be of 0 and over.");
    } else {
      this.minTitleSize = minSize;
    }
  }

  /**
   * The number of characters the title text can contain that it will be shown in the tab.
   * 
   * @return default is -1 (unlimited)
   */
  public int getMaxTitleSize() {
    return ((FixedSizeDocument) txtTitle.getDocument()).getMaxSize();
  }

  /**
   * The document limit only affects later inserts, so text that is already longer is cut here by
   * hand. A limit of 3 turns the title "Layer" into "Lay". Values below -1 throw in setMaxSize
   * before any text is changed.
   */
  public void setMaxTitleSize(int maxSize) {
    ((FixedSizeDocument) txtTitle.getDocument()).setMaxSize(maxSize);

    // -1 means unlimited, so nothing is cut
    if (maxSize > -1 && txtTitle.getText().length() > maxSize) {
      txtTitle.setText(txtTitle.getText().substring(0, maxSize));
    }
    if (maxSize > -1 && lblTitle.getText().length() > maxSize) {
      lblTitle.setText(lblTitle.getText().substring(0, maxSize));
    }
  }

  public Icon getIcon() {
    return lblIcon.getIcon();
  }

  public void setIcon(Icon icon) {
    lblIcon.setIcon(icon);
    // A null icon clears the label but leaves its preferred size and the tab width as they were.
    if (icon != null) {
      lblIcon.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
      lblIcon.setSize(icon.getIconWidth(), icon.getIconHeight());
      resizeTab();
    }
  }

  public Icon getDisabledIcon() {
    return lblIcon.getDisabledIcon();
  }

  public void setDisabledIcon(Icon icon) {
    lblIcon.setDisabledIcon(icon);
  }

  public boolean isIconVisible() {
    return lblIcon.isVisible();
  }

  public void setIconVisible(boolean b) {
    lblIcon.setVisible(b);
    resizeTab();
  }

  public Icon getButtonIconOut() {
    return btnClose.getIcon();
  }

  /**
   * Shown at once as the button's icon; the button's preferred size is then recomputed from both
   * icons.
   */
  public void setButtonIconOut(Icon iconOut) {
    btnClose.setIcon(iconOut);
    buttonIconOut = iconOut;
    btnClose.setPreferredSize(getMaxButtonSize());
    resizeTab();
  }

  public Icon getButtonIconIn() {
    return buttonIconIn;
  }

  /**
   * Unlike the normal icon, this one is not shown until the mouse enters the button.
   */
  public void setButtonIconIn(Icon iconIn) {
    buttonIconIn = iconIn;
    btnClose.setPreferredSize(getMaxButtonSize());
    resizeTab();
  }

  /**
   * Used by every constructor; null for both icons gives the 16x16 fallback size.
   */
  public void setButtonIcons(Icon iconOut, Icon iconIn) {
    btnClose.setIcon(iconOut);
    buttonIconOut = iconOut;
    buttonIconIn = iconIn;
    btnClose.setPreferredSize(getMaxButtonSize());
    resizeTab();
  }

  public Icon getButtonDisabledIcon() {
    return btnClose.getDisabledIcon();
  }

  public void setButtonDisabledIcon(Icon icon) {
    btnClose.setDisabledIcon(icon);
  }

  public boolean isButtonVisible() {
    return btnClose.isVisible();
  }

  public void setButtonVisible(boolean b) {
    btnClose.setVisible(b);
    resizeTab();
  }

  public String getButtonToolTip() {
    return btnClose.getToolTipText();
  }

  public void setButtonToolTip(String text) {
    btnClose.setToolTipText(text);
  }

  public boolean isAutoResizable() {
    return autoResize;
  }

  public void setAutoResizable(boolean b) {
    autoResize = b;
    // The fixed width resizeTab gave the title slot no longer holds once the title sizes itself.
    if (autoResize) {
      lblTitle.setPreferredSize(null);
      txtTitle.setPreferredSize(null);
    }
    resizeTab();
  }

  public boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean b) {
    editable = b;
  }

  public boolean isEditingMode() {
    return editingMode;
  }

  public Dimension getMaxTabSize() {
    // Returns the field itself, so changing the returned object skips resizeTab; use setMaxTabSize
    // instead.
    return maxTabSize;
  }

  public void setMaxTabSize(int width, int height) {
    maxTabSize.setSize(width, height);
    resizeTab();
  }

  public void setMaxTabSize(Dimension size) {
    maxTabSize.setSize(size);
    resizeTab();
  }

  /**
   * Sets the text on the panel and both labels but not on the close button, which takes its own
   * text from setButtonToolTip.
   */
  public void setToolTipText(String text) {
    super.setToolTipText(text);
    lblIcon.setToolTipText(text);
    lblTitle.setToolTipText(text);
  }

  public JTabbedPane getTabbedPane() {
    return tabbedPane;
  }

  public JLabel getTitleLabel() {
    return lblTitle;
  }

  public JButton getCloseButton() {
    return btnClose;
  }

  public JTextField getTitleEditField() {
    return txtTitle;
  }

}
