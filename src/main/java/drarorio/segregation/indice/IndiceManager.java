/*
 * Holds one instance of each segregation indice, sorts them into six typed lists, and runs the
 * selected ones over a shared data set; a caller picks indices by their position in these lists.
 * The constructor builds the indices with localized names first and then fills the lists. setData
 * must then give the same DataInformation to the manager and to every indice before any calculate
 * method runs, because the result arrays take their sizes from it. calculateIndices hands off by
 * group type to one of six routines. Each routine moves a progress bar and label once per selected
 * indice and packs the values into a three-level array whose layout depends on the type.
 * getIndiceList maps the same positions back to indice objects, and renameIndices and setMatrix
 * pass language and matrix changes to the stored instances.
 */
package drarorio.segregation.indice;

import drarorio.SwingApplication;
import drarorio.segregation.indice.multigroup.Dissimilarity_Dm;
import drarorio.segregation.indice.multigroup.Entropy_Hm;
import drarorio.segregation.indice.multigroup.Gini_M;
import drarorio.segregation.indice.multigroup.MultigroupIndice;
import drarorio.segregation.indice.multigroup.NormalizedExposure_P;
import drarorio.segregation.indice.multigroup.RelativeDiversity_R;
import drarorio.segregation.indice.multigroup.Spatial_SD;
import drarorio.segregation.indice.multigroup.Variation_C;
import drarorio.segregation.indice.onegroup.Atkinson_A;
import drarorio.segregation.indice.onegroup.Centralization_ACE;
import drarorio.segregation.indice.onegroup.Centralization_PCC;
import drarorio.segregation.indice.onegroup.Clustering_ACL;
import drarorio.segregation.indice.onegroup.Clustering_Pxx;
import drarorio.segregation.indice.onegroup.Clustering_PxxExp;
import drarorio.segregation.indice.onegroup.Concentration_ACO;
import drarorio.segregation.indice.onegroup.Concentration_DEL;
import drarorio.segregation.indice.onegroup.Entropy_H;
import drarorio.segregation.indice.onegroup.Evenness_DAdj;
import drarorio.segregation.indice.onegroup.Evenness_Ds;
import drarorio.segregation.indice.onegroup.Evenness_Dw;
import drarorio.segregation.indice.onegroup.Exposure_Eta2;
import drarorio.segregation.indice.onegroup.Exposure_xPx;
import drarorio.segregation.indice.onegroup.Gini_G;
import drarorio.segregation.indice.onegroup.Isolation_DPxx;
import drarorio.segregation.indice.onegroup.OneGroupIndice;
import drarorio.segregation.indice.onegroup.Segregation_IS;
import drarorio.segregation.indice.other.Entropy;
import drarorio.segregation.indice.other.EntropyIndice;
import drarorio.segregation.indice.other.LocationQuotient;
import drarorio.segregation.indice.other.LocationQuotientIndice;
import drarorio.segregation.indice.other.PoulsenClassic;
import drarorio.segregation.indice.other.PoulsenIndice;
import drarorio.segregation.indice.twogroups.Centralization_RCE;
import drarorio.segregation.indice.twogroups.Clustering_Pxy;
import drarorio.segregation.indice.twogroups.Clustering_PxyExp;
import drarorio.segregation.indice.twogroups.Clustering_RCL;
import drarorio.segregation.indice.twogroups.Clustering_SP;
import drarorio.segregation.indice.twogroups.Concentration_RCO;
import drarorio.segregation.indice.twogroups.Dissimilarity_ID;
import drarorio.segregation.indice.twogroups.Evenness_DAdj_2G;
import drarorio.segregation.indice.twogroups.Evenness_Ds_2G;
import drarorio.segregation.indice.twogroups.Evenness_Dw_2G;
import drarorio.segregation.indice.twogroups.Exposure_xPy;
import drarorio.segregation.indice.twogroups.Isolation_DPxy;
import drarorio.segregation.indice.twogroups.TwoGroupsIndice;

import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * The manager owns stateful indice objects and sets their groups just before each calculation, so
 * two calculations running at once on one manager could overwrite each other's group settings.
 */
public class IndiceManager {
    
