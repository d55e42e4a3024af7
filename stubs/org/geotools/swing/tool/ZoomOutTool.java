// Stand-in for GeoTools: a click zooms out by 1.5 centred on it.
package org.geotools.swing.tool;

import org.geotools.swing.event.MapMouseEvent;

public class ZoomOutTool extends AbstractZoomTool
{
    public ZoomOutTool()
    {
    }

    @Override
    public void onMouseClicked(MapMouseEvent ev)
    {
        zoomAbout(ev.getWorldPos(), DEFAULT_ZOOM_FACTOR);
    }
}
