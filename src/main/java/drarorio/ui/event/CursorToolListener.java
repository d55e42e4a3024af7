/*
 * Callback contract for receiving CursorToolEvent notifications from CursorToolEventManager.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface CursorToolListener extends EventListener {

    public void cursorChanged(CursorToolEvent e);
}
