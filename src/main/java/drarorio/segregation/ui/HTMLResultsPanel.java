/*
 * Renders a list of segregation results as one HTML document in a read-only editor pane inside a
 * scroll pane. Adding, inserting or removing a result can rebuild the whole document through
 * generateContent. That method writes the HTML head, then for each ResultsData a common header
 * plus a section chosen by its group type, then closes the body and replaces the pane's text.
 * Labels are looked up in the application's language manager at build time, and a language change
 * triggers a rebuild, so labels follow the current language. The panel registers itself as a
 * language listener when constructed, and dispose removes that registration.
 */
package drarorio.segregation.ui;

import drarorio.SwingApplication;
import drarorio.language.Language;
import drarorio.segregation.indice.IndiceGroupTypes;
import drarorio.segregation.indice.ResultsData;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;

import java.awt.BorderLayout;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The displayed HTML is only a rendering of resultsList; after a change made with renew false, or
 * through the exposed list, the pane stays as it was until the next generateContent.
 */
public class HTMLResultsPanel extends JPanel implements LanguageListener{
    /**
     * Results in display order, top to bottom; an insert or remove shifts the sections of every
     * later result.
     */
    private ArrayList<ResultsData> resultsList = new ArrayList<>();
    private JEditorPane epResults;
    private JScrollPane spResults;
        
    public HTMLResultsPanel(){
        iniComponents();
        createFormat();
    }
    
    private void iniComponents(){
        // Registering here means languageChanged can fire from construction until dispose is
        // called.
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
        setLayout(new BorderLayout());
        epResults = new JEditorPane();
        epResults.setEditable(false);
        epResults.setOpaque(false);
        // The content type is chosen once, from the language active at construction;
        // languageChanged does not revisit it.
        String code = SwingApplication.swingApp.getLanguageManager().getLocale().getLanguage();
        Language lang = SwingApplication.swingApp.getLanguageManager().getLanguage(code);
        // Only a language whose encoding equals the UTF_8 constant gets the explicit charset
        // parameter; any other gets plain text/html.
        if (lang.getEncoding()==Language.UTF_8)
            epResults.setContentType("text/html; charset=utf8");
        else
            epResults.setContentType("text/html"); 
        spResults = new JScrollPane(epResults);
        // With horizontal scrolling disabled, the HTML wraps to the pane's width instead of
        // scrolling sideways.
        spResults.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        add(spResults, BorderLayout.CENTER);
    }
    
    /**
     * Rebuilds the complete document from scratch on every call, so the cost grows with the number
     * of stored results, not with what changed. A group type matched by no case gets only the
     * common header.
     */
    private void generateContent(){
        StringBuilder editorText = new StringBuilder();
        createHTMLHeader(editorText);
        for (int i = 0; i<resultsList.size(); i++){
            ResultsData results = resultsList.get(i);
            createResultsHeader(editorText,results);
            // This is a switch on an enum, so a null group type throws NullPointerException here.
            switch(results.getGroupType()){
                case ONE_GROUP:
                    createOneGroupIndice(editorText,results);
                    break;
                case TWO_GROUP:
                    createTwoGroupIndice(editorText,results);
                    break;
                case MULTIGROUP:
                    createMultigroupIndice(editorText,results);
                    break;
                case LOCATION_QUOTIENT:
                    createQuotientIndice(editorText,results);
                    break;
                case ENTROPY:
                    createEntropyIndice(editorText,results);
                    break;
                case POULSEN:
                    createPoulsenIndice(editorText,results);
                    break;
            }
        }
        // The body opened by createHTMLHeader is closed only here, after all sections, so the tags
        // balance.
        closeHTML(editorText);
        // setText replaces the pane's entire content with the new document.
        epResults.setText(editorText.toString());
        editorText = null;
        // The panel is re-laid out after its content changes.
        validate();
    }
    
    private void createHTMLHeader(StringBuilder editorText){
        editorText.append("<html>\n");
        editorText.append("    <head>\n");
        editorText.append("        <title>Segregation Results</title>\n");
        editorText.append("    </head>\n\n");
        editorText.append("    <body bgcolor=\"#FFFFFF\">\n\n");
    }
    
