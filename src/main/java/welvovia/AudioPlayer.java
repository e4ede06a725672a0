/*
 * Plays a sound file on its own thread. setPath names the file, start runs run on a new thread,
 * and stop clears the thread field that run's loop checks between buffers. run opens the file,
 * converts the stream to its own format, checks that a source line supports it, opens the line,
 * then copies buffers to it until the data ends, a stop is seen or a read fails. Each failure is
 * shown in a dialog and closes both streams.
 */
package welvovia;

import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JOptionPane;

/**lecteur du sinal enrégistré*/
public final class AudioPlayer implements Runnable 
{private SourceDataLine line;
 /**
  * Volatile so that a stop() called from another thread is seen by the loop in run, which keeps
  * playing while this is non-null.
  */
 private volatile Thread t;
 /**formatage du fichier audio */
 private AudioInputStream sound;
 private AudioInputStream sound1;
 /**pointeur sur le fichier à lire**/
 private File mFile;
 /**format du son*/
 private AudioFormat mFormat;
 /**nom et cemin du fichier*/
 private String path;
  
  public final void setPath(String p1) 
  {
  path = p1;
 }
   
  public final void start()
  { t = new Thread(this);
    t.start();
   	
  }
  public final void stop()
  { t= null; 
  }
  
  public final void run() {
    //parcours du fichier
    mFile=new File(path);
      try 
     {sound=AudioSystem.getAudioInputStream(mFile);
      mFormat=sound.getFormat();
      sound1=AudioSystem.getAudioInputStream(mFormat, sound);
     }
     catch(Exception exception)
     {JOptionPane.showMessageDialog(null,"lecture impossible :" + exception.getMessage());
      return;
     }
      //recherche dans le system du format
      DataLine.Info info = new DataLine.Info(SourceDataLine.class,mFormat);
      if (!AudioSystem.isLineSupported(info))
      {
       JOptionPane.showMessageDialog(null,"lecture impossible format non supportée");
       try {sound1.close(); sound.close();}
       catch (Exception localException) {JOptionPane.showMessageDialog(null,"fermeture impossible"+localException.getMessage());}
       return;
      }
           try
           { line=(SourceDataLine)AudioSystem.getLine(info);
             line.open(mFormat,16384);
           }
           catch (LineUnavailableException exception)
           {JOptionPane.showMessageDialog(null,"lecture impossible :" + exception.getMessage());
            try {sound1.close(); sound.close();}
            catch (Exception localException) {JOptionPane.showMessageDialog(null,"fermeture impossible"+localException.getMessage());}
            return;
           }
      int z=mFormat.getFrameSize();
    // The read buffer holds an eighth of the line's buffer, counted in whole frames: with a
    // 16384-byte line and 4-byte frames, y is 2048 and the buffer is 8192 bytes.
    int y=line.getBufferSize()/8;
    byte[] buffer=new byte[y*z];
    int x=0;
    line.start();
    while (t != null){ 
      try 
        { if((x =sound1.read(buffer)) != -1)
          {int offset=0;
      	  // write can accept fewer bytes than it is given, so it is repeated until all x bytes
      	  // just read are passed on.
      	  while (offset < x)
      	  {offset+=line.write(buffer, offset,x-offset);
      	   }   
          }
          else
          {break;}
        }
      catch (Exception localException)
      {JOptionPane.showMessageDialog(null,"lecture impossible :" + localException.getMessage());
       break; }
    }   
     // A natural end or a read error drains the line first; after stop, the queued sound is
     // dropped when the line closes.
     if(t != null)
    {
     line.drain();
    }
  line.stop();
  line.close();
  line=null;
  try
  {sound1.close();
  sound.close();}
 catch (Exception localException){
   JOptionPane.showMessageDialog(null,"fermeture impossible"+localException.getMessage());
  }
 
}//end method run
}//end class
