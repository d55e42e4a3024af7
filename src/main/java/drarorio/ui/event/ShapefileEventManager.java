/*
 * Registers ShapefileListener instances in a Swing EventListenerList. For every fired
 * ShapefileEvent, it calls shapefileModified on each of them on the caller's thread.
 */
package drarorio.ui.event;

import javax.swing.event.EventListenerList;

public class ShapefileEventManager {

    private EventListenerList listenerList;

    public ShapefileEventManager() {
        this.listenerList = new EventListenerList();
    }

    public void addShapefileListener(ShapefileListener listener) {
        this.listenerList.add(ShapefileListener.class, listener);
    }

    public void removeShapefileListener(ShapefileListener listener) {
        this.listenerList.remove(ShapefileListener.class, listener);
    }

    public void fireShapefileModified(ShapefileEvent e) {
        Object[] list = this.listenerList.getListenerList();

        // The array stores pairs of class then instance, hence the step of two and the cast of
        // element i + 1. Forward iteration keeps registration order.
        for (int i = 0; i < list.length; i += 2) {
            if (list[i] == ShapefileListener.class) {
                ((ShapefileListener) list[i + 1]).shapefileModified(e);
            }
        }
    }
}
