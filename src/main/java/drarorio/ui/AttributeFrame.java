/*
 * Shows shapefile attribute tables in one window, one AttributePanel per tab, with the tabs at the
 * bottom. addAttributeTable adds a tab for each distinct source file; asking again for a file that
 * is already open only selects its existing tab. When the last tab is closed, the change listener
 * disposes the whole frame. The frame listens to language and UI events from creation until
 * dispose, which also disposes every panel before the window itself.
 */
package drarorio.ui;

import drarorio.SwingApplication;
import drarorio.io.Shapefile;
import drarorio.ui.component.JCustomTabbedPane;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.UIEvent;
import drarorio.ui.event.UIListener;
import drarorio.ui.panel.AttributePanel;
import drarorio.util.Util;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URI;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Frame used to display Shapefiles attribute table
 *
 */
public class AttributeFrame extends JFrame implements UIListener, LanguageListener {

    private JCustomTabbedPane tpData;

    public AttributeFrame() {
        iniComponent();
    }

    private void iniComponent() {
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        SwingApplication.swingApp.getUIEventManager().addUIListener(this);
        // set frame
        setLayout(new BorderLayout());
        // Closing the window runs the overridden dispose below, which also releases the panels and
        // the event listeners.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocation(Util.getScreenCenterPoint(this));
        setTitle(getLangText("DataFrameTitle"));
        setIconImage(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/IconeQuotient.png")).getImage());
        // set JTabbedPane to hold shapefiles attributes
        tpData = new JCustomTabbedPane();
        tpData.setEditable(false);// Tabs are not editable
        tpData.setTabPlacement(JCustomTabbedPane.BOTTOM);// Tabs will be located at the bottom of frame
        addTPDataChangeListener();//if all Tabs are closed the frame is also closed
        add(tpData);
    }

    /**
     * Adds Change Listener to Tabbed Pane
     */
    private void addTPDataChangeListener() {
        tpData.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // Runs on every tab change; a count of zero means the last tab was closed, so the
                // frame is disposed instead of staying empty.
                if (tpData.getTabCount() == 0) {
                    AttributeFrame.this.dispose();
                }
            }
        });
    }

    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }

    /**
     * Adds new AttributePanel with Shapefile's attribute table
     *
     * @param shapefile attribute table shapefile
     * @param tabTitle tab title
     */
    public void addAttributeTable(Shapefile shapefile, String tabTitle) {
        // Tabs are matched by source URI, not by tab title, so two shapefiles with the same title
        // but different files get separate tabs.
        URI file = shapefile.getSourcePathURI();
        boolean exist = false;
        int i = 0;
        // if the same file is already opened just focus on the tab 
        for (i = 0; i < tpData.getTabCount(); i++) {
            URI fileComp = ((AttributePanel) tpData.getComponentAt(i)).getShapefile().getSourcePathURI();
            if (file.equals(fileComp)) {
                exist = true;
                break;
            }
        }
        if (exist) {
            tpData.setSelectedIndex(i);
        } else {
            try {
                ImageIcon iconOut = new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Close_View_Mouseout_8x8.png"));
                ImageIcon iconIn = new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Close_View_Mouseover_8x8.png"));
                // Creating the AttributePanel can throw IOException; in that case no tab is added
                // and an error dialog is shown instead.
                tpData.addTab(tabTitle, iconOut, iconIn, 0, new AttributePanel(shapefile));
                tpData.setEditable(false);
                // Selects the last tab so the table just added gets the focus.
                tpData.setSelectedIndex(tpData.getTabCount() - 1);

            } catch (IOException e) {
                JOptionPane.showMessageDialog(null, getLangText("ErrViewData"),
                        getLangText("ErrTitle"), JOptionPane.ERROR_MESSAGE);

            }
        }
    }

    @Override
    public void dispose() {
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
        SwingApplication.swingApp.getUIEventManager().removeUIListener(this);
        // Each panel is disposed while the tabs still exist, before removeAll detaches them.
        for (int i = 0; i < tpData.getTabCount(); i++) {
            ((AttributePanel) tpData.getComponentAt(i)).dispose();
        }
        super.dispose();
        tpData.removeAll();
        System.gc();
    }

    @Override
    public void languageChanged(LanguageEvent e) {
        setTitle(getLangText("DataFrameTitle"));
    }

    @Override
    public void updateUI(UIEvent e) {
        // Reapplies the current look and feel to the frame and all of its tabs.
        SwingUtilities.updateComponentTreeUI(this);
    }
}
