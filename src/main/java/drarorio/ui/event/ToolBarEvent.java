package drarorio.ui.event;

import java.util.EventObject;

public class ToolBarEvent extends EventObject {

    private boolean menuEnabled;

    /**
     * Defaults to enabled; isButtonEnabled returns the value set here.
     */
    public ToolBarEvent(Object source) {
        super(source);

        this.menuEnabled = true;
    }

    public ToolBarEvent(Object source, boolean value) {
        super(source);

        this.menuEnabled = value;
    }

    public boolean isButtonEnabled() {
        return this.menuEnabled;
    }
}
