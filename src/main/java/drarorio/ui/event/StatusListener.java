/*
 * Callbacks for status changes to the coordinate, projection, unit and visibility, each given a
 * StatusEvent.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface StatusListener extends EventListener {

    public void coordinateChanged(StatusEvent e);

    public void projectionChanged(StatusEvent e);

    public void unitChanged(StatusEvent e);

    public void visibilityChanged(StatusEvent e);
}
