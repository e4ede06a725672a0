package welvovia.gui;

import welvovia.spectrum.MainFrame;

/**
 * Compteur d'octets recus, alimente la fenetre de visualisation des octets
 */
public final class ViewCounter extends Module
{
  public ViewCounter()
  {
  }


  public static MainFrame view = new MainFrame();
  private int count = 0;

  @Override
  public final void init()
  {
    count = 0;
  }

  @Override
  public final void release()
  {
  }

  @Override
  public final void process()
  {
    count++;
    // Index 1 : la vue n'est alimentee que s'il vaut 0
    if ((int)super.params[1] == 0)
      view.feedByte(super.byteInputs[0][0], count, super.fileIndex);

    // Passes the input through unchanged to the output.
    super.byteOutputs[0][0] = super.byteInputs[0][0];
  }


}
