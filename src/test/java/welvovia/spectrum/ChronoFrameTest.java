/*
 * Tests the oscilloscope window: setScopeList gives the scope ids it follows, onSample delivers a
 * left and right value from one scope, and canvas.samples holds what was stored. The tests cover
 * continuous capture of the first listed scope, a single-shot capture started by a rising level,
 * and a scope picked while stopped that stores nothing until play.
 */
package welvovia.spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ChronoFrameTest {

	@Test
	void continuousModeStoresBothChannelsOfTheSelectedScope() {
		ChronoFrame frame = new ChronoFrame();
		frame.setScopeList(new int[] {3, 4});
		for (int i = 0; i < 4410; i++) {
			double v = Math.sin(2 * Math.PI * 1000 * i / 44100.0);
			frame.onSample(v, -v / 2, 3);
			frame.onSample(9, 9, 4);
		}
		// Both signals follow scope 3, the first of the list; scope 4 is not selected.
		double v = Math.sin(2 * Math.PI * 1000 * 11 / 44100.0);
		for (int s = 0; s < 2; s++) {
			// samples is indexed by signal, channel, then position; position 11 holds sample 11 of
			// scope 3 on both signals, not the scope-4 value 9.
			assertEquals(v, frame.canvas.samples[s][0][11]);
			assertEquals(-v / 2, frame.canvas.samples[s][1][11]);
		}
		frame.dispose();
	}

	@Test
	void singleShotWaitsForTheLevelThenFillsTheBufferOnce() {
		ChronoFrame frame = new ChronoFrame();
		frame.setScopeList(new int[] {3});
		frame.setLevel(0.5);
		frame.setMode(1);
		for (int i = 0; i < 10000; i++)
			frame.onSample(i / 1000.0, 0, 3);
		// 0.501 fires the rising-edge trigger; the next 4410 samples fill the buffer, then nothing
		// more is written.
		assertEquals(0.502, frame.canvas.samples[0][0][0]);
		// Samples are i/1000, so 0.501 at i = 501 crosses 0.5 and the buffer starts at i = 502;
		// its last cell, 4409 further on, is i = 4911, value 4.911.
		assertEquals(4.911, frame.canvas.samples[0][0][4409]);
		frame.dispose();
	}

	@Test
	void aSignalPickedWhileStoppedWaitsForPlay() throws Exception {
		ChronoFrame frame = new ChronoFrame();
		frame.setScopeList(new int[] {3, 4});
		Container north = (Container) ((BorderLayout) frame.getContentPane().getLayout())
				.getLayoutComponent(BorderLayout.NORTH);
		JButton stop = button(north, "stop");
		SwingUtilities.invokeAndWait(() -> {
			stop.doClick();
			((PlaybackPanel) north).signalCombo.setSelectedIndex(1); // scope 4
		});
		frame.onSample(0.5, 0, 4);
		// Picking a signal while stopped leaves the button on play, and the scope-4 sample is not
		// stored until play is clicked.
		assertEquals("play", stop.getText());
		assertEquals(0.0, frame.canvas.samples[0][0][0]);
		SwingUtilities.invokeAndWait(stop::doClick);
		frame.onSample(0.5, 0, 4);
		assertEquals(0.5, frame.canvas.samples[0][0][0]);
		frame.dispose();
	}

	/** The first button below c that shows text. */
	static JButton button(Container c, String text) {
		// Searches depth first through nested containers in order and returns null when no button
		// matches.
		for (Component k : c.getComponents()) {
			JButton b = k instanceof JButton && text.equals(((JButton) k).getText()) ? (JButton) k
					: k instanceof Container ? button((Container) k, text) : null;
			if (b != null)
				return b;
		}
		return null;
	}
}
