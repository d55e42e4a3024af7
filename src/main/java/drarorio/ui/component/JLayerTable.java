/*
 * A JTable with no visible header and no grid, backed by a LayerTableModel it creates itself. Rows
 * are added and removed through that model, and autoResizeColumn sizes each column to its widest
 * rendered content.
 */
package drarorio.ui.component;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class JLayerTable extends JTable {

  private LayerTableModel layerTableModel;

  public JLayerTable() {
    iniComponents();
  }

  private void iniComponents() {
    layerTableModel = new LayerTableModel();
    setModel(layerTableModel);
    // A zero preferred size together with setVisible(false) keeps the header from taking space,
    // while autoResizeColumn still uses the header's default renderer.
    getTableHeader().setPreferredSize(new Dimension(0, 0));
    getTableHeader().setVisible(false);
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    setShowGrid(false);
    setBorder(null);
  }

  public void addRow(Object[] rowData) {
    layerTableModel.addRow(rowData);
  }

  public void addRow(Object[] rowData, int index) {
    layerTableModel.addRowAt(rowData, index);
  }

  public Object[] removeRow(int index) {
    return layerTableModel.removeRow(index);
  }

  public void removeAllRow() {
    layerTableModel.removeAllRow();
  }

  public void setSelectedRow(int row) {
    // The first call selects cell (row, 0) and clears any other selection. The second, with extend
    // set to true, stretches the selection to the last column so the whole row is selected.
    changeSelection(row, 0, false, false);
    changeSelection(row, getColumnCount() - 1, false, true);
  }

  public void autoResizeColumn() {
    for (int i = 0; i < getColumnCount(); i++) {
      TableColumn col = ((DefaultTableColumnModel) getColumnModel()).getColumn(i);
      TableCellRenderer renderer = col.getHeaderRenderer();
      if (renderer == null) {
        renderer = getTableHeader().getDefaultRenderer();
      }
      Component c = renderer.getTableCellRendererComponent(this,
        col.getHeaderValue(), false, false, 0, 0);
      int width = c.getPreferredSize().width;
      for (int j = 0; j < getRowCount(); j++) {
        renderer = getCellRenderer(j, i);
        c = renderer.getTableCellRendererComponent(this, getValueAt(j, i),
          false, false, j, i);
        if (width < c.getPreferredSize().width) {
          width = c.getPreferredSize().width;
        }
      }
      // The width is the largest preferred width among the header and every cell, plus 2. For
      // example, a header of 30 and cells of 45 and 20 give 47; with no rows, only the header
      // counts.
      width += 2;
      col.setPreferredWidth(width);
    }
  }
}
