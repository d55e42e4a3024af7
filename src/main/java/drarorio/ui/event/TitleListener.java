/*
 * Callback contract for TitleEventManager, called with each fired TitleEvent.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface TitleListener extends EventListener {

    public void changeTitle(TitleEvent e);
}
