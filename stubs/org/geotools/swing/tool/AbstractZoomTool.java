// Stand-in for GeoTools: common code of the zoom tools (zoom factor 1.5).
package org.geotools.swing.tool;

import org.geotools.geometry.DirectPosition2D;
import org.geotools.geometry.Envelope2D;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.swing.JMapPane;

public abstract class AbstractZoomTool extends CursorTool
{
    public static final double DEFAULT_ZOOM_FACTOR = 1.5;

    /** Shows an area centred on the point, the current area's size multiplied by sizeFactor. */
    protected void zoomAbout(DirectPosition2D centre, double sizeFactor)
    {
        JMapPane pane = getMapPane();
        ReferencedEnvelope area = pane.getDisplayArea();
        DirectPosition2D corner = new DirectPosition2D(centre.x + area.getWidth() * sizeFactor / 2,
            centre.y + area.getHeight() * sizeFactor / 2);
        Envelope2D zoomed = new Envelope2D();
        zoomed.setFrameFromCenter(centre, corner);
        pane.setDisplayArea(zoomed);
    }
}
