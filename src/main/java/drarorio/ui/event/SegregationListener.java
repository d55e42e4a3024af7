/*
 * Callback contract for SegregationEventManager, called with each fired SegregationEvent.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface SegregationListener extends EventListener {

    public void onUpdate(SegregationEvent e);
}
