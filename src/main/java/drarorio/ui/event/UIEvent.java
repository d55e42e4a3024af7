/*
 * Event that carries only a source, passed through UIEventManager to UIListener instances.
 */
package drarorio.ui.event;

import java.util.EventObject;

public class UIEvent extends EventObject {

    public UIEvent(Object source) {
        super(source);
    }
}
