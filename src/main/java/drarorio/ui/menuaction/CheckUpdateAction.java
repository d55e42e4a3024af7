package drarorio.ui.menuaction;

import drarorio.SwingApplication;
import drarorio.Update;
import drarorio.ui.MainFrame;
import drarorio.ui.component.JShowMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public class CheckUpdateAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		// disable the main frame while the runnable works
		MainFrame.mainFrame.beforeRunnableSwing();
		// The check runs as a later event-queue task, after this handler has returned.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				String messageUpdateTitle = SwingApplication.swingApp.getLanguageManager().getText("MessageUpdateTitle");
				// The frame is re-enabled on both paths before any dialog opens. Catching
				// Throwable means no failure can leave it disabled.
				try {
					boolean hasUpdate = Update.check();
					// enable the main frame that was disabled while the
					// runnable
					// worked
					MainFrame.mainFrame.afterRunnableSwing();

					String message = SwingApplication.swingApp.getLanguageManager().getText(hasUpdate ? "MessageUpdateYes" : "MessageUpdateNo");
					JShowMessage.ok(message, messageUpdateTitle);
				} catch (Throwable ioe) {
					ioe.printStackTrace();
					// enable the main frame that was disabled while the
					// runnable
					// worked
					MainFrame.mainFrame.afterRunnableSwing();
					String message = SwingApplication.swingApp.getLanguageManager().getText("MessageUpdateError");
					JShowMessage.error(message, messageUpdateTitle);
				}
			}

		});
	}
}
