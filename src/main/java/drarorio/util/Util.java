package drarorio.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;

/**
 * Classe statique regroupant les méthodes utile d'une
 * manière générale.
 */
public class Util{
    /**
     * Constructeur. Aucune méthodes
     */
	private Util(){
	}
	
    /**
     * Retourne le point servant à placer parfaitement au centre une composant graphique
     *
     * @param c la composante graphique à centrer
     *
     * @return un point décrivant le positionnement
     */
	public static Point getCenterPoint(Component c){
		if(c == null) throw new IllegalArgumentException();
		Point p = new Point();
		if(c.getParent() != null){
			// The parent's location is in its own container's coordinates. With a parent at x=100
			// and width 800 and a component of width 200, x = 100 + 300 = 400. A component wider
			// than its parent lands left of it.
			p.x = c.getParent().getLocation().x + (c.getParent().getWidth()-c.getWidth())/2;
			p.y = c.getParent().getLocation().y + (c.getParent().getHeight()-c.getHeight())/2;
		}
		else{
			p = getScreenCenterPoint(c);
		}
		return p;
	}
	
    /**
     * Retourne le point servant à placer parfaitement au centre une composant graphique
     * sur l'écran et non pas sur le composant graphique parent !
     *
     * @param c la composante graphique à centrer
     *
     * @return un point décrivant le positionnement
     */
	public static Point getScreenCenterPoint(Component c){
		if(c == null) throw new IllegalArgumentException();
		Point p = new Point();
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Integer division drops an odd remaining pixel. A component larger than the screen gets
		// negative coordinates.
		p.x = ((int)dim.getWidth()-c.getWidth())/2;
		p.y = ((int)dim.getHeight()-c.getHeight())/2;
		return p;
	}
	
    /**
     * Retourne l'extension du fichier.
     *
     * @param file le fichier
     *
     * @return l'extension du fichier
     */
	public static String getFileExtension(File file){
		String name = file.getName();
		int index = name.lastIndexOf('.');
		// Returns the text after the last dot: "a.tar.gz" gives "gz", "name." and "README" give
		// "", and ".bashrc" gives "bashrc" because index 0 passes.
		if(index != -1 && index != name.length() -1){
			return name.substring(index+1);
		}
		else return "";
	}
}
