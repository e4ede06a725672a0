/*
 * Checks that a schema saved by ProjectFile loads back the same, and that load refuses a stored
 * count larger than a block's default. The first test saves one bare record per known block name
 * and loads it, so that load gives each block its default shape. It then fills every field with
 * distinct values, saves again with a schedule, loads into a fresh ProjectFile and compares the
 * two field by field. The second test saves a record with too many params and loads it on the
 * event thread, where a listener closes the error box and keeps its message.
 */
package welvovia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import welvovia.gui.FftBlock;
import welvovia.gui.Module;
import welvovia.gui.Parameters;
import welvovia.gui.TableLookup;

class ProjectFileTest {

	// Every block name ProjectFile.load knows.
	private static final String[] NAMES = {"cnt2D", "snt2D", "echar", "entree", "sortie", "sortiem", "add", "multi",
			"osc", "filtre", "fm", "stereo", "ret", "env", "filtre2", "diode", "z", "amp", "gen", "te", "som", "trs_d",
			"scope", "inter", "der", "int", "comp", "mic", "vd_", "vg_", "rac", "fm2", "tre_d", "count", "logiq",
			"serie2", "paral2", "serie4", "paral4", "cna4n", "can4n", "schar", "texte", "compt", "c_b_d", "sortm_t",
			"ascii", "c_b_bit", "c_pa_se", "c_se_pa"};

	/**
	 * Each test gets its own folder, which holds its .sch files and the sound file.
	 */
	@TempDir
	Path dir;

	@Test
	void everyBlockComesBackWithItsPositionLinksParamsTablesLabelsAndTheSchedule() throws Exception {
		// One record per name with every count at 0, read back by load: each block then has the shape
		// of its default, as when Fichier > Ouvrir builds it.
		ArrayList blocks = new ArrayList(), params = new ArrayList();
		for (String name : NAMES) {
			Parameters b = new Parameters();
			b.name = name;
			b.label = "";
			// These two names need their own classes, because their tables are filled and compared
			// below.
			Module m = name.equals("cnt2D") ? new TableLookup() : name.equals("snt2D") ? new FftBlock() : new Module();
			m.label = "";
			m.params = new double[1]; // table length 0
			blocks.add(b);
			params.add(m);
		}
		String path = dir.resolve("defauts.sch").toString();
		// Saved with no schedule; this file only serves to build default-shaped blocks through
		// load.
		assertTrue(new ProjectFile(blocks, params, 1, 0, 0).save(path, false, null));
		ProjectFile built = new ProjectFile(new ArrayList(), new ArrayList(), 0, 0, 0);
		assertTrue(built.load(path));
		assertEquals(NAMES.length, built.blocks.size());
		// An empty file that does exist, so that the labels set below name a real path.
		String sound = Files.createFile(dir.resolve("son.wav")).toString();
		for (int i = 0; i < NAMES.length; i++) {
			Parameters b = (Parameters) built.blocks.get(i);
			Module m = (Module) built.blockParams.get(i);
			b.orientation = i % 4;
			b.x = 40 * i;
			b.y = 40 * i + 25;
			// Link counts equal the default input counts, so that every slot filled in the loops
			// below is counted.
			b.inputLinkCount = b.inputCount;
			b.controlLinkCount = b.controlInputCount;
			// Each field gets a value tied to i, so a block swapped with another shows up; for i =
			// 5, orientation 1, x 200, y 225, output links 6 and page 8.
			b.outputLinkCount = i + 1;
			b.controlOutputLinkCount = i + 2;
			b.page = i + 3;
			b.enabled = i % 2 == 0;
			// These loops run only to the counts that load set, so they stay inside the default
			// arrays.
			for (int j = 0; j < b.inputCount; j++) {
				b.inputSources[j] = i + j;
				b.inputSourceRows[j] = j;
				b.inputSourceIsControl[j] = j % 2 == 0;
			}
			for (int j = 0; j < b.controlInputCount; j++) {
				b.controlSources[j] = i - j;
				b.controlSourceRows[j] = j + 1;
				b.controlSourceIsControl[j] = true;
			}
			for (int j = 0; j < b.outputCount; j++) {
				b.outputTargets[j] = 100 + j;
				b.outputTargetIsControl[j] = j % 2 == 1;
			}
			for (int j = 0; j < m.params.length; j++)
				m.params[j] = i + j / 8.0;
		}
		Module cnt = (Module) built.blockParams.get(0), snt = (Module) built.blockParams.get(1);
		// The table-length param is set to 3, matching the three rows added next.
		cnt.params[0] = 3;
		((TableLookup) cnt).table.add(new double[] {0.5});
		((TableLookup) cnt).table.add(new double[] {-0.25});
		((TableLookup) cnt).table.add(new double[] {1});
		// One row, matching the table length of 1.
		snt.params[0] = 1;
		((FftBlock) snt).table.add(new double[] {0.75});
		((Module) built.blockParams.get(2)).label = sound;
		((Module) built.blockParams.get(3)).label = sound;
		((Parameters) built.blocks.get(3)).label = "son.wav";
		// Every cell is distinct, 10 times the row plus the column, so row 8 column 3 holds 83 and
		// a transposed or shifted matrix fails.
		int[][] schedule = new int[9][4];
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 4; c++)
				schedule[r][c] = 10 * r + c;

