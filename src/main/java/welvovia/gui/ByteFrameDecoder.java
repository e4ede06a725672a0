/*
 * Decodes a serial frame on input 0 into one signed byte on byte output 0. init sizes the bit
 * buffer and clears the timing state. Once a level above 0.5 starts a frame, each process call
 * advances a clock and samples nine bits, one period apart plus a capture offset. It then builds
 * the byte and rearms for the next start.
 */
package welvovia.gui;

/*
	Moteur de simulation
	
	ByteFrameDecoder	Transformation d'une trame binaire serie en octet
*/

public final class ByteFrameDecoder extends Module {
		
	private double period = 0.0;
	private double captureTime = 2.2675736961451248e-05;		// 1/44100
	private boolean started = false;
	private double[] state = new double[0];
	private double[] bits = new double[0];
	
	
	/*
		Methode d'initialisation		
	*/
	
	@Override
	public final void init() {
		switch ((int)this.params[0]) {
			case 0 :
				this.bits = new double[9];
				break;
			case 1 :
				this.bits = new double[9];
				break;
			case 2 :
				this.bits = new double[9];
				break;
		}
		this.state = new double[3];
		this.state[0] = 0.0;
		this.state[1] = 0.0;
		this.state[2] = 0.0;
		this.started = false;
	}
	
	
	/*
		Methode bloc fonctionnel		Lecture de neuf bits apres le front de depart, puis
										sortie de l'octet (le bit 7 donne le signe)
	*/
	
	@Override
	public final void process() {
	
		// params[1] acts as a bit rate: at 1000 the period is 0.001 s, and captureTime is reread
		// from params[2] on every call.
		this.period = 1.0 / this.params[1];
		this.captureTime = this.params[2];
		
		switch ((int)this.params[0]) {
			case 0 :
				break;
			case 1 :
				if (this.inputs[0][0] > 0.5 && !started) {
					this.state[1] = 0.0;
					this.started = true;
				}
				if (this.started) {
					if (this.state[2] < 9.0) {
						// Bit n is read on the first call where elapsed time exceeds (n+1)*period
						// + captureTime. With period 0.001 and captureTime 0.0005, bit 0 is read
						// after 0.0015 s and bit 1 after 0.0025 s. Time advances only after this
						// check, so one call reads at most one bit.
						if (this.state[1] > ((this.state[2] + 1.0) * this.period) + this.captureTime) {
							if (this.inputs[0][0] > 0.5) {
								this.bits[(int)this.state[2]] = 1.0;		// Bit de valeur 1
							}
							else {
								this.bits[(int)this.state[2]] = 0.0;		// Bit de valeur 0
							}
							this.state[2] += 1.0;
						}
						this.state[1] += 1.0 / SAMPLE_RATE;
					}
					else {
						if (this.bits[7] == 0.0) {
							this.byteOutputs[0][0] = (byte)(this.bits[0]
												+ (this.bits[1] * 2.0) + (this.bits[2] * 4.0) + (this.bits[3] * 8.0)
												+ (this.bits[4] * 16.0) + (this.bits[5] * 32.0) + (this.bits[6] * 64.0));
						}
						else {
							// Bit 7 is the sign: the byte is rebuilt as two's complement by
							// inverting bits 0 to 6 and outputting -(1 + value). All seven set
							// gives -1; all clear gives -128.
							if (this.bits[0] == 0.0) {this.bits[0] = 1.0;} else {this.bits[0] = 0.0;}
							if (this.bits[1] == 0.0) {this.bits[1] = 1.0;} else {this.bits[1] = 0.0;}
							if (this.bits[2] == 0.0) {this.bits[2] = 1.0;} else {this.bits[2] = 0.0;}
							if (this.bits[3] == 0.0) {this.bits[3] = 1.0;} else {this.bits[3] = 0.0;}
							if (this.bits[4] == 0.0) {this.bits[4] = 1.0;} else {this.bits[4] = 0.0;}
							if (this.bits[5] == 0.0) {this.bits[5] = 1.0;} else {this.bits[5] = 0.0;}
							if (this.bits[6] == 0.0) {this.bits[6] = 1.0;} else {this.bits[6] = 0.0;}
							this.byteOutputs[0][0] = (byte)-(1 + this.bits[0]
												+ (this.bits[1] * 2.0) + (this.bits[2] * 4.0) + (this.bits[3] * 8.0)
												+ (this.bits[4] * 16.0) + (this.bits[5] * 32.0) + (this.bits[6] * 64.0));
						}
						// Clearing the bit count and the flag lets the next level above 0.5 start
						// a new frame.
						this.state[2] = 0.0;
						this.started = false;
					}
				}
				else {
					this.byteOutputs[0][0] = 0;
				}
				break;
		}
	}
}
