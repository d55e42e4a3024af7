/*
 * Builds the application's main toolbar strip: a left-aligned panel holding separate fixed
 * toolbars for file commands, map navigation, segregation indices, and preferences and help, with
 * each button wired to its own action object. Tooltip texts are looked up by key from the shared
 * language manager and are read again whenever a language event arrives. Toolbar events drive the
 * enabled state: updateEnabledState inspects the active project's view and its extent history and
 * switches whole button groups on or off. The constructor registers the panel with both event
 * managers through SwingApplication.swingApp, and dispose removes those registrations, so that
 * application object must exist before construction.
 */
package drarorio.ui.toolbar;

import drarorio.SwingApplication;
import drarorio.project.ActiveProjectManager;
import drarorio.project.MapExtentHistory;
import drarorio.project.View;
import drarorio.segregation.indice.IndiceGroupTypes;
import drarorio.ui.MainFrame;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.ToolBarEvent;
import drarorio.ui.event.ToolBarListener;
import drarorio.ui.menuaction.CheckUpdateAction;
import drarorio.ui.menuaction.DefaultCursorAction;
import drarorio.ui.menuaction.FullExtentMapAction;
import drarorio.ui.menuaction.InfoMapAction;
import drarorio.ui.menuaction.NewProjectAction;
import drarorio.ui.menuaction.NextExtentMapAction;
import drarorio.ui.menuaction.OpenProjectAction;
import drarorio.ui.menuaction.PanMapAction;
import drarorio.ui.menuaction.PreviousExtentMapAction;
import drarorio.ui.menuaction.SaveProjectAction;
import drarorio.ui.menuaction.SegregationAction;
import drarorio.ui.menuaction.ShowHelpAction;
import drarorio.ui.menuaction.ShowPreferencesAction;
import drarorio.ui.menuaction.ZoomInMapAction;
import drarorio.ui.menuaction.ZoomOutMapAction;

import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * ToolBar
 */
public class MainToolBar extends JPanel implements LanguageListener, ToolBarListener{
    
    //<editor-fold defaultstate="collapsed" desc="Variables">
   
    private JToolBar tbFile,tbMap,tbEdit,tbIndice,tbPrefHelp;
    /**
     * Each button is kept in a field, not only added to its toolbar, because the enable setters,
     * languageChanged and updateEnabledState reach the buttons again after construction.
     */
    private JButton btnNew,btnOpen,btnSave,btnCut,btnCopy,btnPaste,btnZoomIn,btnZoomOut,btnPan,btnFullExtent,
                    btnPreviousExtent,btnNextExtent,btnIdentify,btnDefault,btnIndiceOneGroup,btnIndiceTwoGroup,
                    btnIndiceMultigroup,btnIndiceQuotient,btnIndiceEntropy,btnIndicePATypology,btnPreferences,btnNewVersion,btnHelpContent;
    //</editor-fold>

    public MainToolBar() {
        // All setup runs inside the constructor, so the file, map, indice and preference buttons
        // exist once it returns, and the enable setters for those groups can then be called.
        iniComponents();
    }
    
    //<editor-fold defaultstate="collapsed" desc="Init">
    private void iniComponents() {
        // Listener registration happens before any button is built. Both these calls and
        // getLangText dereference SwingApplication.swingApp, so building the toolbar before that
        // field is set ends in a NullPointerException.
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        SwingApplication.swingApp.getToolBarEventManager().addToolBarListener(this);
        
        // FlowLayout.LEFT packs the sub-toolbars from the left edge in the order the four calls
        // below run, so reordering the calls reorders the strip. When the panel is too narrow,
        // FlowLayout wraps the sub-toolbars onto further rows.
        setLayout(new FlowLayout(FlowLayout.LEFT));
        addFileToolBar();
        addMapToolBar();
        addIndiceToolBar();
        addPrefAndHelpToolBar();
    }                
    
