package welvovia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import welvovia.gui.DumpWriter;
import welvovia.gui.Module;
import welvovia.gui.Parameters;

class TextOutputTest {

	@Test
	void aRunEndingInAByteWriterLeavesItsBytesInTheTxtFile(@TempDir Path dir) throws Exception {
		String workDir = Module.WORK_DIR;
		// No validation_licence.txt here: Main only builds its panel and its control bar.
		Main main = new Main();
		try {
			main.workPath = dir.toString();
			main.defaultPath = dir.resolve("schema").toString();
			Parameters block = new Parameters();
			block.index = 101;
			DumpWriter writer = new DumpWriter();
			writer.primaryIndex = 101;
			writer.fileIndex = 0; // its place in the schema, as ProjectFile sets it
			writer.params = new double[] {100, 5};
			writer.bytesIn = new byte[][] {{'A'}};
			main.schemaPanel.elements.add(block);
			main.schemaPanel.linkProperties.add(writer);
			main.matrix = new int[9][1];
			SimControlBar bar = main.recorder;
			bar.playButton.setEnabled(true); // as after opening a schema
			bar.playButton.doClick();
			for (int wait = 0; wait < 100 && bar.tick < 10; wait++) {
				Thread.sleep(50);
			}
			for (Component c : bar.getComponents()) {
				if (c instanceof JButton && "Stop".equals(((JButton) c).getText())) {
					((JButton) c).doClick();
				}
			}
			for (int wait = 0; wait < 100 && bar.thread != null; wait++) {
				Thread.sleep(50);
			}
			assertEquals("AAAAA", Files.readString(dir.resolve("schema_0.txt")));
		} finally {
			Module.WORK_DIR = workDir;
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		}
	}
}
