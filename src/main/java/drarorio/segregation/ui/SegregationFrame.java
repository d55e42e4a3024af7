/*
 * Opens the segregation module window, which hosts a single SegregationPanel built from the given
 * shapefile list, selected index and indice group. The constructor stores itself in the static
 * segFrame, builds the frame and shows it. Requests to add a layer or reload old data are passed
 * straight to the panel. The frame listens to language and UI events from creation until dispose,
 * which also clears segFrame, so segFrame is null once the frame is gone.
 */
package drarorio.segregation.ui;

import drarorio.SwingApplication;
import drarorio.io.Shapefile;
import drarorio.segregation.indice.IndiceGroupTypes;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.UIEvent;
import drarorio.ui.event.UIListener;
import drarorio.util.Util;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Class representing the Segregation Module graphic interface
 *
 */
public class SegregationFrame extends JFrame implements LanguageListener, UIListener {

    private SegregationPanel pSegregation;

    public SegregationFrame(ArrayList<Shapefile> dataList, int index, IndiceGroupTypes indicesGroup) {
        // Set before the components are built, so segFrame already refers to this frame while the
        // panel is being constructed.
        segFrame = this;
        iniComponents(dataList, index, indicesGroup);
        setVisible(true);
    }

    private void iniComponents(ArrayList<Shapefile> dataList, int index, IndiceGroupTypes indicesGroup) {
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        SwingApplication.swingApp.getUIEventManager().addUIListener(this);
        // set frame
        setTitle(getLangText("SegTitle"));
        // Closing is handled by the window listener added below, which disposes the panel before
        // the frame.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setLayout(new BorderLayout());
        pack();
        // The fixed 1100x700 size replaces the packed size, and it is set before centring so the
        // centre point is computed from the final size.
        setSize(1100, 700);
        setLocation(Util.getScreenCenterPoint(this));
        setIconImage(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/IconeQuotient.png")).getImage());
        addWindowListener();
        // set segregation panel
        pSegregation = new SegregationPanel(this, dataList, index, indicesGroup);
        add(pSegregation, BorderLayout.CENTER);
    }

    private void addWindowListener() {
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                pSegregation.dispose();
                SegregationFrame.this.dispose();
            }
        });
    }

    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }

    @Override
    public void dispose() {
        if (pSegregation != null) {
            pSegregation.dispose();
        }
        super.dispose();
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
        SwingApplication.swingApp.getUIEventManager().removeUIListener(this);
        pSegregation = null;
        // Cleared so segFrame no longer refers to a disposed frame.
        segFrame = null;
        System.gc();
    }

    /**
     * Adds a new layer to the combo box
     */
    public void addLayer(Shapefile shapefile) {
        // Delegates to the panel, so it is valid only while the frame is open, since dispose sets
        // pSegregation to null.
        pSegregation.addLayer(shapefile);
    }

    /**
     * loads old segregation data
     */
    public void loadLayer(int layerIndex, IndiceGroupTypes group) {
        pSegregation.loadLayer(layerIndex, group);
    }

    @Override
    public void languageChanged(LanguageEvent e) {
        setTitle(getLangText("SegTitle"));
    }

    @Override
    public void updateUI(UIEvent e) {
        // pack resizes the frame to its preferred size, so the maximized state and the current
        // size are saved first and restored after the look and feel is reapplied; a 1100x700
        // window stays 1100x700.
        int extendedState = getExtendedState();
        int width = getWidth();
        int height = getHeight();
        SwingUtilities.updateComponentTreeUI(this);
        pack();
        if (extendedState == java.awt.Frame.MAXIMIZED_BOTH) {
            setExtendedState(extendedState);
        } else {
            setSize(width, height);
        }
    }

    // current instance of the frame, cleared on dispose
    public static SegregationFrame segFrame;
}
