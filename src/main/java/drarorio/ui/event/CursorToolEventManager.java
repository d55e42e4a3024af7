/*
 * Keeps CursorToolListener registrations in a Swing EventListenerList. Each call to
 * fireCursorChangedEvent hands the same CursorToolEvent to every registered listener, one after
 * another on the calling thread.
 */
package drarorio.ui.event;

import javax.swing.event.EventListenerList;

public class CursorToolEventManager {

    private EventListenerList listenerList;

    public CursorToolEventManager() {
        this.listenerList = new EventListenerList();
    }

    public void addCursorToolListener(CursorToolListener listener) {
        this.listenerList.add(CursorToolListener.class, listener);
    }

    public void removeCursorToolListener(CursorToolListener listener) {
        this.listenerList.remove(CursorToolListener.class, listener);
    }

    public void fireCursorChangedEvent(CursorToolEvent e) {
        Object[] list = this.listenerList.getListenerList();

        // The array alternates listener class and listener instance, so the loop steps by two and
        // casts the element after each matching class. Walking forward notifies listeners in the
        // order they were registered.
        for (int i = 0; i < list.length; i += 2) {
            if (list[i] == CursorToolListener.class) {
                ((CursorToolListener) list[i + 1]).cursorChanged(e);
            }
        }
    }
}
