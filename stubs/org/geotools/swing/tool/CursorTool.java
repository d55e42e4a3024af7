// Stand-in for GeoTools: base of the map pane tools; knows its pane and cursor.
package org.geotools.swing.tool;

import java.awt.Cursor;

import org.geotools.swing.JMapPane;
import org.geotools.swing.event.MapMouseAdapter;

public abstract class CursorTool extends MapMouseAdapter
{
    private JMapPane mapPane;

    /** The pane the tool is installed in, null before. */
    public JMapPane getMapPane()
    {
        return mapPane;
    }

    public void setMapPane(JMapPane mapPane)
    {
        this.mapPane = mapPane;
    }

    public Cursor getCursor()
    {
        return Cursor.getDefaultCursor();
    }
}
