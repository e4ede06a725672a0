package welvovia.spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SpectrumFrameTest {

	@Test
	void drawsTheSpectrumPeakAtTheSineFrequency() throws Exception {
		SpectrumFrame frame = new SpectrumFrame();
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		frame.setScopeIds(new int[] {5});
		double f = 100 * 44100 / 1024.0; // bin 100 of the 1024-point FFT
		for (int i = 0; i < 3 * 2205; i++)
			frame.pushSample(Math.sin(2 * Math.PI * f * i / 44100), 0, 5, 0);

		BufferedImage img = new BufferedImage(750, 600, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics g = img.getGraphics();
			frame.waveformView.paint(g);
			g.dispose();
		});
		// Highest blue point inside the plot (image at 17,17; plot 120..620 wide for 20 kHz).
		int peakX = -1;
		for (int y = 117; y < 517 && peakX < 0; y++)
			for (int x = 138; x < 637; x++)
				if (img.getRGB(x, y) == Color.blue.getRGB()) {
					peakX = x;
					break;
				}
		assertEquals(f, (peakX - 137) * 20000 / 500.0, 44);
		frame.dispose();
	}
}
