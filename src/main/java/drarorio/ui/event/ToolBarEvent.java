/*
 * Event that carries a toolbar button enabled flag to ToolBarListener instances.
 */
package drarorio.ui.event;

import java.util.EventObject;

public class ToolBarEvent extends EventObject {

    private boolean buttonEnabled;

    public ToolBarEvent(Object source) {
        super(source);

        // Without an explicit value, the button counts as enabled.
        this.buttonEnabled = true;
    }

    public ToolBarEvent(Object source, boolean value) {
        super(source);

        this.buttonEnabled = value;
    }

    public boolean isButtonEnabled() {
        return this.buttonEnabled;
    }
}
