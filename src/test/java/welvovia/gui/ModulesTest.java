/*
 * Drives signal, logic, envelope, serial and file blocks one process call at a time and checks
 * their outputs against values worked out by hand. Each block comes from a factory's createModel
 * or is filled in by wire, which sets one stereo input and output plus control rows before init.
 * Tests then write inputs or control rows, call process and read the outputs, mostly through step.
 * Blocks that report a missing file open a modal dialog, so they run on the event thread while a
 * window listener disposes each dialog as it opens.
 */
package welvovia.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import welvovia.spectrum.ByteGridPanel;

class ModulesTest {

	// Fields as ProjectFile.load sets them for "ret", "env" and "filtre2": one stereo input and output, control rows.
	private static <M extends Module> M wire(M m, int controlRows, double... params) {
		m.params = params;
		m.paramCount = params.length;
		m.inputCount = 1;
		m.outputCount = 1;
		m.controlInputCount = controlRows;
		m.inputType = 1;
		m.inputWidth = 2;
		m.inputs = new double[1][2];
		m.controlInputType = 1;
		m.controlInputWidth = 2;
		m.controlInputs = new double[controlRows][2];
		m.outputType = 1;
		m.outputWidth = 2;
		m.outputs = new double[1][2];
		m.init();
		return m;
	}

	private static double[] step(Module m, double left, double right) {
		m.inputs[0][0] = left;
		m.inputs[0][1] = right;
		m.process();
		// The returned copy keeps a result from changing when the next process call writes output
		// row 0 again.
		return m.outputs[0].clone();
	}

	@Test
	void delayGivesTheInputBackThreeSamplesLaterPerChannel() {
		DelayFilter d = wire(new DelayFilter(), 1, 3, -1);
		for (int n = 0; n < 10; n++) {
			// Worked example: at n = 5 the block gets 5 and -5 and returns the input of n = 2, so
			// {2, -2}; the first three samples are zero.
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
			// Each frequency gets a new filter built from a copy of p, so state from the first run
			// stays out of the second.
			FirFilter fir = wire(new FirFilter(), 2, p.clone());
			for (int n = 0; n < 2000; n++) {
				double x = Math.sin(2 * Math.PI * freq[f] * n / Module.SAMPLE_RATE);
				double[] y = step(fir, x, x);
				// Samples up to 200 are left out so the filter's start-up does not count, and only
				// the right channel is measured.
				if (n > 200)
					peak[f] = Math.max(peak[f], Math.abs(y[1]));
			}
		}
		assertEquals(1.0, peak[0], 0.02);
		assertTrue(peak[1] < 0.01, "10 kHz peak " + peak[1]);
	}

