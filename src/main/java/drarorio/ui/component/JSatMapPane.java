package drarorio.ui.component;

import drarorio.project.MapExtent;

import java.awt.Color;

import org.geotools.geometry.DirectPosition2D;
import org.geotools.geometry.Envelope2D;
import org.geotools.swing.JMapPane;

/**
 *
 * Class represent the geotools map panel.
 *
 */
public class JSatMapPane extends JMapPane {

  /**
   * Default constructor.
   */
  public JSatMapPane() {
    iniComponent();
  }

  /**
   * Initialization.
   */
  private void iniComponent() {
    setDoubleBuffered(true);
    setBackground(Color.WHITE);
  }

  /**
   * Method that change the geotools map area based on the input x,y and scale.
   *
   * @param posi Center coordinates of the new extent.
   * @param scale Scale.
   */
  public void changeMapExtent(DirectPosition2D posi, double scale) {
    if (posi != null) {
      // The corner sits half the pane size away from the centre, in map units, and
      // setFrameFromCenter mirrors it. For example, an 800x600 pane at scale 2 gives a 400x300
      // extent. Scale must be nonzero, and a pane not yet laid out (size 0) gives an empty area.
      DirectPosition2D corner = new DirectPosition2D(posi.x - 0.5 * getWidth() / scale,
        posi.y + 0.5 * getHeight() / scale);
      Envelope2D mapArea = new Envelope2D();
      mapArea.setFrameFromCenter(posi, corner);
      setDisplayArea(mapArea);
    } else {
      // A null centre shows the pane's default extent through reset().
      reset();
    }
  }

  /**
   * Method that change the geotools map area based on the current
   * MapExtent.
   * @param extent Map extent.
   */
  public void changeMapExtent(MapExtent extent) {
    // extent must be non-null. A null map position in it falls through to reset().
    changeMapExtent(extent.getMapPosition(), extent.getScale());
  }

  /**
   * Method that change the geotools map area based on the two input X,Y
   * corner coordinates.
   *
   * @param posi1 X,Y coordinates of first corner.
   * @param posi2 X,Y coordinates of second corner.
   * @param scale Scale.
   */
  public void changeMapExtent(DirectPosition2D posi1, DirectPosition2D posi2,
    double scale) {
    if (posi1 != null && posi2 != null) {
      Envelope2D mapArea = new Envelope2D();
      // The corners may be given in any order; the envelope spans both. The scale argument is not
      // used here.
      mapArea.setFrameFromDiagonal(posi1, posi2);
      setDisplayArea(mapArea);
    } else {
      reset();
    }
  }
}
