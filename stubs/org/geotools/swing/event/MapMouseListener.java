// Stand-in for GeoTools: receives mouse events of a map pane with world positions.
package org.geotools.swing.event;

public interface MapMouseListener
{
    void onMouseClicked(MapMouseEvent ev);

    void onMouseDragged(MapMouseEvent ev);

    void onMouseMoved(MapMouseEvent ev);

    void onMousePressed(MapMouseEvent ev);

    void onMouseReleased(MapMouseEvent ev);
}
