/*
 * Shows the map's projection name, the X and Y coordinates under the cursor and the coordinate
 * unit in a right-aligned strip, and re-labels them when the language changes. The constructor
 * registers the panel with the language and status event managers, and dispose removes both
 * registrations. projectionChanged and unitChanged read the CRS of a JMapPane event source and
 * record in projExist, unitExist and unit what they found. languageChanged then re-translates only
 * the placeholder or unit text that came from language keys. coordinateChanged formats positions
 * to three decimals, and visibilityChanged shows or hides the whole panel.
 */
package drarorio.ui.panel;

import drarorio.SwingApplication;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.StatusEvent;
import drarorio.ui.event.StatusListener;
import drarorio.util.Unit;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.geotools.swing.JMapPane;

/**
 * Map status panel.
 */
public class MapStatusPanel extends JPanel implements LanguageListener,
        StatusListener {

    /**
     * Separation between elements in property bar of Project.
     */
    private static final String PROJ_SPACE = "         ";
    // GUI components
    private JLabel lblProjectionText, lblNomProjection;
    private JLabel lblXText, lblX;
    private JLabel lblYText, lblY;
    private JLabel lblUnitText, lblUnit;
    // Projection information
    private int unit = -1;
    /**
     * Starts true so that a language change before any projection event does not replace the empty
     * projection label with the unknown-projection text.
     */
    private boolean projExist = true;
    private boolean unitExist = true;

    /**
     * Constructs a new instance of MapStatusPanel.
     */
    public MapStatusPanel() {
        iniComponents();
    }

    /**
     * Initializes components of MapStatusPanel.
     */
    private void iniComponents() {

        // Add language listener
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        
        // Add status listener
        SwingApplication.swingApp.getStatusEventManager().addStatusListener(this);

        // Sets flow layout
        setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Create components
        lblProjectionText = new JLabel(getLangText("LblProjection"));
        // Stays empty until the first projectionChanged event arrives.
        lblNomProjection = new JLabel("");
        JSeparator sInfo1 = new JSeparator();
        sInfo1.setOrientation(SwingConstants.VERTICAL);
        lblXText = new JLabel(getLangText("LblX"));
        lblX = new JLabel("");
        // A fixed preferred size keeps the width FlowLayout gives these labels constant, whatever
        // the length of the coordinate text.
        lblX.setPreferredSize(new Dimension(100, 24));
        lblYText = new JLabel(getLangText("LblY"));
        lblY = new JLabel("");
        lblY.setPreferredSize(new Dimension(100, 24));
        lblUnitText = new JLabel(getLangText("LblUnit"));
        lblUnit = new JLabel("");

        // Add components
        add(lblProjectionText);
        add(lblNomProjection);
        add(sInfo1);
        add(lblXText);
        add(lblX);
        add(lblYText);
        add(lblY);
        add(lblUnitText);
        add(lblUnit);
    }

    /**
     * @return Language text of the key.
     */
    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }

    /**
     * Gets the language text of unit name from value.
     *
     * @param unit Unit value.
     * @return Language text of the unit name.
     */
    private String getLangUnitName(int unit) {
        // Maps each Unit constant to its language key. Any other value, including -1, falls to the
        // default and yields the unknown-unit text.
        switch (unit) {
            case Unit.MILLIMETERS:
                return getLangText("Millimeters");

            case Unit.CENTIMETERS:
                return getLangText("Centimeters");

            case Unit.INCHES:
                return getLangText("Inches");

            case Unit.DECIMETERS:
                return getLangText("Decimeters");

            case Unit.FEET:
                return getLangText("Feet");

            case Unit.YARDS:
                return getLangText("Yards");

            case Unit.METERS:
                return getLangText("Meters");

            case Unit.KILOMETERS:
                return getLangText("Kilometers");

            case Unit.MILES:
                return getLangText("Miles");

            case Unit.NAUTICAL_MILES:
                return getLangText("NauticalMiles");

            case Unit.DECIMAL_DEGREES:
                return getLangText("DecimalDegrees");

            default:
                return getLangText("UnknownUnit");
        }
    }

    /**
     * Cleans up components of MapStatusPanel.
     */
    public void dispose() {
        // Remove language listener
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
        // Remove status listener
        SwingApplication.swingApp.getStatusEventManager().removeStatusListener(this);
    }

    /**
     * Changes language of labels.
     */
    @Override
    public void languageChanged(LanguageEvent e) {
        // Project labels
        lblProjectionText.setText(getLangText("LblProjection"));
        // A projection name read from the CRS is not a language key, so only the
        // unknown-projection placeholder is re-translated here.
        if (!projExist) {
            lblNomProjection.setText(getLangText("UnknownProjection") + PROJ_SPACE);
        }
        // Unit labels
        lblUnitText.setText(getLangText("LblUnit"));
        // A recognized unit is re-translated from its stored value. When a CRS exists but its unit
        // was not recognized, the label keeps the raw unit string.
        if (unitExist && unit >= 0) {
            lblUnit.setText(getLangUnitName(unit));
        } else if (!unitExist) {
            lblUnit.setText(getLangText("UnknownUnit"));
        }
        lblXText.setText(getLangText("LblX"));
        lblYText.setText(getLangText("LblY"));
    }

    /**
     * Updates current coordinate values.
     */
    @Override
    public void coordinateChanged(StatusEvent e) {
        // A null position is skipped, so the labels keep the last coordinates shown.
        if (e.getMapPosition() != null) {
            // Number format
            DecimalFormat numFormat = new DecimalFormat("0.000");
            // Update coordinate labels
            lblX.setText(numFormat.format(e.getMapPosition().x));
            lblY.setText(numFormat.format(e.getMapPosition().y));
        }
    }

    /**
     * Updates the name of the displayed projection.
     */
    @Override
    public void projectionChanged(StatusEvent e) {
        // Events whose source is not a map pane are ignored, so the label and projExist keep their
        // previous state.
        if (e.getSource() instanceof JMapPane) {
            // Get map
            JMapPane map = (JMapPane) e.getSource();

            if (map.getMapContent().getCoordinateReferenceSystem() != null) {
                // PROJ_SPACE pads the name so there is a gap before the separator that follows it.
                lblNomProjection.setText(map.getMapContent().
                        getCoordinateReferenceSystem().getName().getCode()
                        + PROJ_SPACE);
                projExist = true;
            } else {
                lblNomProjection.setText(getLangText("UnknownProjection") + PROJ_SPACE);
                projExist = false;
            }
        }
    }

    /**
     * Updates the name of the displayed unit.
     */
    @Override
    public void unitChanged(StatusEvent e) {
        if (e.getSource() instanceof JMapPane) {
            // Get map
            JMapPane map = (JMapPane) e.getSource();

            if (map.getMapContent().getCoordinateReferenceSystem() != null) {
                // Unit name
                String strUnit = "" + map.getMapContent().
                        getCoordinateReferenceSystem().getCoordinateSystem().getAxis(0).getUnit();
                // A negative result means the string was not recognized; the raw string is then
                // shown as is.
                unit = Unit.getUnit(strUnit);
                if (unit >= 0) {
                    lblUnit.setText(getLangUnitName(unit));
                } else {
                    lblUnit.setText(strUnit);
                }
                unitExist = true;
            } else {
                // Cleared so that languageChanged re-translates the unknown-unit text.
                unitExist = false;
                lblUnit.setText(getLangText("UnknownUnit"));
            }
        }
    }

    /**
     * Updates the visibility of panel and the displayed coordinate.
     */
    @Override
    public void visibilityChanged(StatusEvent e) {
        // For this event the source is a Boolean that carries the desired visibility; it is
        // unboxed by the cast.
        if (e.getSource() instanceof Boolean) {
            // Apparente ou masque la barre d'etat de projet et de coordonnees
            setVisible((boolean) e.getSource());
        }
    }
}
