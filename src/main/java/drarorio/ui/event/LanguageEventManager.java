/*
 * Holds LanguageListener instances in a plain list and notifies them in insertion order when
 * fireLanguageEvent is called.
 */
package drarorio.ui.event;

import java.util.ArrayList;
import java.util.List;

public class LanguageEventManager {

    private List<LanguageListener> listenerList;

    public LanguageEventManager() {
        this.listenerList = new ArrayList<>();
    }

    public void addLanguageListener(LanguageListener listener) {
        // Null listeners are dropped, so the fire loop never calls a method on null. Duplicates
        // are kept and are notified once per registration.
        if (listener != null) {
            this.listenerList.add(listener);
        }
    }

    public void removeLanguageListener(LanguageListener listener) {
        this.listenerList.remove(listener);
    }

    public void fireLanguageEvent(LanguageEvent e) {
        // A null event is ignored and never reaches the listeners.
        if (e != null) {
            for (LanguageListener listener : this.listenerList) {
                listener.languageChanged(e);
            }
        }
    }
}
