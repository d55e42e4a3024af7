// Stand-in for GeoTools: the feature info tool, which does nothing of its own here.
package org.geotools.swing.tool;

public class InfoTool extends CursorTool
{
    public InfoTool()
    {
    }
}