	@Test
	void logicGateFollowsTheTruthTableOfEachType() {
		Module g = LogiqFactory.createModel();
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
				// The right channel always sees 0.4 and 0.6, a low and a high, the same pattern as
				// pairs[1], so for every k its output must match column 1 of the row.
				assertEquals(table[type][1], g.outputs[0][1]);
			}
		}
	}

	@Test
	void envelopeRampsThroughItsLevelsAndRestartsOnTheControl() {
		// 20 ms per stage (882 samples at 44100 Hz): attack to 1, decay to 0.5, sustain, release to 0.25; control row 0
		EnvelopeBlock e = wire(new EnvelopeBlock(), 1, 0, 20, 1, 20, 20, 0.5, 20, 0.25, 0);
		// Non-zero entries sit in the middle of 882-sample stages: 441 is halfway up the attack
		// (0.5), 1323 halfway down the decay from 1 to 0.5 (0.75), 2205 inside the sustain (0.5),
		// 3087 halfway down the release from 0.5 to 0.25 (0.375), and 5000 is past the release
		// (0.25).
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
		// Control row 0 rising to 1 on both channels restarts the envelope, so the next output is
		// zero.
		e.controlInputs[0][0] = 1;
		e.controlInputs[0][1] = 1;
		assertArrayEquals(new double[] {0, 0}, step(e, 2, -2), 0.0);
		// Worked number: one sample is 1000/44100 ms, about 0.0227 ms, so one sample into a 20 ms
		// attack the level is about 0.00113, times the input 2.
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
		// One second of the constants 3 and -0.5 sums to 3 and -0.5, so each sample adds the input
		// divided by Module.SAMPLE_RATE; after the second init the first output is a single step
		// again, so init clears the sum.
		assertArrayEquals(new double[] {3 / Module.SAMPLE_RATE, -0.5 / Module.SAMPLE_RATE}, step(i, 3, -0.5), 1e-12);
	}

	@Test
	void gateWithoutAnActivationListenerHoldsItsLastLevelBetweenTheThresholds() {
		// comp: thresholds -0.5 and 0.5, output 1 is -1, output 2 (and the init level) is 1
		double[][] expected = {{1, 1, -1, -1}, {-1, -1, 1, 1}}; // noise gate, hold
		for (int algo = 0; algo < 2; algo++) {
			Module g = CompFactory.createModel();
			g.params[0] = algo;
			g.init();
			double[] in = {0.8, 0, -0.8, 0};
			for (int n = 0; n < 4; n++)
				assertEquals(expected[algo][n], step(g, in[n], in[n])[0], "algo " + algo + " sample " + n);
		}
	}

	// fm2 in frequency modulation, its carrier at 441 Hz from listener 0: modulation listener, depth,
	// triggers awaited and trigger listener
	private static Module fm2(double modulation, double depth, double triggers, double trigger) {
		Module o = SettingsFactory.createDefaultParams();
		o.params[2] = 0;
		o.params[3] = modulation;
		o.params[4] = depth;
		o.params[7] = triggers;
		o.params[8] = trigger;
		o.init();
		o.controlInputs[0][0] = o.controlInputs[0][1] = 441;
		return o;
	}

	@Test
	void frequencyModulatedSineRunsOnWithoutAJumpWhenItsPhaseWraps() {
		// modulation 100 * 0.5 from listener 1, so 491 Hz
		Module o = fm2(1, 100, 0, -1);
		o.controlInputs[1][0] = o.controlInputs[1][1] = 0.5;
		double last = 0, largest = 0;
		for (int n = 0; n < 2000; n++) {
			o.process();
			if (n > 0)
				largest = Math.max(largest, Math.abs(o.outputs[0][0] - last));
			last = o.outputs[0][0];
		}
		// A 491 Hz sine changes by at most 2π·491/SAMPLE_RATE per sample, about 0.07 at 44100 Hz,
		// so a jump where the phase wraps would exceed this bound.
		assertTrue(largest <= 2 * Math.PI * 491 / Module.SAMPLE_RATE, "largest step " + largest);
	}

	@Test
	void triggerValuesUnderOneCountAndReleaseTheLock() {
		// plays after 2 triggers from listener 2: a rise to 0.8, a fall to -0.8, a rise again
		Module o = fm2(-1, 1, 2, 2);
		double[] trigger = {0.8, -0.8, 0.8};
		for (double t : trigger) {
			o.controlInputs[2][0] = o.controlInputs[2][1] = t;
			o.process();
			// While the three trigger values arrive the output stays at zero; the fourth call,
			// with the last value still held, is the first to give a positive sample.
			assertEquals(0, o.outputs[0][0]);
		}
		o.process();
		assertTrue(o.outputs[0][0] > 0);
	}

	@Test
	void serialFramesHoldEveryBitOneIntervalUpToTheLastStopBit() {
		// c_pa_se sending 0xD5 (bit 7 set) again and again at 4410 bits/s: 10 samples a bit
		List<List<Integer>> runs = new ArrayList<>();
		for (int type = 0; type < 3; type++) {
			Module g = CPaSeFactory.createModel();
			g.params[0] = type;
			g.params[1] = 4410;
			g.init();
			g.byteInputs[0][0] = (byte) 0xD5;
			List<Integer> r = new ArrayList<>();
			double level = -1;
			// Each sample either lengthens the current run of equal output values or starts a new
			// run of 1, so r holds the lengths of constant stretches.
			for (int n = 0; n < 300; n++) {
				g.process();
				if (g.outputs[0][0] == level)
					r.set(r.size() - 1, r.get(r.size() - 1) + 1);
				else
					r.add(1);
				level = g.outputs[0][0];
			}
			runs.add(r);
		}
		// type 0: one loading sample at 0, then bits 0 to 7 (1 0 1 0 1 0 1 1), each 10 samples
		assertEquals(List.of(1, 10, 10, 10, 10, 10, 10), runs.get(0).subList(0, 7));
		// types 1 and 2: start and bit 0 (20), then bit 7 (20), then the stop level before the next start
		assertEquals(20, runs.get(1).get(6));
		assertTrue(runs.get(1).get(7) >= 10, "type 1 stop " + runs.get(1).get(7));
		assertTrue(runs.get(2).get(7) >= 30, "type 2 stops " + runs.get(2).get(7));
	}

	@Test
	void treDAndTrsDInMode0KeepTheOneByTwoRealLayoutTheyAreBuiltWith() {
		Module m = TreDFactory.createModel();
		TreDFactory.initState(m);
		assertArrayEquals(new int[] {1, 1, 2, 1, 2}, new int[] {m.inputType, m.inputs.length, m.inputs[0].length,
				m.outputType, m.outputs[0].length});
		Module t = new NullBlock(); // trs_d as ProjectFile.load sets it up: type 0, length 2
		t.params = new double[] {0, 2};
		TrsDFactory.initState(t);
		assertArrayEquals(new int[] {1, 1, 2, 1, 2}, new int[] {t.inputType, t.inputs.length, t.inputs[0].length,
				t.outputType, t.outputs[0].length});
	}

	@Test
	void theByteWindowShowsEachByteAsItArrives() throws Exception {
		Module v = TexteFactory.createModel();
		v.fileIndex = 5;
		v.init();
		ViewCounter.view.setValues(new int[] {5});
		for (byte b : "Hi!".getBytes()) {
			v.byteInputs[0][0] = b;
			v.process();
		}
		// sampleValues is read through reflection from this package; grid[0][i][0] is cell i of
		// signal 1.
		Field cells = ByteGridPanel.class.getDeclaredField("sampleValues");
		cells.setAccessible(true);
		byte[][][] grid = (byte[][][]) cells.get(ViewCounter.view.grid);
		assertArrayEquals("Hi!".getBytes(), new byte[] {grid[0][0][0], grid[0][1][0], grid[0][2][0]});
	}

	@Test
	void aByteReaderWhoseSourceIsMissingGivesZeroInEveryMode() throws Exception {
		// init reports the missing work file in a modal box: close it as soon as it opens
		List<String> shown = new ArrayList<>();
		AWTEventListener closer = e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
				shown.add(((JDialog) e.getSource()).getTitle());
				((JDialog) e.getSource()).dispose();
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(closer, AWTEvent.WINDOW_EVENT_MASK);
		try {
			for (int mode = 0; mode < 3; mode++) {
				FileByteReader r = new FileByteReader();
				r.params = new double[] {100, -1, mode, -1, 4, -1}; // as ProjectFile.load sets "echar"
				r.outputType = 4;
				r.byteOutputWidth = 1;
				r.byteOutputs = new byte[1][1];
				r.controlInputs = new double[3][2];
				r.label = new File("absent.txt").getAbsolutePath();
				r.fileIndex = 9061;
				// The work file named after fileIndex 9061 is deleted first, so each init finds it
				// missing whatever an earlier run left.
				new File(Module.WORK_DIR, "estruct9061.dat").delete();
				// init runs on the event thread, where the modal dialog opens and the listener
				// above disposes it, letting init return.
				SwingUtilities.invokeAndWait(() -> {
					r.init();
					for (int n = 0; n < 100; n++)
						r.process();
				});
				assertEquals(0, r.byteOutputs[0][0]);
				// shown grows by one per mode, so each init opened exactly one dialog.
				assertEquals(mode + 1, shown.size());
			}
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(closer);
		}
	}
}
