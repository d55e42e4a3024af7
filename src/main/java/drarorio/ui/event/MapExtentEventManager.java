/*
 * Registers MapExtentListener instances in a Swing EventListenerList and passes each fired
 * MapExtentEvent to all of them on the calling thread.
 */
package drarorio.ui.event;

import javax.swing.event.EventListenerList;

public class MapExtentEventManager {

    private EventListenerList listenerList;

    public MapExtentEventManager() {
        this.listenerList = new EventListenerList();
    }

    public void addMapExtentListener(MapExtentListener listener) {
        this.listenerList.add(MapExtentListener.class, listener);
    }

    public void removeMapExtentListener(MapExtentListener listener) {
        this.listenerList.remove(MapExtentListener.class, listener);
    }

    public void fireChangeExtentEvent(MapExtentEvent e) {
        Object[] list = this.listenerList.getListenerList();

        // Entries come in class and listener pairs, so index i holds the class and i + 1 the
        // listener. Forward iteration notifies in registration order.
        for (int i = 0; i < list.length; i += 2) {
            if (list[i] == MapExtentListener.class) {
                ((MapExtentListener) list[i + 1]).changeExtent(e);
            }
        }
    }
}
