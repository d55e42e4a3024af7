/*
 * Builds the shared option panel for the segregation index tools, with a city-centre field
 * chooser, a Queen/Rook contiguity choice, a Cartesian/Spherical geometry choice, and map and
 * output distance unit lists. updateParameters reads which indices are ticked and enables only the
 * sections those indices use. The enable methods keep each titled border's colour in step with its
 * section. The unit combo boxes are filled in a fixed order that getUnit relies on to turn a
 * selected index into a Unit constant. The panel registers for language and UI events when built,
 * and dispose unregisters it.
 */
package drarorio.segregation.ui;

import drarorio.SwingApplication;
import drarorio.io.Shapefile;
import drarorio.segregation.indice.DataInformation;
import drarorio.segregation.indice.Indice;
import drarorio.segregation.indice.IndiceGroupTypes;
import drarorio.segregation.indice.ResultsData;
import drarorio.ui.component.CheckBoxListItem;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.UIEvent;
import drarorio.util.Unit;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * This class defines the global options panel of analysis tools
 */
public class MainIndiceOptionPanel extends IndiceOptionPanel {

	// The default index for map units
	private final int DEFAULT_MAP_UNIT = 6;
	// The default index for output units
	private final int DEFAULT_OUTPUT_UNIT = 7;

	// The input shapefile
	private Shapefile shapefile;

	// Geometry panel to select the map coordinates
	private JPanel geometryPanel;
	/**
	 * Holds the two geometry buttons so that only one is selected at a time.
	 */
	private ButtonGroup geometryGroup;
	private JRadioButton rbCartesian, rbSpherical;

	// A label and a combo box to select the city center field (number field of the
	// shapefile)
	private JLabel lblCityCenter;
	/**
	 * Filled from the shapefile's numeric fields by addCityCenterGroups, and exposed to callers
	 * through getCbCityCenter.
	 */
	private JComboBox cbCityCenter;

	// Matrix type panel (Queen or Rook)
	private JPanel matrixPanel;
	/**
	 * Holds the two matrix buttons so that only one is selected at a time.
	 */
	private ButtonGroup matrixGroup;
	private JRadioButton rbQueen, rbRook;

	// Distance units panel with input and output distance units
	private JPanel unitsPanel;
	private JLabel lblMapUnits;
	private JComboBox cbMapUnits;
	private JLabel lblOutputUnits;
	private JComboBox cbOutputUnits;

	/**
	 * The constructor of this class creates shapefile source and UI components
	 */
	public MainIndiceOptionPanel(Shapefile shapefile) {
		this.shapefile = shapefile;
		iniComponents();

		// Without a shapefile the city-centre list stays empty until setShapefile supplies one.
		if (shapefile != null)
			addCityCenterGroups();

		// The lists must be filled before the default indices are set, because setSelectedIndex on
		// an empty combo box has no item to select; with the order in addUnits, 6 is Meters and 7
		// is Kilometers.
		addUnits();
		cbMapUnits.setSelectedIndex(DEFAULT_MAP_UNIT);
		cbOutputUnits.setSelectedIndex(DEFAULT_OUTPUT_UNIT);
	}

	private void iniComponents() {
		// Registers this panel for language and UI events; dispose removes both registrations.
		SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
		SwingApplication.swingApp.getUIEventManager().addUIListener(this);

		setBorder(new TitledBorder(getLangText("SegParamTitle")));
		setLayout(new GridBagLayout());

		// One constraints object is reused for every cell, so each field keeps its last value
		// until it is set again. For example, the right inset of 5 set for the combo box also
		// applies to the three sub-panels below it.
		GridBagConstraints constraints = new GridBagConstraints();

		lblCityCenter = new JLabel(getLangText("SegParamCBD"));
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 8, 0, 0);
		this.add(lblCityCenter, constraints);

