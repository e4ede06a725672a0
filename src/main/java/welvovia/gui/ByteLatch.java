package welvovia.gui;

/**
 * Emet l'octet du parametre 0 quand le parametre 1 vaut 1, puis le remet a zero
 */
public final class ByteLatch extends Module
{
  public ByteLatch()
  {
  }

  @Override
  public final void process()
  {
    if ((int)super.params[1] == 1)
    {
      // The cast keeps only the low 8 bits, so 300 is sent as 44.
      byteOutputs[0][0] = (byte)(int)super.params[0];
      // While params[1] stays 1, later calls send 0 until params[0] is set again.
      super.params[0] = 0;
    }
    else
      byteOutputs[0][0] = (byte)0;
  }


}
