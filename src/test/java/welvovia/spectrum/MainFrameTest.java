/*
 * Tests the byte grid window: setValues gives the source ids it follows, feedByte delivers one
 * byte from a source, and grid.sampleValues holds what was stored for each signal. The tests check
 * that zero bytes take no cell, that a source picked or reset while stopped stores nothing until
 * play, and that hiding signal 1 while signal 2 is hidden leaves no black text in the painted
 * grid.
 */
package welvovia.spectrum;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MainFrameTest {

	@Test
	void fillsTheGridWithTheNonZeroBytesOfTheSelectedSource() {
		MainFrame frame = new MainFrame();
		frame.setValues(new int[] {7, 8});
		byte[] in = {'H', 'i', 0, '!'};
		for (int i = 0; i < in.length; i++) {
			// feedByte takes the byte, a position counting from 1 and the source id; the 'x' bytes
			// from source 8 must not appear, and the zero byte leaves the fourth cell empty.
			frame.feedByte(in[i], i + 1, 7);
			frame.feedByte((byte) 'x', i + 1, 8);
		}
		// Both signals follow source 7, the first of the list; zero bytes take no cell.
		for (int s = 0; s < 2; s++)
			assertArrayEquals(new byte[] {'H', 'i', '!', 0},
					new byte[] {frame.grid.sampleValues[s][0][0], frame.grid.sampleValues[s][1][0],
							frame.grid.sampleValues[s][2][0], frame.grid.sampleValues[s][3][0]});
		frame.dispose();
	}

	@Test
	void aSignalPickedOrResetWhileStoppedWaitsForPlay() throws Exception {
		MainFrame frame = new MainFrame();
		frame.setValues(new int[] {7, 8});
		Container north = (Container) ((BorderLayout) frame.getContentPane().getLayout())
				.getLayoutComponent(BorderLayout.NORTH);
		JButton stop = ChronoFrameTest.button(north, "stop");
		SwingUtilities.invokeAndWait(() -> {
			stop.doClick();
			((RecordingPanel) north).signalCombo.setSelectedIndex(1); // source 8
		});
		frame.feedByte((byte) 'A', 1, 8);
		assertEquals(0, frame.grid.sampleValues[0][0][0]);
		// RAZ clicked while stopped leaves the frame stopped, so 'B' is dropped too.
		SwingUtilities.invokeAndWait(ChronoFrameTest.button(north, "RAZ")::doClick);
		frame.feedByte((byte) 'B', 2, 8);
		assertEquals("play", stop.getText());
		assertEquals(0, frame.grid.sampleValues[0][0][0]);
		SwingUtilities.invokeAndWait(stop::doClick);
		frame.feedByte((byte) 'C', 3, 8);
		assertEquals('C', frame.grid.sampleValues[0][0][0]);
		frame.dispose();
	}

	@Test
	void hidingSignal1ClearsItsGridWhenSignal2IsHiddenToo() throws Exception {
		MainFrame frame = new MainFrame();
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		frame.setValues(new int[] {7});
		// Sixty bytes of 'M' leave black text in the signal 1 grid before it is hidden.
		for (int i = 1; i <= 60; i++)
			frame.feedByte((byte) 'M', i, 7);
		assertTrue(gridHasBlack(frame.grid));
		frame.grid.setSignal1Visible(false); // signal 2 is hidden from the start
		assertFalse(gridHasBlack(frame.grid));
		frame.dispose();
	}

	/** Paints the panel and looks for black text in the grid of signal 1 (drawn at x 120). */
	private static boolean gridHasBlack(ByteGridPanel grid) throws Exception {
		BufferedImage img = new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics g = img.getGraphics();
			grid.paint(g);
			g.dispose();
		});
		// The scan covers rows 32 to 257 and columns 120 to 719, the area of the signal 1 grid,
		// and stops at the first pure black pixel.
		for (int y = 32; y < 258; y++)
			for (int x = 120; x < 720; x++)
				if (img.getRGB(x, y) == Color.black.getRGB())
					return true;
		return false;
	}
}
