/*
 * Registers ToolBarListener instances in a Swing EventListenerList. For every fired ToolBarEvent,
 * it calls updateEnabledState on each of them on the calling thread.
 */
package drarorio.ui.event;

import javax.swing.event.EventListenerList;

public class ToolBarEventManager {

    private EventListenerList listenerList;

    public ToolBarEventManager() {
        this.listenerList = new EventListenerList();
    }

    public void addToolBarListener(ToolBarListener listener) {
        this.listenerList.add(ToolBarListener.class, listener);
    }

    public void removeToolBarListener(ToolBarListener listener) {
        this.listenerList.remove(ToolBarListener.class, listener);
    }

    public void fireUpdateEnabledStateEvent(ToolBarEvent e) {
        Object[] list = this.listenerList.getListenerList();

        // The array alternates class and listener, so the loop steps by two and casts the element
        // after each matching class. Listeners run in registration order.
        for (int i = 0; i < list.length; i += 2) {
            if (list[i] == ToolBarListener.class) {
                ((ToolBarListener) list[i + 1]).updateEnabledState(e);
            }
        }
    }
}
