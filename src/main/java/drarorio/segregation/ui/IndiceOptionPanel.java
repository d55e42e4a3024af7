/*
 * Base for option panels, each of which handles one kind of indice. A subclass works on a
 * shapefile set from outside and refreshes its controls from group and indice list models for a
 * given group type. It also reports whether results go on the map or into the shapefile, and
 * performs that work in showOnMap and saveData, which may throw IOException.
 */
package drarorio.segregation.ui;

import drarorio.io.Shapefile;
import drarorio.segregation.indice.IndiceGroupTypes;
import drarorio.segregation.indice.ResultsData;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.UIListener;

import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public abstract class IndiceOptionPanel extends JPanel implements LanguageListener, UIListener {
    
    /**
     * Stays null until setShapefile is called.
     */
    private Shapefile shapefile;
    
    public void setShapefile (Shapefile shapefile){
        this.shapefile = shapefile;
    }
    
    public Shapefile getShapefile (){
        return shapefile;
    }
    
    public abstract void reset();
    
    public abstract void dispose();
    
    public abstract void updateParameters(DefaultListModel groupModel, DefaultListModel indiceModel, IndiceGroupTypes groupType);
    
    public abstract boolean isShowedOnMap();
    
    public abstract void showOnMap(ResultsData results, Shapefile shapefile) throws IOException;
    
    public abstract boolean isSavedInShapefile();
    
    public abstract void saveData (ResultsData result, Shapefile shapefile) throws IOException;
}
