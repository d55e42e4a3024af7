/*
 * Event that carries only a source, fired through TitleEventManager to TitleListener instances.
 */
package drarorio.ui.event;

import java.util.EventObject;

public class TitleEvent extends EventObject {

    public TitleEvent(Object source) {
        super(source);
    }
}
