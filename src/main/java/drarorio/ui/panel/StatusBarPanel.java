package drarorio.ui.panel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Status bar panel.
 */
public class StatusBarPanel extends JPanel {

    // GUI components
    private JPanel pProgress;
    private JLabel lblProgress;
    private JProgressBar pbProgress;
    private MapStatusPanel mapStatusPanel;

    /**
     * Constructs a new instance of StatusBarPanel.
     */
    public StatusBarPanel() {
        iniComponents();
    }

    /**
     * Initializes components.
     */
    private void iniComponents() {

        // Border layout
        setLayout(new BorderLayout());

        // Progress panel
        pProgress = new JPanel();
        // Flow layout to align left
        pProgress.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Hide progress bar
        pProgress.setVisible(false);

        // Progress label
        lblProgress = new JLabel("%");
        // Progress bar
        pbProgress = new JProgressBar();
        // The progress panel starts hidden. setProgressBarVisible shows or hides the bar and its
        // percent label together.
        pbProgress.setSize(150, 24);

        // Adds progress bar components
        pProgress.add(pbProgress);
        pProgress.add(lblProgress);

        // Map status panel
        mapStatusPanel = new MapStatusPanel();
        // Set map status bar invisible initially
        mapStatusPanel.setVisible(false);

        // Adds status bar components
        add(pProgress, BorderLayout.WEST);
        // The map status panel starts hidden and shows itself when it receives a visibility status
        // event.
        add(mapStatusPanel, BorderLayout.CENTER);
    }

    /**
     * @return boolean true if progress bar is visible; otherwise false.
     */
    public boolean isProgressBarVisible() {
        // Reports the visibility of the whole progress panel, bar and label together.
        return pProgress.isVisible();
    }

    /**
     * Sets progress bar to be visible or invisible.
     *
     * @param b boolean visible state.
     */
    public void setProgressBarVisible(boolean b) {
        pProgress.setVisible(b);
    }
}
