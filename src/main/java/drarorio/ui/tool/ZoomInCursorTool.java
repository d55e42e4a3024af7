/*
 * Zoom-in map tool that, besides the zoom the GeoTools superclass performs, records each resulting
 * view position in the view's map extent history and fires a toolbar enabled-state update. A click
 * records the clicked world point. A press-drag-release records the centre of the dragged box,
 * using the press position saved in onMousePressed and the dragged flag set in onMouseDragged.
 */
package drarorio.ui.tool;

import drarorio.SwingApplication;
import drarorio.project.MapExtent;
import drarorio.project.View;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.Point2D;

import javax.swing.ImageIcon;

import org.geotools.geometry.DirectPosition2D;
import org.geotools.geometry.Envelope2D;
import org.geotools.swing.event.MapMouseEvent;
import org.geotools.swing.tool.ZoomInTool;

/**
 * Class that handles zoom-in requests.
 * <p>
 * To use this tool with a {@link MapPane}, set it as the
 * active tool, eg.
 *
 * <pre><code>
 * mapPane.setCursorTool( new ZoomInCursorTool(view) );
 * </code></pre>
 *
 */
public class ZoomInCursorTool extends ZoomInTool {
	public static final String CURSOR_NAME = "Zoom In";
	public static final Point CURSOR_HOTSPOT = new Point(6, 6);
	
	private View view;
	private Cursor cursor;
	/**
	 * Set by any drag and cleared when a drag's extent is recorded; together with the start point
	 * it keeps a release after a plain click from adding a second entry besides the one
	 * onMouseClicked adds.
	 */
	private boolean dragged;
	private Point2D startDragPos;
	private Point startDragPoint;
    
    /**
     * Constructor.
     */
    public ZoomInCursorTool(View v) {
        super();      
        view = v;
        
        Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
		ImageIcon img = new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Zoom_In_32x32.png"));
		cursor = tk.createCustomCursor(img.getImage(), CURSOR_HOTSPOT, CURSOR_NAME);
		
		dragged = false;
    }
    
    public View getView() {
		return view;
	}

	public void setView(View v) {
		this.view = v;
	}

	@Override
    public void onMouseClicked(MapMouseEvent ev) {
		super.onMouseClicked(ev);
    	
		// The scale is the x scale of the pane's world-to-screen transform, read after the
		// superclass has handled the click.
		double scale = getMapPane().getWorldToScreenTransform().getScaleX();
		
		view.getMapExtentHistory().addExtent(new MapExtent(ev.getWorldPos(), scale));
		SwingApplication.swingApp.getToolBarEventManager().fireUpdateEnabledStateEvent(null); 
    }
    
    @Override
	public void onMouseDragged(MapMouseEvent ev) {
		super.onMouseDragged(ev);
		
		dragged = true;
	}
	
	@Override
	public void onMousePressed(MapMouseEvent ev) {
		super.onMousePressed(ev);
		
		startDragPos = new DirectPosition2D();
		startDragPos.setLocation(ev.getWorldPos());
		startDragPoint = ev.getPoint();
	}

	@Override
	public void onMouseReleased(MapMouseEvent e) {
		super.onMouseReleased(e);
		
		// A drag that ends on the exact pixel where it started is not recorded.
		if (dragged && !e.getPoint().equals(startDragPoint)) {
			// Avoids to put two times the same MapExtent into the history
			dragged = false;
			
			double scale = getMapPane().getWorldToScreenTransform().getScaleX();	
			Envelope2D env = new Envelope2D();
			// The box's centre is the midpoint of the press and release world positions, e.g. (0,
			// 0) and (10, 4) give centre (5, 2).
			env.setFrameFromDiagonal(startDragPos, e.getWorldPos());
			DirectPosition2D centre = new DirectPosition2D(env.getCenterX(), env.getCenterY());
			
			view.getMapExtentHistory().addExtent(new MapExtent(centre, scale));
			SwingApplication.swingApp.getToolBarEventManager().fireUpdateEnabledStateEvent(null); 
		}
	}
	
	/**
	 * Gets the cursor associated with this tool
	 *
	 * @return the cursor image
	 */
	public Cursor getCursor() {
		return cursor;
	}
}
