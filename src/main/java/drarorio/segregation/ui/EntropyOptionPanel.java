/*
 * Options panel for an entropy index result. Two checkboxes choose whether the result is drawn on
 * the map and whether it is written to the shapefile's dBase table, and a text field holds the
 * name of the column to write. The save checkbox's item listener turns the name field on and off
 * through enableSaveOptions, and updateParameters enables the whole panel only while the first
 * entry of the index list is checked. saveData rounds the first value of each result line and
 * appends it as a new column, and showOnMap styles the layer with four colour classes over 0 to 1.
 * The constructor registers the panel with the application-wide language and UI event managers,
 * and these stay registered until dispose is called.
 */
package drarorio.segregation.ui;

import drarorio.SwingApplication;
import drarorio.io.DbaseFile;
import drarorio.io.Shapefile;
import drarorio.segregation.indice.IndiceGroupTypes;
import drarorio.segregation.indice.ResultsData;
import drarorio.segregation.ui.style.SegMapStyleCreator;
import drarorio.segregation.ui.style.StyleIndiceClass;
import drarorio.ui.component.BasicCharDocument;
import drarorio.ui.component.CheckBoxListItem;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.UIEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class EntropyOptionPanel extends IndiceOptionPanel {
	private JCheckBox chkShowOnMap;
	private JCheckBox chkSaveInShapefile;
	
	private JPanel fieldPanel;
	private JLabel  lblName;
	private JTextField txtName;
	
	/**
	 * Length limit handed to BasicCharDocument for the column-name text field.
	 */
	public final static int MAX_FIELD_SIZE = 10;

	public EntropyOptionPanel()
	{
		iniComponents();
		// The save checkbox starts unchecked, and its item listener only reacts to changes, so the
		// name field has to be disabled here by hand.
		enableSaveOptions(false);
	}
	
	private void iniComponents()
	{
		// Register listeners
		SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
		// These are application-wide managers that keep a reference to this panel, so dispose must
		// be called when the panel is dropped.
		SwingApplication.swingApp.getUIEventManager().addUIListener(this);
		
		// Create Panel
		setBorder(new TitledBorder(getLangText("SegParamTitle")));
		setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		
		// Create Show on map checkbox
		chkShowOnMap = new JCheckBox(getLangText("SegParamShowOnMap"));
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1;
		add(chkShowOnMap, constraints);
		
		// Create Save in shapefile checkbox
		chkSaveInShapefile = new JCheckBox(getLangText("SegParamSaveInShapefile"));
		constraints.gridy = 1;
		addCbSaveInShapeFileItemListener();
		add(chkSaveInShapefile, constraints);
		
		// Add field name panel
		createFieldPanel();
		constraints.gridy = 2;
		add(fieldPanel, constraints);
		
		// Add empty panel
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridy = 3;
		constraints.weighty = 1;
		add(new JPanel(), constraints);
	}

	private void createFieldPanel()
	{
		fieldPanel = new JPanel();
		fieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		fieldPanel.setBorder(new TitledBorder(getLangText("SegParamFieldName")));
		lblName = new JLabel(getLangText("SegParamName"));
		txtName = new JTextField();
		txtName.setDocument(new BasicCharDocument(MAX_FIELD_SIZE));
		txtName.setPreferredSize(new Dimension(100, 24));
		fieldPanel.add(lblName);
		fieldPanel.add(txtName);
	}
	
	private void addCbSaveInShapeFileItemListener()
	{
		chkSaveInShapefile.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				// Also fires when reset calls setSelected, but only if the checked state actually
				// changes.
				if (e.getStateChange() == ItemEvent.SELECTED)
					enableSaveOptions(true);
				else if (e.getStateChange() == ItemEvent.DESELECTED)
					enableSaveOptions(false);
			}
		});
	}
	
	/**
	 * Swing does not grey a TitledBorder's title when its panel is disabled, so the title colour
	 * is switched between the look-and-feel's inactive-text and normal title colours. Panels with
	 * any other border are only repainted.
	 */
	private void setPanelTitleEnabled(JPanel panel, boolean enabled)
	{
		if (panel.getBorder() instanceof TitledBorder)
		{
			Color color;
			if (!enabled)
				color = (Color)UIManager.get("textInactiveText");
			else
				color = (Color)UIManager.get("TitledBorder.titleColor");
			((TitledBorder)panel.getBorder()).setTitleColor(color);
		}
		panel.repaint();
	}
	
	private String getLangText(String key)
	{
		return SwingApplication.swingApp.getLanguageManager().getText(key);
	}
	
	public void enableAll(boolean enabled)
	{
		this.setEnabled(enabled);
		this.setPanelTitleEnabled(this, enabled);
		chkShowOnMap.setEnabled(enabled);
		chkSaveInShapefile.setEnabled(enabled);
		fieldPanel.setEnabled(false);
		setPanelTitleEnabled(fieldPanel, enabled);
		lblName.setEnabled(enabled);
		txtName.setEnabled(enabled);
		
		// This runs last, so the field panel, its label and its text field all end up in the state
		// given by enabled.
		enableSaveOptions(enabled);
	}
	
	public void enableSaveOptions(boolean enabled)
	{
		fieldPanel.setEnabled(enabled);
		this.setPanelTitleEnabled(this.fieldPanel, enabled);
		lblName.setEnabled(enabled);
		txtName.setEnabled(enabled);
	}
	
	/**
	 * Returns the typed name when the dBase table already has a field with that name, and null
	 * otherwise, so the caller can report the clash before saveData adds it.
	 */
	public String fieldExist(Shapefile shapefile) throws IOException
	{
		// Check if field exists.
		DbaseFile dbaseFile = shapefile.getDbaseFile();
		if (dbaseFile.fieldExist(txtName.getText()))
			return txtName.getText();
		return null;
	}
	
	/**
	 * Takes data[i][0][0] from each result line and rounds it half-up to the configured number of
	 * decimals. For example, with 3 decimals, 0.123456 becomes 0.123 and 0.1235 becomes 0.124,
	 * because BigDecimal.valueOf starts from the double's shortest decimal form. The values are
	 * added in line order as a dBase 'F' (floating) column with width 19 and 11 decimals.
	 */
	public void saveData(ResultsData resultsData, Shapefile shapefile) throws IOException
	{
		int nbLine = resultsData.getLineCount();
		double[][][] data = resultsData.getResults();
		Object[] saveArray = new Object[nbLine];
		int nbDecimal = SwingApplication.swingApp.getConfiguration().getSegNbDecimal();
		
		for (int i = 0; i < nbLine; i++)
		{
			BigDecimal bd = BigDecimal.valueOf(data[i][0][0]);
			bd = bd.setScale(nbDecimal, BigDecimal.ROUND_HALF_UP);
			saveArray[i] = bd.doubleValue();
		}
		
		DbaseFile dbaseFile = shapefile.getDbaseFile();
		dbaseFile.addField(txtName.getText(), 'F', 19, 11, saveArray);
	}
	
	/**
	 * Four equal classes over 0 to 1, going from light to dark red. Neighbouring classes share
	 * their boundary values (0.25, 0.5, 0.75), and the class that owns a boundary value is decided
	 * by StyleIndiceClass.
	 */
	public void showOnMap(ResultsData data, Shapefile shapefile) throws IOException
	{
		// Set style
		ArrayList<StyleIndiceClass> rangeList = new ArrayList<StyleIndiceClass>();
		rangeList.add(new StyleIndiceClass(0, 0.25, new Color(254,229,217)));
		rangeList.add(new StyleIndiceClass(0.25, 0.5, new Color(252,174,145)));
		rangeList.add(new StyleIndiceClass(0.5, 0.75, new Color(251,106,74)));
		rangeList.add(new StyleIndiceClass(0.75, 1, new Color(203,24,29)));
		SegMapStyleCreator mapStyle = new SegMapStyleCreator(rangeList, data, 0, 0, Color.BLACK);
		SwingApplication.swingApp.getActiveProject().setStyle(shapefile, mapStyle.createStyle(shapefile));
	}

	public void updateParameters(DefaultListModel groupList,
			DefaultListModel indiceList,
			IndiceGroupTypes currentGroup) {
		// Only element 0 of the index list is checked. An empty list makes
		// DefaultListModel.getElementAt throw an ArrayIndexOutOfBoundsException.
		if (((CheckBoxListItem)indiceList.getElementAt(0)).isSelected())
		{
			this.enableAll(true);
			// enableAll(true) also turned on the name field, so it is turned off again unless
			// saving to the shapefile is checked.
			if (!isSavedInShapefile())
				this.enableSaveOptions(false);
		}
		else
			this.enableAll(false);
	}
	
	public boolean isShowedOnMap()
	{
		return this.chkShowOnMap.isSelected();
	}
	
	public boolean isSavedInShapefile()
	{
		return this.chkSaveInShapefile.isSelected();
	}
	
	public void reset()
	{
		chkShowOnMap.setSelected(false);
		chkSaveInShapefile.setSelected(false);
		// The default column name comes from the language texts, so it follows the language active
		// when reset is called.
		txtName.setText(getLangText("SegEntropyDefaultFieldName"));
		// Unchecking the save box only fires DESELECTED if it was checked, so this explicit call
		// covers the case where it was already unchecked.
		enableSaveOptions(false);
	}
	
	public void dispose() 
	{
		SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
		SwingApplication.swingApp.getUIEventManager().removeUIListener(this);
	}

	/**
	 * The casts depend on both borders being the TitledBorders set in iniComponents and
	 * createFieldPanel. The repaint makes the new titles show.
	 */
	public void languageChanged(LanguageEvent e) 
	{
		((TitledBorder)this.getBorder()).setTitle(getLangText("SegParamTitle"));
		chkShowOnMap.setText(getLangText("SegParamShowOnMap"));
		chkSaveInShapefile.setText(getLangText("SegParamSaveInShapefile"));

		((TitledBorder)this.fieldPanel.getBorder()).setTitle(getLangText("SegParamFieldName"));
		lblName.setText(getLangText("SegParamName"));
		
		this.repaint();
	}

	/**
	 * This takes a UIEvent, so it does not override JComponent.updateUI(). Each title follows the
	 * enabled state of its own panel.
	 */
	public void updateUI(UIEvent e) 
	{
		setPanelTitleEnabled(this, this.isEnabled());
		setPanelTitleEnabled(this.fieldPanel, this.fieldPanel.isEnabled());
	}
}
