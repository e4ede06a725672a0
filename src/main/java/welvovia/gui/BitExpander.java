/*
 * Splits the byte on input 0 into eight binary outputs, most significant bit first, so output k
 * carries bit 7 - k. Each call of process rewrites every output, so no state carries over between
 * calls.
 */
package welvovia.gui;

/**
 * Decompose l'octet recu en 8 sorties binaires, bit de poids fort en premier
 */
public final class BitExpander extends Module
{
  public BitExpander()
  {
  }

  @Override
  public final void process()
  {
    // Java widens a negative byte to an int with its high bits set, but the mask keeps only one
    // bit, so the test still works. For example, 0xA5 gives 1.0 on outputs 0, 2, 5 and 7.
    if ((byteInputs[0][0] & 0x80) == 0x80)
    {
      // bit 7
      outputs[0][0] = 1.0;
      // Both channels of an output always get the same value.
      outputs[0][1] = 1.0;
    }
    else
    {
      outputs[0][0] = 0.0;
      outputs[0][1] = 0.0;
    }

    if ((byteInputs[0][0] & 0x40) == 0x40)
    {
      // bit 6
      outputs[1][0] = 1.0;
      outputs[1][1] = 1.0;
    }
    else
    {
      outputs[1][0] = 0.0;
      outputs[1][1] = 0.0;
    }

    if ((byteInputs[0][0] & 0x20) == 0x20)
    {
      // bit 5
      outputs[2][0] = 1.0;
      outputs[2][1] = 1.0;
    }
    else
    {
      outputs[2][0] = 0.0;
      outputs[2][1] = 0.0;
    }

    if ((byteInputs[0][0] & 0x10) == 0x10)
    {
      // bit 4
      outputs[3][0] = 1.0;
      outputs[3][1] = 1.0;
    }
    else
    {
      outputs[3][0] = 0.0;
      outputs[3][1] = 0.0;
    }

    if ((byteInputs[0][0] & 0x08) == 0x08)
    {
      // bit 3
      outputs[4][0] = 1.0;
      outputs[4][1] = 1.0;
    }
    else
    {
      outputs[4][0] = 0.0;
      outputs[4][1] = 0.0;
    }

    if ((byteInputs[0][0] & 0x04) == 0x04)
    {
      // bit 2
      outputs[5][0] = 1.0;
      outputs[5][1] = 1.0;
    }
    else
    {
      outputs[5][0] = 0.0;
      outputs[5][1] = 0.0;
    }

    if ((byteInputs[0][0] & 0x02) == 0x02)
    {
      // bit 1
      outputs[6][0] = 1.0;
      outputs[6][1] = 1.0;
    }
    else
    {
      outputs[6][0] = 0.0;
      outputs[6][1] = 0.0;
    }

    if ((byteInputs[0][0] & 0x01) == 0x01)
    {
      // bit 0
      outputs[7][0] = 1.0;
      outputs[7][1] = 1.0;
    }
    else
    {
      outputs[7][0] = 0.0;
      outputs[7][1] = 0.0;
    }
  }
}