    /**
     * One-group indices, each computed for a single group at a time; the three Atkinson fields
     * share a class and differ only in their coefficient.
     */
    private Segregation_IS segregation_IS;
    private Evenness_DAdj evenness_DAdj;
    private Evenness_Dw evenness_Dw;
    private Evenness_Ds evenness_Ds;
    private Entropy_H entropy_H;
    private Gini_G gini_G;
    private Atkinson_A atkinson_A1;
    private Atkinson_A atkinson_A5;
    private Atkinson_A atkinson_A9;
    private Exposure_xPx exposure_xPx;
    private Exposure_Eta2 exposure_Eta2;
    private Concentration_DEL concentration_DEL;
    private Concentration_ACO concentration_ACO;
    private Clustering_ACL clustering_ACL;
    private Clustering_Pxx clustering_Pxx;
    private Clustering_PxxExp clustering_PxxExp;
    private Isolation_DPxx isolation_DPxx;
    private Centralization_PCC centralization_PCC;
    private Centralization_ACE centralization_ACE;
    
    /**
     * Two-group indices, computed for an ordered pair of groups set as first and second group.
     */
    private Dissimilarity_ID dissimilarity_ID;
    private Evenness_DAdj_2G evenness_DAdj_2G;
    private Evenness_Dw_2G evenness_Dw_2G;
    private Evenness_Ds_2G evenness_Ds_2G;
    private Exposure_xPy exposure_xPy;
    private Concentration_RCO concentration_RCO;
    private Clustering_Pxy clustering_Pxy;
    private Clustering_PxyExp clustering_PxyExp;
    private Clustering_SP clustering_SP;
    private Clustering_RCL clustering_RCL;
    private Isolation_DPxy isolation_DPxy;
    private Centralization_RCE centralization_RCE;
    
    /**
     * Multigroup indices, computed once over the whole data set with no group chosen.
     */
    private Dissimilarity_Dm dissimilarity_Dm;
    private Gini_M gini_M;
    private Entropy_Hm entropy_Hm;
    private NormalizedExposure_P normExposure_P;
    private RelativeDiversity_R relativeDiversity_R;
    private Variation_C variation_C;
    private Spatial_SD spatial_SD;
    
    /**
     * Per-record indices; each returns one value for every record instead of a single number.
     */
    private Entropy entropy;
    private LocationQuotient locationQuotient;
    private PoulsenClassic poulsenClassic;
    
    /**
     * Position in each list is the index callers pass in indexList, so reordering or inserting
     * entries changes which indice a stored selection refers to.
     */
    private ArrayList<OneGroupIndice> oneGroupIndiceList;
    private ArrayList<TwoGroupsIndice> twoGroupIndiceList;
    private ArrayList<MultigroupIndice> multigroupIndiceList;
    private ArrayList<LocationQuotientIndice> quotientIndiceList;
    private ArrayList<EntropyIndice> entropyIndiceList;
    private ArrayList<PoulsenIndice> poulsenIndiceList;
    
    /**
     * Null until setData is called; the calculate methods read group and record counts from it to
     * size their arrays.
     */
    private DataInformation data;
    
    /**
     * createIndices must run before createIndicesGroups, because the lists store the field
     * references; in the reverse order every list entry would be null.
     */
    public IndiceManager() {
        createIndices();
        createIndicesGroups();
        this.data = null;
    }
    
