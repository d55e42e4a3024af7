/*
 * Shows the project's views as tabs: each map tab is tied to one project view, results tabs show
 * an HTML results panel, and a trailing blank "add" tab creates a new map tab when it is selected.
 * A list of [type, view ID] pairs, kept at the same indices as the tabs, records what each tab is,
 * and inserts and removals update tabs and list together. The panel registers with the
 * application's event managers and reacts to tab, project, language, cursor tool, extent and layer
 * events. After each change it maps the selected tab to the project's active view and fires layer
 * refresh, toolbar, menu, title and status events. Its own change listener is detached while tabs
 * are inserted or removed, and dispose unregisters the six listeners that iniComponents registers.
 */
package drarorio.ui.panel;

import drarorio.SwingApplication;
import drarorio.project.ActiveProjectManager;
import drarorio.project.MapExtent;
import drarorio.project.MapExtentHistory;
import drarorio.project.Project;
import drarorio.project.View;
import drarorio.segregation.ui.HTMLResultsPanel;
import drarorio.ui.component.JCustomTabComponent;
import drarorio.ui.component.JCustomTabbedPane;
import drarorio.ui.component.JSatMapPane;
import drarorio.ui.event.CursorToolEvent;
import drarorio.ui.event.CursorToolListener;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.LayerEvent;
import drarorio.ui.event.LayerListener;
import drarorio.ui.event.MapExtentEvent;
import drarorio.ui.event.MapExtentListener;
import drarorio.ui.event.ProjectEvent;
import drarorio.ui.event.ProjectListener;
import drarorio.ui.event.StatusEvent;
import drarorio.ui.event.TabEvent;
import drarorio.ui.event.TabListener;
import drarorio.ui.tool.InfoCursorTool;
import drarorio.ui.tool.PanCursorTool;
import drarorio.ui.tool.ZoomInCursorTool;
import drarorio.ui.tool.ZoomOutCursorTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.geotools.swing.event.MapMouseAdapter;
import org.geotools.swing.event.MapMouseEvent;