    private void closeHTML(StringBuilder editorText){
        editorText.append("    </body>\n");
        editorText.append("</html>");
    }
    
    /**
     * Writes the block shared by every result type: the analysis time, the layer and the total
     * population field. For ENTROPY results only, it also writes the used groups joined by ", ".
     * For example, groups {"A","B","C"} give "A, B, C", with no separator after the last group.
     */
    private void createResultsHeader(StringBuilder editorText,ResultsData results){
        editorText.append("        <br>\n");
        editorText.append("        <hr>\n");
        editorText.append("        <font color=\"#A50000\"><b>");
        editorText.append(getLangText("SegResAnalyse"));
        editorText.append(" : ");
        editorText.append(results.getTime());
        editorText.append("</b></font>\n");
        editorText.append("        <br>\n");
        editorText.append("        <b>");
        editorText.append(getLangText("SegResLayer"));
        editorText.append(" : </b>");
        editorText.append(results.getLayer());
        editorText.append("\n");
        if (results.getGroupType()==IndiceGroupTypes.ENTROPY){
            editorText.append("        <br><b>");
            editorText.append(getLangText("SegResUsedGroups"));
            editorText.append(" : </b>");
            for (int i = 0; i< results.getGroupList().length; i++){
                editorText.append(results.getGroupList()[i]);
                if (i<results.getGroupList().length-1)
                    editorText.append(", ");
            }
            editorText.append("\n");
        }
        editorText.append("        <br>\n");
        editorText.append("        <b>");
        editorText.append(getLangText("SegResTotalPopField"));
        editorText.append(" : </b>");
        editorText.append(results.getTotalPopField());
        editorText.append("\n");
        editorText.append("        <br>\n");
    }
    
