/*
 * Captures stereo input audio and hands it out one frame at a time as a pair of doubles. start
 * opens and starts a 44.1 kHz, 16-bit signed big-endian line and rewinds the cursor. nextFrame
 * steps through a 16-frame block and refills it from the line when the block runs out, and stop
 * releases the line. All three share buffer, samples and position.
 */
package welvovia.gui;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JOptionPane;

public final class AudioCapture{
  // Objets nécessaires pour les acquisitions
  private TargetDataLine line;
  private AudioFormat.Encoding encoding               = AudioFormat.Encoding.PCM_SIGNED;
  private float sampleRate                            = 44100.0F;
  private int sampleSizeBits                          = 16;
  private int channels                                = 2;
  /**
   * Two channels of two bytes each; the four-byte layout is what the conversion in nextFrame
   * indexes into.
   */
  private int bytesPerFrame                           = 4;
  private float frameRate                             = 44100.0F;
  private boolean bigEndian                           = true;
  private AudioFormat format                          = new AudioFormat(encoding,sampleRate,sampleSizeBits,channels,bytesPerFrame,frameRate,bigEndian);
  private DataLine.Info lineInfo                      = new DataLine.Info(TargetDataLine.class, format);
  public int     frameCount                           = 16;
  public int     frameSize                            = format.getFrameSize();
  public int     bufferBytes                          = frameCount*frameSize;
  public byte[]  buffer                               = new byte[bufferBytes];
  public double[][] samples                           = new double[frameCount][2];
  public int position                                 = -1;

  // Fonction d'initialisation du flux audio  
  public final void start(){
    // With position at -1 and samples zeroed, the first 16 nextFrame calls return silence and the
    // first line read happens on the 17th call.
    position      = -1;
    for(int i=0;i<samples.length;i++) for(int j=0;j<2;j++) samples[i][j]   = 0.0;
    if (!AudioSystem.isLineSupported(lineInfo)) {JOptionPane.showMessageDialog(null,"Ce logiciel ne peut fonctionner avec les caractéristiques audios d'entrée du PC");}
    try{
    // Connexion au périphérique d'entrée
    line = (TargetDataLine) AudioSystem.getLine(lineInfo);
    line.open(format, line.getBufferSize());
    } catch (LineUnavailableException ex)
    { JOptionPane.showMessageDialog(null,"erreur"+ex.getMessage()); }
    catch (SecurityException ex)
    { }
    catch (Exception ex)
    { }
    // Without a line (none supported or obtained) nothing is started or read: the samples stay silent.
    if (line != null) line.start();
    
  }
  
  // Fonction de fermeture du flux audio
  public final void stop(){
   
    if (line != null) {
      line.stop();
      line.flush();
      line.drain();
      line.close();
      // Clearing the field makes nextFrame skip the read, and lets a second stop call do nothing.
      line = null;
    }
    position   = -1;
  }
 
  // Fonction de "Lecture d'un pas de temps dans les données audios"  
  public final double[] nextFrame(){
    int i;
    position++;
    // Refill only once the cursor passes the last of the 16 rows; read blocks until the 64 bytes
    // (16 frames of 4) arrive.
    if(position >= samples.length) 
    {
      // Relire un bloc et convertir les échantillons 16 bits big-endian des deux canaux
      if (line != null) line.read(buffer, 0, bufferBytes);
      for(i=0;i<buffer.length/4;i++) {
                                      // The high byte keeps its sign and the low byte is masked to
                                      // 0..255, then the value is negated and scaled: bytes
                                      // 0x01,0x00 give 256, stored as -256/32767 ≈ -0.0078.
                                      samples[i][0] = -(buffer[i<<2]<<8 | 0xff & buffer[(i<<2)+1]) / 32767D;
                                      samples[i][1] = -(buffer[(i<<2)+2]<<8 | 0xff & buffer[(i<<2)+3]) / 32767D;
                                     }     
      
      position  = 0;
    }
    // The returned row is the array held in samples, so its contents are overwritten at the next
    // refill.
    return(samples[position]);
  }
  
}
