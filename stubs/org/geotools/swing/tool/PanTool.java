// Stand-in for GeoTools: dragging moves the display area with the mouse.
package org.geotools.swing.tool;

import java.awt.Point;

import org.geotools.geometry.Envelope2D;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.swing.JMapPane;
import org.geotools.swing.event.MapMouseEvent;

public class PanTool extends CursorTool
{
    private Point lastScreenPos;

    public PanTool()
    {
    }

    @Override
    public void onMousePressed(MapMouseEvent ev)
    {
        lastScreenPos = ev.getPoint();
    }

    /**
     * Each drag step moves the area at once, so the world point grabbed at the press stays under
     * the mouse; by the release the pan is already done.
     */
    @Override
    public void onMouseDragged(MapMouseEvent ev)
    {
        JMapPane pane = getMapPane();
        double scale = pane.getWorldToScreenTransform().getScaleX();
        ReferencedEnvelope area = pane.getDisplayArea();
        Envelope2D moved = new Envelope2D();
        moved.setRect(area.getMinX() - (ev.getX() - lastScreenPos.x) / scale,
            area.getMinY() + (ev.getY() - lastScreenPos.y) / scale, area.getWidth(), area.getHeight());
        pane.setDisplayArea(moved);
        lastScreenPos = ev.getPoint();
    }

    @Override
    public void onMouseReleased(MapMouseEvent ev)
    {
        lastScreenPos = null;
    }
}
