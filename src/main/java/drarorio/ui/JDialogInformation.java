/*
 * Shows a non-modal window holding an InformationPanel and keeps the latest instance in a static
 * field, so other code can push data or a selected layer into it. Construction registers the
 * window for language and UI events and makes it visible at once. dispose undoes that
 * registration, disposes the panel and clears the static reference.
 */
package drarorio.ui;

import drarorio.SwingApplication;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.event.UIEvent;
import drarorio.ui.event.UIListener;
import drarorio.ui.panel.InformationPanel;
import drarorio.ui.panel.InformationPanelData;
import drarorio.util.Util;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class JDialogInformation extends JDialog implements LanguageListener, UIListener {
	
	/**
	 * Points to the most recently constructed dialog, is overwritten by each new construction, and
	 * is reset to null when that dialog is disposed.
	 */
	public static JDialogInformation infoFrame = null;
	private InformationPanel infoPanel;
	
	public JDialogInformation(Frame parent) {
		super(parent, false);
		infoFrame = this;
		iniComponents(null);
		this.setVisible(true);
	}
	
	public JDialogInformation(Frame parent, InformationPanelData data) {
		super(parent, false);
		infoFrame = this;
		iniComponents(data);
		this.setVisible(true);
	}
	
	private void iniComponents(InformationPanelData data) {
		// Componentes visuais
		SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);
		SwingApplication.swingApp.getUIEventManager().addUIListener(this);
		// Closing the window runs the overridden dispose, so the listener cleanup below happens on
		// a normal close too.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle(getLangText("InfRegTitle"));	
		this.setLayout(new BorderLayout());
		this.setSize(300, 500);
		this.setLocation(Util.getCenterPoint(this));
		// --
		infoPanel = new InformationPanel(data);
		this.add(infoPanel, BorderLayout.CENTER);
	}
	
	private String getLangText(String key) {
		return SwingApplication.swingApp.getLanguageManager().getText(key);
	}

	// ------------------------------------------------------------------------
	// Metodos para atualizar os valores do painel de informacoes
	// ------------------------------------------------------------------------
	
	public void setData(InformationPanelData data, int index) {
		infoPanel.setData(data, index);
	}
	
	public void setSelectedLayer(int index) {
		infoPanel.setSelectedLayer(index);
	}
	
	// ------------------------------------------------------------------------
	// Metodos para eventos de UI e de linguagem
	// ------------------------------------------------------------------------
	
	@Override
	public void dispose() {
		// Removing both listeners stops later language or UI events from reaching this closed
		// dialog. Clearing infoFrame tells callers that no window is currently open.
		super.dispose();
		// ---
		SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
		SwingApplication.swingApp.getUIEventManager().removeUIListener(this);
		infoPanel.dispose();
		infoFrame = null;
	}
	
	@Override
	public void languageChanged(LanguageEvent e) {
		// Only the window title is re-read from the language manager here.
		this.setTitle(getLangText("InfRegTitle"));
	}
	
	@Override
	public void updateUI(UIEvent e) {
		// Reapplies the current look and feel to the dialog and every child component, including
		// the information panel.
		SwingUtilities.updateComponentTreeUI(this);
	}
}
