/*
 * Event that tells MapExtentListener instances which extent to show: FULL_EXTENT, PREVIOUS_EXTENT
 * or NEXT_EXTENT.
 */
package drarorio.ui.event;

import java.util.EventObject;

public class MapExtentEvent extends EventObject {

    public static final int FULL_EXTENT = 0;
    public static final int PREVIOUS_EXTENT = 1;
    public static final int NEXT_EXTENT = 2;

    private int extentType;

    public MapExtentEvent(Object source) {
        super(source);

        // -1 signals that no extent type was given, since it lies outside the constants 0 to 2.
        this.extentType = -1;
    }

    public MapExtentEvent(Object source, int extentType) {
        super(source);

        this.extentType = extentType;
    }

    public int getExtentType() {
        return this.extentType;
    }
}
