/*
 * Callback contract for LanguageEventManager, called once for each fired LanguageEvent.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface LanguageListener extends EventListener {

    public void languageChanged(LanguageEvent e);
}
