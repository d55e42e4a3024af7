/*
 * Builds the options panel for the first entry of the index list. One checkbox chooses whether the
 * result is drawn on the map, another whether it is written to the shapefile, and a text field
 * holds the dBase column name. Ticking the save checkbox enables the name field through an item
 * listener, and updateParameters recomputes the enabled state whenever the index selection
 * changes. saveData copies one value per result line into a new float column, and showOnMap
 * colours the shapes in seven single-value classes. The constructor registers the panel with the
 * language and UI event managers, so dispose must be called to unregister it.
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
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class PoulsenOptionPanel extends IndiceOptionPanel
{
	/**
	 * Passed to the name field's BasicCharDocument; a dBase field name holds at most 10
	 * characters.
	 */
	public final static int MAX_FIELD_SIZE = 10;
	
	private JCheckBox chkShowOnMap;
	private JCheckBox chkSaveInShapefile;
   private JPanel classicPanel;
   private JTextField txtClassicName;
	
	public PoulsenOptionPanel() 
	{
		super();
		iniComponents();
		// Starts with the name field and its titled panel greyed out, to match the save checkbox
		// being unticked.
		enableAllSaveOptions(false);
	}
	
	private void iniComponents()
	{
		// register listener
		SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
		// Only dispose undoes this registration; without that call both managers keep a reference
		// to this panel.
		SwingApplication.swingApp.getUIEventManager().addUIListener(this);
		
		// titled border
		setBorder(new TitledBorder(getLangText("SegParamTitle")));
		setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
      
      // show on map
   	chkShowOnMap = new JCheckBox(getLangText("SegParamShowOnMap"));
   	constraints.fill = GridBagConstraints.HORIZONTAL;
   	constraints.gridx = 0;
   	constraints.gridy = 0;
   	constraints.weightx = 1;
   	add(chkShowOnMap, constraints);
      
      // save in shapefile
      chkSaveInShapefile = new JCheckBox(getLangText("SegParamSaveInShapefile"));
      constraints.gridy = 1;
      // The listener is attached before any selection change, so every later tick or untick of the
      // box toggles the name field.
      addCbSaveInShapeFileItemListener();
      add(chkSaveInShapefile, constraints);
      
      // classic
      createClassicPanel();
      // Row 2 is left empty; GridBagLayout gives an empty row no height, so the classic panel sits
      // directly under the save checkbox.
      constraints.gridy = 3;
      add(classicPanel, constraints);
      
      // filler taking the remaining space
      constraints.fill = GridBagConstraints.BOTH;
      // This empty panel is the only component with vertical weight, so it takes all spare height
      // and keeps the controls at the top.
      constraints.gridy = 4;
      constraints.weighty = 1;
      add(new JPanel(), constraints);
	}
   
   private void createClassicPanel() 
   {
      classicPanel = new JPanel();
      classicPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      classicPanel.setBorder(new TitledBorder(getLangText("SegParamClassicName")));
      
      // classic text field
      txtClassicName = new JTextField();
      txtClassicName.setDocument(new BasicCharDocument(MAX_FIELD_SIZE));
      txtClassicName.setPreferredSize(new Dimension(100, 24));
      classicPanel.add(txtClassicName);
   }
   
   private void addCbSaveInShapeFileItemListener() 
   {
   	chkSaveInShapefile.addItemListener(new ItemListener() 
   	{		
   		@Override
   		public void itemStateChanged(ItemEvent e) 
   		{
   			if(e.getStateChange() == ItemEvent.SELECTED)
   			{
   				enableAllSaveOptions(true);	
   			}
   			else if(e.getStateChange() == ItemEvent.DESELECTED)
   			{
   				enableAllSaveOptions(false);
   			}						
   		}
   	});
   }

   /**
    * Greys out or restores a titled border's title using look-and-feel colours from UIManager; a
    * panel with any other border is only repainted.
    */
   private void setPanelTitleEnabled(JPanel panel, boolean b) 
   {
      if(panel.getBorder() instanceof TitledBorder) 
      {
         Color color;
         
         if(!b) 
         {
            color = (Color)UIManager.get("textInactiveText");
         }
         else 
         {
            color = (Color)UIManager.get("TitledBorder.titleColor");
         }
         
         ((TitledBorder)panel.getBorder()).setTitleColor(color);
      }
      
      panel.repaint();
   }
	
	private String getLangText(String key)
	{
		return SwingApplication.swingApp.getLanguageManager().getText(key);
	}	

   /**
    * Also applies the same state to the save field, so after enableAll(true) the name field is
    * editable even with the save box unticked; updateParameters follows it with
    * enableAllSaveOptions(false) for that reason.
    */
   public void enableAll(boolean enabled) 
   {
   	setEnabled(enabled);
   	setPanelTitleEnabled(this, enabled);
   	chkShowOnMap.setEnabled(enabled);
   	chkSaveInShapefile.setEnabled(enabled);
   	classicPanel.setEnabled(enabled);
      setPanelTitleEnabled(classicPanel, enabled);
      txtClassicName.setEnabled(enabled);
      enableAllSaveOptions(enabled);
   }

   /**
    * With only one name field on this panel, this has the same effect as enableClassicSaveOptions.
    */
   public void enableAllSaveOptions(boolean enabled) 
   {
      classicPanel.setEnabled(enabled);
      setPanelTitleEnabled(classicPanel, enabled);
      txtClassicName.setEnabled(enabled);
   }
   
   public void enableClassicSaveOptions(boolean enabled) 
   {
   	classicPanel.setEnabled(enabled);
      setPanelTitleEnabled(classicPanel, enabled);
      txtClassicName.setEnabled(enabled);
   }

	/**
	 * Returns the typed column name when the shapefile's dBase table already has a field by that
	 * name, otherwise an empty list.
	 */
	public ArrayList<String> fieldsExist(Shapefile shapefile) throws IOException {
		DbaseFile dbf = shapefile.getDbaseFile();
		ArrayList<String> ret = new ArrayList<String>();
		
		if(dbf.fieldExist(txtClassicName.getText()))
		{
			ret.add(txtClassicName.getText());
		}
		return ret;
	}
	
	
	@Override
	public void saveData(ResultsData result, Shapefile shapefile) throws IOException 
	{	
		// Each result line becomes one record and only the value at [i][0][0] is kept, so results
		// {{{0.4}},{{1.2}},{{2.0}}} give the column 0.4, 1.2 and 2.0 in that order.
		int nbLine = result.getLineCount();
		double[][][] res = result.getResults();
		// Object array because addField takes boxed values; each double is autoboxed to Double on
		// assignment.
		Object save[] = new Object[nbLine];
		
		for (int i = 0; i < nbLine; i++) 
		{
			save[i] = res[i][0][0];
		}
		
		// write in dbf
		DbaseFile dbf = shapefile.getDbaseFile();
		// 'F' is the dBase floating-point type; the column name is read from the text field at the
		// moment of saving.
		dbf.addField(txtClassicName.getText(), 'F', 19, 11, save);
		
	}
	
	@Override
	public void showOnMap(ResultsData result, Shapefile shapefile) throws IOException 
	{
		// Min equals max in every class, so each colour covers exactly one integer value from 0 to
		// 6, with 0 drawn white.
		ArrayList<StyleIndiceClass> rangeList = new ArrayList<StyleIndiceClass>();
		
		rangeList.add(new StyleIndiceClass(0, 0, new Color(255, 255, 255)));
		rangeList.add(new StyleIndiceClass(1, 1, new Color(255, 255, 153)));
		rangeList.add(new StyleIndiceClass(2, 2, new Color(253, 192, 134)));
		rangeList.add(new StyleIndiceClass(3, 3, new Color(190, 174, 212)));
		rangeList.add(new StyleIndiceClass(4, 4, new Color(127, 201, 127)));
		rangeList.add(new StyleIndiceClass(5, 5, new Color(56, 108, 176)));
		rangeList.add(new StyleIndiceClass(6, 6, new Color(240, 2, 127)));
		
		SegMapStyleCreator mapStyle = new SegMapStyleCreator(rangeList, result, 0, 0, Color.BLACK);
		
		SwingApplication.swingApp.getActiveProject().setStyle(shapefile, mapStyle.createStyle(shapefile));
	}

	@Override
	public void updateParameters(DefaultListModel groupList,
			DefaultListModel indiceList, IndiceGroupTypes currentGroup) 
	{
		boolean selected = false;
		enableAll(true);
		enableAllSaveOptions(false);
		
		// Needs at least one item in the index list, and that item must be a CheckBoxListItem; an
		// empty list makes DefaultListModel throw ArrayIndexOutOfBoundsException. With item 0 and
		// the save box both ticked the name field is enabled; with only item 0 ticked it stays
		// off; with item 0 unticked the whole panel is disabled.
		if(((CheckBoxListItem)indiceList.getElementAt(0)).isSelected())
		{
			selected = true;
			
			if(isSavedInShapefile())
			{
				enableClassicSaveOptions(true);
			}
		}
		
		if(!selected)
		{
			enableAll(false);
		}
	}
	
	@Override
	public boolean isShowedOnMap() 
	{
		return chkShowOnMap.isSelected();
	}
	
	@Override
	public boolean isSavedInShapefile() 
	{
		return chkSaveInShapefile.isSelected();
	}

	@Override
	public void reset() 
	{
		chkShowOnMap.setSelected(false);
		chkSaveInShapefile.setSelected(false);
		// setSelected(false) fires DESELECTED only when the box was ticked, so the call below also
		// turns off a field left enabled by enableAll while the box was already unticked.
		txtClassicName.setText(getLangText("SegPoulsenClassicDefaultFieldName"));
		enableAllSaveOptions(false);
	}
	
	@Override
	public void dispose() 
	{
		SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
		SwingApplication.swingApp.getUIEventManager().removeUIListener(this);
		
	}
	
	/**
	 * Retitles the panel, both checkboxes and the classic panel from the language manager; the
	 * border casts rely on iniComponents and createClassicPanel having set TitledBorders.
	 */
	@Override
	public void languageChanged(LanguageEvent e) 
	{
		((TitledBorder)getBorder()).setTitle(getLangText("SegParamTitle"));
		chkShowOnMap.setText(getLangText("SegParamShowOnMap"));
		chkSaveInShapefile.setText(getLangText("SegParamSaveInShapefile"));
      ((TitledBorder)classicPanel.getBorder()).setTitle(getLangText("SegParamClassicName"));
		repaint();
	}
	@Override
	public void updateUI(UIEvent e) 
	{
		// Reapplies the title colours from the current UIManager defaults, each keyed on the
		// enabled state of its own panel.
		setPanelTitleEnabled(this, isEnabled());
		setPanelTitleEnabled(classicPanel, classicPanel.isEnabled());
	}
	
}
