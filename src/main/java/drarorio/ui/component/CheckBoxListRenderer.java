/*
 * Draws each list cell as a check box whose enabled and checked states come from the
 * CheckBoxListItem value and whose label is the value's toString. The same JCheckBox instance is
 * returned for every cell, so each call resets the font, text and colours instead of keeping the
 * previous cell's settings.
 */
package drarorio.ui.component;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class CheckBoxListRenderer extends JCheckBox implements ListCellRenderer {

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    setEnabled(((CheckBoxListItem)value).isEnabled());
    setSelected(((CheckBoxListItem)value).isSelected());
    setFont(list.getFont());
    setText(value.toString());
    setBorderPainted(false);
    if (!isSelected) {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    } else {
      // Selected rows take their colours from the look-and-feel defaults, not from the list.
      setBackground((Color)UIManager.get("List.selectionBackground"));
      setForeground((Color)UIManager.get("List.selectionForeground"));
    }
    return (this);
  }
}
