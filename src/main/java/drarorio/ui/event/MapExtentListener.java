/*
 * Callback contract for MapExtentEventManager, called with each fired MapExtentEvent.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface MapExtentListener extends EventListener {

    public void changeExtent(MapExtentEvent e);
}
