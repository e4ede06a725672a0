package welvovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import welvovia.gui.Module;
import welvovia.gui.Parameters;

/** Runs in the working folder that surefire gives the tests (target/work). */
class MainTest {

	/**
	 * With this file in the working folder Main builds the full window; without it only the
	 * licence dialog shows.
	 */
	private final File licence = new File("validation_licence.txt");

	@AfterEach
	void cleanUp() {
		// schema asserts the file is new, so it has to go after each test.
		licence.delete();
		for (Window w : Window.getWindows()) w.dispose();
	}

	@Test
	void withoutTheValidationFileOnlyTheLicenceIsShownAndClosingStillExits(@TempDir File home) throws Exception {
		assertFalse(licence.exists());
		String dir = System.getProperty("user.dir");
		System.setProperty("user.dir", home.getPath()); // a working folder with no work folder in it
		Main main;
		try {
			main = new Main();
		} finally {
			// Restored at once, so later tests keep the surefire working folder.
			System.setProperty("user.dir", dir);
		}
		assertNull(main.getJMenuBar());
		assertTrue(find(LicenceDialog.class).isShowing());
		close(() -> main.windowClosing(null));
	}

	@Test
	void aSchemaOpenedThroughTheDialogRunsFromPlayAndWritesItsTone() throws Exception {
		Main main = open(schema("tone.sch", 0.1, 3)); // finite simulation
		assertEquals(2, main.getJMenuBar().getMenuCount());
		assertEquals(2, main.schemaPanel.elements.size());

		main.recorder.playButton.doClick();
		File wav = new File("run", "tone_1.wav");
		// Waits up to 200 × 50 ms = 10 s for the progress bar to read Stop.
		for (int i = 0; i < 200 && !"Stop".equals(main.recorder.progressBar.getString()); i++) Thread.sleep(50);
		assertTrue(wav.exists());
		AudioInputStream in = AudioSystem.getAudioInputStream(wav);
		byte[] pcm = in.readAllBytes();
		assertEquals(4410, in.getFrameLength());
		int crossings = 0, peak = 0, last = 0;
		for (int f = 0; f < 4410; f++) {
			// Frames are 4 bytes, left first, little-endian; the cast to short keeps the sign of
			// the high byte.
			int left = (short) ((pcm[4 * f] & 0xff) | (pcm[4 * f + 1] << 8));
			if (f > 0 && (last < 0) != (left < 0)) crossings++;
			peak = Math.max(peak, Math.abs(left));
			last = left;
		}
		assertEquals(88, crossings, 2); // 440 Hz over 0.1 s
		assertTrue(peak > 32000);
	}

	@Test
	void closingTheWindowOrQuittingDuringARecordingStillWritesIt() throws Exception {
		for (int quit = 0; quit < 2; quit++) {
			// Called by hand so the second pass starts without the first pass's windows and
			// licence file.
			cleanUp();
			Main main = open(schema("long.sch", 100, 3)); // 100 s, finite simulation
			File wav = new File("run", "long_1.wav");
			// Deleted first, so the check below sees only this pass's recording.
			wav.delete();
			main.recorder.playButton.doClick();
			// Waits, up to 2000 × 5 ms, until past 4410 ticks, 0.1 s at 44100 samples per second.
			for (int i = 0; i < 2000 && main.recorder.tick <= 4410; i++) Thread.sleep(5);
			// as after Stop, the recording cut short is reported in a box and written up to there
			if (quit == 0)
				close(() -> main.windowClosing(null));
			else
				close(main.getJMenuBar().getMenu(0).getItem(3)::doClick); // Fichier > Quitter, then Oui
			assertTrue(AudioSystem.getAudioInputStream(wav).getFrameLength() > 0);
		}
	}

	@Test
	void choosingADriveAfterASchemaLeavesNothingToOpen() throws Exception {
		File tone = schema("tone.sch", 0.1, 3);
		Main main = new Main();
		main.openItem.doClick();
		SchemaOpenDialog open = find(SchemaOpenDialog.class);
		browse(open, tone);
		assertTrue(button(open, "ouvrir").isEnabled());
		JList drives = (JList) open.getContentPane().getComponent(0);
		drives.clearSelection();
		// The selection is cleared first, so choosing index 0 again is a change the dialog sees.
		drives.setSelectedIndex(0);
		assertFalse(button(open, "ouvrir").isEnabled());
	}

