/*
 * Event describing a layer change, passed to LayerListener methods. It carries either the
 * Shapefile concerned or a modification kind such as REFRESH, MOVE_UP or MOVE_DOWN.
 */
package drarorio.ui.event;

import drarorio.io.Shapefile;

import java.util.EventObject;

public class LayerEvent extends EventObject {

    public static final int REFRESH = 0;
    public static final int MOVE_UP = 1;
    public static final int MOVE_DOWN = 2;

    private int modType;
    private Shapefile shapefile;

    public LayerEvent(Object source) {
        super(source);
        this.shapefile = null;
        // -1 means that no modification kind was given; only the two-argument constructor sets a
        // real one.
        this.modType = -1;
    }

    public LayerEvent(Shapefile shapefile) {
        super(shapefile);
        this.shapefile = shapefile;
        this.modType = -1;
    }

    public LayerEvent(Object source, int modType) {
        super(source);
        this.shapefile = null;
        this.modType = modType;
    }

    public int getModType() {
        return this.modType;
    }

    public Shapefile getShapefile() {
        return this.shapefile;
    }
}