    /**
     * Every button here follows one pattern: it is not focusable, so clicking it leaves keyboard
     * focus where it was; it gets a tooltip looked up by a Tbtt key; its icon is resolved through
     * the system class loader from the drarorio/ui/img/icons path; and it gets one action object.
     */
    private void addFileToolBar(){
        tbFile=new JToolBar();
        // setFloatable(false) stops the user from dragging this toolbar out of the panel, so the
        // arrangement built here stays fixed; the other toolbars are set up the same way.
        tbFile.setFloatable(false);
        
        btnNew=new JButton();
        btnNew.setFocusable(false);
        btnNew.setToolTipText(getLangText("TbttNew"));
        btnNew.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/New_16x16.png")));
        btnNew.addActionListener(new NewProjectAction());
        
        btnOpen=new JButton();
        btnOpen.setFocusable(false);
        btnOpen.setToolTipText(getLangText("TbttOpen"));
        btnOpen.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Open_16x16.png")));
        btnOpen.addActionListener(new OpenProjectAction());
        
        btnSave=new JButton();
        btnSave.setFocusable(false);
        btnSave.setToolTipText(getLangText("TbttSave"));
        btnSave.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Save_16x16.png")));
        btnSave.addActionListener(new SaveProjectAction());
        
        tbFile.add(btnNew);
        tbFile.add(btnOpen);
        tbFile.add(btnSave);
        // The trailing separator sets the file group apart from the toolbar that follows it in the
        // panel.
        tbFile.addSeparator();
        add(tbFile);
    }
    
    /**
     * Builds Cut, Copy and Paste buttons in the same way as the other groups.
     * setEditToolBarEnabled checks tbEdit, which only this method sets, before it touches these
     * buttons.
     */
    private void addEditToolBar(){
        tbEdit=new JToolBar();
        tbEdit.setFloatable(false);

        btnCut=new JButton();
        btnCut.setFocusable(false);
        btnCut.setToolTipText(getLangText("TbttCut"));
        btnCut.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Cut_16x16.png")));
        
        btnCopy=new JButton();
        btnCopy.setFocusable(false);
        btnCopy.setToolTipText(getLangText("TbttCopy"));
        btnCopy.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Copy_16x16.png")));

        btnPaste=new JButton();
        btnPaste.setFocusable(false);
        btnPaste.setToolTipText(getLangText("TbttPaste"));
        btnPaste.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Paste_16x16.png")));
        
        tbEdit.add(btnCut);
        tbEdit.add(btnCopy);
        tbEdit.add(btnPaste);
        tbEdit.addSeparator();
        add(tbEdit);
    }
    
    /**
     * Builds eight map buttons, each with its own action object. updateEnabledState later sets the
     * Previous and Next extent buttons one at a time from the view's extent history, after
     * setMapToolBarEnabled has set the whole group.
     */
    private void addMapToolBar(){
        tbMap=new JToolBar();
        tbMap.setFloatable(false);

        btnZoomIn=new JButton();
        btnZoomIn.setFocusable(false);
        btnZoomIn.setToolTipText(getLangText("TbttZoomIn"));
        btnZoomIn.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Zoom_In_16x16.png")));
        btnZoomIn.addActionListener(new ZoomInMapAction());
        
        btnZoomOut=new JButton();
        btnZoomOut.setFocusable(false);
        btnZoomOut.setToolTipText(getLangText("TbttZoomOut"));
        btnZoomOut.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Zoom_Out_16x16.png")));
        btnZoomOut.addActionListener(new ZoomOutMapAction());
        
        btnPan=new JButton();
        btnPan.setFocusable(false);
        btnPan.setToolTipText(getLangText("TbttPan"));
        btnPan.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Pan_16x16.png")));
        btnPan.addActionListener(new PanMapAction());
        
        btnFullExtent=new JButton();
        btnFullExtent.setFocusable(false);
        btnFullExtent.setToolTipText(getLangText("TbttFullExtent"));
        btnFullExtent.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Full_Extent_16x16.png")));
        btnFullExtent.addActionListener(new FullExtentMapAction());
        
        btnPreviousExtent=new JButton();
        btnPreviousExtent.setFocusable(false);
        btnPreviousExtent.setToolTipText(getLangText("TbttPreviousExtent"));
        btnPreviousExtent.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Previous_Extent_16x16.png")));
        btnPreviousExtent.addActionListener(new PreviousExtentMapAction());
        
        btnNextExtent=new JButton();
        btnNextExtent.setFocusable(false);
        btnNextExtent.setToolTipText(getLangText("TbttNextExtent"));
        btnNextExtent.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Next_Extent_16x16.png")));
        btnNextExtent.addActionListener(new NextExtentMapAction());
        
        btnIdentify=new JButton();
        btnIdentify.setFocusable(false);
        btnIdentify.setToolTipText(getLangText("TbttIdentify"));
        btnIdentify.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Information_16x16.png")));
        btnIdentify.addActionListener(new InfoMapAction());
        
        btnDefault=new JButton();
        btnDefault.setFocusable(false);
        btnDefault.setToolTipText(getLangText("TbttDefaultCursor"));
        btnDefault.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Cursor_16x16_temp.png")));
        btnDefault.addActionListener(new DefaultCursorAction());
        
        tbMap.add(btnZoomIn);
        tbMap.add(btnZoomOut);
        tbMap.add(btnPan);
        tbMap.add(btnFullExtent);
        tbMap.add(btnPreviousExtent);
        tbMap.add(btnNextExtent);
        tbMap.add(btnIdentify);
        tbMap.add(btnDefault);
        tbMap.addSeparator();
        add(tbMap);
    }
    
