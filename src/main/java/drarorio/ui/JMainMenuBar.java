/*
 * Builds the application's menu bar of File, View, Layer, Segregation and Help menus, wiring each
 * item to its own action object and labelling it through the language manager. The constructor
 * loads jmenu.properties first, because the accelerators set while the menus are built are looked
 * up in those properties. The bar then registers itself with the language and menu event managers.
 * Language events relabel every item in place, using the same keys as the build. Menu events
 * enable or disable items depending on whether the active project has a view and whether that view
 * has layers. dispose undoes both registrations.
 */
package drarorio.ui;

import drarorio.SwingApplication;
import drarorio.project.ActiveProjectManager;
import drarorio.project.View;
import drarorio.segregation.indice.IndiceGroupTypes;
import drarorio.ui.component.JMenuItemApp;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.MenuEvent;
import drarorio.ui.event.MenuListener;
import drarorio.ui.menuaction.AddLayerAction;
import drarorio.ui.menuaction.AddViewAction;
import drarorio.ui.menuaction.CheckUpdateAction;
import drarorio.ui.menuaction.ExitApplicationAction;
import drarorio.ui.menuaction.NewProjectAction;
import drarorio.ui.menuaction.OpenProjectAction;
import drarorio.ui.menuaction.RemoveLayerAction;
import drarorio.ui.menuaction.RemoveViewAction;
import drarorio.ui.menuaction.RenameViewAction;
import drarorio.ui.menuaction.SaveAsProjectAction;
import drarorio.ui.menuaction.SaveProjectAction;
import drarorio.ui.menuaction.SegregationAction;
import drarorio.ui.menuaction.ShowAboutAction;
import drarorio.ui.menuaction.ShowCitationAction;
import drarorio.ui.menuaction.ShowHelpAction;
import drarorio.ui.menuaction.ShowPreferencesAction;
import drarorio.ui.menuaction.ViewTableAction;
import drarorio.util.OperatingSystem;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * The preferences, quit and about items are created only when not running on macOS, so on macOS
 * their fields stay null and every method that touches them checks for null first.
 */
public class JMainMenuBar extends JMenuBar implements LanguageListener, MenuListener {

	// File menu
	private JMenu mFile;
	private JMenuItemApp miNewProject;
	private JMenuItemApp miOpenProject;
	private JMenuItemApp miSaveProject;
	private JMenuItemApp miSaveAsProject;
	private JMenuItemApp miPreferences;
	private JMenuItemApp miQuit;

	private JMenu mView;
	private JMenuItemApp miAddView;
	private JMenuItemApp miRemoveView;
	private JMenuItemApp miRenameView;

	// Layer menu
	private JMenu mLayer;
	private JMenuItemApp miAddLayer;
	private JMenuItemApp miRemoveLayer;
	private JMenuItemApp miViewTable;

	// Tools
	private JMenu mSegregation;
	private JMenuItemApp miIndexesOne;
	private JMenuItemApp miIndexesTwo;
	private JMenuItemApp miIndexesMulti;
	private JMenuItemApp miLocQuotient;
	private JMenuItemApp miEntropyIndex;
	private JMenuItemApp miPATypology;

	// Help menu
	private JMenu mHelp;
	private JMenuItemApp miHelpContent;
	private JMenuItemApp miNewVersion; 
	private JMenuItemApp miCitation;
	private JMenuItemApp miAbout;
	// Menu properties
	private Properties menuProperties = new Properties();

	public JMainMenuBar() {

		// The resource name has no leading slash, so it is resolved in this class's package; an
		// IOException while reading is swallowed, and construction continues with whatever
		// properties were loaded.
		try (InputStream in = getClass().getResourceAsStream("jmenu.properties")) {
			// Chargement des propriétés.
			menuProperties.load(in);

		} catch (IOException e) {}
		// Menus are built only after loading, since each setAccelerator(menuProperties, key) call
		// below looks up its key in menuProperties.
		iniComponents();
	}

	private void iniComponents() {

		// Wiring up the menu listeners.
		SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
		// Registration happens before the menus exist, and it lasts until dispose is called.
		SwingApplication.swingApp.getMenuEventManager().addMenuListener(this);

		// The call order fixes the left-to-right order of the menus in the bar.
		addMenuFile();
		addMenuView();
		addMenuLayer();
		addMenuTools();
		addMenuHelp();
	}

