/*
 * Registers UIListener instances in a Swing EventListenerList. For every fired UIEvent, it calls
 * updateUI on each of them on the calling thread.
 */
package drarorio.ui.event;

import javax.swing.event.EventListenerList;

public class UIEventManager {
    private EventListenerList listenerList;

    public UIEventManager() {
        this.listenerList = new EventListenerList();
    }

    public void addUIListener(UIListener listener) {
        this.listenerList.add(UIListener.class, listener);
    }

    public void removeUIListener(UIListener listener) {
        this.listenerList.remove(UIListener.class, listener);
    }

    public void fireUIEvent(UIEvent e) {
        Object[] list = this.listenerList.getListenerList();

        // Class and listener alternate in the array, hence the step of two and the cast of element
        // i + 1. Listeners are notified in registration order.
        for (int i = 0; i < list.length; i += 2) {
            if (list[i] == UIListener.class) {
                ((UIListener)list[i + 1]).updateUI(e);
            }
        }
    }
}
