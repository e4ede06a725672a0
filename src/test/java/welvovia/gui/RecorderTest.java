/*
 * Checks that a recorder block whose work folder does not exist still runs init, ten process calls
 * and release on the event thread, while a window listener disposes the modal error dialog as it
 * opens. The shared Module.WORK_DIR points at a missing folder under a temporary directory and is
 * restored in finally, so later tests see the usual folder.
 */
package welvovia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecorderTest {

	@Test
	void withoutItsWorkFolderTheSortieRunsToItsEnd(@TempDir Path dir) throws Exception {
		// init reports the missing work file in a modal message box: close it as soon as it opens.
		AWTEventListener closer = e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) ((JDialog) e.getSource()).dispose();
		};
		String workDir = Module.WORK_DIR;
		Module.WORK_DIR = dir.resolve("travail").toString(); // the folder is gone
		Recorder sortie = new Recorder();
		sortie.params = new double[] {0.1, 1, 1, 3, 0, 0}; // 0.1 s, finite simulation
		sortie.inputs = new double[][] {{0.5, -0.25}};
		sortie.fileIndex = 1;
		Toolkit.getDefaultToolkit().addAWTEventListener(closer, AWTEvent.WINDOW_EVENT_MASK);
		try {
			SwingUtilities.invokeAndWait(() -> {
				sortie.init();
				for (int i = 0; i < 10; i++) sortie.process();
				sortie.release();
			});
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(closer);
			Module.WORK_DIR = workDir;
		}
		// After the run params[5] holds the left input 0.5 and params[4] the right input -0.25.
		assertEquals(0.5, sortie.params[5]);
		assertEquals(-0.25, sortie.params[4]);
	}
}