    /**
     * Builds a grid with one row per group, plus a name column and one column per indice. Cells
     * read results[group][indice][0]. For example, 3 groups and 2 indices give 3 data rows of 3
     * cells each. A legend of "abbreviation: name" pairs follows the grid.
     */
    private void createOneGroupIndice(StringBuilder editorText,ResultsData results){
        DecimalFormat numberFormat = createFormat();
        int nbRow = results.getGroupList().length;
        int nbColumn = results.getIndiceList().length+1;
        editorText.append("        <br>\n\n");
        editorText.append("        <table>\n");
        editorText.append("            <tr>\n");
        editorText.append("                <td valign=\"middle\"><img src=\"");
        // getSystemResource yields a URL, or null when the icon is not found; StringBuilder
        // appends a null as the text "null".
        editorText.append(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone1Group.png"));
        editorText.append("\"></td>\n");
        editorText.append("                <td valign=\"middle\">");
        editorText.append("<font color=\"#45A0B9\"><b>");
        editorText.append(getLangText("SegIndicesOneGroup"));
        editorText.append("</b></font></td>\n");
        editorText.append("            </tr>\n");
        editorText.append("        </table>\n\n");
        editorText.append("        <br>\n\n");
        editorText.append("        <table>\n");
        editorText.append("            <tr>\n");
        for (int i = 0; i<nbColumn; i++){
            if (i==0){
                editorText.append("                <th align=\"left\">");
                editorText.append(getLangText("SegResName"));
            }
            else{
                editorText.append("                <th>");
                editorText.append(results.getIndiceList()[i-1].getAbreviation());
            }
            editorText.append("</th>\n");
        }
        editorText.append("            </tr>\n");
        for (int i = 0; i<nbRow; i++){
            // Every odd row index, meaning the second, fourth and so on, gets the light blue
            // background.
            if ((i%2)==1)
                editorText.append("            <tr bgColor=\"#D4EFFC\">\n");
            else
                editorText.append("            <tr>\n");
            for (int j=0; j<nbColumn; j++){
                if (j==0){
                    editorText.append("                <td>");
                    editorText.append(results.getGroupList()[i]);
                }
                else{
                    editorText.append("                <td align=\"right\">");
                    // Column j maps to indice j-1 because column 0 holds the group name.
                    editorText.append(numberFormat.format(results.getResults()[i][j-1][0]));
                }
                editorText.append("</td>\n");
            }
            editorText.append("            </tr>\n");
        }
        editorText.append("        </table>\n\n");
        editorText.append("        <br>\n");
        editorText.append("        ");
        for (int i = 0; i<results.getIndiceList().length; i++){
            editorText.append("<b>");
            editorText.append(results.getIndiceList()[i].getAbreviation());
            editorText.append(":</b> ");
            editorText.append(results.getIndiceList()[i].getName());
            // Pairs are separated by "; " and the last one ends with "." For example, two indices
            // give "X: name; Y: name."
            if (i<results.getIndiceList().length-1)
                editorText.append("; ");
            else
                editorText.append(".");
        }
        editorText.append("\n");
    }
    
    /**
     * Writes one square matrix per indice, with groups on both axes. The third index of results
     * selects the indice here (results[row group][column group][k]), whereas the one-group layout
     * uses the second index for that. For example, 3 groups give a 3-row, 4-column table for each
     * indice.
     */
    private void createTwoGroupIndice(StringBuilder editorText,ResultsData results){
        DecimalFormat numberFormat = createFormat();
        int nbRow = results.getGroupList().length;
        int nbColumn = results.getGroupList().length+1;
        int nbIndice = results.getIndiceList().length;
        editorText.append("        <br>\n\n");
        editorText.append("        <table>\n");
        editorText.append("            <tr>\n");
        editorText.append("                <td valign=\"middle\"><img src=\"");
        editorText.append(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone2Group.png"));
        editorText.append("\"></td>\n");
        editorText.append("                <td valign=\"middle\">");
        editorText.append("<font color=\"#45A0B9\"><b>");
        editorText.append(getLangText("SegIndicesTwoGroup"));
        editorText.append("</b></font></td>\n");
        editorText.append("            </tr>\n");
        editorText.append("        </table>\n\n");
        editorText.append("        <br>\n");
        for(int k=0; k<nbIndice; k++){
            editorText.append("        <b>");
            editorText.append(results.getIndiceList()[k].getName());
            editorText.append(" (");
            editorText.append(results.getIndiceList()[k].getAbreviation());
            editorText.append(")</b>\n");
            editorText.append("        <br>\n\n");
            editorText.append("        <table border=\"0\">\n");
            editorText.append("            <tr>\n");
            for (int i = 0; i<nbColumn; i++){
                if (i==0){
                    editorText.append("                <th align=\"left\">");
                    editorText.append(getLangText("SegResName"));
                }
                else{
                    editorText.append("                <th>");
                    editorText.append(results.getGroupList()[i-1]);
                }
                editorText.append("</th>\n");
            }
            editorText.append("            </tr>\n");
            for (int i = 0; i<nbRow; i++){
                if ((i%2)==1)
                    editorText.append("            <tr bgColor=\"#D4EFFC\">\n");
                else
                    editorText.append("            <tr>\n");
                for (int j=0; j<nbColumn; j++){
                    if (j==0){
                        editorText.append("                <td>");
                        editorText.append(results.getGroupList()[i]);
                    }
                    else{
                        editorText.append("                <td align=\"right\">");
                        // The diagonal cell, where a group meets itself, is left empty. For
                        // example, row 1 skips column 2, since column 2 maps to group 1.
                        if (i!=j-1)
                            editorText.append(numberFormat.format(results.getResults()[i][j-1][k]));
                    }
                    editorText.append("</td>\n");
                }
                editorText.append("            </tr>\n");
            }
            editorText.append("        </table>\n\n");
            // A line break separates the matrices, but none follows the last one.
            if (k<nbIndice-1)
                editorText.append("        <br>\n");
        }
    }
    
    /**
     * Writes one row per indice, showing its abbreviation, its name and the value
     * results[indice][0][0]. Here the first index of results selects the indice.
     */
    private void createMultigroupIndice(StringBuilder editorText,ResultsData results){
        DecimalFormat numberFormat = createFormat();
        int nbRow = results.getIndiceList().length;
        editorText.append("        <br>\n\n");
        editorText.append("        <table>\n");
        editorText.append("            <tr>\n");
        editorText.append("                <td valign=\"middle\"><img src=\"");
        editorText.append(ClassLoader.getSystemResource("drarorio/ui/img/icons/IconeMultiGroup.png"));
        editorText.append("\"></td>\n");
        editorText.append("                <td valign=\"middle\">");
        editorText.append("<font color=\"#45A0B9\"><b>");
        editorText.append(getLangText("SegIndicesMultiGroup"));
        editorText.append("</b></font></td>\n");
        editorText.append("            </tr>\n");
        editorText.append("        </table>\n\n");
        editorText.append("        <br>\n\n");
        editorText.append("        <table>\n");
        for(int i = 0; i<nbRow; i++){
            if ((i%2)==1)
                editorText.append("            <tr bgColor=\"#D4EFFC\">\n");
            else
                editorText.append("            <tr>\n");
            editorText.append("                <td>");
            editorText.append(results.getIndiceList()[i].getAbreviation());
            editorText.append(" ");
            editorText.append(results.getIndiceList()[i].getName());
            editorText.append("</td>\n");
            editorText.append("                <td>");
            editorText.append(numberFormat.format(results.getResults()[i][0][0]));
            editorText.append("</td>\n");
            editorText.append("            </tr>\n");
        }
        editorText.append("        </table>\n\n");
    }
    
    /**
     * Writes one row per entry of results, with one value column per group read from
     * results[row][group][0].
     */
    private void createQuotientIndice(StringBuilder editorText,ResultsData results){
        DecimalFormat numberFormat = createFormat();
        int nbRow = results.getResults().length;
        int nbColumn = results.getGroupList().length+1;
        editorText.append("        <br>\n\n");
        editorText.append("        <table>\n");
        editorText.append("            <tr>\n");
        editorText.append("                <td valign=\"middle\"><img src=\"");
        editorText.append(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone-QL.png"));
        editorText.append("\"></td>\n");
        editorText.append("                <td valign=\"middle\">");
        editorText.append("<font color=\"#45A0B9\"><b>");
        editorText.append(getLangText("SegIndicesQuotient"));
        editorText.append("</b></font></td>\n");
        editorText.append("            </tr>\n");
        editorText.append("        </table>\n\n");
        editorText.append("        <br>\n\n");
        editorText.append("        <table>\n");
        editorText.append("            <tr>\n");
        for (int i = 0; i<nbColumn; i++){
            if (i==0){
                editorText.append("                <th align=\"left\">");
                editorText.append(getLangText("SegResFID"));
            }
            else{
                editorText.append("                <th>");
                editorText.append(results.getGroupList()[i-1]);
            }
            editorText.append("</th>\n");
        }
        editorText.append("            </tr>\n");
        for (int i = 0; i<nbRow; i++){
            if ((i%2)==1)
                editorText.append("            <tr bgColor=\"#D4EFFC\">\n");
            else
                editorText.append("            <tr>\n");
            for (int j=0; j<nbColumn; j++){
                if (j==0){
                    editorText.append("                <td>");
                    // The identifier column shows i+1, a 1-based position in results, not a value
                    // stored in the data.
                    editorText.append(i+1);
                }
                else{
                    editorText.append("                <td align=\"right\">");
                    editorText.append(numberFormat.format(results.getResults()[i][j-1][0]));
                }
                editorText.append("</td>\n");
            }
            editorText.append("            </tr>\n");
        }
        editorText.append("        </table>\n\n");
    }
    
    /**
     * Writes a two-column table with one row per entry of results, showing the 1-based position
     * and the value results[row][0][0].
     */
    private void createEntropyIndice(StringBuilder editorText,ResultsData results){
        DecimalFormat numberFormat = createFormat();
        int nbRow = results.getResults().length;
        editorText.append("        <br>\n\n");
        editorText.append("        <table>\n");
        editorText.append("            <tr>\n");
        editorText.append("                <td valign=\"middle\"><img src=\"");
        editorText.append(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone-Entropie.png"));
        editorText.append("\"></td>\n");
        editorText.append("                <td valign=\"middle\">");
        editorText.append("<font color=\"#45A0B9\"><b>");
        editorText.append(getLangText("SegIndicesEntropy"));
        editorText.append("</b></font></td>\n");
        editorText.append("            </tr>\n");
        editorText.append("        </table>\n\n");
        editorText.append("        <br>\n\n");
        editorText.append("        <table>\n");
        editorText.append("            <tr>\n");
        editorText.append("                <th align=\"left\">");
        editorText.append(getLangText("SegResFID"));
        editorText.append("</th>\n");
        editorText.append("                <th>");
        editorText.append(getLangText("SegIndicesEntropy"));
        editorText.append("</th>\n");
        editorText.append("            </tr>\n");
        for (int i = 0; i<nbRow; i++){
            if ((i%2)==1)
                editorText.append("            <tr bgColor=\"#D4EFFC\">\n");
            else
                editorText.append("            <tr>\n");
            editorText.append("                <td>");
            editorText.append(i+1);
            editorText.append("</td>\n");
            editorText.append("                <td align=\"right\">");
            editorText.append(numberFormat.format(results.getResults()[i][0][0]));
            editorText.append("</td>\n");
            editorText.append("            </tr>\n");
        }
        editorText.append("        </table>\n\n");
    }

    /**
     * Writes a six-row legend of type numbers, names and descriptions, then a table of
     * integer-formatted results with one column per indice entry.
     */
    private void createPoulsenIndice(StringBuilder editorText,ResultsData results){
        // The fixed "0" pattern ignores the decimal setting and keeps DecimalFormat's default
        // HALF_EVEN rounding. So 2.5 prints "2" and 3.5 prints "4", unlike the HALF_UP used by
        // createFormat.
        DecimalFormat intFormat = new DecimalFormat("0");
        int nbRow = results.getResults().length;
        int nbColumn = results.getIndiceList().length+1;
        editorText.append("        <br>\n\n");
        editorText.append("        <table>\n");
        editorText.append("            <tr>\n");
        editorText.append("                <td valign=\"middle\"><img src=\"");
        editorText.append(ClassLoader.getSystemResource("drarorio/ui/img/icons/Icone-Poulsen.png"));
        editorText.append("\"></td>\n");
        editorText.append("                <td valign=\"middle\">");
        editorText.append("<font color=\"#45A0B9\"><b>");
        editorText.append(getLangText("SegIndicesPoulsen"));
        editorText.append("</b></font></td>\n");
        editorText.append("            </tr>\n");
        editorText.append("        </table>\n\n");
        editorText.append("        <br>\n");
        editorText.append("        <b>");
        editorText.append(getLangText("SegPoulsenDesc"));
        editorText.append("</b>\n");
        editorText.append("        <br>\n\n");
        editorText.append("        <table width=\"600 px\">\n");
        editorText.append("            <tr>\n");
        editorText.append("                <th align=\"center\" width=\"50 px\">&nbsp;");
        editorText.append(getLangText("SegPoulsenCol1"));
        editorText.append("</th>\n");
        editorText.append("                <th align=\"center\" width=\"150 px\">&nbsp;");
        editorText.append(getLangText("SegPoulsenCol2"));
        editorText.append("</th>\n");
        editorText.append("                <th align=\"center\" width=\"300 px\">&nbsp;");
        editorText.append(getLangText("SegPoulsenCol3"));
        editorText.append("</th>\n");
        editorText.append("            </tr>\n");
        // The rows run from i=1 to 6, so the shading test colours the 1st, 3rd and 5th legend
        // rows, the reverse of the tables that start at 0.
        for (int i = 1; i<7; i++){
            if ((i%2)==1)
                editorText.append("            <tr bgColor=\"#D4EFFC\">\n");
            else
                editorText.append("            <tr>\n");
            editorText.append("                <td valign=\"top\">&nbsp;");
            editorText.append(i);
            editorText.append("</td>\n");
            editorText.append("                <td valign=\"top\">&nbsp;");
            // The language key is built by concatenation, for example "SegPoulsenNameType3", so
            // the language data must define the Type and Desc keys for numbers 1 through 6.
            editorText.append(getLangText("SegPoulsenNameType"+i));
            editorText.append("</td>\n");
            editorText.append("                <td valign=\"top\">&nbsp;");
            editorText.append(getLangText("SegPoulsenNameDesc"+i));
            editorText.append("</td>\n");
            editorText.append("            </tr>\n");
        }
        editorText.append("        </table>\n\n");
        editorText.append("        <br>\n\n");
        editorText.append("        <table>\n");
        editorText.append("            <tr>\n");
        for (int i = 0; i<nbColumn; i++){
            if (i==0){
                editorText.append("                <th align=\"left\">");
                editorText.append(getLangText("SegResFID"));
            }
            else{
                editorText.append("                <th>");
                // Header cells append the indice entry itself, through its string form, rather
                // than its abbreviation as the other layouts do.
                editorText.append(results.getIndiceList()[i-1]);
            }
            editorText.append("</th>\n");
        }
        editorText.append("            </tr>\n");
        for (int i = 0; i<nbRow; i++){
            if ((i%2)==1)
                editorText.append("            <tr bgColor=\"#D4EFFC\">\n");
            else
                editorText.append("            <tr>\n");
            for (int j=0; j<nbColumn; j++){
                if (j==0){
                    editorText.append("                <td>");
                    editorText.append(i+1);
                }
                else{
                    editorText.append("                <td align=\"right\">");
                    editorText.append(intFormat.format(results.getResults()[i][j-1][0]));
                }
                editorText.append("</td>\n");
            }
            editorText.append("            </tr>\n");
        }
        editorText.append("        </table>\n\n");
    }
    
    /**
     * Builds a pattern of "0." followed by the configured number of zeros, or "0" for none. For
     * example, 2 decimals gives "0.00", so 1.23456 becomes "1.23" and 1.2389 becomes "1.24". The
     * setting is read on each call, so a changed setting applies at the next regeneration. Digit
     * symbols follow the default locale.
     */
    private DecimalFormat createFormat(){
        int nbDecimal = SwingApplication.swingApp.getConfiguration().getSegNbDecimal();
        StringBuilder str = new StringBuilder();
        // A zero or negative setting skips the loop below and leaves the pattern "0", so values
        // print as whole numbers.
        str.append(nbDecimal > 0 ? "0." : "0");
        for (int i = 0; i< nbDecimal; i++)
            str.append("0");
        DecimalFormat numberFormat = new DecimalFormat(str.toString());
        // HALF_UP differs from the default HALF_EVEN only on exact ties. For example, 0.125 with 2
        // decimals prints "0.13" rather than "0.12".
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        return numberFormat;
    }
    
    /**
     * Each lookup goes to the current language manager, so a rebuild picks up whatever language is
     * active at that moment.
     */
    private String getLangText(String key){
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }
    
    /**
     * Appends at the end. Passing false for every call of a batch except the last rebuilds the
     * document only once.
     */
    public void addResults(ResultsData results,boolean renew){
        resultsList.add(results);
        if (renew)
            generateContent();
    }
    
    /**
     * The index follows ArrayList.add(int, E): it must be between 0 and size inclusive, otherwise
     * IndexOutOfBoundsException is thrown before any rebuild.
     */
    public void addResultsAt(int index, ResultsData results, boolean renew){
        resultsList.add(index,results);
        if (renew)
            generateContent();
    }
    
    /**
     * Removes by position and shifts later results up by one. An out-of-range index throws before
     * any rebuild.
     */
    public void removeResults(int index, boolean renew){
        resultsList.remove(index);
        if (renew)
            generateContent();
    }
    
    /**
     * Empties both the list and the pane directly, without generateContent, so the pane is left
     * blank rather than holding an empty HTML shell. The language listener stays registered.
     */
    public void clear(){
        resultsList.clear();
        epResults.setText("");
    }
    
    /**
     * Undoes the registration made in iniComponents. Afterwards, language changes no longer
     * rebuild the pane, though the stored results remain.
     */
    public void dispose(){
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
    }

    @Override
    public void languageChanged(LanguageEvent e) {
        // Rebuilds the document with labels taken from the newly active language.
        generateContent();
    }

    /**
     * @return the resultsList
     */
    public ArrayList<ResultsData> getResultsList() {
        // Returns the panel's own list, so changes made through it appear only at the next
        // rebuild.
        return resultsList;
    }

    /**
     * @param resultsList the resultsList to set
     */
    public void setResultsList(ArrayList<ResultsData> resultsList) {
        // Keeps the given list itself, without rebuilding. The caller's later changes to that list
        // show at the next rebuild, and a null list makes the next rebuild fail on size().
        this.resultsList = resultsList;
    }
}