		path = dir.resolve("schema.sch").toString();
		// Saved with the schedule this time, and with the sizes read back in the first assertion
		// below.
		assertTrue(new ProjectFile(built.blocks, built.blockParams, 12, 800, 600).save(path, true, schedule));
		ProjectFile back = new ProjectFile(new ArrayList(), new ArrayList(), 0, 0, 0);
		assertTrue(back.load(path));

		assertArrayEquals(new int[] {12, 800, 600}, new int[] {back.blockSize, back.width, back.height});
		assertArrayEquals(schedule, back.hiddenStates);
		assertEquals(NAMES.length, back.blocks.size());
		for (int i = 0; i < NAMES.length; i++) {
			Parameters a = (Parameters) built.blocks.get(i), b = (Parameters) back.blocks.get(i);
			Module p = (Module) built.blockParams.get(i), q = (Module) back.blockParams.get(i);
			String at = NAMES[i];
			assertEquals(NAMES[i], b.name);
			assertArrayEquals(
					new int[] {a.index, a.orientation, a.x, a.y, a.inputLinkCount, a.controlLinkCount, a.outputLinkCount, a.controlOutputLinkCount, a.page},
					new int[] {b.index, b.orientation, b.x, b.y, b.inputLinkCount, b.controlLinkCount, b.outputLinkCount, b.controlOutputLinkCount, b.page},
					at);
			assertEquals(a.enabled, b.enabled, at);
			assertArrayEquals(a.inputSources, b.inputSources, at);
			assertArrayEquals(a.inputSourceRows, b.inputSourceRows, at);
			assertArrayEquals(a.inputSourceIsControl, b.inputSourceIsControl, at);
			assertArrayEquals(a.controlSources, b.controlSources, at);
			assertArrayEquals(a.controlSourceRows, b.controlSourceRows, at);
			assertArrayEquals(a.controlSourceIsControl, b.controlSourceIsControl, at);
			assertArrayEquals(a.outputTargets, b.outputTargets, at);
			assertArrayEquals(a.outputTargetIsControl, b.outputTargetIsControl, at);
			assertArrayEquals(p.params, q.params, at);
			assertEquals(p.typeIndex, q.typeIndex, at);
			// load numbers each module by its place in the file.
			assertEquals(i, q.fileIndex);
		}
		// assertArrayEquals compares the nested double[] rows deeply, so the row values are
		// checked as well as the row counts.
		assertArrayEquals(((TableLookup) cnt).table.toArray(), ((TableLookup) back.blockParams.get(0)).table.toArray());
		assertArrayEquals(((FftBlock) snt).table.toArray(), ((FftBlock) back.blockParams.get(1)).table.toArray());
		assertEquals(sound, ((Module) back.blockParams.get(2)).label);
		assertEquals(sound, ((Module) back.blockParams.get(3)).label);
		assertEquals("son.wav", ((Parameters) back.blocks.get(3)).label);
	}

	@Test
	void aStoredCountAboveTheDefaultIsRefused() throws Exception {
		// load reports the refusal in a modal message box: close it as soon as it opens, keep its text.
		// load runs on the event thread, so the box's modal loop dispatches the opening to the listener.
		String[] shown = new String[1];
		AWTEventListener closer = e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
				JDialog d = (JDialog) e.getSource();
				shown[0] = String.valueOf(((JOptionPane) d.getContentPane().getComponent(0)).getMessage());
				// Disposing the box ends its modal loop, so load can return inside invokeAndWait.
				d.dispose();
			}
		};
		ArrayList blocks = new ArrayList(), params = new ArrayList();
		Parameters b = new Parameters();
		b.name = "can4n";
		Module m = new Module();
		m.paramCount = 3; // the default "can4n" block has 2 params
		m.params = new double[3];
		blocks.add(b);
		params.add(m);
		String path = dir.resolve("trop.sch").toString();
		// save accepts the oversized count, so the refusal tested here comes from load alone.
		assertTrue(new ProjectFile(blocks, params, 1, 0, 0).save(path, false, null));
		ProjectFile pf = new ProjectFile(new ArrayList(), new ArrayList(), 0, 0, 0);
		// Starts true, so the assertFalse below proves load returned false.
		boolean[] loaded = {true};
		Toolkit.getDefaultToolkit().addAWTEventListener(closer, AWTEvent.WINDOW_EVENT_MASK);
		try {
			SwingUtilities.invokeAndWait(() -> loaded[0] = pf.load(path));
			assertFalse(loaded[0]);
		} finally {
			// Removed in finally, so the listener cannot close boxes opened by other tests.
			Toolkit.getDefaultToolkit().removeAWTEventListener(closer);
		}
		assertEquals("taille invalide dans le fichier : 3", shown[0]);
		// The refused record leaves no block behind.
		assertTrue(pf.blocks.isEmpty());
	}
}