    /**
     * Each indice gets a full name and an abbreviation from the language manager, so the
     * application's language manager must already exist when the manager is constructed.
     */
    private void createIndices() {
        //1 group indices
        segregation_IS = new Segregation_IS(getLangText("SegIndicesOneIS"), 
                getLangText("SegAbrIndicesOneIS"));
        evenness_DAdj = new Evenness_DAdj(getLangText("SegIndicesOneISAdj"),
                getLangText("SegAbrIndicesOneISAdj"));
        evenness_Dw = new Evenness_Dw(getLangText("SegIndicesOneISW"), 
                getLangText("SegAbrIndicesOneISW"));
        evenness_Ds = new Evenness_Ds(getLangText("SegIndicesOneISS"), 
                getLangText("SegAbrIndicesOneISS"));
        entropy_H = new Entropy_H(getLangText("SegIndicesOneH"), 
                getLangText("SegAbrIndicesOneH"));
        gini_G = new Gini_G(getLangText("SegIndicesOneGG"), 
                getLangText("SegAbrIndicesOneGG"));
        // Atkinson_A is built three times with different keys so it can appear as three separate
        // one-group entries.
        atkinson_A1 = new Atkinson_A(getLangText("SegIndicesOneA(0.1)"), 
                getLangText("SegAbrIndicesOneA(0.1)"));
        atkinson_A5 = new Atkinson_A(getLangText("SegIndicesOneA(0.5)"), 
                getLangText("SegAbrIndicesOneA(0.5)"));
        atkinson_A9 = new Atkinson_A(getLangText("SegIndicesOneA(0.9)"), 
                getLangText("SegAbrIndicesOneA(0.9)"));
        exposure_xPx = new Exposure_xPx(getLangText("SegIndicesOneXPx"), 
                getLangText("SegAbrIndicesOneXPx"));
        exposure_Eta2 = new Exposure_Eta2(getLangText("SegIndicesOneEta2"), 
                getLangText("SegAbrIndicesOneEta2"));
        concentration_DEL = new Concentration_DEL(getLangText("SegIndicesOneDEL"), 
                getLangText("SegAbrIndicesOneDEL"));
        concentration_ACO = new Concentration_ACO(getLangText("SegIndicesOneACO"), 
                getLangText("SegAbrIndicesOneACO"));
        clustering_ACL = new Clustering_ACL(getLangText("SegIndicesOneACL"), 
                getLangText("SegAbrIndicesOneACL"));
        clustering_Pxx = new Clustering_Pxx(getLangText("SegIndicesOnePxx"), 
                getLangText("SegAbrIndicesOnePxx"));
        clustering_PxxExp = new Clustering_PxxExp(getLangText("SegIndicesOnePxxExp"), 
                getLangText("SegAbrIndicesOnePxxExp"));
        isolation_DPxx = new Isolation_DPxx(getLangText("SegIndicesOneDPxx"), 
                getLangText("SegAbrIndicesOneDPxx"));
        centralization_PCC = new Centralization_PCC(getLangText("SegIndicesOnePCC"), 
                getLangText("SegAbrIndicesOnePCC"));
        centralization_ACE = new Centralization_ACE(getLangText("SegIndicesOneACE"), 
                getLangText("SegAbrIndicesOneACE"));
        // The coefficients are set after construction; without these calls the three Atkinson
        // entries would differ only in their labels.
        atkinson_A1.setCoefficient(0.1);
        atkinson_A5.setCoefficient(0.5);
        atkinson_A9.setCoefficient(0.9);
        //2 groups indices
        dissimilarity_ID = new Dissimilarity_ID(getLangText("SegIndicesTwoID"), 
                getLangText("SegAbrIndicesTwoID"));
        evenness_DAdj_2G = new Evenness_DAdj_2G(getLangText("SegIndicesTwoDAdj"), 
                getLangText("SegAbrIndicesTwoDAdj"));
        evenness_Dw_2G = new Evenness_Dw_2G(getLangText("SegIndicesTwoDW"), 
                getLangText("SegAbrIndicesTwoDW"));
        evenness_Ds_2G = new Evenness_Ds_2G(getLangText("SegIndicesTwoDS"), 
                getLangText("SegAbrIndicesTwoDS"));
        exposure_xPy = new Exposure_xPy(getLangText("SegIndicesTwoXPy"), 
                getLangText("SegAbrIndicesTwoXPy"));
        concentration_RCO = new Concentration_RCO(getLangText("SegIndicesTwoRCO"), 
                getLangText("SegAbrIndicesTwoRCO"));
        clustering_Pxy = new Clustering_Pxy(getLangText("SegIndicesTwoP12"), 
                getLangText("SegAbrIndicesTwoP12"));
        clustering_PxyExp = new Clustering_PxyExp(getLangText("SegIndicesTwoP12Exp"), 
                getLangText("SegAbrIndicesTwoP12Exp"));
        clustering_SP = new Clustering_SP(getLangText("SegIndicesTwoSP"), 
                getLangText("SegAbrIndicesTwoSP"));
        clustering_RCL = new Clustering_RCL(getLangText("SegIndicesTwoRCL"), 
                getLangText("SegAbrIndicesTwoRCL"));
        isolation_DPxy = new Isolation_DPxy(getLangText("SegIndicesTwoDPxy"), 
                getLangText("SegAbrIndicesTwoDPxy"));
        centralization_RCE = new Centralization_RCE(getLangText("SegIndicesTwoRCE"), 
                getLangText("SegAbrIndicesTwoRCE"));
        //Multigroup indices
        dissimilarity_Dm = new Dissimilarity_Dm(getLangText("SegIndicesMultiD"), 
                getLangText("SegAbrIndicesMultiD"));
        gini_M = new Gini_M(getLangText("SegIndicesMultiG"), 
                getLangText("SegAbrIndicesMultiG"));
        entropy_Hm = new Entropy_Hm(getLangText("SegIndicesMultiH"), 
                getLangText("SegAbrIndicesMultiH"));
        normExposure_P = new NormalizedExposure_P(getLangText("SegIndicesMultiP"), 
                getLangText("SegAbrIndicesMultiP"));
        relativeDiversity_R = new RelativeDiversity_R(getLangText("SegIndicesMultiR"),
                getLangText("SegAbrIndicesMultiR"));
        variation_C = new Variation_C(getLangText("SegIndicesMultiC"), 
                getLangText("SegAbrIndicesMultiC"));
        spatial_SD = new Spatial_SD(getLangText("SegIndicesMultiSD"), 
                getLangText("SegAbrIndicesMultiSD"));
        //Others
        locationQuotient = new LocationQuotient(getLangText("SegIndicesQuotient"), 
                "");
        entropy = new Entropy(getLangText("SegIndicesEntropy"), 
                "");
        poulsenClassic = new PoulsenClassic(getLangText("SegPoulsenClassic"), 
                "");
    }
    
