/*
 * Two-field variant of the option panel, with the same show-on-map and save-in-shapefile
 * checkboxes and separate dBase column name fields for the classic and adjusted results. These
 * fields are tied to the first and second entries of the index list. The save checkbox's item
 * listener enables or disables both name fields together. updateParameters then enables each field
 * only when its own entry and the save box are both ticked, and disables the whole panel when
 * neither entry is ticked. Language and UI listeners are registered in the constructor and removed
 * in dispose.
 */
package drarorio.segregation.ui;

import drarorio.SwingApplication;
import drarorio.io.Shapefile;
import drarorio.segregation.indice.IndiceGroupTypes;
import drarorio.segregation.indice.ResultsData;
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

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class PoulsenOptionPanel_2Indices extends IndiceOptionPanel
{
	/**
	 * Used as the BasicCharDocument length for both name fields, within the 10-character dBase
	 * field name limit.
	 */
	public final static int MAX_FIELD_SIZE = 10;
	
	private JCheckBox chkShowOnMap;
	private JCheckBox chkSaveInShapefile;
   private JPanel classicPanel, adjustedPanel;
   private JTextField txtClassicName, txtAdjustedName;
	
	public PoulsenOptionPanel_2Indices() 
	{
		super();
		iniComponents();
		// Both name fields start disabled because the save checkbox starts unticked.
		enableAllSaveOptions(false);
	}
	
	private void iniComponents()
	{
		// register listener
		SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
		// These registrations stay in place until dispose is called.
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
      addCbSaveInShapeFileItemListener();
      add(chkSaveInShapefile, constraints);
      
      // classic
      createClassicPanel();
      // Row 2 stays empty and takes no height, so the classic and adjusted panels follow the save
      // checkbox directly.
      constraints.gridy = 3;
      add(classicPanel, constraints);
      
      // adjusted
      createAjustedPanel();
      constraints.gridy = 4;
      add(adjustedPanel, constraints);
      
      // filler taking the remaining space
      constraints.fill = GridBagConstraints.BOTH;
      // The weighted filler below the last row absorbs the extra height, keeping the controls
      // packed at the top.
      constraints.gridy = 5;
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
   
   private void createAjustedPanel() 
   {
      adjustedPanel = new JPanel();
      adjustedPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      adjustedPanel.setBorder(new TitledBorder(getLangText("SegParamAdjustedName")));
      
      // ajusted text field
      txtAdjustedName = new JTextField();
      txtAdjustedName.setDocument(new BasicCharDocument(MAX_FIELD_SIZE));
      txtAdjustedName.setPreferredSize(new Dimension(100, 24));
      adjustedPanel.add(txtAdjustedName);
   }

   /**
    * Unlike updateParameters, ticking the box enables both name fields whichever index entries are
    * selected.
    */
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
    * A border other than TitledBorder is left unchanged and the panel is only repainted.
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
    * Enables or disables every control, including both name fields through enableAllSaveOptions;
    * callers that want the fields off afterwards must disable them again.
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
      adjustedPanel.setEnabled(enabled);
      setPanelTitleEnabled(adjustedPanel, enabled);
      txtAdjustedName.setEnabled(enabled);
      enableAllSaveOptions(enabled);
   }

   public void enableAllSaveOptions(boolean enabled) 
   {
      classicPanel.setEnabled(enabled);
      setPanelTitleEnabled(classicPanel, enabled);
      txtClassicName.setEnabled(enabled);
      adjustedPanel.setEnabled(enabled);
      setPanelTitleEnabled(adjustedPanel, enabled);
      txtAdjustedName.setEnabled(enabled);
   }

   /**
    * Changes only the classic field, so updateParameters can enable it without touching the
    * adjusted field.
    */
   public void enableClassicSaveOptions(boolean enabled) 
   {
   	classicPanel.setEnabled(enabled);
      setPanelTitleEnabled(classicPanel, enabled);
      txtClassicName.setEnabled(enabled);
   }
   
   /**
    * Counterpart for the adjusted field, driven by the second index entry.
    */
   public void enableAdjustedSaveOptions(boolean enabled) 
   {
   	adjustedPanel.setEnabled(enabled);
      setPanelTitleEnabled(adjustedPanel, enabled);
      txtAdjustedName.setEnabled(enabled);
   }
	
	@Override
	public void showOnMap(ResultsData data, Shapefile sf) throws IOException {}
	
	@Override
	public void saveData(ResultsData data, Shapefile sf) throws IOException {}

	@Override
	public void reset() 
	{
		chkShowOnMap.setSelected(false);
		// Unticking fires the listener only when the box was ticked; the call at the end disables
		// both fields in every case.
		chkSaveInShapefile.setSelected(false);
		txtClassicName.setText(getLangText("SegPoulsenClassicDefaultFieldName"));
      txtAdjustedName.setText(getLangText("SegPoulsenAjustedDefaultFieldName"));
		enableAllSaveOptions(false);
	}
	
	@Override
	public void dispose() 
	{
		SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
		SwingApplication.swingApp.getUIEventManager().removeUIListener(this);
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

	/**
	 * The title casts depend on createClassicPanel and createAjustedPanel having given each panel
	 * a TitledBorder.
	 */
	@Override
	public void languageChanged(LanguageEvent e) 
	{
		((TitledBorder)getBorder()).setTitle(getLangText("SegParamTitle"));
		chkShowOnMap.setText(getLangText("SegParamShowOnMap"));
		chkSaveInShapefile.setText(getLangText("SegParamSaveInShapefile"));
      ((TitledBorder)classicPanel.getBorder()).setTitle(getLangText("SegParamClassicName"));
      ((TitledBorder)adjustedPanel.getBorder()).setTitle(getLangText("SegParamAdjustedName"));
		repaint();
	}
	@Override
	public void updateUI(UIEvent e) 
	{
		setPanelTitleEnabled(this, classicPanel.isEnabled());
		setPanelTitleEnabled(classicPanel, classicPanel.isEnabled());
		setPanelTitleEnabled(this, adjustedPanel.isEnabled());
		setPanelTitleEnabled(adjustedPanel, adjustedPanel.isEnabled());
	}
	
	/**
	 * Needs at least two CheckBoxListItems in the index list; fewer makes DefaultListModel throw
	 * ArrayIndexOutOfBoundsException. Example: with entry 0 unticked, entry 1 ticked and the save
	 * box ticked, only the adjusted field is enabled; with neither entry ticked the whole panel is
	 * disabled.
	 */
	@Override
	public void updateParameters(DefaultListModel groupList,
			DefaultListModel indiceList, IndiceGroupTypes currentGroup) 
	{
		boolean selected = false;
		enableAll(true);
		enableAllSaveOptions(false);
		
		if(((CheckBoxListItem)indiceList.getElementAt(0)).isSelected())
		{
			selected = true;
			
			if(isSavedInShapefile())
			{
				enableClassicSaveOptions(true);
			}
		}
		
		// Checked independently of entry 0, so both fields can be enabled together.
		if(((CheckBoxListItem)indiceList.getElementAt(1)).isSelected())
		{
			selected = true;
			
			if(isSavedInShapefile())
			{
				enableAdjustedSaveOptions(true);
			}
		}
		
		if(!selected)
		{
			enableAll(false);
		}
	}
}
