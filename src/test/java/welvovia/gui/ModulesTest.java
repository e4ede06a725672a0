package welvovia.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ModulesTest {

	// Fields as ProjectFile.load sets them for "ret", "env" and "filtre2": one stereo input and output, control rows.
	private static <M extends Module> M wire(M m, int controlRows, double... params) {
		m.params = params;
		m.sampleCount = params.length;
		m.phase = 1;
		m.width = 1;
		m.counter = controlRows;
		m.secondaryIndex = 1;
		m.rows = 2;
		m.inputs = new double[1][2];
		m.tertiaryIndex = 1;
		m.rowsB = 2;
		m.samples = new double[controlRows][2];
		m.indexK = 1;
		m.columns = 2;
		m.outputs = new double[1][2];
		m.init();
		return m;
	}

	private static double[] step(Module m, double left, double right) {
		m.inputs[0][0] = left;
		m.inputs[0][1] = right;
		m.process();
		return m.outputs[0].clone();
	}

	@Test
	void delayGivesTheInputBackThreeSamplesLaterPerChannel() {
		DelayFilter d = wire(new DelayFilter(), 1, 3, -1);
		for (int n = 0; n < 10; n++) {
			double expected = n < 3 ? 0 : n - 3;
			assertArrayEquals(new double[] {expected, -expected}, step(d, n, -n), 0.0);
		}
	}

	@Test
	void lowPassFirKeepsA200HzToneAndDampsA10kHzTone() {
		double[] p = {0, 101, 1000, -1, 3, 1000, -1, 2, 1000, -1, 2000, -1, 3, 1000, -1, 2000, -1};
		double[] peak = new double[2];
		double[] freq = {200, 10000};
		for (int f = 0; f < 2; f++) {
			FirFilter fir = wire(new FirFilter(), 2, p.clone());
			for (int n = 0; n < 2000; n++) {
				double x = Math.sin(2 * Math.PI * freq[f] * n / Module.SAMPLE_RATE);
				double[] y = step(fir, x, x);
				if (n > 200)
					peak[f] = Math.max(peak[f], Math.abs(y[1]));
			}
		}
		assertEquals(1.0, peak[0], 0.02);
		assertTrue(peak[1] < 0.01, "10 kHz peak " + peak[1]);
	}

	@Test
	void logicGateFollowsTheTruthTableOfEachType() {
		Module g = LogicSignalFactory.createLogicData();
		double[][] pairs = {{0, 0}, {0, 1}, {1, 0}, {1, 1}};
		double[][] table = {{0, 1, 1, 1}, {0, 0, 0, 1}, {1, 0, 0, 0}, {1, 1, 1, 0}, {0, 1, 1, 0}}; // or, and, nor, nand, xor
		for (int type = 0; type < 5; type++) {
			g.params[0] = type;
			for (int k = 0; k < 4; k++) {
				g.inputs[0][0] = pairs[k][0];
				g.inputs[1][0] = pairs[k][1];
				g.inputs[0][1] = 0.4; // at or below 0.5 counts as low
				g.inputs[1][1] = 0.6;
				g.process();
				assertEquals(table[type][k], g.outputs[0][0], "type " + type + " inputs " + k);
				assertEquals(table[type][1], g.outputs[0][1]);
			}
		}
	}

	@Test
	void envelopeRampsThroughItsLevelsAndRestartsOnTheControl() {
		// 20 ms per stage (882 samples at 44100 Hz): attack to 1, decay to 0.5, sustain, release to 0.25; control row 0
		RampSignal e = wire(new RampSignal(), 1, 0, 20, 1, 20, 20, 0.5, 20, 0.25, 0);
		double[] expected = new double[5001];
		expected[441] = 0.5;
		expected[1323] = 0.75;
		expected[2205] = 0.5;
		expected[3087] = 0.375;
		expected[5000] = 0.25;
		for (int n = 0; n <= 5000; n++) {
			double[] y = step(e, 2, -2);
			if (expected[n] != 0)
				assertArrayEquals(new double[] {2 * expected[n], -2 * expected[n]}, y, 1e-9, "sample " + n);
		}
		e.samples[0][0] = 1;
		e.samples[0][1] = 1;
		assertArrayEquals(new double[] {0, 0}, step(e, 2, -2), 0.0);
		assertEquals(2 * (1000 / 44100.0) / 20, step(e, 2, -2)[0], 1e-9); // still held high: no second restart
	}

	@Test
	void integralOfAConstantGrowsBySampleRateStepsAndRestartsOnInit() {
		Module i = IntFactory.createModel();
		i.init();
		double[] y = null;
		for (int n = 0; n < Module.SAMPLE_RATE; n++)
			y = step(i, 3, -0.5);
		assertArrayEquals(new double[] {3, -0.5}, y, 1e-9);
		i.init();
		assertArrayEquals(new double[] {3 / Module.SAMPLE_RATE, -0.5 / Module.SAMPLE_RATE}, step(i, 3, -0.5), 1e-12);
	}
}
