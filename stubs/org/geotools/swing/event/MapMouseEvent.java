// Stand-in for GeoTools: a mouse event of a map pane that also gives the world position.
package org.geotools.swing.event;

import java.awt.event.MouseEvent;
import java.awt.geom.NoninvertibleTransformException;

import org.geotools.geometry.DirectPosition2D;
import org.geotools.swing.JMapPane;

public class MapMouseEvent extends MouseEvent
{
    private final DirectPosition2D worldPos = new DirectPosition2D();

    /** The world position is that of the event point under the pane's current transform. */
    public MapMouseEvent(JMapPane pane, MouseEvent event)
    {
        super(pane, event.getID(), event.getWhen(), event.getModifiersEx(), event.getX(), event.getY(),
            event.getClickCount(), event.isPopupTrigger(), event.getButton());
        try
        {
            pane.getWorldToScreenTransform().inverseTransform(event.getPoint(), worldPos);
        }
        catch (NoninvertibleTransformException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public DirectPosition2D getWorldPos()
    {
        return worldPos;
    }
}