		cbCityCenter = new JComboBox();
		constraints.gridx = 1;
		// Gives the extra horizontal space to the combo box column rather than the label.
		constraints.weightx = 1;
		constraints.ipady = 2;
		constraints.insets = new Insets(0, 5, 0, 0);
		this.add(cbCityCenter, constraints);

		createMatrixPanel();
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridx = 0;
		constraints.gridy = 1;
		// Each sub-panel spans both columns and fills its cell in both directions.
		constraints.gridwidth = 2;
		constraints.weightx = 1;
		constraints.weighty = 1;
		this.add(matrixPanel, constraints);

		createGeometryPanel();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 2;
		this.add(geometryPanel, constraints);

		createDistanceUnitPanel();
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 2;
		this.add(unitsPanel, constraints);
	}

	private void createMatrixPanel() {
		matrixPanel = new JPanel();
		matrixPanel.setLayout(new GridBagLayout());
		matrixPanel.setBorder(new TitledBorder(getLangText("SegParamMatrix")));

		GridBagConstraints constraints = new GridBagConstraints();

		rbQueen = new JRadioButton(getLangText("SegParamMatrixQueen"));
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1;
		// Queen is the starting choice here and again after reset.
		rbQueen.setSelected(true);
		matrixPanel.add(rbQueen, constraints);

		rbRook = new JRadioButton(getLangText("SegParamMatrixRook"));
		constraints.gridy = 1;
		matrixPanel.add(rbRook, constraints);

		matrixGroup = new ButtonGroup();
		matrixGroup.add(rbQueen);
		matrixGroup.add(rbRook);
	}

	private void createGeometryPanel() {
		geometryPanel = new JPanel();
		geometryPanel.setLayout(new GridBagLayout());
		geometryPanel.setBorder(new TitledBorder(getLangText("SegParamGeometry")));

		GridBagConstraints constraints = new GridBagConstraints();

		rbCartesian = new JRadioButton(getLangText("SegParamCartesian"));
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1;
		// Cartesian is the starting choice here and again after reset.
		rbCartesian.setSelected(true);
		geometryPanel.add(rbCartesian, constraints);

		rbSpherical = new JRadioButton(getLangText("SegParamSpherical"));
		constraints.gridy = 1;
		geometryPanel.add(rbSpherical, constraints);

		geometryGroup = new ButtonGroup();
		geometryGroup.add(rbCartesian);
		geometryGroup.add(rbSpherical);
	}

	private void createDistanceUnitPanel() {
		unitsPanel = new JPanel();
		unitsPanel.setLayout(new GridBagLayout());
		unitsPanel.setBorder(new TitledBorder(getLangText("SegParamDistUnit")));

		GridBagConstraints constraints = new GridBagConstraints();

		lblMapUnits = new JLabel(getLangText("SegParamMapUnit"));
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 2, 3, 0);
		unitsPanel.add(lblMapUnits, constraints);

		cbMapUnits = new JComboBox();
		constraints.gridx = 1;
		constraints.weightx = 1;
		constraints.insets = new Insets(0, 5, 3, 0);
		unitsPanel.add(cbMapUnits, constraints);

		lblOutputUnits = new JLabel(getLangText("SegParamOutputUnit"));
		// Row 1 sets fill and weightx explicitly so the output-units label is laid out like the
		// map-units label above it.
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.weightx = 0;
		constraints.insets = new Insets(0, 2, 0, 0);
		unitsPanel.add(lblOutputUnits, constraints);

		cbOutputUnits = new JComboBox();
		constraints.gridx = 1;
		constraints.weightx = 1;
		constraints.insets = new Insets(0, 5, 0, 0);
		unitsPanel.add(cbOutputUnits, constraints);
	}

	/**
	 * Recurses into nested JPanels, so calling this on the whole panel also enables or disables
	 * every sub-panel, its border title and its buttons.
	 */
	private void setPanelEnabled(JPanel panel, boolean enabled) {
		panel.setEnabled(enabled);
		setPanelTitleEnabled(panel, enabled);
		for (int i = 0; i < panel.getComponentCount(); i++) {
			panel.getComponent(i).setEnabled(enabled);
			if (panel.getComponent(i) instanceof JPanel)
				setPanelEnabled((JPanel) panel.getComponent(i), enabled);
		}
	}

	private void setPanelTitleEnabled(JPanel panel, boolean enabled) {
		if (panel.getBorder() instanceof TitledBorder) {
			Color color;
			if (enabled == false) {
				// Takes the colours from the current look and feel, so titles follow the theme in
				// use.
				color = (Color) UIManager.get("textInactiveText");
			} else {
				color = (Color) UIManager.get("TitledBorder.titleColor");
			}
			((TitledBorder) panel.getBorder()).setTitleColor(color);
		}
		// The repaint is needed because changing a border's title colour does not by itself redraw
		// the panel.
		panel.repaint();
	}

	/**
	 * Greys the outer title only when all four sections are disabled. The city-centre section is
	 * judged by its combo box, since it has no panel of its own.
	 */
	private void updatePanelTitle() {
		if (!cbCityCenter.isEnabled() && !matrixPanel.isEnabled() && !geometryPanel.isEnabled()
				&& !unitsPanel.isEnabled()) {
			setPanelTitleEnabled(this, false);
		} else {
			setPanelTitleEnabled(this, true);
		}
	}

	private void addCityCenterGroups() {
		cbCityCenter.removeAllItems();
		if (shapefile != null) {
			// Items appear only when the shapefile has at least two numeric fields; with zero or
			// one, the list is left empty after the clear above.
			ArrayList<String> ccList = shapefile.getNumericFields();
			if (ccList.size() > 1) {

				for (int i = 0; i < ccList.size(); i++)
					cbCityCenter.addItem(ccList.get(i).toString());
			}
		}
	}

	/**
	 * The order of these entries must match the cases in getUnit, so that an index from either
	 * list maps to the unit it shows. Adding, removing or reordering an entry requires the same
	 * change there.
	 */
	private void addUnits() {
		cbMapUnits.addItem(getLangText("Millimeters"));
		cbMapUnits.addItem(getLangText("Centimeters"));
		cbMapUnits.addItem(getLangText("Inches"));
		cbMapUnits.addItem(getLangText("Decimeters"));
		cbMapUnits.addItem(getLangText("Feet"));
		cbMapUnits.addItem(getLangText("Yards"));
		cbMapUnits.addItem(getLangText("Meters"));
		cbMapUnits.addItem(getLangText("Kilometers"));
		cbMapUnits.addItem(getLangText("Miles"));
		cbMapUnits.addItem(getLangText("NauticalMiles"));
		cbMapUnits.addItem(getLangText("DecimalDegrees"));

		cbOutputUnits.addItem(getLangText("Millimeters"));
		cbOutputUnits.addItem(getLangText("Centimeters"));
		cbOutputUnits.addItem(getLangText("Inches"));
		cbOutputUnits.addItem(getLangText("Decimeters"));
		cbOutputUnits.addItem(getLangText("Feet"));
		cbOutputUnits.addItem(getLangText("Yards"));
		cbOutputUnits.addItem(getLangText("Meters"));
		cbOutputUnits.addItem(getLangText("Kilometers"));
		cbOutputUnits.addItem(getLangText("Miles"));
		cbOutputUnits.addItem(getLangText("NauticalMiles"));
		cbOutputUnits.addItem(getLangText("DecimalDegrees"));
	}

	/**
	 * Clearing a combo box drops its selection, so both indices are saved first and restored after
	 * the translated items are added again in the same order.
	 */
	private void renameUnits() {
		int mapIndex = cbMapUnits.getSelectedIndex();
		int outputIndex = cbOutputUnits.getSelectedIndex();
		cbMapUnits.removeAllItems();
		cbOutputUnits.removeAllItems();
		addUnits();
		cbMapUnits.setSelectedIndex(mapIndex);
		cbOutputUnits.setSelectedIndex(outputIndex);
	}

	private String getLangText(String key) {
		return SwingApplication.swingApp.getLanguageManager().getText(key);
	}

	public void enableAll(boolean enabled) {
		setPanelEnabled(this, enabled);
	}

	public void enableCityCenter(boolean enabled) {
		lblCityCenter.setEnabled(enabled);
		cbCityCenter.setEnabled(enabled);
		updatePanelTitle();
	}

	public void enableMatrix(boolean enabled) {
		setPanelEnabled(matrixPanel, enabled);
		updatePanelTitle();
	}

	public void enableGeometry(boolean enabled) {
		setPanelEnabled(geometryPanel, enabled);
		// The spherical button is disabled whatever the argument is, so only the Cartesian choice
		// can be changed.
		rbSpherical.setEnabled(false);
		updatePanelTitle();
	}

	public void enableUnits(boolean enabled) {
		setPanelEnabled(unitsPanel, enabled);
		updatePanelTitle();
	}

	// 0 for Queen, 1 for Rook
	public int getMatrixType() {
		// The button group starts with Queen selected, so one of the two is always chosen and Rook
		// is returned whenever Queen is not.
		if (rbQueen.isSelected())
			return DataInformation.QUEEN;
		return DataInformation.ROOK;
	}

	public int getMapUnitIndex() {
		return cbMapUnits.getSelectedIndex();
	}

	public int getMapUnit() {
		return getUnit(cbMapUnits.getSelectedIndex());
	}

	public int getOutputUnitIndex() {
		return cbOutputUnits.getSelectedIndex();
	}

	public int getOutputUnit() {
		return getUnit(cbOutputUnits.getSelectedIndex());
	}

	public JComboBox getCbCityCenter() {
		return cbCityCenter;
	}

	/**
	 * Converts a position in either unit list into a Unit constant, following the order in
	 * addUnits. For example, index 7 gives Unit.KILOMETERS, and an index outside 0 to 10 gives -1.
	 * getSelectedIndex returns -1 when nothing is selected, which also yields -1.
	 */
	public int getUnit(int index) {
		int unit = 0;
		switch (index) {
		case 0:
			unit = Unit.MILLIMETERS;
			break;
		case 1:
			unit = Unit.CENTIMETERS;
			break;
		case 2:
			unit = Unit.INCHES;
			break;
		case 3:
			unit = Unit.DECIMETERS;
			break;
		case 4:
			unit = Unit.FEET;
			break;
		case 5:
			unit = Unit.YARDS;
			break;
		case 6:
			unit = Unit.METERS;
			break;
		case 7:
			unit = Unit.KILOMETERS;
			break;
		case 8:
			unit = Unit.MILES;
			break;
		case 9:
			unit = Unit.NAUTICAL_MILES;
			break;
		case 10:
			unit = Unit.DECIMAL_DEGREES;
			break;
		default:
			unit = -1;
		}
		return unit;
	}

	public boolean isCityCenterEnabled() {
		return cbCityCenter.isEnabled();
	}

	public boolean isMatrixPanelEnabled() {
		return matrixPanel.isEnabled();
	}

	public boolean isGeometryPanelEnabled() {
		return geometryPanel.isEnabled();
	}

	public boolean isUnitsPanelEnabled() {
		return unitsPanel.isEnabled();
	}

	@Override
	public void setShapefile(Shapefile shapefile) {
		this.shapefile = shapefile;
		// Refills the city-centre list from the new shapefile, which drops any earlier selection.
		addCityCenterGroups();
	}

	@Override
	public void languageChanged(LanguageEvent e) {
		((TitledBorder) this.getBorder()).setTitle(getLangText("SegParamTitle"));
		lblCityCenter.setText(getLangText("SegParamCBD"));

		((TitledBorder) matrixPanel.getBorder()).setTitle(getLangText("SegParamMatrix"));
		rbQueen.setText(getLangText("SegParamMatrixQueen"));
		rbRook.setText(getLangText("SegParamMatrixRook"));

		((TitledBorder) geometryPanel.getBorder()).setTitle(getLangText("SegParamGeometry"));
		rbCartesian.setText(getLangText("SegParamCartesian"));
		rbSpherical.setText(getLangText("SegParamSpherical"));

		((TitledBorder) unitsPanel.getBorder()).setTitle(getLangText("SegParamDistUnit"));
		lblMapUnits.setText(getLangText("SegParamMapUnit"));
		lblOutputUnits.setText(getLangText("SegParamOutputUnit"));

		// Rebuilds the unit lists in the new language while keeping the selected units.
		renameUnits();

		repaint();
	}

	@Override
	public void updateUI(UIEvent e) {
		// Reapplies the look-and-feel colours to every title according to each panel's current
		// enabled state.
		setPanelTitleEnabled(this, isEnabled());
		setPanelTitleEnabled(matrixPanel, matrixPanel.isEnabled());
		setPanelTitleEnabled(geometryPanel, geometryPanel.isEnabled());
		setPanelTitleEnabled(unitsPanel, unitsPanel.isEnabled());
	}

	@Override
	public void reset() {
		// Reset all options
		addCityCenterGroups();
		rbQueen.setSelected(true);
		rbCartesian.setSelected(true);
		cbMapUnits.setSelectedIndex(DEFAULT_MAP_UNIT);
		cbOutputUnits.setSelectedIndex(DEFAULT_OUTPUT_UNIT);
	}

	@Override
	public void dispose() {
		// Must be called when the panel is discarded, or the event managers keep it registered and
		// go on sending it events.
		SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
		SwingApplication.swingApp.getUIEventManager().removeUIListener(this);
	}

	@Override
	public void updateParameters(DefaultListModel groupListModel, DefaultListModel indiceListModel,
			IndiceGroupTypes currentGroup) {
		// Each flag becomes true if at least one ticked index needs that section, so the result is
		// the union of what the selected indices require.
		boolean matrixActive = false;
		boolean geometryActive = false;
		boolean unitsActive = false;
		boolean cityCenterActive = false;

		for (int i = 0; i < indiceListModel.getSize(); i++) {
			// Every element of the index list is expected to be a CheckBoxListItem wrapping an
			// Indice; any other element fails these casts.
			CheckBoxListItem item = (CheckBoxListItem) indiceListModel.getElementAt(i);
			if (item.isSelected()) {
				Indice indice = (Indice) item.getObject();
				if (indice.isUsingConMatrix())
					matrixActive = true;
				if (indice.isUsingGeometry())
					geometryActive = true;
				if (indice.isUsingCityCenter())
					cityCenterActive = true;
				if (indice.isUsingDistanceUnits())
					unitsActive = true;
			}
		}

		// When no ticked index needs any option, the whole panel, outer title included, is
		// disabled at once.
		if (!matrixActive && !geometryActive && !unitsActive && !cityCenterActive) {
			this.enableAll(false);

		} else {
			// A section is toggled only when its state differs from what is needed, so sections
			// that are already correct are not disabled and re-enabled.
			if (isMatrixPanelEnabled() != matrixActive)
				this.enableMatrix(matrixActive);

			if (isGeometryPanelEnabled() != geometryActive)
				this.enableGeometry(geometryActive);

			if (isUnitsPanelEnabled() != unitsActive)
				this.enableUnits(unitsActive);

			if (isCityCenterEnabled() != cityCenterActive)
				this.enableCityCenter(cityCenterActive);
		}
	}

	@Override
	public boolean isShowedOnMap() {
		// This panel produces no result layer of its own, so there is nothing to draw on the map.
		return false;
	}

	@Override
	public void showOnMap(ResultsData data, Shapefile shapefile) throws IOException {
	}

	@Override
	public boolean isSavedInShapefile() {
		// This panel produces no values to write back, so nothing is saved to the shapefile.
		return false;
	}

	@Override
	public void saveData(ResultsData data, Shapefile shapefile) throws IOException {
	}
}
