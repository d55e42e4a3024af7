/*
 * Shows feature attributes as a read-only Swing table. The columns are built once from a
 * SimpleFeatureType: a leading Integer "FID" column, then one column per attribute descriptor in
 * order, and the geometry column is optionally left out. Rows are stored as Object arrays that
 * getValueAt reads by column position, so each array must follow that same column order. Every row
 * change calls fireTableDataChanged, so an attached JTable reloads the whole table rather than
 * single rows.
 */
package drarorio.ui.component;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.opengis.feature.simple.SimpleFeatureType;

public class AttributeTableModel extends AbstractTableModel {

	private ArrayList<String> columnNames;
	private ArrayList<Class<?>> columnClass;
	/**
	 * Each element is one row; getRowCount and getValueAt read this Vector directly.
	 */
	private Vector<Object[]> data;

	SimpleFeatureType columnInfo;

	/**
	 * 
	 * @param columnInfo
	 *            Feature attribute information
	 * @param withGeometry
	 *            True: include geometry column; false: exclude Geometry column
	 */
	public AttributeTableModel(SimpleFeatureType columnInfo, boolean withGeometry) {
		super();
		this.columnInfo = columnInfo;
		columnNames = new ArrayList<String>();
		columnClass = new ArrayList<Class<?>>();
		data = new Vector<Object[]>();
		createColumns(withGeometry);
	}

	private void createColumns(boolean withGeometry) {
		// FID always takes column 0, so attribute i ends up in column i + 1. For example, a type
		// with attributes geom and name gives the columns FID, geom, name.
		columnNames.add("FID");
		columnClass.add(Integer.class);
		for (int i = 0; i < columnInfo.getAttributeCount(); i++) {
			columnNames.add(columnInfo.getDescriptor(i).getLocalName());
			columnClass.add(columnInfo.getDescriptor(i).getType().getBinding());
		}
		// Removing the geometry column shifts every later column left by one, so rows for this
		// model must leave out the geometry value too. A type without geometry has none to remove.
		if (withGeometry == false && columnInfo.getGeometryDescriptor() != null) {
			String geom = columnInfo.getGeometryDescriptor().getLocalName();
			int index = columnNames.indexOf(geom);
			columnNames.remove(index);
			columnClass.remove(index);
		}
	}

	/**
	 * Appends the row at the end; the array is stored as given, and later setValueAt calls write
	 * into it.
	 */
	public void addRow(Object[] rowData) {
		data.addElement(rowData);
		fireTableDataChanged();
	}

	/**
	 * Inserts at index and pushes later rows down; index must be between 0 and getRowCount()
	 * inclusive.
	 */
	public void addRowAt(Object[] rowData, int index) {
		data.add(index, rowData);
		fireTableDataChanged();
	}

	/**
	 * Returns the removed array so the caller can keep or re-insert it.
	 */
	public Object[] removeRow(int index) {
		Object[] obj = data.remove(index);
		fireTableDataChanged();
		return obj;
	}

	public void removeAllRow() {
		data.clear();
		fireTableDataChanged();
	}

	@Override
	public int getColumnCount() {
		return columnNames.size();
	}

	@Override
	public String getColumnName(int column) {
		return columnNames.get(column);
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public Object getValueAt(int row, int column) {
		// Reads straight from the stored array, so a row shorter than getColumnCount() fails when
		// a later column is requested.
		return data.elementAt(row)[column];
	}

	@Override
	public Class<?> getColumnClass(int index) {
		return columnClass.get(index);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		data.elementAt(row)[column] = value;
		fireTableCellUpdated(row, column);
	}

}