    private void createIndicesGroups() {
        //One group indices list
        oneGroupIndiceList = new ArrayList<>();
        // Entries here follow the field order, so index 0 is segregation_IS and index 18 is
        // centralization_ACE.
        oneGroupIndiceList.add(segregation_IS);
        oneGroupIndiceList.add(evenness_DAdj);
        oneGroupIndiceList.add(evenness_Dw);
        oneGroupIndiceList.add(evenness_Ds);
        oneGroupIndiceList.add(entropy_H);
        oneGroupIndiceList.add(gini_G);
        oneGroupIndiceList.add(atkinson_A1);
        oneGroupIndiceList.add(atkinson_A5);
        oneGroupIndiceList.add(atkinson_A9);
        oneGroupIndiceList.add(exposure_xPx);
        oneGroupIndiceList.add(exposure_Eta2);
        oneGroupIndiceList.add(concentration_DEL);
        oneGroupIndiceList.add(concentration_ACO);
        oneGroupIndiceList.add(clustering_ACL);
        oneGroupIndiceList.add(clustering_Pxx);
        oneGroupIndiceList.add(clustering_PxxExp);
        oneGroupIndiceList.add(isolation_DPxx);
        oneGroupIndiceList.add(centralization_PCC);
        oneGroupIndiceList.add(centralization_ACE);
        //Two groups indices list
        twoGroupIndiceList = new ArrayList<>();
        twoGroupIndiceList.add(dissimilarity_ID);
        twoGroupIndiceList.add(evenness_DAdj_2G);
        twoGroupIndiceList.add(evenness_Dw_2G);
        twoGroupIndiceList.add(evenness_Ds_2G);
        twoGroupIndiceList.add(exposure_xPy);
        twoGroupIndiceList.add(concentration_RCO);
        twoGroupIndiceList.add(clustering_Pxy);
        twoGroupIndiceList.add(clustering_PxyExp);
        twoGroupIndiceList.add(clustering_SP);
        twoGroupIndiceList.add(clustering_RCL);
        twoGroupIndiceList.add(isolation_DPxy);
        twoGroupIndiceList.add(centralization_RCE);
        //Multigroup indice list
        multigroupIndiceList = new ArrayList<>();
        // The order here differs from the field order: variation_C and spatial_SD come before
        // normExposure_P and relativeDiversity_R, so index 3 selects variation_C.
        multigroupIndiceList.add(dissimilarity_Dm);
        multigroupIndiceList.add(gini_M);
        multigroupIndiceList.add(entropy_Hm);
        multigroupIndiceList.add(variation_C);
        multigroupIndiceList.add(spatial_SD);
        multigroupIndiceList.add(normExposure_P);
        multigroupIndiceList.add(relativeDiversity_R);
        //Quotient indice list
        quotientIndiceList = new ArrayList<>();
        // The last three lists each hold one indice, so the only valid selection index for them is
        // 0.
        quotientIndiceList.add(locationQuotient);
        //Entropy indice list
        entropyIndiceList = new ArrayList<>();
        entropyIndiceList.add(entropy);
        //Poulsen indice list
        poulsenIndiceList = new ArrayList<>();
        poulsenIndiceList.add(poulsenClassic);
    }
    
