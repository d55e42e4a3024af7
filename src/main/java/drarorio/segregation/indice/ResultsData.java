package drarorio.segregation.indice;

import java.text.DateFormat;
import java.util.Date;

/**
 * Results of one calculation, with what is needed to show them: the groups and indices used, the
 * time of the run, the layer and the total population field.
 */
public class ResultsData {

    private double[][][] results;
    private String[] groupList;
    private Indice[] indiceList;
    private String time;
    private String layer;
    private String totalPopField;
    private IndiceGroupTypes groupType;

    public ResultsData(double[][][] results, String[] groupList, Indice[] indiceList, String time,
            String layer, String totalPopField, IndiceGroupTypes groupType) {
        this.results = results;
        this.groupList = groupList;
        this.indiceList = indiceList;
        this.time = time;
        this.layer = layer;
        this.totalPopField = totalPopField;
        this.groupType = groupType;
    }

    /**
     * The current date and time, as the time of a run.
     */
    public static String genericDateAndTime() {
        return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM).format(new Date());
    }

    public double[][][] getResults() {
        return results;
    }

    /**
     * Number of rows of the results: records for the per-unit indices.
     */
    public int getLineCount() {
        return results.length;
    }

    /**
     * Number of columns of the results: groups for the location quotient.
     */
    public int getColumnCount() {
        return results[0].length;
    }

    public String[] getGroupList() {
        return groupList;
    }

    public Indice[] getIndiceList() {
        return indiceList;
    }

    public String getTime() {
        return time;
    }

    public String getLayer() {
        return layer;
    }

    public String getTotalPopField() {
        return totalPopField;
    }

    public IndiceGroupTypes getGroupType() {
        return groupType;
    }
}