	private void addMenuFile() {

		// Menu File
		mFile = new JMenu(getLangText("MenuFile"));

		// MenuItem New Project
		miNewProject = new JMenuItemApp(getLangText("MiNewProject"));
		// Icons are loaded through the system class loader, so the path is absolute from the
		// classpath root rather than relative to this package.
		miNewProject.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/New_16x16.png")));
		miNewProject.setAccelerator(menuProperties, "miNewProject");
		miNewProject.addActionListener(new NewProjectAction());

		// MenuItem Open Project
		miOpenProject = new JMenuItemApp(getLangText("MiOpenProject"));
		miOpenProject.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Open_16x16.png")));
		miOpenProject.setAccelerator(menuProperties, "miOpenProject");
		miOpenProject.addActionListener(new OpenProjectAction());

		// MenuItem Save Project
		miSaveProject = new JMenuItemApp(getLangText("MiSaveProject"));
		miSaveProject.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Save_16x16.png")));
		miSaveProject.setAccelerator(menuProperties, "miSaveProject");
		miSaveProject.addActionListener(new SaveProjectAction());

		// MenuItem SaveAs Project
		miSaveAsProject = new JMenuItemApp(getLangText("MiSaveAsProject"));
		miSaveAsProject.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/SaveAs_16x16.png")));
		// Save As is the only project item in this menu that gets no accelerator key.
		miSaveAsProject.addActionListener(new SaveAsProjectAction());

		// MenuItem Preferences * (only for windows or linux systems)
		if (!OperatingSystem.isMacOSX()) {
			miPreferences = new JMenuItemApp(getLangText("MiPreferences"));
			miPreferences.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Preferences_16x16.png")));
			miPreferences.addActionListener(new ShowPreferencesAction(MainFrame.mainFrame));
		}

		// MenuItem Quit * (only for windows or linux systems)
		if (!OperatingSystem.isMacOSX()) {
			miQuit = new JMenuItemApp(getLangText("MiQuit"));
			miQuit.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Quit_16x16.png")));
			miQuit.setAccelerator(menuProperties, "miQuit");
			miQuit.addActionListener(new ExitApplicationAction());
		}

		// Adding the menu items.
		mFile.add(miNewProject);
		mFile.add(miOpenProject);
		mFile.add(miSaveProject);
		mFile.add(miSaveAsProject);
		mFile.add(new JSeparator());
		// This repeats the creation condition, so a null item is never added to the menu.
		if (!OperatingSystem.isMacOSX()) {
			mFile.add(miPreferences);
			mFile.add(new JSeparator());
			mFile.add(miQuit);
		}

		add(mFile);
	}

	private void addMenuView() {

		// Menu View
		mView = new JMenu(getLangText("MenuView"));

		// MenuItem Add View
		miAddView = new JMenuItemApp(getLangText("MiAddView"));
		miAddView.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Add_View_16x16.png")));
		miAddView.setAccelerator(menuProperties, "miAddView");
		miAddView.addActionListener(new AddViewAction());

		// MenuItem Remove View
		miRemoveView = new JMenuItemApp(getLangText("MiRemoveView"));
		miRemoveView.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Remove_View_16x16.png")));
		miRemoveView.setAccelerator(menuProperties, "miRemoveView");
		miRemoveView.addActionListener(new RemoveViewAction());

		// MenuItem Rename View
		miRenameView = new JMenuItemApp(getLangText("MiRenameView"));
		miRenameView.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Rename_View_16x16.png")));
		miRenameView.setAccelerator(menuProperties, "miRenameView");
		miRenameView.addActionListener(new RenameViewAction());

		// Adding the menu items.
		mView.add(miAddView);
		mView.add(miRemoveView);
		mView.add(miRenameView);

		// Adding the menu
		add(mView);
	}

	private void addMenuLayer() {

		// Menu Layer
		mLayer = new JMenu(getLangText("MenuLayer"));

		// MenuItem Add Layer
		miAddLayer = new JMenuItemApp(getLangText("MiAddLayer"));
		miAddLayer.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
		miAddLayer.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Add_Layer_16x16.png")));
		miAddLayer.setAccelerator(menuProperties, "miAddLayer");
		miAddLayer.addActionListener(new AddLayerAction());

		// MenuItem Remove Layer
		miRemoveLayer = new JMenuItemApp(getLangText("MiRemoveLayer"));
		miRemoveLayer.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Remove_Layer_16x16.png")));
		miRemoveLayer.setAccelerator(menuProperties, "miRemoveLayer");
		miRemoveLayer.addActionListener(new RemoveLayerAction());

		// MenuItem View Table
		miViewTable = new JMenuItemApp(getLangText("MiViewTable"));
		miViewTable.setAccelerator(menuProperties, "miViewTable");
		miViewTable.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/View_Table_16x16.png")));
		miViewTable.addActionListener(new ViewTableAction());

		// Adding the menu items.
		mLayer.add(miAddLayer);
		mLayer.add(miRemoveLayer);
		mLayer.add(new JSeparator());
		mLayer.add(miViewTable);

		// Adding the menu
		add(mLayer);
	}

