package drarorio.segregation.ui.style;

import java.awt.Color;

/**
 * Class used to represent a ranged indice class with its color
 */
public class StyleIndiceClass extends IndiceClassRange {

    private Color classColor;

    /**
     * Adds a fill color to the range. SegMapStyleCreator treats min and max as inclusive bounds.
     */
    public StyleIndiceClass(double min, double max, Color classColor) {
        super(min, max);
        this.classColor = classColor;
    }

    public Color getClassColor() {
        return classColor;
    }

    public void setClassColor(Color classColor) {
        this.classColor = classColor;
    }
}
