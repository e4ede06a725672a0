/*
 * Drives the editor windows of table and matrix blocks through their setters and key handlers and
 * checks what they write back into the edited block. Each window gets its block through
 * applyModel, refresh or refreshFrom before any change. Controls are reached by their fixed
 * positions in the content pane, so a change in a window's layout changes these indices.
 */
package welvovia.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class TableViewsTest {

	/**
	 * Reads the first value of each table row; the raw ArrayList holds double arrays.
	 */
	private static double[] column(ArrayList table) {
		double[] v = new double[table.size()];
		for (int i = 0; i < v.length; i++) v[i] = ((double[]) table.get(i))[0];
		return v;
	}

	@Test
	void simulatorFrameSetsTheLookupTableLengthAndPeriodAndClearsIt() {
		TableLookup block = new TableLookup();
		block.params = new double[] {2, 1, -1, -1, -1, -1};
		block.table.add(new double[] {40});
		block.table.add(new double[] {-60});
		SimulatorFrame frame = new SimulatorFrame(null);
		frame.applyModel(new Parameters(), block, 3);

		// Enter on the point count as the editor shows it keeps that count.
		TriggerPanel trigger = (TriggerPanel) frame.getContentPane().getComponent(1);
		JTextField points = (JTextField) ((Container) trigger.getComponent(0)).getComponent(13);
		// Enter on the point-count field, with its text unchanged, must leave the table's two rows
		// as they are.
		trigger.keyPressed(new KeyEvent(points, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		assertArrayEquals(new double[] {40, -60}, column(block.table));

		frame.setSampleCount(3);
		frame.setPeriod(250);
		assertArrayEquals(new double[] {3, 250}, new double[] {block.params[0], block.params[1]});
		// Raising the count to 3 appends a zero row and keeps the first two values.
		assertArrayEquals(new double[] {40, -60, 0}, column(block.table));
		// clearDisplay zeroes every value but keeps all three rows.
		frame.clearDisplay();
		assertArrayEquals(new double[] {0, 0, 0}, column(block.table));
		frame.dispose();
	}

	@Test
	void plotWindowSetsTheFftSizeFromItsExponentAndPeriodAndClearsIt() {
		FftBlock block = new FftBlock();
		block.params = new double[] {4, 1, -1, -1, -1, 2, 0.1};
		for (int i = 0; i < 4; i++) block.table.add(new double[] {i + 1});
		PlotWindow window = new PlotWindow(null);
		window.refresh(new Parameters(), block, 4);

		window.plot.setSampleCount(1);
		window.setPeriod(23.2);
		// setSampleCount(1) acts as an exponent: params[5] takes 1 and params[0] the size 2, that
		// is 2 to the power 1, so the four-row table is cut to its first two values.
		assertArrayEquals(new double[] {2, 23.2, 1}, new double[] {block.params[0], block.params[1], block.params[5]});
		assertArrayEquals(new double[] {1, 2}, column(block.table));
		window.plot.clearTable();
		assertArrayEquals(new double[] {0, 0}, column(block.table));
		window.dispose();
	}

	@Test
	void configFrameResizesTheEditedBlockForRealsAndBytes() {
		// "trs_d" as ProjectFile.load builds it: matrix type, size 2, then the text "Auteur..."
		Module block = new NullBlock();
		block.params = new double[] {0, 2, 'A'};
		ConfigFrame frame = new ConfigFrame(null);
		frame.refreshFrom(new Parameters(), block, 5);
		Container pane = frame.getContentPane();
		JTextField size = (JTextField) pane.getComponent(8), second = (JTextField) pane.getComponent(9);

		((JRadioButton) pane.getComponent(2)).doClick(); // reels
		assertArrayEquals(new int[] {1, 1, 2, 1, 2}, new int[] {block.inputType, block.inputs.length, block.inputs[0].length, block.outputs.length, block.outputs[0].length});
		size.setText("5");
		frame.keyPressed(new KeyEvent(size, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		second.setText("3");
		frame.keyPressed(new KeyEvent(second, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		// params holds the real type 1, the size 5 and the second value 3, which replaces the
		// character 'A'.
		assertArrayEquals(new double[] {1, 5, 3}, block.params);
		assertArrayEquals(new int[] {5, 5, 5, 5}, new int[] {block.inputWidth, block.inputs[0].length, block.outputWidth, block.outputs[0].length});

		((JRadioButton) pane.getComponent(5)).doClick(); // byte
		assertEquals(4.0, block.params[0]);
		// Switching to bytes sets type 4, empties both real arrays and gives the byte arrays the
		// width 5.
		assertArrayEquals(new int[] {4, 0, 0, 5, 5}, new int[] {block.inputType, block.inputs.length, block.outputs.length, block.byteInputs[0].length, block.byteOutputs[0].length});
		frame.dispose();
	}
}
