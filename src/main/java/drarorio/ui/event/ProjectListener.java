/*
 * Callbacks called while a project is being loaded and while it is being closed.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface ProjectListener extends EventListener {

    public void onLoadingProject(ProjectEvent e);

    public void onClosingProject(ProjectEvent e);
}
