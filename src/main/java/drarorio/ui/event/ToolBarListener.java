/*
 * Callback contract for ToolBarEventManager, called with each fired ToolBarEvent.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface ToolBarListener extends EventListener {

    public void updateEnabledState(ToolBarEvent e);
}
