/*
 * Registers TitleListener instances in a Swing EventListenerList. For every fired TitleEvent, it
 * calls changeTitle on each of them on the calling thread.
 */
package drarorio.ui.event;

import javax.swing.event.EventListenerList;

public class TitleEventManager {

    private EventListenerList listenerList;

    public TitleEventManager() {
        this.listenerList = new EventListenerList();
    }

    public void addTitleListener(TitleListener listener) {
        this.listenerList.add(TitleListener.class, listener);
    }

    public void removeTitleListener(TitleListener listener) {
        this.listenerList.remove(TitleListener.class, listener);
    }

    public void fireChangeTitleEvent(TitleEvent e) {
        Object[] list = this.listenerList.getListenerList();

        // The array holds pairs of class and listener, so the loop steps by two and casts the slot
        // after each matching class. Forward iteration notifies in registration order.
        for (int i = 0; i < list.length; i += 2) {
            if (list[i] == TitleListener.class) {
                ((TitleListener) list[i + 1]).changeTitle(e);
            }
        }
    }
}