public class ViewPanel extends JCustomTabbedPane 
                            implements ChangeListener, TabListener, 
                                        ProjectListener, LanguageListener, 
                                        CursorToolListener, MapExtentListener,
                                        LayerListener {
    
    public static final int MIN_TAB_TITLE_SIZE = 1;
    
    /**
     * Tab kind codes, stored in column COLUMN_TYPE of tabTypeList and passed as the Integer source
     * of an add-tab TabEvent.
     */
    public static final int TAB_TYPE_MAP = 0;
    public static final int TAB_TYPE_RESULTS = 1;
    public static final int TAB_TYPE_NEW = 2;
    
    /**
     * Positions inside each Integer[] pair of tabTypeList.
     */
    private final static int COLUMN_TYPE = 0;
    private final static int COLUMN_ID = 1;

    /**
     * One pair per tab, at the same index as the tab: [kind, view ID]. The ID is -1 for the add
     * tab, and a results tab stores the ID of the view that was active when it was created.
     */
    private ArrayList<Integer[]> tabTypeList;
    
    public ViewPanel() {
        super();
        // Must exist before iniComponents, because addTab writes into it.
        tabTypeList = new ArrayList<>();
        iniComponents();
    }
    
    /**
     * The change listener is added last on purpose: inserting the first tab selects it, and if the
     * listener were already attached, that selection of the add tab would immediately create a map
     * view. setSelectedIndex(-1) then leaves the pane with nothing selected.
     */
    private void iniComponents() {
        SwingApplication.swingApp.getCursorToolEventManager().addCursorToolListener(this);
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        SwingApplication.swingApp.getMapExtentEventManager().addMapExtentListener(this);
        SwingApplication.swingApp.getProjectEventManager().addProjectListener(this);
        SwingApplication.swingApp.getTabEventManager().addTabListener(this);
        SwingApplication.swingApp.getLayerEventManager().addLayerListener(this);
        this.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        addTab(0, TAB_TYPE_NEW);
        setSelectedIndex(-1);
        addChangeListener(this);
    }
    
    /**
     * Drops the most recently added key listener and focus listener of the title edit field and
     * installs handlers that also copy the new title into the project view. The field must already
     * hold at least one of each, or the index length-1 is -1 and the removal throws.
     */
    private void addTabTitleFieldAddListener(JCustomTabComponent tabComponent) {
        JTextField txtTitle = tabComponent.getTitleEditField();

        txtTitle.removeKeyListener(txtTitle.getKeyListeners()[txtTitle.getKeyListeners().length-1]);
        txtTitle.removeFocusListener(txtTitle.getFocusListeners()[txtTitle.getFocusListeners().length-1]);
        
        txtTitle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Only Enter commits. Other keys just repaint. The tab index is looked up at event
                // time because earlier inserts or removals may have shifted this tab.
                if (e.getKeyChar() == '\n') {
                    int index = indexOfTabComponent(tabComponent);
                    tabComponent.stopEditing();
                    // The tooltip follows the edited title for every tab kind, but only a map tab
                    // writes the name back to the project.
                    getTabComponentAt(index).setToolTipText(tabComponent.getTitle());
                    // Only a map tab names a project view, the one of its stored ID.
                    if (tabTypeList.get(index)[COLUMN_TYPE] == TAB_TYPE_MAP) {
                        activeProject().getProject().getView(tabTypeList.get(index)[COLUMN_ID]).setName(tabComponent.getTitle());
                        // A rename counts as a project change. The title event then lets the
                        // window title reflect the new state.
                        activeProject().setModified(true);
                        SwingApplication.swingApp.getTitleEventManager().fireChangeTitleEvent(null);
                    }
                }
                tabComponent.repaint();
            }
        });
        
        txtTitle.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {}
            @Override
            public void focusLost(FocusEvent e) {
                // The rename is committed only if editing is still active, so the focus loss that
                // follows an Enter does not rename the view a second time.
                if (tabComponent.isEditingMode()) {
                    int index = indexOfTabComponent(tabComponent);
                    tabComponent.stopEditing();
                    if (tabTypeList.get(index)[COLUMN_TYPE] == TAB_TYPE_MAP) {
                        activeProject().getProject().getView(tabTypeList.get(index)[COLUMN_ID]).setName(tabComponent.getTitle());
                        activeProject().setModified(true);
                        SwingApplication.swingApp.getTitleEventManager().fireChangeTitleEvent(null);
                    }
                    tabComponent.repaint();
                }
            }
        });
    }
    
    /**
     * Replaces the close button's most recently added action listener with one that removes this
     * tab. The index is resolved at click time, and the removal also refreshes the rest of the UI.
     */
    private void addTabCloseButtonAddActionListener(JCustomTabComponent tabComponent) {
        final JButton btn = tabComponent.getCloseButton();

        btn.removeActionListener(btn.getActionListeners()[btn.getActionListeners().length-1]);
        
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeTab(indexOfTabComponent(tabComponent), true);
            }
        });
    }
    
    /**
     * Forwards the world position of each mouse move over the map to the status bar as a
     * coordinate change.
     */
    private void addMapMouseListener(final JSatMapPane map) {
        map.addMouseListener(new MapMouseAdapter() {
            @Override
            public void onMouseMoved(MapMouseEvent e) {
                SwingApplication.swingApp.getStatusEventManager().fireCoordinateChangedEvent(
                        new StatusEvent(map, e.getWorldPos()));
            }
        });
    }
    
    /**
     * Inserts a map tab at index and selects it. With addToProject true, a new project view is
     * created under the generated title. With false, the tab reuses the existing view at the same
     * index, as loadProject does for view i at tab i. For example, with tabs [View 1, +],
     * addMapTab(1, ...) gives [View 1, View 2, +], with View 2 selected and active.
     */
    private void addMapTab(int index, boolean addToProject, boolean update) {
        String title = generateNextTabName();

        ImageIcon iconOut = new ImageIcon(ClassLoader.getSystemResource(
                                "drarorio/ui/img/icons/Close_View_Mouseout_8x8.png"));
        ImageIcon iconIn = new ImageIcon(ClassLoader.getSystemResource(
                                "drarorio/ui/img/icons/Close_View_Mouseover_8x8.png"));
        ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource(
                                "drarorio/ui/img/icons/Full_Extent_16x16.png"));
        
        // insertTab and setSelectedIndex would fire stateChanged before tabTypeList holds the new
        // pair, so stateChanged would read the wrong kind for the index. The listener is attached
        // again only after the selection has settled.
        removeAllChangeListener();
        insertTab(title, icon, iconOut, iconIn, 1, new JSatMapPane(), index);
        setToolTipTextAt(index, title);
        setButtonToolTipTextAt(index, getLangText("TtSelectedTabClose"));
        setAutoResizableAt(index, false);
        setSelectedIndex(index);
        addTabCloseButtonAddActionListener(getTabComponentAt(index));
        addTabTitleFieldAddListener(getTabComponentAt(index));
        addChangeListener(this);

        int ID;
        if (addToProject) {
            activeProject().addView(title);
            // The new view's ID is read from the last view in the project, so this relies on
            // addView appending.
            ID = activeProject().getProject().getViewAt(activeProject().getProject().getViewCount()-1).getID();
        } else {
            // The tab index doubles as the view index here, which holds while tabs are created in
            // the same order as the project's views.
            ID = activeProject().getProject().getViewAt(index).getID();
        }
        tabTypeList.add(index, new Integer[] {TAB_TYPE_MAP, ID});        
        // The new tab is now selected, so its view becomes the project's active view.
        setProjectActiveView();
        
        // addTab(int, int) passes false because it refreshes the UI itself once the tab is in
        // place.
        if (update) {
            updateInformations();
        }
    }
    /**
     * Adds a "Results" tab holding an HTML results panel and selects it. It creates no project
     * view, and it reads the active view's ID before any caller re-derives the active view, so an
     * active view must exist at this point.
     */
    private void addResultsTab(int index) {
        String title = "Results";
        ImageIcon iconOut = new ImageIcon(ClassLoader.getSystemResource(
                                "drarorio/ui/img/icons/Close_View_Mouseout_8x8.png"));
        ImageIcon iconIn = new ImageIcon(ClassLoader.getSystemResource(
                                "drarorio/ui/img/icons/Close_View_Mouseover_8x8.png"));
        ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource(
                                "drarorio/ui/img/icons/Icone-Entropie.png"));
        
        removeAllChangeListener();
        insertTab(title, icon, iconOut, iconIn, 1, new HTMLResultsPanel(), index);
        setToolTipTextAt(index, title);
        setButtonToolTipTextAt(index, getLangText("TtSelectedTabClose"));
        setAutoResizableAt(index, false);
        setSelectedIndex(index);
        addTabCloseButtonAddActionListener(getTabComponentAt(index));
        addTabTitleFieldAddListener(getTabComponentAt(index));
        addChangeListener(this);
        
        tabTypeList.add(index, new Integer[] {TAB_TYPE_RESULTS, activeProject().getActiveView().getID()});
    }
    /**
     * The tab itself is always appended and its tooltip is set on the last tab, while the list
     * entry goes in at index. Callers therefore pass the last position, as iniComponents does with
     * 0 on an empty pane.
     */
    private void addNewTab(int index) {
        addTab("", new ImageIcon(ClassLoader.getSystemResource(
                                "drarorio/ui/img/icons/Add_View_16x16.png")), null);
		setToolTipTextAt(this.getTabCount()-1, getLangText("TtTabNew"));
        
        tabTypeList.add(index, new Integer[] {TAB_TYPE_NEW, -1});
    }
    /**
     * Returns the first "View n" that no current tab title matches, trying n = 1, 2, ... and
     * moving to the next number whenever some title equals the candidate. For example, with titles
     * "View 1", "View 3" and the add tab's "", the candidate "View 1" matches and becomes "View
     * 2", which matches nothing and is returned. The outer loop is bounded by the tab count, which
     * suffices because the untitled add tab can never match.
     */
    private String generateNextTabName() {
        int viewCounter = 1;
        String name = "View " + viewCounter;
        boolean exist = false;
        
        for (int i = 0; i < getTabCount(); i++) {
            exist = false;
            for (int j = 0; j < getTabCount(); j++) {
                if (name.equals(getTitleAt(j))) {
                    viewCounter++;
                    name = "View " + viewCounter;
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                return name;
            }
        }
        return name;
    }
    private void removeAllChangeListener() {
        // Only this panel is detached: the look and feel's listener, which a theme change puts
        // first in the list, must keep repainting the tabs.
        removeChangeListener(this);
    }
    /**
     * Fires a layer refresh, asks the toolbar and menus to recompute their enabled states, and
     * refreshes the title. It then shows the status bar only when the selected tab is a map tab
     * whose active view has at least one layer, in which case it also publishes that map's
     * projection and unit. In every other case, including no selection, the status bar is hidden.
     */
    private void updateInformations() {
        int index = getSelectedIndex();

        SwingApplication.swingApp.getLayerEventManager().
                        fireOnModifyingLayerEvent(new LayerEvent(
                                                this, 
                                                LayerEvent.REFRESH));

        SwingApplication.swingApp.getToolBarEventManager().
                        fireUpdateEnabledStateEvent(null);
        SwingApplication.swingApp.getMenuEventManager().
                        fireEnabledStateChangedEvent(null);

        SwingApplication.swingApp.getTitleEventManager().fireChangeTitleEvent(null);
        // The index > -1 check keeps the list from being read with -1. The cast below relies on
        // map tabs always holding a JSatMapPane.
        if (index > -1 && tabTypeList.get(index)[COLUMN_TYPE] == ViewPanel.TAB_TYPE_MAP) {
            View view = activeProject().getActiveView();

            if (view != null && view.getLayerCount() > 0) {
                JSatMapPane map = (JSatMapPane) this.getSelectedComponent();
                SwingApplication.swingApp.getStatusEventManager().
                        fireProjectionChangedEvent(new StatusEvent(map));
                SwingApplication.swingApp.getStatusEventManager().
                        fireUnitChangedEvent(new StatusEvent(map));
                SwingApplication.swingApp.getStatusEventManager().
                        fireVisibilityChangedEvent(new StatusEvent(true));
            } else {
                SwingApplication.swingApp.getStatusEventManager().
                        fireVisibilityChangedEvent(new StatusEvent(false));
            }
        } else {
            SwingApplication.swingApp.getStatusEventManager().
                    fireVisibilityChangedEvent(new StatusEvent(false));
        }
    }
    private void setProjectActiveView() {
        int index = getSelectedIndex();
        int type;
        // With nothing selected, the kind is set to -1 so the list is never read, and the active
        // view is then cleared.
        if (index >= 0) {
            type = tabTypeList.get(index)[COLUMN_TYPE];
        } else {
            type = -1;
        }

        // Only a map tab sets an active view, the one of the ID stored for the tab. Any other tab,
        // or no selection, clears it.
        if (type == TAB_TYPE_MAP) {
            if (index > -1) {
                int id = tabTypeList.get(index)[COLUMN_ID];
                activeProject().setActiveView(id);
            } else {
                activeProject().setActiveView(null);
            }
        } else {
            activeProject().setActiveView(null);
        }
    }
    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }
    private ActiveProjectManager activeProject() {
        return SwingApplication.swingApp.getActiveProject();
    }
    
    /**
     * Map tabs added through here always create a new project view. An unknown kind adds nothing
     * but still refreshes the UI.
     */
    public void addTab(int index, int tabType) {
        switch (tabType) {
            case (TAB_TYPE_MAP):
                addMapTab(index, true, false);
                break;
            case (TAB_TYPE_RESULTS):
                addResultsTab(index);
                break;
            case (TAB_TYPE_NEW):
                addNewTab(index);
                break;
            default:
                break;
        }
        updateInformations();
    }
    public void removeTab(int index, boolean update) {
        // The kind is read before the pair is removed. A map tab's view is removed from the
        // project, so closing a map tab deletes that view, and the tab and list entry are then
        // dropped together to stay aligned.
        int type = tabTypeList.get(index)[COLUMN_TYPE];
        removeAllChangeListener();
        
        if (type == TAB_TYPE_MAP) {
            activeProject().removeView(tabTypeList.get(index)[COLUMN_ID]);
        }
        this.remove(index);
        tabTypeList.remove(index);

        // If the selection now sits at the removed position, one of three cases applies. When only
        // the add tab is left, nothing is selected. When that position is now the add tab, the
        // selection steps back one. Otherwise the tab that slid into the position stays selected.
        // For example, removing View 2 from [View 1, View 2, +] leaves [View 1, +]; index 1 is the
        // last index, so View 1 is selected. The change listener is detached throughout, so
        // landing on the add tab cannot create a view.
        if (getSelectedIndex() == index) {
            if (getTabCount() == 1) {
                setSelectedIndex(-1);
            } else if (index == getTabCount() - 1) {
                setSelectedIndex(index - 1);
            } else {
                setSelectedIndex(index);
            }
        }
        setProjectActiveView();
        addChangeListener(this);
        
        if (update) {
            updateInformations();
        }
    }
    /**
     * Crée un onglet pour chaque vue du projet donné.
     */
    public void loadProject(Project project) {
        // A null project is ignored. Otherwise one map tab is built per view, in view order, each
        // bound to the existing view at the same index.
        if (project != null) {
            setSelectedIndex(-1);

            if(project.getViewCount() > 0) {
                for (int i = 0; i < project.getViewCount(); i++) {
                    addMapTab(i, false, false);
                    // The generated "View n" title is replaced by the stored view name.
                    setTitleAt(i, project.getViewAt(i).getName());
                    setToolTipTextAt(i, project.getViewAt(i).getName());
                    // Views that already have layers get a fresh map pane bound to the view's map
                    // content in place of the blank one. The selected index is i here because
                    // addMapTab selected the tab it just inserted.
                    if (project.getViewAt(i).getLayerCount() > 0){
                        JSatMapPane newMap = new JSatMapPane();

                        newMap.setMapContent(project.getViewAt(i).getMap());
                        addMapMouseListener(newMap);
                        this.setComponentAt(getSelectedIndex(), newMap);
                    }
                }
            }
            // Sélection par défaut de la première tabulation
            this.setSelectedIndex(0);
            // The selection at index 0 above goes through stateChanged. For a project with no
            // views, index 0 is the add tab, so a first map view is created at that point. The
            // next line then resets the modified flag whatever that step left.
            setProjectActiveView();
            // Flag ActiveProject to unmodified.
            SwingApplication.swingApp.getActiveProject().setModified(false);
            updateInformations();
        }
    }
    
    /**
     * Undoes the six listener registrations made in iniComponents.
     */
    public void dispose() {
        SwingApplication.swingApp.getCursorToolEventManager().
                                                removeCursorToolListener(this);
        SwingApplication.swingApp.getLanguageEventManager().
                                                removeLanguageListener(this);
        SwingApplication.swingApp.getMapExtentEventManager().
                                                removeMapExtentListener(this);
        SwingApplication.swingApp.getTabEventManager().
                                                removeTabListener(this);
        SwingApplication.swingApp.getProjectEventManager().
                                                removeProjectListener(this);
        SwingApplication.swingApp.getLayerEventManager().
                                                removeLayerListener(this);
    }
    
    /**
     * Changement de l'onglet sélectionné.
     * L'onglet de type TAB_TYPE_NEW crée un nouvel onglet de carte.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        // Selecting the add tab inserts a map tab at the add tab's position, which pushes the add
        // tab right and selects the new map tab. addMapTab detaches this listener while it works,
        // so the new selection does not call back into this method. For example, selecting index 1
        // in [View 1, +] gives [View 1, View 2, +] with View 2 selected. Selecting any other tab
        // just re-derives the active view and refreshes the UI.
        int newTabIndex;
        int index = getSelectedIndex();
        
        if (index == -1) {
            return;
        }
        int type = tabTypeList.get(index)[COLUMN_TYPE];
        
        if (type == TAB_TYPE_NEW) {
            newTabIndex = 0;

            if (getTabCount() == 0) {
                newTabIndex = 0;
            } else {
                newTabIndex = getTabCount() - 1;
            }
            addMapTab(newTabIndex, true, true);
            setProjectActiveView();
        } else {
            setProjectActiveView();
            updateInformations();
        }
    }
    /**
     * Traitements des échanges sur le TabEventManager.
     * Add Tab données :
     *      - Integer(tabType) (voir ViewPanel.TAB_TYPE)
     */
    @Override
    public void addTab(TabEvent e) {
        // The event source is the tab kind. The new tab is inserted just before the add tab, at
        // the last position. Sources that are not Integer are ignored.
        if (e.getSource() instanceof Integer) {
            int index;
            int type = (int) e.getSource();
            if (getTabCount() == 0) {
                index = 0;
            } else {
                index = getTabCount() - 1;
            }
            addTab(index, type);
            // The active view is re-derived after insertion, so a new results tab leaves the
            // project with no active view.
            setProjectActiveView();

        } 
    }
    @Override
    public void removeTab(TabEvent e) {
        // Closes the selected tab and refreshes the UI. This needs a selection, because index -1
        // fails in the list lookup.
        removeTab(this.getSelectedIndex(), true);
    }
    @Override
    public void renameTab(TabEvent e) {
        // Only switches the selected tab's title into edit mode. The rename itself is committed by
        // the title field handlers installed in addTabTitleFieldAddListener.
        setTitleEditingAt(this.getSelectedIndex(), true);
    }
    /**
     * Traitements des échanges sur le ProjectEventManager.
     * LoadProject données : Project instance
     */
    @Override
    public void onLoadingProject(ProjectEvent e) {
        loadProject(e.getProject());
    }
    @Override
    public void onClosingProject(ProjectEvent e) {
        // Deselecting first makes stateChanged return early during the removals below.
        setSelectedIndex(-1);
        int nbTab = getTabCount() - 1;

        // Removes all tabs but the last one, which is the add tab. removeTabAt bypasses removeTab,
        // so no views are removed from the project. The list is then rebuilt with a single add-tab
        // pair to match.
        for (int i = 0; i < nbTab; i++) {
            removeTabAt(0);
        }
        tabTypeList.clear();
        tabTypeList.add(0, new Integer[] {TAB_TYPE_NEW, -1});
    }
    /**
     * Traitements des échanges sur le LanguageEventManager.
     */
    @Override
    public void languageChanged(LanguageEvent e) {
        // Every tab before the last gets its close-button tooltip in the new language, and the add
        // tab, always last, gets its own tooltip.
        for (int i = 0; i < getTabCount()-1; i++) {
            setButtonToolTipTextAt(i, getLangText("TtTabClose"));
        }
        setToolTipTextAt(getTabCount()-1, getLangText("TtTabNew"));
    }
    /**
     * Traitements des échanges sur le CursorToolEventManager.
     * CursorChanged données : Integer(tabIndex)
     */
    @Override
    public void cursorChanged(CursorToolEvent e) {
        // The event source is the tab index the tool is meant for. The code assumes an active view
        // exists and that the selected component is a map pane. Tools are set only when the active
        // view has layers, and DEFAULT clears the tool.
        if (e.getSource() instanceof Integer) {
            int tabIndex = (int) e.getSource();

            // Seul l'onglet sélectionné reçoit l'outil
            if (getSelectedIndex() == tabIndex) {
                JSatMapPane map = (JSatMapPane) getSelectedComponent();

                if (activeProject().getActiveView().getLayerCount() > 0) {
                    switch (e.getCursorType()) {
                        case CursorToolEvent.ZOOM_IN:
                            map.setCursorTool(new ZoomInCursorTool(
                                    activeProject().getActiveView()));
                            break;
                        case CursorToolEvent.ZOOM_OUT:
                            map.setCursorTool(new ZoomOutCursorTool(
                                    activeProject().getActiveView()));
                            break;
                        case CursorToolEvent.PAN:
                            map.setCursorTool(new PanCursorTool(
                                    activeProject().getActiveView()));
                            break;
                        case CursorToolEvent.INFO:
                            map.setCursorTool(new InfoCursorTool());
                            break;
                        case CursorToolEvent.DEFAULT:
                            map.setCursorTool(null);
                            break;
                        default:
                            break;
                    }
                }
            } 
        } 
    }
    /**
     * Traitements des échanges sur le MapExtentEventManager.
     * ChangeExtent données : Integer(tabIndex)
     */
    @Override
    public void changeExtent(MapExtentEvent e) {
        // The event source is the target tab index, and only the selected tab reacts. The history
        // belongs to the active view, so each view keeps its own back and forward list.
        if (e.getSource() instanceof Integer) {
            int tabIndex = (int) e.getSource();

            if (getSelectedIndex() == tabIndex) {
                JSatMapPane map = (JSatMapPane) getSelectedComponent();
                MapExtentHistory history = 
                        activeProject().getActiveView().getMapExtentHistory();
                
                switch (e.getExtentType()) {
                    case MapExtentEvent.FULL_EXTENT:
                        // Full extent is recorded in the history as a new MapExtent built with its
                        // no-argument constructor, so previous and next can later return to or
                        // past it.
                        MapExtent extent = new MapExtent();
                        
                        history.addExtent(extent);
                        map.changeMapExtent(extent);
                        break;
                    case MapExtentEvent.PREVIOUS_EXTENT:
                        // Previous and next first move the history position and then apply
                        // whichever extent is current there.
                        history.moveToPreviousExtent();
                        map.changeMapExtent(history.getCurrentExtent());
                        break;
                    case MapExtentEvent.NEXT_EXTENT:
                        history.moveToNextExtent();
                        map.changeMapExtent(history.getCurrentExtent());
                        break;
                    default:
                        break;
                }
            } 
        } 
    }
    /**
     * Traitements des échanges sur le LayerEventManager.
     */
    @Override
    public void layerAdded(LayerEvent e) {
        // A new map pane is bound to the view's map content when the current pane has none or when
        // this is the view's first layer. Later layers reuse the existing pane. The refresh
        // afterwards lets the status bar show projection and unit now that layers exist.
        View view = activeProject().getActiveView();
        JSatMapPane map = (JSatMapPane) getSelectedComponent();

        // Ajout d'une nouvelle MapContent dans la JSatMapPane
        if (map.getMapContent() == null || view.getLayerCount() == 1) {
            JSatMapPane newMap = new JSatMapPane();
            
            newMap.setMapContent(view.getMap());
            addMapMouseListener(newMap);
            this.setComponentAt(getSelectedIndex(), newMap);
        }
        updateInformations();
        map.repaint();
    }
    @Override
    public void layerRevmoved(LayerEvent e) {
        View view = activeProject().getActiveView();

        // The extent history is reset only while more than one layer remains in the active view.
        // The previous/next buttons then follow the emptied history.
        if (view.getLayerCount() > 1) {
            activeProject().getActiveView().
                        getMapExtentHistory().resetHistory();
            SwingApplication.swingApp.getToolBarEventManager().fireUpdateEnabledStateEvent(null);
        }
    }
    @Override
    public void onRemovingLayer(LayerEvent e) {}
    /**
     * These stay empty, so the REFRESH layer event that updateInformations fires does not come
     * back into this panel and start a loop.
     */
    @Override
    public void onModifyingLayer(LayerEvent e) {}
    @Override
    public void onAddingLayer(LayerEvent e) {}
}
