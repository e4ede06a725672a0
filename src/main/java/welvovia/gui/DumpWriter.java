package welvovia.gui;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Bloc d'enregistrement binaire des octets recus dans le fichier sstruct<n>.dat
 */
public final class DumpWriter extends Module
{
  public DumpWriter()
  {
  }

  private int written = 0;
  private int limit = 0;
  private File file;
  private FileOutputStream fileStream;
  private BufferedOutputStream bufferedStream;
  private DataOutputStream dataStream;

  @Override
  public final void init()
  {
    // With params[1] at zero or below, nothing is ever written.
    limit = (int)super.params[1];
    written = 0;

    file = new File(WORK_DIR, "sstruct" + super.fileIndex + ".dat");

    try
    {
      // On cree le fichier de sortie
      fileStream = new FileOutputStream(file);
      bufferedStream = new BufferedOutputStream(fileStream);
      dataStream = new DataOutputStream(bufferedStream);
    }
    catch (FileNotFoundException p){
      JOptionPane.showMessageDialog(null, "erreur" + p.getMessage());
      limit = 0;
    }
  }

  @Override
  public final void release()
  {
    // Nothing to close when init could not open the file.
    if (dataStream == null)
      return;
    try
    {
      // On ferme le fichier
      dataStream.close();
      bufferedStream.close();
      fileStream.close();
    }
    catch (IOException p){
      JOptionPane.showMessageDialog(null, "erreur"+p.getMessage());
    }
  }

  @Override
  public final void process()
  {
    // Once limit bytes are written, further input is dropped until the next init.
    if (written >= limit)
      return;

    try{
      // On ecrit les octets recus en entree
      dataStream.write(byteInputs[0]);
    }
    catch(IOException p){
    }

    // The count advances even when the write throws, so a failed byte still uses up the limit.
    written++;
  }
}
