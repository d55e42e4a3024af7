/*
 * Event that hands SegregationListener instances a list of GeoTools DataStore objects together
 * with an int index.
 */
package drarorio.ui.event;

import java.util.ArrayList;
import java.util.EventObject;

import org.geotools.data.DataStore;

public class SegregationEvent extends EventObject {

    private ArrayList<DataStore> dataList;
    private int index;

    public SegregationEvent(Object source) {
        // This constructor leaves the list null and the index at 0.
        super(source);
    }

    public SegregationEvent(Object source, ArrayList<DataStore> dataList, int index) {
        super(source);

        this.dataList = dataList;
        this.index = index;
    }

    public ArrayList<DataStore> getDataList() {
        return this.dataList;
    }

    public int getListIndex() {
        return this.index;
    }
}
