package welvovia.gui;

/**
 * Generateur de trames de bits a partir de l'octet recu
 */
public final class SignalGenerator extends Module
{
  public SignalGenerator()
  {
  }

  /**
   * Bit duration in seconds, worked out again on every call from params[1].
   */
  private double interval = 0.0;
  private int index = 0;
  private double[] bits = new double[]
  {};
  private double[] state = new double[]
  {};

  @Override
  public final void init()
  {
    switch ((int)params[0])
    {
      // Trame de type 0
      case 0:
        // Type 0 uses slots 0 to 7 for the data bits only; slots 8 to 11 stay zero and are never
        // sent.
        bits = new double[7 + 5];
        // 01234567 : data
        break;
        // Trame de type 1
      case 1:
        // Data is stored from bit 7 in slot 8 down to bit 0 in slot 1. Slot 10 (zero) ends the
        // frame one interval after the stop bit; slot 11 is never sent.
        bits = new double[9 + 3];
        // 0 : start
        // 12345678 : data
        // 9 : stop
        bits[0] = 1.0;
        bits[9] = 0.0;
        break;
        // Trame de type 2
      case 2:
        // Type 2 sends the 12 slots, with two more zeros after the stop bit; slot 12 (zero) ends the
        // frame one interval after slot 11.
        bits = new double[9 + 3 + 1];
        // 0 : start
        // 12345678 : data
        // 9 : stop
        bits[0] = 1.0;
        bits[9] = 0.0;
        bits[10] = 0.0;
        bits[11] = 0.0;
        break;

    }


    // state[0] is 0 while loading and 1 while sending. state[1] is the elapsed time. state[2] is 1
    // while a frame is in progress.
    state = new double[1 + 1 + 1];
    // 0 : état
    // 1 : intervalle
    // 2 : état de fonctionnement
    state[0] = 0.0;
    state[1] = 0.0;
    state[2] = 0.0;
  }

