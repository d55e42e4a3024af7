package drarorio.project;

import drarorio.io.Shapefile;
import drarorio.segregation.ui.style.SegMapStyleCreator;

import java.awt.Color;
import java.util.Random;

import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.Rule;
import org.geotools.styling.Style;
import org.geotools.styling.StyleFactory;

/** Styles de base des couches */
public class MapStyle
{
	private static final Random random = new Random();

	/** Creer le style d'une nouvelle couche: une seule regle d'une couleur vive au hasard.
	 * @param shapefile shapefile de la couche
	 * @param saturation saturation de la couleur
	 * @param brightness luminosite de la couleur
	 * @return le style cree
	 */
	public static Style createBasicRandomBrightStyle(Shapefile shapefile, float saturation, float brightness)
	{
		Color color = Color.getHSBColor(random.nextFloat(), saturation, brightness);
		StyleFactory styleFactory = CommonFactoryFinder.getStyleFactory(null);
		// Polygons and points are outlined in a darker shade of the same colour.
		SegMapStyleCreator creator = new SegMapStyleCreator(null, null, 0, 0, color.darker());

		Rule rule = styleFactory.createRule();
		rule.symbolizers().add(creator.createSymbolizer(shapefile, color));
		FeatureTypeStyle fts = styleFactory.createFeatureTypeStyle();
		fts.rules().add(rule);
		Style style = styleFactory.createStyle();
		style.featureTypeStyles().add(fts);
		return style;
	}
}
