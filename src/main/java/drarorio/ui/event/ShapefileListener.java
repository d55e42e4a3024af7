/*
 * Callback contract for ShapefileEventManager, called when a shapefile has been modified.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface ShapefileListener extends EventListener {

    public void shapefileModified(ShapefileEvent e);
}
