package welvovia.spectrum;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class MainFrameTest {

	@Test
	void fillsTheGridWithTheNonZeroBytesOfTheSelectedSource() {
		MainFrame frame = new MainFrame();
		frame.setValues(new int[] {7, 8});
		byte[] in = {'H', 'i', 0, '!'};
		for (int i = 0; i < in.length; i++) {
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
}
