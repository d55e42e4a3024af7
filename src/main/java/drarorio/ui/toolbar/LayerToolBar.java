/*
 * Toolbar of five layer buttons (add, remove, move down, move up, view table) whose tooltips come
 * from the language manager and whose enabled states follow the active view's layer count. The
 * constructor builds the buttons and registers the toolbar as a language listener, languageChanged
 * reloads the tooltip texts with the same keys, and dispose removes the listener again.
 * updateToolBar recomputes the enabled states from the current active view each time it is called.
 */
package drarorio.ui.toolbar;

import drarorio.SwingApplication;
import drarorio.project.View;
import drarorio.ui.event.LanguageEvent;
import drarorio.ui.event.LanguageListener;
import drarorio.ui.menuaction.AddLayerAction;
import drarorio.ui.menuaction.MoveDownLayerAction;
import drarorio.ui.menuaction.MoveUpLayerAction;
import drarorio.ui.menuaction.RemoveLayerAction;
import drarorio.ui.menuaction.ViewTableAction;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class LayerToolBar extends JToolBar implements LanguageListener {

    private JButton btnAddLayer;
    private JButton btnRemoveLayer;
    private JButton btnMoveLayerDown;
    private JButton btnMoveLayerUp;
    private JButton btnViewTable;
    
    /**
     * Action-map keys that tie the Ctrl+D and Ctrl+U keystrokes to the move-down and move-up
     * actions.
     */
    private final String KEY_MOVE_DOWN_LAYER = "MoveDownLayer";
    private final String KEY_MOVE_UP_LAYER = "MoveUpLayer";

    /**
     * Default constructor
     */
    public LayerToolBar() {
        this.iniComponents();
    }

    /**
     * Initializes the buttons
     */
    private void iniComponents() {
        // The listener stays registered until dispose removes it.
        SwingApplication.swingApp.getLanguageEventManager().addLanguageListener(this);

        btnAddLayer = new JButton();
        // Non-focusable buttons leave keyboard focus on the previously focused component when
        // clicked.
        btnAddLayer.setFocusable(false);
        btnAddLayer.setToolTipText(this.getLangText("TbttAddLayer"));
        btnAddLayer.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Add_Layer_16x16.png")));
        btnAddLayer.addActionListener(new AddLayerAction());

        btnRemoveLayer = new JButton();
        btnRemoveLayer.setFocusable(false);
        btnRemoveLayer.setToolTipText(this.getLangText("TbttRemoveLayer"));
        btnRemoveLayer.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Remove_Layer_16x16.png")));
        btnRemoveLayer.addActionListener(new RemoveLayerAction());

        btnMoveLayerDown = new JButton();
        btnMoveLayerDown.setFocusable(false);
        btnMoveLayerDown.setToolTipText(this.getLangText("TbttMoveLayerDown"));
        btnMoveLayerDown.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Move_Layer_Down_16x16.png")));
        btnMoveLayerDown.addActionListener(new MoveDownLayerAction());
        // WHEN_IN_FOCUSED_WINDOW lets Ctrl+D fire the move-down action whenever the window holding
        // the toolbar has focus, even though the button itself never takes focus; the key binding
        // uses its own MoveDownLayerAction instance, separate from the click listener.
        btnMoveLayerDown.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK), KEY_MOVE_DOWN_LAYER);
        btnMoveLayerDown.getActionMap().put(KEY_MOVE_DOWN_LAYER, new MoveDownLayerAction());

        btnMoveLayerUp = new JButton();
        btnMoveLayerUp.setFocusable(false);
        btnMoveLayerUp.setToolTipText(this.getLangText("TbttMoveLayerUp"));
        btnMoveLayerUp.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/Move_Layer_Up_16x16.png")));
        btnMoveLayerUp.addActionListener(new MoveUpLayerAction());
        // Same binding scheme as move-down, with Ctrl+U.
        btnMoveLayerUp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK), KEY_MOVE_UP_LAYER);
        btnMoveLayerUp.getActionMap().put(KEY_MOVE_UP_LAYER, new MoveUpLayerAction());

        btnViewTable = new JButton();
        btnViewTable.setFocusable(false);
        btnViewTable.setToolTipText(this.getLangText("TbttViewTable"));
        btnViewTable.setIcon(new ImageIcon(ClassLoader.getSystemResource("drarorio/ui/img/icons/View_Table_16x16.png")));
        btnViewTable.addActionListener(new ViewTableAction());

        this.add(btnAddLayer);
        this.add(btnRemoveLayer);
        this.add(btnMoveLayerDown);
        this.add(btnMoveLayerUp);
        this.add(btnViewTable);
    }

    private String getLangText(String key) {
        return SwingApplication.swingApp.getLanguageManager().getText(key);
    }

    /**
     * Sets the state of the buttons of the tool bar
     *
     * @param enabled
     */
    public void setAllButtonsEnabled(boolean enabled) {
        // Sets all five buttons at once; updateToolBar then switches individual ones back.
        btnAddLayer.setEnabled(enabled);
        btnRemoveLayer.setEnabled(enabled);
        btnMoveLayerUp.setEnabled(enabled);
        btnMoveLayerDown.setEnabled(enabled);
        btnViewTable.setEnabled(enabled);
    }

    public void updateToolBar() {
        View view = SwingApplication.swingApp.getActiveProject().getActiveView();
        if (view != null) {
            // With exactly one layer there is nothing to reorder, so both move buttons are
            // disabled while add, remove and view table stay enabled.
            if (view.getLayerCount() == 1) {
                this.setAllButtonsEnabled(true);
                btnMoveLayerUp.setEnabled(false);
                btnMoveLayerDown.setEnabled(false);
            } else if (view.getLayerCount()> 1) {
                this.setAllButtonsEnabled(true);
            } else { // on retire le dernier layer
                // A count of zero (or below) leaves only add enabled, so a layer can still be
                // loaded into the empty view.
                this.setAllButtonsEnabled(false);
                btnAddLayer.setEnabled(true);
            }
        } else {
            // Without an active view every button, including add, is disabled.
            this.setAllButtonsEnabled(false);
        }

    }

    public void dispose() {
        SwingApplication.swingApp.getLanguageEventManager().removeLanguageListener(this);
    }

    /**
     * Method called when user changes language
     *
     * @param e
     */
    @Override
    public void languageChanged(LanguageEvent e) {
        // Uses the same text keys as iniComponents so the tooltips match the initial ones in the
        // new language.
        btnAddLayer.setToolTipText(this.getLangText("TbttAddLayer"));
        btnRemoveLayer.setToolTipText(this.getLangText("TbttRemoveLayer"));
        btnMoveLayerDown.setToolTipText(this.getLangText("TbttMoveLayerDown"));
        btnMoveLayerUp.setToolTipText(this.getLangText("TbttMoveLayerUp"));
        btnViewTable.setToolTipText(this.getLangText("TbttViewTable"));
    }
}
