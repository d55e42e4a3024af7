// Stand-in for GeoTools: a map mouse listener that ignores every event (not an AWT MouseListener).
package org.geotools.swing.event;

public class MapMouseAdapter implements MapMouseListener
{
    public MapMouseAdapter()
    {
    }

    @Override
    public void onMouseClicked(MapMouseEvent ev)
    {
    }

    @Override
    public void onMouseDragged(MapMouseEvent ev)
    {
    }

    @Override
    public void onMouseMoved(MapMouseEvent ev)
    {
    }

    @Override
    public void onMousePressed(MapMouseEvent ev)
    {
    }

    @Override
    public void onMouseReleased(MapMouseEvent ev)
    {
    }
}
