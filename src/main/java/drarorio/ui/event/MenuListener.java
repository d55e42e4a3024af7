/*
 * Callback contract for being told that a menu's enabled state changed; the new state is read from
 * MenuEvent.isMenuEnabled.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface MenuListener extends EventListener {

    public void enabledStateChanged(MenuEvent e);
}