  /**
   * Called once per sample.
   */
  @Override
  public final void process()
  {
    // Index 1 : fréquence
    interval = 1.0 / params[1];


    // A zero input byte starts no frame, but a frame once started runs to its end whatever the
    // input does. The input is only read in the loading step.
    if (byteInputs[0][0] != 0 || (int)state[2] == 1)
    {
      // État de fonctionnement
      state[2] = 1.0;



      // Index 0 : type de trame
      switch ((int)params[0])
      {

        // Trame de type 0
        case 0:
          switch ((int)state[0])
          {
            // The loading step outputs zero for this sample; sending starts on the next call.
            case 0:
            {
              SignalGenerator gen = this;
              // bit 7
              if ((gen.byteInputs[0][0] & 0x80) == 0x80)
                gen.bits[7] = 1.0;
              else
                gen.bits[7] = 0.0;
              // bit 6
              if ((gen.byteInputs[0][0] & 0x40) == 0x40)
                gen.bits[6] = 1.0;
              else
                gen.bits[6] = 0.0;
              // bit 5
              if ((gen.byteInputs[0][0] & 0x20) == 0x20)
                gen.bits[5] = 1.0;
              else
                gen.bits[5] = 0.0;
              // bit 4
              if ((gen.byteInputs[0][0] & 0x10) == 0x10)
                gen.bits[4] = 1.0;
              else
                gen.bits[4] = 0.0;
              // bit 3
              if ((gen.byteInputs[0][0] & 0x08) == 0x08)
                gen.bits[3] = 1.0;
              else
                gen.bits[3] = 0.0;
              // bit 2
              if ((gen.byteInputs[0][0] & 0x04) == 0x04)
                gen.bits[2] = 1.0;
              else
                gen.bits[2] = 0.0;
              // bit 1
              if ((gen.byteInputs[0][0] & 0x02) == 0x02)
                gen.bits[1] = 1.0;
              else
                gen.bits[1] = 0.0;
              // bit 0
              if ((gen.byteInputs[0][0] & 0x01) == 0x01)
                gen.bits[0] = 1.0;
              else
                gen.bits[0] = 0.0;

              gen.outputs[0][0] = 0.0;
              gen.outputs[0][1] = 0.0;
              gen.state[0] = 1.0;
              break;
            }
            case 1:
            {
              double interval = this.interval;
              SignalGenerator gen = this;

              // Ecriture sur les cannaux 1 et 2
              if (index < 7 + 1)
              {
                gen.outputs[0][0] = gen.bits[gen.index];
                gen.outputs[0][1] = gen.bits[gen.index];

                // Each bit is held until state[1] reaches interval, then the next bit follows; the
                // remainder is kept, so the bit rate is params[1] as in types 1 and 2. At 1000
                // samples per second and params[1] = 100, interval is 0.01, so a bit lasts 10 samples.
                gen.state[1] += 1.0 / this.SAMPLE_RATE;
                if (gen.state[1] >= interval)
                {
                  gen.index++;
                  gen.state[1] -= interval;
                }
              }
              else
              {
                // After bit 7 there is one more call that resets the frame. During that call the
                // outputs keep bit 7.
                gen.index = 0;
                gen.state[0] = 0;
                // État du fonctionnement du bloc
                gen.state[2] = 0;
              }

              break;
            }
          }

          break;

          // Trame de type 1
        case 1:
          // In type 1, loading and the first sending step run in the same call, unlike type 0.
          if ((int)state[0] == 0)
          {
            SignalGenerator gen = this;
            // bit 7
            if ((gen.byteInputs[0][0] & 0x80) == 0x80)
              gen.bits[8] = 1.0;
            else
              gen.bits[8] = 0.0;
            // bit 6
            if ((gen.byteInputs[0][0] & 0x40) == 0x40)
              gen.bits[7] = 1.0;
            else
              gen.bits[7] = 0.0;
            // bit 5
            if ((gen.byteInputs[0][0] & 0x20) == 0x20)
              gen.bits[6] = 1.0;
            else
              gen.bits[6] = 0.0;
            // bit 4
            if ((gen.byteInputs[0][0] & 0x10) == 0x10)
              gen.bits[5] = 1.0;
            else
              gen.bits[5] = 0.0;
            // bit 3
            if ((gen.byteInputs[0][0] & 0x08) == 0x08)
              gen.bits[4] = 1.0;
            else
              gen.bits[4] = 0.0;
            // bit 2
            if ((gen.byteInputs[0][0] & 0x04) == 0x04)
              gen.bits[3] = 1.0;
            else
              gen.bits[3] = 0.0;
            // bit 1
            if ((gen.byteInputs[0][0] & 0x02) == 0x02)
              gen.bits[2] = 1.0;
            else
              gen.bits[2] = 0.0;
            // bit 0
            if ((gen.byteInputs[0][0] & 0x01) == 0x01)
              gen.bits[1] = 1.0;
            else
              gen.bits[1] = 0.0;

            gen.state[0] = 1.0;
          }

          if ((int)state[0] == 1)
          {
            double interval = this.interval;
            SignalGenerator gen = this;

            // Écriture sur les cannaux 1 et 2
            if (index < 9 + 1 + 1)
            {
              // The time is not reset between bits. Bit n is sent once the elapsed time passes n *
              // interval. With interval 0.01, bit 0 goes out on the first sample, bit 1 after 0.01
              // s and bit 2 after 0.02 s.
              gen.state[1] += 1.0 / this.SAMPLE_RATE;

              if (gen.state[1] > gen.index * interval)
              {
                // The outputs hold the last bit written until the next edge.
                gen.outputs[0][0] = gen.bits[gen.index];
                gen.outputs[0][1] = gen.bits[gen.index];
                gen.index++;
              }

            }

            // Fin de trame
            if (gen.index == 9 + 1 + 1)
            {
              gen.index = 0;

              gen.state[0] = 0;
              // État du fonctionnement du bloc
              gen.state[2] = 0;

              gen.state[1] = 0.0;
            }
          }

          break;
          // Trame de type 2
        case 2:
          if ((int)state[0] == 0)
          {
            SignalGenerator gen = this;
            // bit 7
            if ((gen.byteInputs[0][0] & 0x80) == 0x80)
              gen.bits[8] = 1.0;
            else
              gen.bits[8] = 0.0;
            // bit 6
            if ((gen.byteInputs[0][0] & 0x40) == 0x40)
              gen.bits[7] = 1.0;
            else
              gen.bits[7] = 0.0;
            // bit 5
            if ((gen.byteInputs[0][0] & 0x20) == 0x20)
              gen.bits[6] = 1.0;
            else
              gen.bits[6] = 0.0;
            // bit 4
            if ((gen.byteInputs[0][0] & 0x10) == 0x10)
              gen.bits[5] = 1.0;
            else
              gen.bits[5] = 0.0;
            // bit 3
            if ((gen.byteInputs[0][0] & 0x08) == 0x08)
              gen.bits[4] = 1.0;
            else
              gen.bits[4] = 0.0;
            // bit 2
            if ((gen.byteInputs[0][0] & 0x04) == 0x04)
              gen.bits[3] = 1.0;
            else
              gen.bits[3] = 0.0;
            // bit 1
            if ((gen.byteInputs[0][0] & 0x02) == 0x02)
              gen.bits[2] = 1.0;
            else
              gen.bits[2] = 0.0;
            // bit 0
            if ((gen.byteInputs[0][0] & 0x01) == 0x01)
              gen.bits[1] = 1.0;
            else
              gen.bits[1] = 0.0;

            gen.state[0] = 1.0;
          }

          if ((int)state[0] == 1)
          {
            // Same timing as type 1, but over 12 slots, ending on the two trailing zeros.
            double interval = this.interval;
            SignalGenerator gen = this;

            // Écriture sur les cannaux 1 et 2
            if (index < 9 + 1 + 1 + 1 + 1)
            {
              gen.state[1] += 1.0 / this.SAMPLE_RATE;
              if (gen.state[1] > gen.index * interval)
              {
                gen.outputs[0][0] = gen.bits[gen.index];
                gen.outputs[0][1] = gen.bits[gen.index];
                gen.index++;
              }
            }

            // Fin de trame
            if (gen.index == 9 + 1 + 1 + 1 + 1)
            {
              gen.index = 0;

              gen.state[0] = 0;
              // État du fonctionnement du bloc
              gen.state[2] = 0;
              gen.state[1] = 0.0;
            }
          }
          break;
      }
    }
    else
    {
      // Sorties par défaut
      this.outputs[0][0] = 0.0;
      this.outputs[0][1] = 0.0;


    }

  }
}
