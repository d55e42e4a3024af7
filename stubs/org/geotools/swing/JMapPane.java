// Stand-in for GeoTools: holds a map, its display area and world-to-screen transform, and sends map mouse events to the tool; draws no features.
package org.geotools.swing;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.JPanel;

import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.Layer;
import org.geotools.map.MapContent;
import org.geotools.swing.event.MapMouseEvent;
import org.geotools.swing.event.MapMouseListener;
import org.geotools.swing.tool.CursorTool;

public class JMapPane extends JPanel
{
    private MapContent mapContent;
    private ReferencedEnvelope displayArea;
    private CursorTool cursorTool;
    private final List<MapMouseListener> mapMouseListeners = new ArrayList<>();

    public JMapPane()
    {
        MouseAdapter dispatcher = new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                dispatch(e, MapMouseListener::onMouseClicked);
            }

            @Override
            public void mousePressed(MouseEvent e)
            {
                dispatch(e, MapMouseListener::onMousePressed);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                dispatch(e, MapMouseListener::onMouseReleased);
            }

            @Override
            public void mouseDragged(MouseEvent e)
            {
                dispatch(e, MapMouseListener::onMouseDragged);
            }

            @Override
            public void mouseMoved(MouseEvent e)
            {
                dispatch(e, MapMouseListener::onMouseMoved);
            }
        };
        super.addMouseListener(dispatcher);
        addMouseMotionListener(dispatcher);
    }

    public MapContent getMapContent()
    {
        return mapContent;
    }

    /** The first time an area can be shown, it is the full extent of the layers. */
    public void setMapContent(MapContent content)
    {
        mapContent = content;
        if (displayArea == null)
        {
            reset();
        }
    }

    public ReferencedEnvelope getDisplayArea()
    {
        return displayArea;
    }

    /** Shows that world rectangle, in the map's CRS. */
    public void setDisplayArea(org.opengis.geometry.Envelope envelope)
    {
        displayArea = new ReferencedEnvelope(envelope.getMinimum(0), envelope.getMaximum(0),
            envelope.getMinimum(1), envelope.getMaximum(1), null);
        repaint();
    }

    /** Shows the full extent of all layers' geometries (nothing changes when there are none). */
    public void reset()
    {
        Envelope extent = new Envelope();
        if (mapContent != null)
        {
            for (Layer layer : mapContent.layers())
            {
                try
                {
                    SimpleFeatureIterator it = layer.getFeatureSource().getFeatures().features();
                    while (it.hasNext())
                    {
                        Geometry geometry = (Geometry) it.next().getDefaultGeometry();
                        if (geometry != null)
                        {
                            extent.expandToInclude(geometry.getEnvelopeInternal());
                        }
                    }
                    it.close();
                }
                catch (IOException e)
                {
                    throw new UncheckedIOException(e);
                }
            }
        }
        if (!extent.isNull())
        {
            setDisplayArea(new ReferencedEnvelope(extent.getMinX(), extent.getMaxX(), extent.getMinY(), extent.getMaxY(), null));
        }
    }

    /**
     * Fits the display area into the pane, centred, y pointing up; getScaleX() is the number of
     * pixels per world unit. The identity while there is no area or the pane has no size.
     */
    public AffineTransform getWorldToScreenTransform()
    {
        AffineTransform transform = new AffineTransform();
        if (displayArea != null && getWidth() > 0 && getHeight() > 0)
        {
            double scale = Math.min(getWidth() / displayArea.getWidth(), getHeight() / displayArea.getHeight());
            transform.translate(getWidth() / 2.0, getHeight() / 2.0);
            transform.scale(scale, -scale);
            transform.translate(-displayArea.getMedian(0), -displayArea.getMedian(1));
        }
        return transform;
    }

    /** Installs the tool (null for none) and shows its cursor; installing the same tool again is harmless. */
    public void setCursorTool(CursorTool tool)
    {
        cursorTool = tool;
        if (tool == null)
        {
            setCursor(Cursor.getDefaultCursor());
        }
        else
        {
            tool.setMapPane(this);
            setCursor(tool.getCursor());
        }
    }

    public void addMouseListener(MapMouseListener listener)
    {
        mapMouseListeners.add(listener);
    }

    /** The cursor tool gets the event first, then the map mouse listeners. */
    private void dispatch(MouseEvent event, BiConsumer<MapMouseListener, MapMouseEvent> handler)
    {
        MapMouseEvent mapEvent = new MapMouseEvent(this, event);
        if (cursorTool != null)
        {
            handler.accept(cursorTool, mapEvent);
        }
        for (MapMouseListener listener : mapMouseListeners)
        {
            handler.accept(listener, mapEvent);
        }
    }
}
