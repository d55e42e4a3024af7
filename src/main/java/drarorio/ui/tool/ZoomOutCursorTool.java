/*
 * Zoom-out map tool: after the GeoTools superclass zooms out on a click, it stores the clicked
 * world position and the pane's current x scale as a MapExtent in the view's history, then fires a
 * toolbar enabled-state update. The custom cursor is built once in the constructor with hotspot
 * (6, 6) and returned by getCursor.
 */
package drarorio.ui.tool;

import drarorio.SwingApplication;
import drarorio.project.MapExtent;
import drarorio.project.View;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

import org.geotools.swing.event.MapMouseEvent;
import org.geotools.swing.tool.ZoomOutTool;

public class ZoomOutCursorTool extends ZoomOutTool {
	public static final String CURSOR_NAME = "Zoom out";
	public static final Point CURSOR_HOTSPOT = new Point(6, 6);
	
	private View view;
	private Cursor cursor;
    

	public ZoomOutCursorTool(View v) {
		super();
		view = v;
		
		Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
		ImageIcon img = new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Zoom_Out_32x32.png"));
		cursor = tk.createCustomCursor(img.getImage(), CURSOR_HOTSPOT, CURSOR_NAME);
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
    	
    	double scale = getMapPane().getWorldToScreenTransform().getScaleX();
    	
    	view.getMapExtentHistory().addExtent(new MapExtent(ev.getWorldPos(), scale));
		SwingApplication.swingApp.getToolBarEventManager().fireUpdateEnabledStateEvent(null); 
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
