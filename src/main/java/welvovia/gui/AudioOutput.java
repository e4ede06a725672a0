/*
 * Sends stereo samples to Java Sound as 16-bit signed big-endian PCM at 44100 Hz. configure must
 * come before open, because open sizes the line from bufferSize. writeSamples gathers frames in
 * buffer and writes only full batches. close pads the last batch with silence, writes it, then
 * drains and closes the line.
 */
package welvovia.gui;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public final class AudioOutput
{
	/**
	 * Null until open succeeds, and null again after close.
	 */
	private SourceDataLine line;
	private AudioFormat.Encoding encoding = AudioFormat.Encoding.PCM_SIGNED;
	private float sampleRate = 44100f;
	private int sampleSizeInBits = 16;
	private int channels = 2;
	private int frameSize = 4;
	private float frameRate = 44100f;
	private boolean bigEndian = true;
	private AudioFormat format = new AudioFormat(encoding,sampleRate,sampleSizeInBits,channels,frameSize,frameRate,bigEndian);
	private DataLine.Info lineInfo = new DataLine.Info(SourceDataLine.class,format);
	private int bufferSize = 25600;
	private int framesPerBuffer = 640;
	/**
	 * Four bytes per stereo frame, so 640 frames give 2560 bytes.
	 */
	private int byteBufferSize = framesPerBuffer << 2;
	private byte[] buffer = new byte[byteBufferSize];
	private int bufferPos = 0;
	
	/**
	 * Any frames already gathered are dropped.
	 */
	public final void configure(int frameCount,int bufferFrames)
	{
		bufferSize = frameCount << 2;
		framesPerBuffer = bufferFrames;
		byteBufferSize = framesPerBuffer << 2;
		buffer = new byte[byteBufferSize];
		bufferPos = 0;
	}
	
	public final void open()
	{
		if(AudioSystem.isLineSupported(lineInfo) == true)
		{
			try
			{
				line = (SourceDataLine)AudioSystem.getLine(lineInfo);
				line.open(format,bufferSize);
			}
			catch(LineUnavailableException e)
			{	
				line = null;
				javax.swing.JOptionPane.showMessageDialog(null,"erreur"+e.getMessage());
			}
			
			// Only a line that opened is started; without one, writeSamples sends nothing.
			if(line != null)
				line.start();
		}
	}
	
	public final void close()
	{
		if(line != null)
		{
			// If bufferPos is already 0, a full batch of silence is written.
			while(bufferPos < framesPerBuffer)
			{
				buffer[(bufferPos << 2) + 1] = 0;
				buffer[(bufferPos << 2)] = 0;
				buffer[(bufferPos << 2) + 3] = 0;
				buffer[(bufferPos << 2) + 2] = 0;
				++bufferPos;
				
				if(bufferPos > (framesPerBuffer - 1))
				{
					int bytesLeft = byteBufferSize;
					
					while(bytesLeft > 0)
					{
						// write may take fewer bytes than asked, so this loops until the whole
						// batch is sent.
						bytesLeft -= line.write(buffer,byteBufferSize - bytesLeft,bytesLeft);
					}
				}
			}
			
			bufferPos = 0;
			
			line.drain();
			line.stop();
			line.close();
			line = null;
		}
	}
	
	public final void writeSamples(double[] samples,double amplitude)
	{
		// Each channel is inverted and scaled, high byte first: 0.5 at amplitude 1 gives -16383,
		// stored as 0xC0 at offset 0 and 0x01 at offset 1.
		buffer[(bufferPos << 2) + 1] = (byte)(amplitude*-32767*samples[0]);
		buffer[(bufferPos << 2)] = (byte)((int)(amplitude*-32767*samples[0]) >> 8);
		buffer[(bufferPos << 2) + 3] = (byte)(amplitude*-32767*samples[1]);
		buffer[(bufferPos << 2) + 2] = (byte)((int)(amplitude*-32767*samples[1]) >> 8);
		++bufferPos;
		
		if(bufferPos > (framesPerBuffer - 1))
		{
			int bytesLeft = byteBufferSize;
			
			// Without a line the batch is dropped, but bufferPos still resets.
			while(line != null && bytesLeft > 0)
			{
				bytesLeft -= line.write(buffer,byteBufferSize - bytesLeft,bytesLeft);
			}
			
			bufferPos = 0;
		}
	}
}
