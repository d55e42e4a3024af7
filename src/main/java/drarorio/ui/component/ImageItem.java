/*
 * Pairs an icon with any object so that both can be kept as one list or combo item. Either part
 * may be null and can be replaced through the setters.
 */
package drarorio.ui.component;

import javax.swing.ImageIcon;

public class ImageItem {
	private ImageIcon icon;
	private Object obj;

	public ImageItem() {
		icon = null;
		obj = null;
	}

	public ImageItem(ImageIcon icon, Object obj) {
		this.icon = icon;
		this.obj = obj;
	}

	public void setItem(ImageIcon icon, Object obj) {
		this.icon = icon;
		this.obj = obj;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

	public Object getItemObject() {
		return obj;
	}

	public void setItemObject(Object o) {
		obj = o;
	}
}