    /**
     * One SegregationAction class serves all six indice buttons. The IndiceGroupTypes constant
     * passed to each instance is the only thing that tells them apart.
     */
    private void addIndiceToolBar(){
        tbIndice=new JToolBar();
        tbIndice.setFloatable(false);

        btnIndiceOneGroup=new JButton();
        btnIndiceOneGroup.setFocusable(false);
        btnIndiceOneGroup.setToolTipText(getLangText("TbttIndiceOneGroup"));
        btnIndiceOneGroup.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone1Group.png")));
        btnIndiceOneGroup.addActionListener(new SegregationAction(IndiceGroupTypes.ONE_GROUP));
        
        btnIndiceTwoGroup=new JButton();
        btnIndiceTwoGroup.setFocusable(false);
        btnIndiceTwoGroup.setToolTipText(getLangText("TbttIndiceTwoGroup"));
        btnIndiceTwoGroup.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone2Group.png")));
        btnIndiceTwoGroup.addActionListener(new SegregationAction(IndiceGroupTypes.TWO_GROUP));
        
        btnIndiceMultigroup=new JButton();
        btnIndiceMultigroup.setFocusable(false);
        btnIndiceMultigroup.setToolTipText(getLangText("TbttIndiceMultigroup"));
        btnIndiceMultigroup.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/IconeMultiGroup.png")));
        btnIndiceMultigroup.addActionListener(new SegregationAction(IndiceGroupTypes.MULTIGROUP));
        
        btnIndiceQuotient=new JButton();
        btnIndiceQuotient.setFocusable(false);
        btnIndiceQuotient.setToolTipText(getLangText("TbttIndiceQuotient"));
        btnIndiceQuotient.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone-QL.png")));
        btnIndiceQuotient.addActionListener(new SegregationAction(IndiceGroupTypes.LOCATION_QUOTIENT));
        
        btnIndiceEntropy=new JButton();
        btnIndiceEntropy.setFocusable(false);
        btnIndiceEntropy.setToolTipText(getLangText("TbttIndiceEntropy"));
        btnIndiceEntropy.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone-Entropie.png")));
        btnIndiceEntropy.addActionListener(new SegregationAction(IndiceGroupTypes.ENTROPY));
        
        btnIndicePATypology=new JButton();
        btnIndicePATypology.setFocusable(false);
        btnIndicePATypology.setToolTipText(getLangText("TbttIndicePATypology"));
        btnIndicePATypology.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone-Poulsen.png")));
        btnIndicePATypology.addActionListener(new SegregationAction(IndiceGroupTypes.POULSEN));
        
        tbIndice.add(btnIndiceOneGroup);
        tbIndice.add(btnIndiceTwoGroup);
        tbIndice.add(btnIndiceMultigroup);
        // The first separator divides the one-group, two-group and multigroup buttons from the
        // quotient, entropy and typology buttons. The second separator closes the group.
        tbIndice.addSeparator();
        tbIndice.add(btnIndiceQuotient);
        tbIndice.add(btnIndiceEntropy);
        tbIndice.add(btnIndicePATypology);
        tbIndice.addSeparator();
        add(tbIndice);
    }
    
