/*
 * Event object that tells CursorToolListener instances which cursor tool was chosen, as one of the
 * int constants below.
 */
package drarorio.ui.event;

import java.util.EventObject;

public class CursorToolEvent extends EventObject {

    public final static int ZOOM_IN = 0;
    public final static int ZOOM_OUT = 1;
    public final static int PAN = 2;
    public final static int INFO = 3;
    public final static int DEFAULT = 4;

    private int cursorType;

    public CursorToolEvent(Object source) {
        super(source);

        // No type was given, so the type is -1. That value lies outside the constants 0 to 4, so
        // listeners can tell it apart from a real tool.
        this.cursorType = -1;
    }

    public CursorToolEvent(Object source, int cursorType) {
        super(source);

        this.cursorType = cursorType;
    }

    public int getCursorType() {
        return this.cursorType;
    }
}
