/*
 * Builds and runs the application's single main window, with a menu bar, a toolbar, a layer panel
 * and a view panel in a split pane, and a status bar. The constructor publishes the instance in
 * the static field, builds the widgets, then fires the project-loading and enabled-state events
 * through the application's event managers. While the frame lives it listens for language, title
 * and look-and-feel events and rebuilds its title or UI in response. Closing the window is handled
 * here: on macOS it only minimises, and elsewhere it asks to save a modified project before
 * exiting.
 */
package drarorio.ui;

import drarorio.SwingApplication;
import drarorio.Update;
import drarorio.io.ProjectFileManager;
import drarorio.project.ActiveProjectManager;
import drarorio.project.Project;
import drarorio.ui.component.JShowMessage;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.ProjectEvent;
import drarorio.ui.event.TitleEvent;
import drarorio.ui.event.TitleListener;
import drarorio.ui.event.UIEvent;
import drarorio.ui.event.UIListener;
import drarorio.ui.panel.LayerPanel;
import drarorio.ui.panel.StatusBarPanel;
import drarorio.ui.panel.ViewPanel;
import drarorio.ui.toolbar.MainToolBar;
import drarorio.util.OperatingSystem;
import drarorio.util.Util;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class MainFrame extends JFrame implements LanguageListener, UIListener, TitleListener {

    /**
     * Suffix appended to the title while the active project has unsaved changes.
     */
    public static final char MODIFIED = '*';
    /**
     * Static handle to the most recently constructed frame; PreferencesDialog.prompt uses it as
     * its dialog owner.
     */
    public static MainFrame mainFrame;

    private JMainMenuBar menuBar;
    private MainToolBar toolBar;
    private StatusBarPanel statusBar;

    private JSplitPane mainSplitPane;
    private LayerPanel pLayer;
    private ViewPanel pView;


    public MainFrame() {
        // Assigned before any component is built, so the handle is set for the rest of
        // construction.
        mainFrame = this;

        //initialize the components
        iniComponents();

        //load the project and component status
        Project project = SwingApplication.swingApp.getActiveProject().getProject();
        // Fired only after iniComponents has created the panels and toolbars, so the project is
        // loaded into a fully built window.
        SwingApplication.swingApp.getProjectEventManager().fireOnLoadingProjectEvent(new ProjectEvent(project));

        //notify the specialized components to update/refresh their status
        SwingApplication.swingApp.getMenuEventManager().fireEnabledStateChangedEvent(null);
        // Both enabled-state events pass null instead of a real event object.
        SwingApplication.swingApp.getToolBarEventManager().fireUpdateEnabledStateEvent(null);
    }


    /**
     * Listeners are registered first so that language, title or look-and-feel changes arriving
     * during construction still reach this frame.
     */
    private void iniComponents() {
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        SwingApplication.swingApp.getTitleEventManager().addTitleListener(this);
        SwingApplication.swingApp.getUIEventManager().addUIListener(this);

        // Closing is left entirely to the windowClosing handler below, so the frame never closes
        // or exits on its own.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setLayout(new BorderLayout());
        setIconImage(new ImageIcon(ClassLoader.getSystemResource(
                "drarorio/ui/img/icons/IconeQuotient.png")).getImage());

        // pack makes the frame displayable, and the following setSize replaces the packed size
        // with a fixed 1024x768 before the centre position is computed.
        pack();
        setSize(1024, 768);
        setLocation(Util.getScreenCenterPoint(this));
        setTitle(generateTitle());
        addWindowListener();

        menuBar = new JMainMenuBar();
        toolBar = new MainToolBar();
        statusBar = new StatusBarPanel();
        statusBar.setPreferredSize(new Dimension(30, 30));

        pLayer = new LayerPanel();
        pView = new ViewPanel();

        mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // The left layer panel starts 256 pixels wide.
        mainSplitPane.setDividerLocation(256);
        mainSplitPane.setLeftComponent(pLayer);
        mainSplitPane.setRightComponent(pView);

        setJMenuBar(menuBar);
        add(toolBar, BorderLayout.NORTH);
        add(mainSplitPane, BorderLayout.CENTER);
        add(statusBar, BorderLayout.SOUTH);
    }


    private void addWindowListener() {
        this.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                // The && short-circuits, so checkFirst is called only when isCheckFirstEnd returns
                // true, and the message is shown only when both are true.
                if (Update.isCheckFirstEnd() && Update.checkFirst()) {
                    String title = SwingApplication.swingApp.getLanguageManager().getText("MessageUpdateTitle");
                    String msg = SwingApplication.swingApp.getLanguageManager().getText("MessageUpdateYes");
                    JShowMessage.ok(msg, title);
                }
            }

            // The process exits only through System.exit below, because the frame was set to do
            // nothing on close.
            public void windowClosing(WindowEvent e) {
                if (OperatingSystem.isMacOSX()) {
                    //on MAC
                    setState(JFrame.ICONIFIED);

                } else {
                    //on Windows and Linux
                    if (activeProject().isModified()) {
                        //ask to save the current project
                        int option = JOptionPane.showConfirmDialog(null,
                                getLangText("SaveMsg") + activeProject().getProject().getName() + "?",
                                getLangText("Save"),
                                JOptionPane.YES_NO_CANCEL_OPTION,
                                JOptionPane.QUESTION_MESSAGE);

                        // Cancel or dismissing the dialog matches neither branch, so the window
                        // stays open.
                        if (option == JOptionPane.YES_OPTION) {
                            //to save the project to file
                            boolean isSaved = false;
                            // A project that already has a file is saved in place; one that has
                            // never been saved goes through the save-as dialog.
                            ProjectFileManager fileManager = new ProjectFileManager();
                            File projectFile = SwingApplication.swingApp.getActiveProject().getProject().getProjectFile();
                            if (projectFile != null) {
                                //save to file
                                isSaved = fileManager.saveProject(projectFile);
                            } else {
                                //show save as dialog
                                isSaved = fileManager.saveAsProject();
                            }

                            // If the save fails or the save-as dialog is cancelled, the
                            // application keeps running with the project unsaved.
                            if (isSaved) {
                                System.exit(0);
                            }

                        } else if (option == JOptionPane.NO_OPTION) {
                            //without modifications saved
                            System.exit(0);
                        }

                    } else {
                        //the project is not modified
                        System.exit(0);
                    }
                }
            }
        });
    }


    /**
     * Builds "<project name> - <AppTitle text>", plus " *" when modified; for example, project
     * "plan" with title text "Editor" becomes "plan - Editor *".
     */
    private String generateTitle() {
        String str = activeProject().getProject().getName() + " - "
                + getLangText("AppTitle");

        if (activeProject().isModified()) {
            str += " " + MODIFIED;
        }

        return str;
    }


    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }

    private ActiveProjectManager activeProject() {
        return SwingApplication.swingApp.getActiveProject();
    }


    /**
     * The frame is disposed first and then removed from all three event managers, so they stop
     * calling into it.
     */
    public void dispose() {
        super.dispose();

        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
        SwingApplication.swingApp.getTitleEventManager().removeTitleListener(this);
        SwingApplication.swingApp.getUIEventManager().removeUIListener(this);
    }


    public void languageChanged(LanguageEvent e) {
        //change the main frame title
        setTitle(generateTitle());
    }


    /**
     * Reapplies the current look and feel to every component in the frame, for example after
     * SwingLookAndFeel.setCurrentLookAndFeel.
     */
    public void updateUI(UIEvent e) {
        SwingUtilities.updateComponentTreeUI(this);
    }


    public void changeTitle(TitleEvent e) {
        setTitle(generateTitle());
    }


    /**
     * Shows the wait cursor over the frame; afterRunnableSwing restores the default, so calls are
     * meant to come in pairs.
     */
    public void beforeRunnableSwing() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }


    public void afterRunnableSwing() {
        setCursor(Cursor.getDefaultCursor());
    }



}
