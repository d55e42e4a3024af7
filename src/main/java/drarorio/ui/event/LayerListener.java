/*
 * Callbacks for the stages of layer handling: before and after adding, during modification, and
 * before and after removal, each receiving a LayerEvent.
 */
package drarorio.ui.event;

import java.util.EventListener;

public interface LayerListener extends EventListener {

    public void onAddingLayer(LayerEvent e);

    public void layerAdded(LayerEvent e);

    public void onModifyingLayer(LayerEvent e);

    public void onRemovingLayer(LayerEvent e);

    public void layerRevmoved(LayerEvent e);
}
