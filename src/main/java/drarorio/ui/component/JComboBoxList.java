/*
 * A JList subclass whose constructors call JList's constructors and then both run the same private
 * setup step, addCellRenderer.
 */
package drarorio.ui.component;

import javax.swing.JList;
import javax.swing.ListModel;

@SuppressWarnings("serial")
public class JComboBoxList extends JList {

  public JComboBoxList() {
    super();
    addCellRenderer();
  }

  public JComboBoxList(ListModel dataModel) {
    super(dataModel);
    addCellRenderer();
  }

  private void addCellRenderer() {
  }

}
