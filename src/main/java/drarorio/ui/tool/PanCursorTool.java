package drarorio.ui.tool;

import drarorio.SwingApplication;
import drarorio.project.MapExtent;
import drarorio.project.View;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.Point2D;

import javax.swing.ImageIcon;

import org.geotools.geometry.DirectPosition2D;
import org.geotools.swing.event.MapMouseEvent;
import org.geotools.swing.tool.PanTool;

/**
 * Class that handles map pan requests.
 * <p>
 * To use this tool with a {@link MapPane}, set it as the
 * active tool, eg.
 *
 * <pre><code>
 * mapPane.setCursorTool( new PanCursorTool(view) );
 * </code></pre>
 *
 */
public class PanCursorTool extends PanTool {
	public static final String CURSOR_OPEN_NAME = "Pan open";
	public static final String CURSOR_CLOSE_NAME = "Pan close";
	public static final Point CURSOR_HOTSPOT = new Point(7, 7);
	
	private View view;
	private Cursor cursor;
	private boolean dragged;
	private Point2D startPanPos;
	private Point startPanPoint;
	
	public PanCursorTool(View v) {
		super();
		view = v;
		dragged = false;
		openCursor();
	}
	
	private void openCursor() {
		ImageIcon img = new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Pan_32x32.png"));
		setCursorIcon(img.getImage(), CURSOR_HOTSPOT, CURSOR_OPEN_NAME);
	}
	
	private void closeCursor() {
		ImageIcon img = new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Pan_Close_32x32.png"));
		setCursorIcon(img.getImage(), CURSOR_HOTSPOT, CURSOR_CLOSE_NAME);
	}
	
	/**
	 * Sets the cursor image this tool uses for the map pane.
	 *
	 * @param img Image used to paint the cursor
	 * @param hotspot hotspot or click point of the cursor
	 * @param name cursor name 
	 */
	public void setCursorIcon(Image img, Point hotspot, String name) {
	    Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
	    cursor = tk.createCustomCursor(img, hotspot, name);
	    
	    if(getMapPane() != null) { // null if setting the cursor before selecting the tool       
	        getMapPane().setCursorTool(this);
	    }
	}
	
	public View getView() {
		return view;
	}

	public void setView(View v) {
		this.view = v;
	}

	@Override
	public void onMouseDragged(MapMouseEvent ev) {
		super.onMouseDragged(ev);
		
		dragged = true;
	}
	
	@Override
	public void onMousePressed(MapMouseEvent ev) {
		super.onMousePressed(ev);
		
		startPanPos = new DirectPosition2D();
		startPanPos.setLocation(ev.getWorldPos());
		startPanPoint = ev.getPoint();
		
		closeCursor();
	}

	@Override
	public void onMouseReleased(MapMouseEvent e) {
		super.onMouseReleased(e);
		
		if (dragged && !e.getPoint().equals(startPanPoint)) {
			// Avoids to put two times the same MapExtent into the history
			dragged = false;
			
			double scale = getMapPane().getWorldToScreenTransform().getScaleX();
			Point2D endPanPos = new DirectPosition2D();
			endPanPos.setLocation(e.getWorldPos());
			
			double distanceX = startPanPos.getX() - endPanPos.getX();
			double distanceY = startPanPos.getY() - endPanPos.getY();
			
			// The new point will be the new center
			DirectPosition2D centre = new DirectPosition2D(getMapPane().getDisplayArea().getMedian(0) + distanceX, getMapPane().getDisplayArea().getMedian(1) + distanceY);
			
			view.getMapExtentHistory().addExtent(new MapExtent(centre, scale));
			SwingApplication.swingApp.getToolBarEventManager().fireUpdateEnabledStateEvent(null); 
		}
		
		openCursor();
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
