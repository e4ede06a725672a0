package welvovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import welvovia.gui.Module;
import welvovia.gui.Parameters;

/** Runs in the working folder that surefire gives the tests (target/work). */
class MainTest {

	private final File licence = new File("validation_licence.txt");

	@AfterEach
	void cleanUp() {
		licence.delete();
		for (Window w : Window.getWindows()) w.dispose();
	}

	@Test
	void withoutTheValidationFileOnlyTheLicenceIsShown() {
		assertFalse(licence.exists());
		Main main = new Main();
		assertNull(main.getJMenuBar());
		assertTrue(find(LicenceDialog.class).isShowing());
	}

	@Test
	void aSchemaOpenedThroughTheDialogRunsFromPlayAndWritesItsTone() throws Exception {
		assertTrue(licence.createNewFile());
		File dir = new File("run").getAbsoluteFile();
		dir.mkdirs();
		writeSchema(new File(dir, "tone.sch"));
		Main main = new Main();
		main.setVisible(true);
		assertEquals(2, main.getJMenuBar().getMenuCount());

		main.openItem.doClick();
		SchemaOpenDialog open = find(SchemaOpenDialog.class);
		Container lists = open.getContentPane();
		((JList) lists.getComponent(0)).setSelectedIndex(0); // the drive "/"
		JList files = (JList) ((JScrollPane) lists.getComponent(1)).getViewport().getView();
		for (String part : (dir.getPath().substring(1) + "/tone.sch").split("/"))
			files.setSelectedValue(part, false);
		button(open, "ouvrir").doClick();
		assertEquals(2, main.schemaPanel.elements.size());

		main.recorder.playButton.doClick();
		File wav = new File(dir, "tone_1.wav");
		for (int i = 0; i < 200 && !"Stop".equals(main.recorder.progressBar.getString()); i++) Thread.sleep(50);
		assertTrue(wav.exists());
		AudioInputStream in = AudioSystem.getAudioInputStream(wav);
		byte[] pcm = in.readAllBytes();
		assertEquals(4410, in.getFrameLength());
		int crossings = 0, peak = 0, last = 0;
		for (int f = 0; f < 4410; f++) {
			int left = (short) ((pcm[4 * f] & 0xff) | (pcm[4 * f + 1] << 8));
			if (f > 0 && (last < 0) != (left < 0)) crossings++;
			peak = Math.max(peak, Math.abs(left));
			last = left;
		}
		assertEquals(88, crossings, 2); // 440 Hz over 0.1 s
		assertTrue(peak > 32000);
	}

	/** osc (440 Hz sine) feeding sortie (0.1 s, finite simulation), with its schedule. */
	private static void writeSchema(File file) {
		ArrayList blocks = new ArrayList(), modules = new ArrayList();
		String[] names = {"osc", "sortie"};
		double[][] params = {{1, 0.5, 440, -1, -1, 0, -1, -1}, {0.1, 1, 1, 3, 0, 0}};
		for (int i = 0; i < 2; i++) {
			Parameters p = new Parameters();
			p.name = names[i];
			p.start = 50 + 150 * i;
			p.end = 100;
			Module m = new Module();
			m.params = params[i];
			m.sampleCount = params[i].length;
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
		for (Component c : ((javax.swing.JFrame) w).getJMenuBar().getComponents())
			if (c instanceof JButton && text.equals(((JButton) c).getText())) return (JButton) c;
		throw new AssertionError(text);
	}
}
