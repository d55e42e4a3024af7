package drarorio.ui.component;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Combo box of ImageItem entries, each shown as its icon followed by the text of its object.
 */
@SuppressWarnings("serial")
public class JImageComboBox extends JComboBox<ImageItem> {

  public JImageComboBox() {
    setRenderer(new ImageItemRenderer());
  }

  /**
   * Adds an ImageItem holding the icon and the object.
   */
  public void addItem(ImageIcon icon, Object obj) {
    addItem(new ImageItem(icon, obj));
  }

  private static class ImageItemRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      // The text is read on every paint, so a renamed object shows its new name.
      if (value instanceof ImageItem) {
        ImageItem item = (ImageItem) value;
        label.setIcon(item.getIcon());
        label.setText(String.valueOf(item.getItemObject()));
      }
      return label;
    }
  }
}
