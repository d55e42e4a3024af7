/*
 * Registers SegregationListener instances in a Swing EventListenerList. Whenever fireOnUpdate
 * runs, it calls onUpdate on each of them on the calling thread.
 */
package drarorio.ui.event;

import javax.swing.event.EventListenerList;

public class SegregationEventManager {

    private EventListenerList listenerList;

    public SegregationEventManager() {
        this.listenerList = new EventListenerList();
    }

    public void addSegregationListener(SegregationListener listener) {
        this.listenerList.add(SegregationListener.class, listener);
    }

    public void removeSegregationListener(SegregationListener listener) {
        this.listenerList.remove(SegregationListener.class, listener);
    }

    public void fireOnUpdate(SegregationEvent e) {
        Object[] list = this.listenerList.getListenerList();

        // The array holds class and listener pairs, so the loop steps by two, checks the class
        // slot and casts the slot that follows. Forward order follows registration order.
        for (int i = 0; i < list.length; i += 2) {
            if (list[i] == SegregationListener.class) {
                ((SegregationListener) list[i + 1]).onUpdate(e);
            }
        }
    }
}
