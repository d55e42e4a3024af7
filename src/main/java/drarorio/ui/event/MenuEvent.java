/*
 * Event that carries a menu enabled flag to MenuListener instances.
 */
package drarorio.ui.event;

import java.util.EventObject;

public class MenuEvent extends EventObject {

    private boolean menuEnabled;

    public MenuEvent(Object source) {
        super(source);

        // Without an explicit value, the menu counts as enabled.
        this.menuEnabled = true;
    }

    public MenuEvent(Object source, boolean value) {
        super(source);

        this.menuEnabled = value;
    }

    public boolean isMenuEnabled() {
        return this.menuEnabled;
    }
}
