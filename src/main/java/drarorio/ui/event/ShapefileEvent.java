/*
 * Event that carries the modified Shapefile to ShapefileListener instances.
 */
package drarorio.ui.event;

import drarorio.io.Shapefile;

import java.util.EventObject;

public class ShapefileEvent extends EventObject {

    private Shapefile shapefile;

    public ShapefileEvent(Object source) {
        // With this constructor the shapefile stays null, so getShapefile returns null.
        super(source);
    }

    public ShapefileEvent(Shapefile shapefile) {
        super(shapefile);

        this.shapefile = shapefile;
    }

    public Shapefile getShapefile() {
        return this.shapefile;
    }
}
