/*
 * Callback contract for UIEventManager, called with each fired UIEvent.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface UIListener extends EventListener {

    public void updateUI(UIEvent e);
}