    /**
     * Reads through the static application instance, so a missing key or an uninitialized
     * application affects construction and renaming alike.
     */
    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }
    
    /**
     * Returns results[group][selected indice][0]. For example, with two selected indices and three
     * groups the array is 3 by 2 by 1, and results[1][0][0] is the first selected indice for group
     * 1. groupList supplies only the loop count, which must not exceed data.getGroupCount().
     */
    public double[][][] calculateOneGroupIndices(ArrayList<Integer> indexList, String[] groupList, 
            JProgressBar pbIndices, JLabel lblProgressBar) {
        
        double[][][] results = new double[data.getGroupCount()][indexList.size()][1];
        
        for (int j = 0; j < indexList.size(); j++) {
            // The bar advances one step per selected indice, not per group, so a caller's maximum
            // should count indices only.
            pbIndices.setValue(pbIndices.getValue() + 1);
            lblProgressBar.setText(oneGroupIndiceList.get(indexList.get(j)).toString());
            for (int i = 0; i < groupList.length; i++) {
                // The group is stored on the shared indice object and read by
                // calculateSingleResult, so it must be set before each calculation.
                oneGroupIndiceList.get(indexList.get(j)).setGroup(i);
                results[i][j][0] = oneGroupIndiceList.get(indexList.get(j)).calculateSingleResult();
            }
        }
        
        return results;
    }
    
    /**
     * Returns results[first group][second group][selected indice] for every ordered pair. Pairs
     * (0,1) and (1,0) are computed separately, so with three groups and one indice there are six
     * values and three NaN entries on the diagonal.
     */
    public double[][][] calculateTwoGroupIndices(ArrayList<Integer> indexList, String[] groupList,
            JProgressBar pbIndices, JLabel lblProgressBar) {
        
        double[][][] results = new double[groupList.length][groupList.length][indexList.size()];
        
        for (int k = 0; k < indexList.size(); k++) {
            pbIndices.setValue(pbIndices.getValue() + 1);
            lblProgressBar.setText(twoGroupIndiceList.get(indexList.get(k)).toString());
            for (int i = 0; i < groupList.length; i++) {
                // The first group is set once per row; the inner loop then changes only the second
                // group.
                twoGroupIndiceList.get(indexList.get(k)).setFirstGroup(i);
                    for (int j = 0; j < groupList.length; j++) {
                        // The second group is set even on the diagonal, but no calculation follows
                        // there, so nothing is computed for a group against itself.
                        twoGroupIndiceList.get(indexList.get(k)).setSecondGroup(j);
                        if (i != j) {
                            results[i][j][k] = twoGroupIndiceList.get(indexList.get(k)).
                                calculateSingleResult();
                        } else {
                            // NaN marks a pair that has no value, which keeps the diagonal apart
                            // from any real result such as 0.
                            results[i][j][k] = Double.NaN;
                        }
                    }
            }
        }
        
        return results;
    }
    
    /**
     * Returns results[selected indice][0][0]. Neither groupList nor data is read here, because
     * each multigroup indice works from the data it received in setData.
     */
    public double[][][] calculateMultigroupIndices(ArrayList<Integer> indexList, String[] groupList, 
            JProgressBar pbIndices, JLabel lblProgressBar) {
        
        double[][][] results = new double[indexList.size()][1][1];
        
        for (int i = 0; i < indexList.size(); i++) {
            pbIndices.setValue(pbIndices.getValue() + 1);
            lblProgressBar.setText(multigroupIndiceList.get(indexList.get(i)).toString());
            results[i][0][0] = multigroupIndiceList.get(indexList.get(i)).calculateSingleResult();
        }
        
        return results;
    }
    
    public double[][][] calculateQuotientIndices(ArrayList<Integer> indexList, String[] groupList, 
            JProgressBar pbIndices, JLabel lblProgressBar) {
        
        // The first dimension is sized by record count and the second by the number of groups, so
        // each record gets one row with a column per group.
        double[][][] results = new double[data.getRecordCount()][groupList.length][indexList.size()];
        
        for (int k = 0; k < indexList.size(); k++) {
            pbIndices.setValue(pbIndices.getValue() + 1);
            lblProgressBar.setText(quotientIndiceList.get(indexList.get(k)).toString());
            for (int j = 0; j < groupList.length; j++) {
                // Changing the group changes what calculateMultipleResults returns, so each group
                // is run as its own pass over all records.
                quotientIndiceList.get(indexList.get(k)).setGroup(j);
                
                // The returned array has one value per record; its length must not exceed
                // data.getRecordCount() or the copy below runs past the result rows.
                double[] resultsTemp = quotientIndiceList.get(indexList.get(k)).calculateMultipleResults();
                
                for (int i = 0; i < resultsTemp.length; i++) {
                    results[i][j][0] = resultsTemp[i];
                }
            }
        }
        
        return results;
    }
    
    /**
     * Returns results[record][selected indice][0]; no group is set, so each selected indice makes
     * a single pass giving one value per record.
     */
    public double[][][] calculateEntropyIndices(ArrayList<Integer> indexList, String[] groupList,
            JProgressBar pbIndices, JLabel lblProgressBar) {
        
        double[][][] results = new double[data.getRecordCount()][indexList.size()][1];
        
        for (int j = 0; j < indexList.size(); j++) {
            pbIndices.setValue(pbIndices.getValue() + 1);
            lblProgressBar.setText(entropyIndiceList.get(indexList.get(j)).toString());
            
            // Each call recomputes all records, so the cost grows with the record count times the
            // number of selected indices.
            double[] resultsTemp = entropyIndiceList.get(indexList.get(j)).calculateMultipleResults();
                
            for (int i = 0; i < resultsTemp.length; i++) {
                results[i][j][0] = resultsTemp[i];
            }
        }
        
        return results;
    }
    
    public double[][][] calculatePoulsenIndices(ArrayList<Integer> indexList, String[] groupList,
            JProgressBar pbIndices, JLabel lblProgressBar) {
        
        // Layout is [record][selected indice][1]. The result array needs setData to have been
        // called, because its row count comes from data.
        double[][][] results = new double[data.getRecordCount()][indexList.size()][1];
        
        for (int j = 0; j < indexList.size(); j++) {
            pbIndices.setValue(pbIndices.getValue() + 1);
            lblProgressBar.setText(poulsenIndiceList.get(indexList.get(j)).toString());
            
            // As with entropy, one pass per selected indice fills one column of per-record values,
            // which must fit within data.getRecordCount() rows.
            double[] resultsTemp = poulsenIndiceList.get(indexList.get(j)).calculateMultipleResults();
                
            for (int i = 0; i < resultsTemp.length; i++) {
                results[i][j][0] = resultsTemp[i];
            }
        }
        
        return results;
    }
    
    /**
     * The same indexList means different indices depending on groupType, because each type has its
     * own list. The shape of the returned array also depends on the type, so callers must read it
     * with the matching layout.
     */
    public double[][][] calculateIndices(ArrayList<Integer> indexList, String[] groupList, 
            IndiceGroupTypes groupType, JProgressBar pbIndices, JLabel lblProgressBar) {
        
        double[][][] indiceResults = null;
        
        // A null groupType makes this switch throw NullPointerException. A constant not handled
        // below leaves the result null.
        switch(groupType) {
            case ONE_GROUP:
                indiceResults = calculateOneGroupIndices(indexList, groupList, pbIndices,
                    lblProgressBar);
                break;
            case TWO_GROUP:
                indiceResults = calculateTwoGroupIndices(indexList, groupList, pbIndices,
                    lblProgressBar);
                break;
            case MULTIGROUP:
                indiceResults = calculateMultigroupIndices(indexList, groupList, pbIndices,
                    lblProgressBar);
                break;
            case LOCATION_QUOTIENT:
                indiceResults = calculateQuotientIndices(indexList, groupList, pbIndices,
                    lblProgressBar);
                break;
            case ENTROPY:
                indiceResults = calculateEntropyIndices(indexList, groupList, pbIndices,
                    lblProgressBar);
                break;
            case POULSEN:
                indiceResults = calculatePoulsenIndices(indexList, groupList, pbIndices,
                    lblProgressBar);
                break;
        }
        
        return indiceResults;
    }
    
    /**
     * Returns the selected indice objects in selection order, matching the indice positions in the
     * arrays from calculateIndices, so callers can label results. An index outside the chosen list
     * throws IndexOutOfBoundsException from ArrayList.get.
     */
    public Indice[] getIndiceList(ArrayList<Integer> indexList, IndiceGroupTypes groupType) {
        
        Indice[] indiceList = new Indice[indexList.size()];
        
        switch(groupType) {
            case ONE_GROUP:
                for (int i = 0; i < indexList.size(); i++) {
                    indiceList[i] = oneGroupIndiceList.get(indexList.get(i));
                }
                break;
            case TWO_GROUP:
                for (int i = 0; i < indexList.size(); i++) {
                    indiceList[i] = twoGroupIndiceList.get(indexList.get(i));
                }
                break;
            case MULTIGROUP:
                for (int i = 0; i < indexList.size(); i++) {
                    indiceList[i] = multigroupIndiceList.get(indexList.get(i));
                }
                break;
            case LOCATION_QUOTIENT:
                for (int i = 0; i < indexList.size(); i++) {
                    indiceList[i] = quotientIndiceList.get(indexList.get(i));
                }
                break;
            case ENTROPY:
                for (int i = 0; i < indexList.size(); i++) {
                    indiceList[i] = entropyIndiceList.get(indexList.get(i));
                }
                break;
            case POULSEN:
                for (int i = 0; i < indexList.size(); i++) {
                    indiceList[i] = poulsenIndiceList.get(indexList.get(i));
                }
                break;
        }
        
        return indiceList;
    }
    
    /**
     * Uses the same keys as createIndices so names follow a language change. Only full names are
     * updated here; abbreviations keep the text from construction.
     */
    public void renameIndices() {
        //One group indices
        segregation_IS.setName(getLangText("SegIndicesOneIS"));
        evenness_DAdj.setName(getLangText("SegIndicesOneISAdj"));
        evenness_Dw.setName(getLangText("SegIndicesOneISW"));
        evenness_Ds.setName(getLangText("SegIndicesOneISS"));
        entropy_H.setName(getLangText("SegIndicesOneH"));
        gini_G.setName(getLangText("SegIndicesOneGG"));
        atkinson_A1.setName(getLangText("SegIndicesOneA(0.1)"));
        atkinson_A5.setName(getLangText("SegIndicesOneA(0.5)"));
        atkinson_A9.setName(getLangText("SegIndicesOneA(0.9)"));
        exposure_xPx.setName(getLangText("SegIndicesOneXPx"));
        exposure_Eta2.setName(getLangText("SegIndicesOneEta2"));
        concentration_DEL.setName(getLangText("SegIndicesOneDEL"));
        concentration_ACO.setName(getLangText("SegIndicesOneACO"));
        clustering_ACL.setName(getLangText("SegIndicesOneACL"));
        clustering_Pxx.setName(getLangText("SegIndicesOnePxx"));
        clustering_PxxExp.setName(getLangText("SegIndicesOnePxxExp"));
        isolation_DPxx.setName(getLangText("SegIndicesOneDPxx"));
        centralization_PCC.setName(getLangText("SegIndicesOnePCC"));
        centralization_ACE.setName(getLangText("SegIndicesOneACE"));
        //Two groups indices
        dissimilarity_ID.setName(getLangText("SegIndicesTwoID"));
        evenness_DAdj_2G.setName(getLangText("SegIndicesTwoDAdj"));
        evenness_Dw_2G.setName(getLangText("SegIndicesTwoDW"));
        evenness_Ds_2G.setName(getLangText("SegIndicesTwoDS"));
        exposure_xPy.setName(getLangText("SegIndicesTwoXPy"));
        concentration_RCO.setName(getLangText("SegIndicesTwoRCO"));
        clustering_Pxy.setName(getLangText("SegIndicesTwoP12"));
        clustering_PxyExp.setName(getLangText("SegIndicesTwoP12Exp"));
        clustering_SP.setName(getLangText("SegIndicesTwoSP"));
        clustering_RCL.setName(getLangText("SegIndicesTwoRCL"));
        isolation_DPxy.setName(getLangText("SegIndicesTwoDPxy"));
        centralization_RCE.setName(getLangText("SegIndicesTwoRCE"));
        //Multigroup indices
        dissimilarity_Dm.setName(getLangText("SegIndicesMultiD"));
        gini_M.setName(getLangText("SegIndicesMultiG"));
        entropy_Hm.setName(getLangText("SegIndicesMultiH"));
        normExposure_P.setName(getLangText("SegIndicesMultiP"));
        relativeDiversity_R.setName(getLangText("SegIndicesMultiR"));
        variation_C.setName(getLangText("SegIndicesMultiC"));
        spatial_SD.setName(getLangText("SegIndicesMultiSD"));
        //Other indices
        locationQuotient.setName(getLangText("SegIndicesQuotient"));
        entropy.setName(getLangText("SegIndicesEntropy"));
        poulsenClassic.setName(getLangText("SegPoulsenClassic"));
    }
    
    /**
     * Returns whatever setData last received, or null before the first call.
     */
    public DataInformation getData() {
        return data;
    }

    /**
     * Every indice must receive the data, because each computes from its own copy of the
     * reference. A new indice added to createIndices needs a matching call here, or it will
     * compute without data while the others have it.
     */
    public void setData(DataInformation data) {
        this.data = data;
        
        // The two Atkinson-free groups below follow the same order as the lists only by
        // convention; the order of these calls does not affect the results.
        segregation_IS.setData(data);
        evenness_DAdj.setData(data);
        evenness_Dw.setData(data);
        evenness_Ds.setData(data);
        entropy_H.setData(data);
        gini_G.setData(data);
        atkinson_A1.setData(data);
        atkinson_A5.setData(data);
        atkinson_A9.setData(data);
        exposure_xPx.setData(data);
        exposure_Eta2.setData(data);
        concentration_DEL.setData(data);
        concentration_ACO.setData(data);
        clustering_ACL.setData(data);
        clustering_Pxx.setData(data);
        clustering_PxxExp.setData(data);
        isolation_DPxx.setData(data);
        centralization_PCC.setData(data);
        centralization_ACE.setData(data);
        
        dissimilarity_ID.setData(data);
        evenness_DAdj_2G.setData(data);
        evenness_Dw_2G.setData(data);
        evenness_Ds_2G.setData(data);
        exposure_xPy.setData(data);
        concentration_RCO.setData(data);
        clustering_Pxy.setData(data);
        clustering_PxyExp.setData(data);
        clustering_SP.setData(data);
        clustering_RCL.setData(data);
        isolation_DPxy.setData(data);
        centralization_RCE.setData(data);
        
        dissimilarity_Dm.setData(data);
        gini_M.setData(data);
        entropy_Hm.setData(data);
        normExposure_P.setData(data);
        relativeDiversity_R.setData(data);
        variation_C.setData(data);
        spatial_SD.setData(data);
        
        locationQuotient.setData(data);
        entropy.setData(data);
        poulsenClassic.setData(data);
    }
    
    /**
     * Only these three indices take the matrix setting; every other indice is left unchanged, and
     * the value is passed through as given.
     */
    public void setMatrix(int matrix) {
        clustering_ACL.setMatrix(matrix);
        evenness_DAdj.setMatrix(matrix);
        spatial_SD.setMatrix(matrix);
    }

    /**
     * Returns the live list rather than a copy, so a caller that adds or removes entries changes
     * what selection indexes refer to in every calculate method.
     */
    public ArrayList<OneGroupIndice> getOneGroupIndiceList() {
        return oneGroupIndiceList;
    }

    public ArrayList<TwoGroupsIndice> getTwoGroupIndiceList() {
        return twoGroupIndiceList;
    }

    public ArrayList<MultigroupIndice> getMultigroupIndiceList() {
        return multigroupIndiceList;
    }

    /**
     * Shares the list with calculateQuotientIndices and getIndiceList, so any change to it affects
     * both.
     */
    public ArrayList<LocationQuotientIndice> getQuotientIndiceList() {
        return quotientIndiceList;
    }

    public ArrayList<EntropyIndice> getEntropyIndiceList() {
        return entropyIndiceList;
    }

    public ArrayList<PoulsenIndice> getPoulsenIndiceList() {
        return poulsenIndiceList;
    }
}