    private void addPrefAndHelpToolBar(){
        tbPrefHelp=new JToolBar();
        tbPrefHelp.setFloatable(false);
        
        btnPreferences=new JButton();
        btnPreferences.setFocusable(false);
        btnPreferences.setToolTipText(getLangText("TbttPreferences"));
        btnPreferences.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Preferences_16x16.png")));
        // MainFrame.mainFrame is read only once, while this toolbar is being built, and the
        // preferences action receives the reference it holds at that moment.
        btnPreferences.addActionListener(new ShowPreferencesAction(MainFrame.mainFrame));
               
        btnNewVersion=new JButton();
        btnNewVersion.setFocusable(false);
        btnNewVersion.setToolTipText(getLangText("TbttNewVersion"));
        btnNewVersion.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Update_16x16.png")));
        btnNewVersion.addActionListener(new CheckUpdateAction());
        
        btnHelpContent=new JButton();
        btnHelpContent.setFocusable(false);
        btnHelpContent.setToolTipText(getLangText("TbttHelpContent"));
        btnHelpContent.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Help_16x16.png")));
        btnHelpContent.addActionListener(new ShowHelpAction());
        
        // This is the last toolbar in the strip, so no separator follows its buttons.
        tbPrefHelp.add(btnPreferences);
        tbPrefHelp.add(btnNewVersion);
        tbPrefHelp.add(btnHelpContent);
        add(tbPrefHelp);
    }
    
