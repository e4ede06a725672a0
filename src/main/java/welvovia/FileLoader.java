package welvovia;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JOptionPane;

/**
 * Passage entre les fichiers wav (PCM 16 bits) et les fichiers de travail : paires d'entiers
 * gauche/droite big-endian dans la plage 16 bits (wave.dat, estruct<n>.dat).
 */
public final class FileLoader {
	/**taille du fichier wav en octets*/
	public int byteCount;
	/**nombre de voies*/
	public int channels;
	/**fréquence d'échantillonnage*/
	public double sampleRate;
	/**taille des données en octets*/
	public int dataLength;

	/**
	 * Leaves every field at zero; write() reads none of them.
	 */
	public FileLoader() {//constructeur par défaut
	}

	/**lit l'entête du fichier wav*/
	public FileLoader(String wavPath) {
		try {
			// Only the header is read here, not the samples.
			AudioFileFormat fileFormat = AudioSystem.getAudioFileFormat(new File(wavPath));
			byteCount = fileFormat.getByteLength();
			channels = fileFormat.getFormat().getChannels();
			sampleRate = fileFormat.getFormat().getSampleRate();
			// Data size is frames times bytes per frame; 44100 stereo 16-bit frames give 44100 * 4
			// = 176400 bytes.
			dataLength = fileFormat.getFrameLength() * fileFormat.getFormat().getFrameSize();
		} catch (IOException | UnsupportedAudioFileException exception) {
			// On failure the fields keep their zero values and the caller gets no exception, only
			// the dialog.
			JOptionPane.showMessageDialog(null, "lecture impossible :" + exception.getMessage());
		}
	}

	/**recopie le fichier wav en paires d'entiers gauche/droite dans le fichier de travail*/
	public FileLoader(String wavPath, String datPath) {
		try {
			// The source rate is kept so the conversion changes only the sample size, channel
			// count and byte order.
			AudioInputStream sound = AudioSystem.getAudioInputStream(new File(wavPath));
			float rate = sound.getFormat().getSampleRate();
			// 16 bits signés big-endian en stéréo, quel que soit le format du fichier
			AudioFormat format = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, rate, 16, 2, 4, rate, true);
			// Big-endian output matches the default order of ByteBuffer, so each short comes out
			// in sequence: left, right, left, right. An unsupported conversion throws
			// IllegalArgumentException, caught below.
			ShortBuffer samples = ByteBuffer.wrap(AudioSystem.getAudioInputStream(format, sound).readAllBytes()).asShortBuffer();
			sound.close();
			DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(datPath)));
			while (samples.hasRemaining()) {
				// Each short is widened to a 4-byte int, so N frames give 2N ints, or 8N bytes.
				dataOutputStream.writeInt(samples.get());
			}
			dataOutputStream.close();
		} catch (IOException | UnsupportedAudioFileException | IllegalArgumentException exception) {
			JOptionPane.showMessageDialog(null, "lecture impossible :" + exception.getMessage());
		}
	}

	/**écrit les sampleCount paires gauche/droite du fichier de travail dans un fichier wav*/
	public void write(String datPath, int sampleCount, String wavPath, double sampleRate) {
		// Four bytes per pair (two 16-bit channels); for example 44100 pairs need 176400 bytes.
		// Little-endian matches the WAVE format declared below.
		ByteBuffer data = ByteBuffer.allocate(sampleCount * 4).order(ByteOrder.LITTLE_ENDIAN);
		int count = 0;
		try {
			DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(datPath)));
			// un fichier de travail plus court (simulation arrêtée) donne un wav plus court
			try {
				// count only grows after both channels are read. If the file ends between left and
				// right, that half frame lies past count frames and is not written.
				for (; count < sampleCount; count++) {
					// The cast keeps the low 16 bits, so a value outside -32768..32767 wraps;
					// 32768 becomes -32768.
					data.putShort((short) dataInputStream.readInt());
					data.putShort((short) dataInputStream.readInt());
				}
			} catch (EOFException exception) {
			}
			dataInputStream.close();
			AudioFormat format = new AudioFormat((float) sampleRate, 16, 2, true, false);
			// The frame length is count, so unused zero bytes at the end of the buffer are left
			// out.
			AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data.array()), format, count), AudioFileFormat.Type.WAVE, new File(wavPath));
		} catch (IOException exception) {
			JOptionPane.showMessageDialog(null, "ecriture impossible :" + exception.getMessage());
		}
	}
}
