/*
 * Event passed to ProjectListener callbacks while a project is being loaded or closed.
 */
package drarorio.ui.event;

import drarorio.project.Project;

import java.util.EventObject;

public class ProjectEvent extends EventObject {

    private Project project;

    public ProjectEvent(Object source) {
        super(source);

        // The project is taken from the source itself. Any other kind of source leaves getProject
        // returning null.
        if (source instanceof Project) {
            this.project = (Project) source;
        } else {
            this.project = null;
        }
    }

    public Project getProject() {
        return this.project;
    }
}
