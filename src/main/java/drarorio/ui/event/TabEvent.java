/*
 * Event that carries only a source, passed to TabListener callbacks.
 */
package drarorio.ui.event;

import java.util.EventObject;

public class TabEvent extends EventObject {

    public TabEvent(Object source) {
        super(source);
    }
}