	@Test
	void aFolderThatCannotBeListedShowsEmptyInBothDialogs() throws Exception {
		assertTrue(licence.createNewFile());
		File gone = new File("gone").getAbsoluteFile();
		gone.mkdir();
		Main main = new Main();
		main.openItem.doClick();
		JList openFiles = browse(find(SchemaOpenDialog.class), gone.getParentFile());
		main.saveAsItem.doClick();
		JList saveFiles = browse(find(SchemaSaveDialog.class), gone.getParentFile());
		gone.delete(); // list() now gives null for it, as for a folder that may not be read
		for (JList files : new JList[] {openFiles, saveFiles}) {
			files.setSelectedValue("gone", false);
			assertEquals(0, files.getModel().getSize());
		}
	}

	/**
	 * Ends the program as the close box or Quitter does, on the event thread, and answers the boxes this opens
	 * with Oui (or OK); the exit that ends it is stopped, and must be reached.
	 */
	private static void close(Runnable how) throws Exception {
		AWTEventListener closer = e -> {
			// Every dialog opened is answered with Oui; its content pane holds the JOptionPane as
			// component 0.
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog)
				((JOptionPane) ((JDialog) e.getSource()).getContentPane().getComponent(0)).setValue(JOptionPane.YES_OPTION);
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(closer, AWTEvent.WINDOW_EVENT_MASK);
		// Exit throws instead of ending the JVM; every other permission is granted, so the manager
		// can be removed again.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {}
			public void checkExit(int status) { throw new SecurityException("exit"); }
		});
		try {
			// The modal boxes run their loops on the event thread, which dispatches their opening
			// to the listener; assertThrows fails if exit is never reached.
			SwingUtilities.invokeAndWait(() -> assertThrows(SecurityException.class, how::run));
		} finally {
			System.setSecurityManager(null);
			Toolkit.getDefaultToolkit().removeAWTEventListener(closer);
		}
	}

	/** Writes the schema run/name with the given sortie length and mode, and the validation file. */
	private File schema(String name, double seconds, double mode) throws Exception {
		// Fails if the validation file was left from before.
		assertTrue(licence.createNewFile());
		File file = new File("run", name).getAbsoluteFile();
		file.getParentFile().mkdirs();
		writeSchema(file, seconds, mode);
		return file;
	}

	/** Opens the schema through the open dialog. */
	private static Main open(File schema) {
		Main main = new Main();
		main.setVisible(true);
		main.openItem.doClick();
		SchemaOpenDialog open = find(SchemaOpenDialog.class);
		browse(open, schema);
		button(open, "ouvrir").doClick();
		return main;
	}

	/** Chooses the drive "/" in the dialog, then each folder of path and its last part; gives the file list. */
	private static JList browse(JFrame dialog, File path) {
		Container lists = dialog.getContentPane();
		((JList) lists.getComponent(0)).setSelectedIndex(0);
		JList files = (JList) ((JScrollPane) lists.getComponent(1)).getViewport().getView();
		// substring(1) drops the leading "/", which the drive entry stands for; only "/"-separated
		// paths work.
		for (String part : path.getPath().substring(1).split("/"))
			files.setSelectedValue(part, false);
		return files;
	}

	/** osc (440 Hz sine) feeding sortie (seconds long, in the given mode), with its schedule. */
	private static void writeSchema(File file, double seconds, double mode) {
		ArrayList blocks = new ArrayList(), modules = new ArrayList();
		String[] names = {"osc", "sortie"};
		double[][] params = {{1, 0.5, 440, -1, -1, 0, -1, -1}, {seconds, 1, 1, mode, 0, 0}};
		for (int i = 0; i < 2; i++) {
			Parameters p = new Parameters();
			p.name = names[i];
			p.x = 50 + 150 * i;
			p.y = 100;
			Module m = new Module();
			m.params = params[i];
			m.paramCount = params[i].length;
			blocks.add(p);
			modules.add(m);
		}
		int[][] schedule = new int[9][2];
		schedule[4][0] = 1; // osc output 0 -> sortie input 0, osc run first
		schedule[8][0] = 1;
		schedule[0][1] = 1; // then sortie runs
		new ProjectFile(blocks, modules, 1, 1000, 750).save(file.getPath(), true, schedule);
	}

	private static <T> T find(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing()) return type.cast(w);
		throw new AssertionError(type.getSimpleName() + " non affiché");
	}

	private static JButton button(Window w, String text) {
		// The dialogs keep their buttons in the menu bar.
		for (Component c : ((javax.swing.JFrame) w).getJMenuBar().getComponents())
			if (c instanceof JButton && text.equals(((JButton) c).getText())) return (JButton) c;
		throw new AssertionError(text);
	}
}
