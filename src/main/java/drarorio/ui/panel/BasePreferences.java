package drarorio.ui.panel;

/**
 * A preference page. cancelModifications reverts the page's changes, saveModifications stores
 * them, and dispose releases its listeners.
 */
public interface BasePreferences {
	/**
	 * Cancel all modifications
	 */
	public void cancelModifications();
	
	/**
	 * Save all modifications
	 */
	public void saveModifications();
	
	/**
	 * Dispose resources allocates
	 */
	public void dispose();
}
