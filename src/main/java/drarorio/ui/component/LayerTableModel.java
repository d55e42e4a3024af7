package drarorio.ui.component;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the layer list. Each row is {Boolean visible, String layer title}; only the
 * visibility check box of column 0 is editable.
 */
public class LayerTableModel extends AbstractTableModel {

	private Vector<Object[]> data;

	public LayerTableModel() {
		super();
		data = new Vector<Object[]>();
	}

	/**
	 * Row and data events report TableModelEvent.ALL_COLUMNS as the column, so listeners can tell
	 * them from a check box edit of column 0.
	 */
	public void addRow(Object[] rowData) {
		data.addElement(rowData);
		fireTableRowsInserted(data.size() - 1, data.size() - 1);
	}

	public void addRowAt(Object[] rowData, int index) {
		data.add(index, rowData);
		fireTableRowsInserted(index, index);
	}

	/**
	 * Returns the removed row, so that it can be inserted again elsewhere.
	 */
	public Object[] removeRow(int index) {
		Object[] obj = data.remove(index);
		fireTableRowsDeleted(index, index);
		return obj;
	}

	public void removeAllRow() {
		data.clear();
		fireTableDataChanged();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public Object getValueAt(int row, int column) {
		return data.elementAt(row)[column];
	}

	@Override
	public Class<?> getColumnClass(int index) {
		return index == 0 ? Boolean.class : String.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == 0;
	}

	/**
	 * Fires a cell update of the given cell; for a check box edit that is column 0.
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		data.elementAt(row)[column] = value;
		fireTableCellUpdated(row, column);
	}
}
