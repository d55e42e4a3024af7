/*
 * Lets the user pick population fields from a shapefile. A combo box chooses the total-population
 * field, and a checkbox list chooses the group fields; both are filled with the same numeric field
 * names. Choosing a name in the combo box unchecks the matching list item, clicking a row toggles
 * its checkbox, and the two buttons check or uncheck every item. With a null shapefile both
 * controls stay empty. The panel registers itself as a language listener when built, and dispose
 * removes it.
 */
package drarorio.segregation.ui;

import drarorio.SwingApplication;
import drarorio.io.Shapefile;
import drarorio.ui.component.CheckBoxListItem;
import drarorio.ui.component.CheckBoxListRenderer;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

public class GroupPanel extends JPanel implements LanguageListener
{
	/**
	 * May be null, and is only read while the constructor fills the controls.
	 */
	private Shapefile shapefile;
	
	private JPanel fieldPopPanel;
	private JLabel lblTotalPop;
	private JComboBox cbTotalPop;
	private JLabel lblGroupPop;
	private JList lstGroupPop;
	private DefaultListModel lstGroupPopModel;
	private JPanel fieldButtonPanel;
	private JButton btnFieldSelectAll, btnFieldClearAll;
	
	public GroupPanel(Shapefile shapefile) {
		super();
		this.shapefile = shapefile;
		iniComponents();
		
		if (shapefile != null)
		{
			addTotalPopulationGroups();
			addPopulationGroups();
		}
	}
	
	private void iniComponents()
	{
		SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
		setLayout(new BorderLayout());
		setBorder(new TitledBorder(getLangText("SegFieldTitle")));

		fieldPopPanel = new JPanel();
		fieldPopPanel.setLayout(new GridBagLayout());
		// A preferred width of 0 is harmless because BorderLayout stretches NORTH to the full
		// width; the height of 50 sets that row's height.
		fieldPopPanel.setPreferredSize(new Dimension(0, 50));
		GridBagConstraints constraints = new GridBagConstraints();
		
		lblTotalPop = new JLabel(getLangText("SegFieldTotalPop"));
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		fieldPopPanel.add(lblTotalPop, constraints);
		
		cbTotalPop = new JComboBox();
		addCbTotalPopItemListener();
		constraints.gridx = 1;
		constraints.weightx = 1;
		constraints.ipady = 2;
		constraints.insets = new Insets(0, 5, 0 ,0);
		fieldPopPanel.add(cbTotalPop, constraints);
		
		lblGroupPop = new JLabel(getLangText("SegFieldGroupPop"));
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.ipady = 0;
		constraints.weighty = 1;
		constraints.insets = new Insets(0, 0, 0, 0);
		fieldPopPanel.add(lblGroupPop, constraints);
		
		lstGroupPopModel = new DefaultListModel();
		lstGroupPop = new JList();
		lstGroupPop.setModel(lstGroupPopModel);
		// The list's own selection is separate from the checkbox states, which only the mouse
		// listener and the buttons change.
		lstGroupPop.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstGroupPop.setBorder(new BevelBorder(BevelBorder.LOWERED));
		lstGroupPop.setCellRenderer(new CheckBoxListRenderer());
		addLstGroupMouseListener();
		JScrollPane sp = new JScrollPane(lstGroupPop);
		
		fieldButtonPanel = new JPanel();
		fieldButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		fieldButtonPanel.setPreferredSize(new Dimension(0, 30));
		btnFieldSelectAll = new JButton(getLangText("SelectAll"));
		btnFieldSelectAll.setPreferredSize(new Dimension(150, 24));
		addFieldBtnSelectAllActionListener();
		btnFieldClearAll = new JButton(getLangText("ClearAll"));
		btnFieldClearAll.setPreferredSize(new Dimension(150, 24));
		addFieldBtnClearAllActionListener();
		fieldButtonPanel.add(btnFieldSelectAll);
		fieldButtonPanel.add(btnFieldClearAll);
		
		add(fieldPopPanel, BorderLayout.NORTH);
		add(sp, BorderLayout.CENTER);
		add(fieldButtonPanel, BorderLayout.SOUTH);
	}
	
