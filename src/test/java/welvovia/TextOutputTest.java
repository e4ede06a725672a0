package welvovia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import welvovia.gui.DumpWriter;
import welvovia.gui.Module;
import welvovia.gui.Parameters;

class TextOutputTest {

	@Test
	void aRunEndingInAByteWriterEndsByItselfAndLeavesItsBytesInTheTxtFile(@TempDir Path dir) throws Exception {
		// Module.WORK_DIR is static and shared by every test, so it is saved here and put back in
		// the finally block.
		String workDir = Module.WORK_DIR;
		// No validation_licence.txt here: Main only builds its panel and its control bar.
		Main main = new Main();
		try {
			main.workPath = dir.toString();
			main.defaultPath = dir.resolve("schema").toString();
			Parameters block = new Parameters();
			block.index = 101;
			DumpWriter writer = new DumpWriter();
			writer.typeIndex = 101;
			writer.fileIndex = 0; // its place in the schema, as ProjectFile sets it
			writer.params = new double[] {100, 5};
			writer.byteInputs = new byte[][] {{'A'}};
			main.schemaPanel.elements.add(block);
			main.schemaPanel.linkProperties.add(writer);
			main.matrix = new int[9][1];
			SimControlBar bar = main.recorder;
			bar.playButton.setEnabled(true); // as after opening a schema
			// The play button starts the run. Clicking only works because it was enabled by hand
			// above.
			bar.playButton.doClick();
			// 100 bytes make a finite run: it ends by itself and sets "Stop" once the .txt is written.
			for (int wait = 0; wait < 400 && !"Stop".equals(bar.progressBar.getString()); wait++) {
				Thread.sleep(50);
			}
			// If "Stop" never appears, the wait above gives up after 400 × 50 ms = 20 s, and this
			// read then fails.
			assertEquals("AAAAA", Files.readString(dir.resolve("schema_0.txt")));
		} finally {
			Module.WORK_DIR = workDir;
			// Every window Main opened is disposed here, so no frame carries over into later
			// tests.
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		}
	}
}
