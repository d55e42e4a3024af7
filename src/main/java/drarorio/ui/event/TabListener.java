/*
 * Callbacks for adding, removing and renaming a tab, each receiving a TabEvent.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface TabListener extends EventListener {

    public void addTab(TabEvent e);

    public void removeTab(TabEvent e);

    public void renameTab(TabEvent e);
}
