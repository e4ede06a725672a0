package welvovia.spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SpectrumFrameTest {

	@Test
	void drawsTheSpectrumPeakAtTheSineFrequency() throws Exception {
		SpectrumFrame frame = new SpectrumFrame();
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		frame.setScopeIds(new int[] {5});
		// 100 × 44100 / 1024 ≈ 4306.6 Hz falls exactly on bin 100.
		double f = 100 * 44100 / 1024.0; // bin 100 of the 1024-point FFT
		for (int i = 0; i < 3 * 2205; i++)
			frame.pushSample(Math.sin(2 * Math.PI * f * i / 44100), 0, 5, 0);

		BufferedImage img = new BufferedImage(750, 600, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics g = img.getGraphics();
			frame.spectrum2DView.paint(g);
			g.dispose();
		});
		// Highest blue point inside the plot (image at 17,17; plot 120..620 wide for 20 kHz).
		int peakX = -1;
		// Scanning runs top down, so the first blue pixel found is the highest. The break and
		// peakX ≥ 0 end both loops.
		for (int y = 117; y < 517 && peakX < 0; y++)
			for (int x = 138; x < 637; x++)
				if (img.getRGB(x, y) == Color.blue.getRGB()) {
					peakX = x;
					break;
				}
		// Each pixel is 20000 / 500 = 40 Hz. The tolerance of 44 covers about one pixel and the
		// bin width 44100 / 1024 ≈ 43 Hz.
		assertEquals(f, (peakX - 137) * 20000 / 500.0, 44);
		frame.dispose();
	}

	@Test
	void theLogFrequencyOutlineIsNotShifted() throws Exception {
		SpectrumFrame frame = new SpectrumFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.setVisible(true);
			// Menu changes run on the event thread.
			frame.getJMenuBar().getMenu(1).getItem(0).doClick(); // Options > FFT 3D
		});
		frame.setScopeIds(new int[] {5});
		frame.spectrumView.setScaleMode(1);
		for (int i = 0; i < 2205; i++)
			frame.pushSample(Math.sin(2 * Math.PI * 1000 * i / 44100.0), 0, 5, 1);

		// The checked 3 × 3 patches sit 8 px right of each vertical outline, inside its span, then
		// shift 17 px for the draw offset. Unpainted pixels also read black, so the view must
		// cover them.
		BufferedImage img = new BufferedImage(900, 700, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics g = img.getGraphics();
			frame.spectrumView.paint(g); // draws the grid off screen
			frame.spectrumView.paint(g); // shows it at 17,17
			g.dispose();
		});
		// The left face's outline runs from the grid corner 250,10 down to 250,145 and from
		// 70,225 down to 70,360 (with the interior lines); 17 px lower and right lies nothing.
		for (int[] p : new int[][] {{258, 94}, {78, 309}})
			for (int y = p[1] - 1; y <= p[1] + 1; y++)
				for (int x = p[0] - 1; x <= p[0] + 1; x++)
					assertNotEquals(Color.black.getRGB(), img.getRGB(x + 17, y + 17));
		frame.dispose();
	}

	@Test
	void theAzimuthAndElevationBarsReachZero() {
		SpectrumFrame frame = new SpectrumFrame();
		// The first two bars of the 3D panel: azimuth, elevation.
		for (int i = 0; i < 2; i++) {
			// Components 9 and 10 of the first child must stay the azimuth and elevation bars.
			JScrollBar bar = (JScrollBar) ((Container) frame.view3DControls.getComponent(0))
					.getComponent(9 + i);
			assertEquals(0, bar.getValue());
			// Moving away and back shows that 0 can be reached again, not just that it is the
			// starting value.
			bar.setValue(-50);
			bar.setValue(0);
			assertEquals(0, bar.getValue());
		}
		frame.dispose();
	}
}
