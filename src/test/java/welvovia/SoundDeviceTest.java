/*
 * Runs the audio classes against a sound device configured through ALSA_CONFIG_PATH, and skips
 * each test when it is unset. Playback is checked by the bytes appearing in OUT, and capture by
 * comparing frames with the device's raw input file. The last test starts a child JVM that runs
 * main with only the system ALSA config, so no device is found. There a mic feeding a recorder
 * must run silent and still write its data file.
 */
package welvovia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import welvovia.gui.AudioCapture;
import welvovia.gui.MicSettings;
import welvovia.gui.Module;
import welvovia.gui.Recorder;

/**
 * Needs the sound card stand-in: ALSA_CONFIG_PATH=/usr/share/alsa/alsa.conf:/path/to/stubs/asoundrc and
 * WELVOVIA_SOUND_IN=/path/to/stubs/welvovia-in.raw (the device's input).
 */
class SoundDeviceTest {

	/**
	 * The file where the test expects the device's output bytes to appear.
	 */
	private static final Path OUT = Path.of("/tmp/welvovia-out.raw");

	@BeforeEach
	void needsStandIn() {
		// assumeTrue skips the test rather than failing it when the variable is unset.
		assumeTrue(System.getenv("ALSA_CONFIG_PATH") != null, "ALSA_CONFIG_PATH (stubs/asoundrc) not set");
	}

	@Test
	void playerPlaysAWavIntoTheDevice(@TempDir Path dir) throws Exception {
		// 4410 frames of 4 bytes, 0.1 s of 16-bit stereo at 44100 Hz; i * 7 cut to a byte gives
		// varied bytes, so a reordering shows up.
		byte[] data = new byte[4410 * 4];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 7);
		}
		File wav = dir.resolve("son.wav").toFile();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), new AudioFormat(44100f, 16, 2, true, false), 4410),
				AudioFileFormat.Type.WAVE, wav);
		// Removes output left over from an earlier run, so it cannot pass for this one.
		Files.deleteIfExists(OUT);
		AudioPlayer player = new AudioPlayer();
		player.setPath(wav.getPath());
		player.start();
		// Waits up to 100 × 100 ms = 10 s until the file holds all 17640 bytes.
		for (int wait = 0; wait < 100 && !(Files.exists(OUT) && Files.size(OUT) == data.length); wait++) {
			Thread.sleep(100);
		}
		assertArrayEquals(data, Files.readAllBytes(OUT));
	}

	@Test
	void captureReadsTheDeviceInput() throws Exception {
		assertTrue(AudioSystem.isLineSupported(new Line.Info(TargetDataLine.class)));
		AudioCapture mic = new AudioCapture();
		mic.start();
		double[][] frames = new double[32][];
		for (int i = 0; i < frames.length; i++) {
			// A copy is stored so that each entry keeps the values read at that step.
			frames[i] = mic.nextFrame().clone();
		}
		mic.stop();
		Path input = Path.of(System.getenv().getOrDefault("WELVOVIA_SOUND_IN", "/tmp/welvovia-in.raw"));
		ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(input)).order(ByteOrder.LITTLE_ENDIAN);
		// the first 16 frames are the silence start() leaves before the first block is read
		for (int i = 16; i < frames.length; i++) {
			double[] frame = frames[i];
			// Captured samples come out negated and scaled by 1/32767, left then right, in the
			// order of the little-endian input file; an input of 32767 gives -1.0.
			assertEquals(-in.getShort() / 32767D, frame[0]);
			assertEquals(-in.getShort() / 32767D, frame[1]);
		}
	}

	@Test
	void withNoSoundCardAMicListenedToInRealTimeRunsSilentAndIsRecorded(@TempDir Path dir) throws Exception {
		// The JDK looks for the device once per run: the case runs in a JVM of its own, without the stand-in.
		ProcessBuilder child = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(), "-cp",
				System.getProperty("java.class.path"), SoundDeviceTest.class.getName(), dir.toString());
		// Only the system config, without the device's entries, so the child finds no sound card.
		child.environment().put("ALSA_CONFIG_PATH", "/usr/share/alsa/alsa.conf");
		child.redirectError(ProcessBuilder.Redirect.INHERIT).redirectOutput(dir.resolve("out.txt").toFile());
		Process run = child.start();
		// Waits at most 60 s; destroyForcibly afterwards only matters if the child is still
		// running.
		boolean ended = run.waitFor(60, TimeUnit.SECONDS);
		run.destroyForcibly();
		assertTrue(ended);
		// 0 is the status main exits with once its loop finishes.
		assertEquals(0, run.exitValue());
		assertEquals("0.0 11200", Files.readString(dir.resolve("out.txt"))); // silence; 700 pairs of 16 bytes recorded
	}

	/** The child JVM of the case above: "mic" into "sortie" (0.1 s, listened to in real time) for 700 samples. */
	public static void main(String[] args) throws Exception {
		// the mic's box about the missing input is closed as soon as it opens
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			// Closes every dialog as it opens, so the missing-input box cannot hold up the run.
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) ((JDialog) e.getSource()).dispose();
		}, AWTEvent.WINDOW_EVENT_MASK);
		// The recorder's data file, sstruct1.dat, is looked for in this folder.
		Module.WORK_DIR = args[0];
		Module mic = MicSettings.createModel();
		Module sortie = new Recorder();
		sortie.params = new double[] {0.1, 1, 0, 1, 0, 0};
		sortie.inputs = new double[1][2];
		sortie.fileIndex = 1;
		double[] peak = new double[1];
		SwingUtilities.invokeAndWait(() -> { // the boxes' modal loops run on the event thread
			mic.init();
			sortie.init();
			for (int i = 0; i < 700; i++) {
				mic.process();
				// Copies the mic's stereo output into the recorder's input at each step, as a link
				// between the two would.
				System.arraycopy(mic.outputs[0], 0, sortie.inputs[0], 0, 2);
				sortie.process();
				// Keeps the largest absolute input value seen; silence leaves it at 0.0, the first
				// number printed.
				peak[0] = Math.max(peak[0], Math.max(Math.abs(sortie.inputs[0][0]), Math.abs(sortie.inputs[0][1])));
			}
			mic.release();
			sortie.release();
		});
		System.out.print(peak[0] + " " + new File(args[0], "sstruct1.dat").length());
		// System.exit ends the JVM even while Swing threads are still alive.
		System.exit(0);
	}
}