	private void addMenuTools() {

		// Menu Segregation
		mSegregation = new JMenu(getLangText("SubMenuSegregation"));

		// MenuItem Segregation followed by the indexes
		miIndexesOne =  new JMenuItemApp(getLangText("MiIndexesOne"));
		miIndexesOne.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone1Group.png")));
		miIndexesOne.addActionListener(new SegregationAction(IndiceGroupTypes.ONE_GROUP));

		miIndexesTwo =  new JMenuItemApp(getLangText("MiIndexesTwo"));
		miIndexesTwo.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone2Group.png")));
		miIndexesTwo.addActionListener(new SegregationAction(IndiceGroupTypes.TWO_GROUP));

		miIndexesMulti =  new JMenuItemApp(getLangText("MiIndexesMulti"));
		miIndexesMulti.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/IconeMultiGroup.png")));
		miIndexesMulti.addActionListener(new SegregationAction(IndiceGroupTypes.MULTIGROUP));

		// MenuItem location quotient.
		miLocQuotient =  new JMenuItemApp(getLangText("MiLocQuotient"));
		miLocQuotient.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone-QL.png")));
		miLocQuotient.addActionListener(new SegregationAction(IndiceGroupTypes.LOCATION_QUOTIENT));

		miEntropyIndex = new JMenuItemApp(getLangText("MiEntropyIndex"));
		miEntropyIndex.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone-Entropie.png")));
		miEntropyIndex.addActionListener(new SegregationAction(IndiceGroupTypes.ENTROPY));

		// MenuItem Poulsen's residential segmentation typology.
		miPATypology =  new JMenuItemApp(getLangText("MiPATypology"));
		miPATypology.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone-Poulsen.png")));
		miPATypology.addActionListener(new SegregationAction(IndiceGroupTypes.POULSEN));
		
		// Adding the menu items into the segregation menu.
		mSegregation.add(miIndexesOne);
		mSegregation.add(miIndexesTwo);
		mSegregation.add(miIndexesMulti);
		// The separator divides the one-, two- and multi-group index items from the location
		// quotient, entropy and Poulsen items.
		mSegregation.add(new JSeparator());
		mSegregation.add(miLocQuotient);
		mSegregation.add(miEntropyIndex);
		mSegregation.add(miPATypology);

		// Adding the menu + items into the menu bar.
		add(mSegregation);
	}

	private void addMenuHelp() {

		// Menu Help
		mHelp = new JMenu(getLangText("MenuHelp"));

		// MenuItem Help
		miHelpContent = new JMenuItemApp(getLangText("MenuHelp"));
		miHelpContent.setAccelerator(menuProperties, "miHelpContent");
		miHelpContent.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Help_16x16.png")));
		miHelpContent.addActionListener(new ShowHelpAction());

		// MenuItem Verifier mise à jour
		miNewVersion = new JMenuItemApp(getLangText("MiNewVersion"));
		miNewVersion.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Update_16x16.png")));
		miNewVersion.addActionListener(new CheckUpdateAction());

		// MenuItem Citation
		miCitation = new JMenuItemApp(getLangText("MiCitation"));
		miCitation.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Help_Citation_16x16.png")));
		miCitation.addActionListener(new ShowCitationAction());

		// MenuItem About *(only for Windows or Linux systems)
		if (!OperatingSystem.isMacOSX()) {
			miAbout = new JMenuItemApp(getLangText("MiAbout"));
			miAbout.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Help_About_16x16.png")));
			miAbout.addActionListener(new ShowAboutAction());
		}

		// Adding the menu items.
		mHelp.add(miHelpContent);
		mHelp.add(miNewVersion);
		mHelp.add(new JSeparator());
		mHelp.add(miCitation);
		// This mirrors the creation test above, so a null miAbout is never added.
		if (!OperatingSystem.isMacOSX())
			mHelp.add(miAbout);

		add(mHelp);
	}

	/**
	 * Besides the File items, this also sets miAddLayer, so callers that want a different state
	 * for that item must set it afterwards. The null check on miPreferences also covers miQuit,
	 * because both are created under the same condition.
	 */
	private void setFileMenuEnabled(boolean isEnabled) {
		miNewProject.setEnabled(isEnabled);
		miOpenProject.setEnabled(isEnabled);
		miSaveProject.setEnabled(isEnabled);
		miAddLayer.setEnabled(isEnabled);
		miSaveAsProject.setEnabled(isEnabled);
		if (miPreferences != null) {
			miPreferences.setEnabled(isEnabled);
			miQuit.setEnabled(isEnabled);
		}
	}

	private void setViewMenuEnabled(boolean isEnabled) {
		miAddView.setEnabled(isEnabled);
		miRemoveView.setEnabled(isEnabled);
		miRenameView.setEnabled(isEnabled);
	}

	private void setLayerMenuEnabled(boolean isEnabled) {
		miAddLayer.setEnabled(isEnabled);
		miRemoveLayer.setEnabled(isEnabled);
		miViewTable.setEnabled(isEnabled);
	}

