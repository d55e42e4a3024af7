/*
 * Event that carries a GeoTools JMapPane, and optionally a map position, to StatusListener
 * callbacks.
 */
package drarorio.ui.event;

import java.util.EventObject;

import org.geotools.geometry.DirectPosition2D;
import org.geotools.swing.JMapPane;

public class StatusEvent extends EventObject {

    private JMapPane map;
    private DirectPosition2D mapPosition;

    /**
     * Java picks the overload from the static type, so a JMapPane passed through an Object-typed
     * reference lands here and leaves map null.
     */
    public StatusEvent(Object source) {
        super(source);
        this.map = null;
        this.mapPosition = null;
    }

    public StatusEvent(JMapPane source) {
        super(source);
        this.map = source;
        // getMapPosition returns null unless the three-argument constructor was used.
        this.mapPosition = null;
    }

    public StatusEvent(JMapPane source, DirectPosition2D mapPosition) {
        super(source);
        this.map = source;
        this.mapPosition = mapPosition;
    }

    public DirectPosition2D getMapPosition() {
        return this.mapPosition;
    }
}