	private void addCbTotalPopItemListener() {
		cbTotalPop.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) {
				// Unselect corresponding item in the list box of Group selection.
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					// Items are matched by their displayed name, and only the first match is
					// unchecked. A user can still check that item again afterwards.
					String pop = cbTotalPop.getSelectedItem().toString();
					for (int i = 0; i < lstGroupPopModel.getSize(); i++)
					{
						CheckBoxListItem item = (CheckBoxListItem)lstGroupPopModel.getElementAt(i);
						if (pop.equals(item.toString()))
						{
							item.setSelected(false);
							lstGroupPop.repaint();
							break;
						}
					}

				}
			}
		});
	}
	
	private void addLstGroupMouseListener() {
		lstGroupPop.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e) {
				// The size check matters because locationToIndex returns -1 on an empty list. On a
				// non-empty list it returns the nearest row, so a click on the blank area below
				// the last row toggles the last item.
				if (lstGroupPopModel.getSize() > 0 && e.getSource() instanceof JList)
				{
					JList list = (JList)e.getSource();
					int index = list.locationToIndex(e.getPoint());
					if (lstGroupPopModel.getElementAt(index) instanceof CheckBoxListItem)
					{
						CheckBoxListItem item = (CheckBoxListItem)lstGroupPopModel.getElementAt(index);
						item.setSelected(!item.isSelected());
						// Only the clicked cell is repainted, since no other item changed.
						list.repaint(list.getCellBounds(index, index));
					}
				}
			}
		});
	}
	
	private void addFieldBtnSelectAllActionListener()
	{
		btnFieldSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// The casts rely on every element being a CheckBoxListItem, as addPopulationGroups
				// creates them.
				for (int i = 0; i < lstGroupPop.getModel().getSize(); i++)
				{
					CheckBoxListItem item = (CheckBoxListItem)lstGroupPop.getModel().getElementAt(i);
					item.setSelected(true);
				}
				lstGroupPop.repaint();
			}
		});
	}
	
	private void addFieldBtnClearAllActionListener()
	{
		btnFieldClearAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				for (int i = 0; i < lstGroupPop.getModel().getSize(); i++)
				{
					CheckBoxListItem item = (CheckBoxListItem)lstGroupPop.getModel().getElementAt(i);
					item.setSelected(false);
				}
				lstGroupPop.repaint();
			}
		});
	}
	
	/**
	 * Same source as addPopulationGroups, so the combo box and the list show the same names in the
	 * same order.
	 */
	private void addTotalPopulationGroups()
	{
		ArrayList<String> groupList = shapefile.getNumericFields();
		for (int i = 0; i < groupList.size(); i++)
			cbTotalPop.addItem(groupList.get(i));
	}
	
	private void addPopulationGroups()
	{
		ArrayList<String> groupList = shapefile.getNumericFields();
		for (int i = 0; i < groupList.size(); i++)
			lstGroupPopModel.addElement(new CheckBoxListItem(groupList.get(i), false));
	}
	
	private String getLangText(String key)
	{
		return SwingApplication.swingApp.getLanguageManager().getText(key);
	}
	
	public void dispose() {
		SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
	}

	/**
	 * The cast depends on the TitledBorder set in iniComponents.
	 */
	public void languageChanged(LanguageEvent e) {
		((TitledBorder)this.getBorder()).setTitle(getLangText("SegFieldTitle"));
		lblTotalPop.setText(getLangText("SegFieldTotalPop"));
		lblGroupPop.setText(getLangText("SegFieldGroupPop"));
		btnFieldSelectAll.setText(getLangText("SelectAll"));
		btnFieldClearAll.setText(getLangText("ClearAll"));
	}
}