	/**
	 * Toggles all six segregation items together; the submenu itself stays enabled.
	 */
	private void setToolMenuEnabled(boolean isEnabled) {

		// Segregation
		miIndexesOne.setEnabled(isEnabled);
		miIndexesTwo.setEnabled(isEnabled);
		miIndexesMulti.setEnabled(isEnabled);
		miLocQuotient.setEnabled(isEnabled);
		miEntropyIndex.setEnabled(isEnabled);
		miPATypology.setEnabled(isEnabled);
	}

	/**
	 * Renvoie un texte de traduction à partir de son ID.
	 */
	private String getLangText(String id) {
		// The text is fetched from the current language manager on each call, so calls made after
		// a language switch return the new text.
		return SwingApplication.swingApp.getLanguageManager().getText(id);
	}

	// Removing the menu listeners
	public void dispose() {
		SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
		SwingApplication.swingApp.getMenuEventManager().removeMenuListener(this);
	}

	/**
	 * Returns the same Properties instance the constructor loaded, not a copy.
	 */
	public Properties getMenuProperties() {
		return menuProperties;
	}

	/**
	 * Reapplies each label using the same keys as the build methods, so a new item needs its key
	 * added in both places. The miPreferences check also guards miQuit, which is valid because the
	 * two are created together.
	 */
	@Override
	public void languageChanged(LanguageEvent e) {

		mFile.setText(getLangText("MenuFile"));
		miNewProject.setText(getLangText("MiNewProject"));
		miOpenProject.setText(getLangText("MiOpenProject"));
		miSaveProject.setText(getLangText("MiSaveProject"));
		miSaveAsProject.setText(getLangText("MiSaveAsProject"));
		if (miPreferences != null)
			miPreferences.setText(getLangText("MiPreferences"));
		if (miPreferences != null)
			miQuit.setText(getLangText("MiQuit"));

		// View menu
		mView.setText(getLangText("MenuView"));
		miAddView.setText(getLangText("MiAddView"));
		miRemoveView.setText(getLangText("MiRemoveView"));
		miRenameView.setText(getLangText("MiRenameView"));

		// Layer menu
		mLayer.setText(getLangText("MenuLayer"));
		miAddLayer.setText(getLangText("MiAddLayer"));
		miRemoveLayer.setText(getLangText("MiRemoveLayer"));
		miViewTable.setText(getLangText("MiViewTable"));

		// Tools menu
		mSegregation.setText(getLangText("SubMenuSegregation"));
		miIndexesOne.setText(getLangText("MiIndexesOne"));
		miIndexesTwo.setText(getLangText("MiIndexesTwo"));
		miIndexesMulti.setText(getLangText("MiIndexesMulti"));
		miLocQuotient.setText(getLangText("MiLocQuotient"));
		miEntropyIndex.setText(getLangText("MiEntropyIndex"));
		miPATypology.setText(getLangText("MiPATypology"));

		// Help menu
		mHelp.setText(getLangText("MenuHelp"));
		miHelpContent.setText(getLangText("MenuHelp"));
		miNewVersion.setText(getLangText("MiNewVersion"));
		miCitation.setText(getLangText("MiCitation"));
		if (miAbout != null)
			miAbout.setText(getLangText("MiAbout"));
	}

	/**
	 * The event's contents are not read; the state comes from the active project's current view.
	 * For example, with a view that has 0 layers, the View items are enabled, the Layer group is
	 * disabled and then Add Layer is re-enabled, and all tools are disabled. File items are
	 * switched on only in the view-with-layers case and are left as they were in the other two
	 * cases.
	 */
	@Override
	public void enabledStateChanged(MenuEvent e) {

		ActiveProjectManager project = SwingApplication.swingApp.getActiveProject();  
		View activeView = project.getActiveView();

		if (activeView != null) {
			// Allowed actions when a view exists.
			setViewMenuEnabled(true);

			if(activeView.getLayerCount() > 0) {
				// Allowed actions when layers exist.
				setFileMenuEnabled(true);
				setLayerMenuEnabled(true);
				setToolMenuEnabled(true);
			} else {
				// Allowed actions when layers don't exist.
				setLayerMenuEnabled(false);
				// This must follow setLayerMenuEnabled(false); in the reverse order, the group
				// call would disable Add Layer again.
				miAddLayer.setEnabled(true);
				setToolMenuEnabled(false);
			}
		} else {
			// Allowed actions when no view exist.
			setViewMenuEnabled(false);
			// The same pattern: the whole View group is disabled, then Add View is re-enabled so a
			// first view can be created.
			miAddView.setEnabled(true);
			setLayerMenuEnabled(false);
			setToolMenuEnabled(false);
		}
	}
}
