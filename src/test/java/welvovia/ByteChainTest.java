package welvovia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import welvovia.gui.AsciiFactory;
import welvovia.gui.Module;
import welvovia.gui.CPaSeFactory;
import welvovia.gui.CSePaFactory;

class ByteChainTest {

	/**
	 * Only two columns of the schedule are applied as links; the third gives, in row 0, the block
	 * run after them.
	 */
	@Test
	void aKeyByteSentAsASerialFrameIsReadBackAsTheSameByte() {
		ArrayList<Module> blocks = new ArrayList<>();
		Module key = AsciiFactory.createModel(), toSerial = CPaSeFactory.createModel(), toByte = CSePaFactory.createModel();
		blocks.add(key);
		blocks.add(toSerial);
		blocks.add(toByte);
		key.params[0] = 0xC5; // key code 197, sent as the byte -59
		key.params[1] = 1;
		SignalGraph graph = new SignalGraph();
		graph.setChannels(blocks);
		for (int i = 0; i < 3; i++)
			graph.loadChannel(i);
		graph.process();

		// ascii -> c_pa_se -> c_se_pa: each sender runs before its output is passed on; c_se_pa runs last.
		int[][] schedule = {{0, 1, 2}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {1, 2, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0},
				{1, 1, 0}};
		ArrayList<Byte> read = new ArrayList<>();
		for (int tick = 0; tick < 6000; tick++) { // 10 bits at 100 bits/s take 4410 samples
			graph.applyMatrixUpdates(schedule, 2);
			graph.runChannel(schedule[0][2]);
			// A zero byte is taken as no output, so the list gets one entry per frame read.
			if (toByte.byteOutputs[0][0] != 0)
				read.add(toByte.byteOutputs[0][0]);
		}
		assertEquals(List.of((byte) -59), read);
	}
}
