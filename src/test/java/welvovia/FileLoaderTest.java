/*
 * Checks that FileLoader turns a raw file of recorded sample pairs into a 16-bit stereo WAV, and
 * that a WAV written by Java Sound is read back correctly. The first test gets the samples back
 * unchanged, the second by both FileLoader's header fields and a StreamPlayer reading the file
 * frame by frame. The one SAMPLES array drives both tests, so each expects 4 stereo frames.
 * Module.WORK_DIR is static and shared, so the second test changes it only inside a try and
 * restores it.
 */
package welvovia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import welvovia.gui.Module;
import welvovia.gui.StreamPlayer;

class FileLoaderTest {

	/**
	 * Eight values make 4 left/right frames; they include both ends of the 16-bit range, -32768
	 * and 32767, and a zero pair.
	 */
	private static final short[] SAMPLES = {0, 0, 32767, -32767, 1234, -5, -32768, 100};

	@TempDir
	Path dir;

	@Test
	void recordedPairsBecomeA16BitStereoWav() throws Exception {
		File dat = dir.resolve("wave.dat").toFile();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(dat))) {
			// writeInt stores each short as a 4-byte big-endian int, so the .dat holds 32 bytes
			// for the 16 bytes of PCM the WAV should end up with.
			for (short s : SAMPLES) {
				out.writeInt(s);
			}
		}
		String wav = dir.resolve("schema_3.wav").toString();
		// The count 4 agrees with the 4 frames checked below.
		new FileLoader().write(dat.getPath(), 4, wav, 44100.0);

		AudioInputStream sound = AudioSystem.getAudioInputStream(new File(wav));
		assertEquals(new AudioFormat(44100f, 16, 2, true, false).toString(), sound.getFormat().toString());
		assertEquals(4, sound.getFrameLength());
		short[] read = new short[SAMPLES.length];
		// WAV PCM is little-endian, so the bytes are read back as shorts in that order and
		// compared sample by sample.
		ByteBuffer.wrap(sound.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(read);
		assertArrayEquals(SAMPLES, read);
	}

	@Test
	void streamPlayerPlaysTheSamplesOfAChosenWav() throws Exception {
		// Two bytes per sample, little-endian, to match the signed 16-bit format built below.
		ByteBuffer data = ByteBuffer.allocate(SAMPLES.length * 2).order(ByteOrder.LITTLE_ENDIAN);
		for (short s : SAMPLES) {
			data.putShort(s);
		}
		File wav = dir.resolve("son.wav").toFile();
		AudioFormat format = new AudioFormat(22050f, 16, 2, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data.array()), format, 4), AudioFileFormat.Type.WAVE, wav);

		FileLoader header = new FileLoader(wav.getPath());
		// The header fields are checked against the file just written, whose whole length is its
		// byte count.
		assertEquals(wav.length(), header.byteCount);
		assertEquals(2, header.channels);
		assertEquals(22050.0, header.sampleRate);
		assertEquals(16, header.dataLength);

		// WORK_DIR is static, so it is saved here and restored in the finally block so that later
		// tests see the old value.
		String workDir = Module.WORK_DIR;
		Module.WORK_DIR = dir.toString();
		StreamPlayer player = new StreamPlayer();
		player.label = wav.getPath();
		player.fileIndex = 5;
		player.params = new double[] {44100, -1, 0, -1};
		player.outputs = new double[1][2];
		player.init();
		try {
			for (int i = 0; i < SAMPLES.length; i += 2) {
				player.process();
				// Each process call gives one frame scaled by 1/32767; -32768 gives about -1.00003
				// and is expected unclamped.
				assertArrayEquals(new double[] {SAMPLES[i] / 32767.0, SAMPLES[i + 1] / 32767.0}, player.outputs[0]);
			}
		} finally {
			player.release();
			Module.WORK_DIR = workDir;
		}
	}
}