    /**
     * Every tooltip goes through this one lookup. The Tbtt keys used at construction and in
     * languageChanged must stay identical, or a button's text changes meaning after a language
     * switch.
     */
    private String getLangText(String key){
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Setter">
    public void setFileToolBarEnabled(boolean enabled){
        // This relies on addFileToolBar having run, which the constructor ensures. The map and
        // indice setters below rely on their builders in the same way.
        btnNew.setEnabled(enabled);
        btnOpen.setEnabled(enabled);
        btnSave.setEnabled(enabled);
    }
    public void setEditToolBarEnabled(boolean enabled){
        // iniComponents leaves the edit toolbar out; until it is built there are no buttons to set.
        if(tbEdit==null) return;
        btnCut.setEnabled(enabled);
        btnCopy.setEnabled(enabled);
        btnPaste.setEnabled(enabled);
    }
    public void setMapToolBarEnabled(boolean enabled){
        // This also sets Previous and Next extent. updateEnabledState depends on calling this
        // setter first and then correcting those two buttons.
        btnZoomIn.setEnabled(enabled);
        btnZoomOut.setEnabled(enabled);
        btnPan.setEnabled(enabled);
        btnFullExtent.setEnabled(enabled);
        btnPreviousExtent.setEnabled(enabled);
        btnNextExtent.setEnabled(enabled);
        btnIdentify.setEnabled(enabled);
        btnDefault.setEnabled(enabled);
    }
  
    public void setIndiceToolBarEnabled(boolean enabled){
        // All six indice buttons switch together, and the class offers no way to enable a single
        // index.
        btnIndiceOneGroup.setEnabled(enabled);
        btnIndiceTwoGroup.setEnabled(enabled);
        btnIndiceMultigroup.setEnabled(enabled);
        btnIndiceQuotient.setEnabled(enabled);
        btnIndiceEntropy.setEnabled(enabled);
        btnIndicePATypology.setEnabled(enabled);
    }
    //</editor-fold>
    
    public void dispose(){        
        // Removes the two registrations made in iniComponents. Nothing else in the class takes
        // them back, so a discarded toolbar should have this called first.
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
        SwingApplication.swingApp.getToolBarEventManager().removeToolBarListener(this);
    }

    //<editor-fold defaultstate="collapsed" desc="LanguageListener Implementation">
    @Override
    public void languageChanged(LanguageEvent event) {
        // Reads each tooltip again with the key used when the button was built. Icons and
        // listeners are left alone, so a language switch changes only the text.
        btnNew.setToolTipText(getLangText("TbttNew"));
        btnOpen.setToolTipText(getLangText("TbttOpen"));
        btnSave.setToolTipText(getLangText("TbttSave"));
        btnZoomIn.setToolTipText(getLangText("TbttZoomIn"));
        btnZoomOut.setToolTipText(getLangText("TbttZoomOut"));
        btnPan.setToolTipText(getLangText("TbttPan"));
        btnFullExtent.setToolTipText(getLangText("TbttFullExtent"));
        btnPreviousExtent.setToolTipText(getLangText("TbttPreviousExtent"));
        btnNextExtent.setToolTipText(getLangText("TbttNextExtent"));
        btnIdentify.setToolTipText(getLangText("TbttIdentify"));
        btnDefault.setToolTipText(getLangText("TbttDefaultCursor"));
        btnIndiceOneGroup.setToolTipText(getLangText("TbttIndiceOneGroup"));
        btnIndiceTwoGroup.setToolTipText(getLangText("TbttIndiceTwoGroup"));
        btnIndiceMultigroup.setToolTipText(getLangText("TbttIndiceMultigroup"));
        btnIndiceQuotient.setToolTipText(getLangText("TbttIndiceQuotient"));
        btnIndiceEntropy.setToolTipText(getLangText("TbttIndiceEntropy"));
        btnIndicePATypology.setToolTipText(getLangText("TbttIndicePATypology"));
        btnPreferences.setToolTipText(getLangText("TbttPreferences"));
        btnNewVersion.setToolTipText(getLangText("TbttNewVersion"));
        btnHelpContent.setToolTipText(getLangText("TbttHelpContent"));
    }
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="ToolBarListener Implementation">
    @Override
    public void updateEnabledState(ToolBarEvent event) {
        // The project returned here is used without a null check, so getActiveProject must return
        // an object whenever a toolbar event arrives. A null active view, by contrast, is handled
        // below.
        ActiveProjectManager project=SwingApplication.swingApp.getActiveProject();
        View activeView=project.getActiveView();
         
        // A view with at least one layer enables the file, map and indice groups. A missing view,
        // or a view with zero layers, disables the map and indice groups instead.
        if(activeView!=null){
            if(activeView.getLayerCount()>0){
                MapExtentHistory history=activeView.getMapExtentHistory();
                setFileToolBarEnabled(true);
                setMapToolBarEnabled(true);
                setIndiceToolBarEnabled(true);
                
                // This check must run after setMapToolBarEnabled(true), because that call switches
                // Previous on unconditionally and this test turns it back off at index 0. With a
                // history of three extents, index 0 leaves Previous off, while index 1 or 2 turns
                // it on.
                if(history.getCurrentExtentIndex()>0)
                    btnPreviousExtent.setEnabled(true);
                else
                    btnPreviousExtent.setEnabled(false);
                
                // Next stays on only while a later extent exists. With three extents, size()-1 is
                // 2, so indices 0 and 1 enable Next and index 2 disables it. A history of one
                // extent at index 0 leaves both Previous and Next off.
                if(history.getCurrentExtentIndex()<history.getHistory().size()-1)
                    btnNextExtent.setEnabled(true);
                else
                    btnNextExtent.setEnabled(false);
            }else{
                // In both branches without layers, the file buttons keep whatever state they
                // already had, since only the map and indice groups are switched off.
                setMapToolBarEnabled(false);
                setIndiceToolBarEnabled(false);
            }
        }else{
            setMapToolBarEnabled(false);
            setIndiceToolBarEnabled(false);
        }    

    }
    //</editor-fold>
}
