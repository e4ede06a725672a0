/*
 * Converts a serial bit stream on input 0 into groups of four parallel outputs. A level above 0.5
 * while idle starts a run. process then samples input 0 once per sampleInterval after delay,
 * twelve times, which makes three groups. After every fourth sample it writes the newest bit to
 * output 0 and the oldest to output 3. Outputs read zero while idle, and init must run before
 * process because buffer starts empty.
 */
package welvovia.gui;

public final class QuadSequencer extends Module {
	private double sampleInterval = 0;
	private double delay = 2.2675736961451248e-5;
	private boolean running = false;
	private double[] buffer = new double[0];
	private double[] counters = new double[0];
	
  public QuadSequencer() {
	  
  }
  @Override
  public final void init(){
	  buffer = new double[4];  // double[storage]
	  counters = new double[3]; // 0 temps 1 cycles 2 num pulse dans block 
	  counters[0] = 0; counters[1] = 0; counters[2] = 0;
	  running = false;
  }// end init

  @Override
  public final void process() {	  
	     sampleInterval = 1 / params[0];   // inter s
	     delay = params[1]; 
	     if ((inputs[0][0] > 0.5) && (!running)) {
	    	  running = true;
	    	  counters[0] = 0; counters[1] = 0;
	    	}
	      if (running) {
	    	  counters[0] = counters[0] +1.0/SAMPLE_RATE; // temps reel
	    	if ((counters[0] > delay + counters[1] * sampleInterval)&& (counters[1] != 12)){
	    	  buffer[(int)(counters[2])] = inputs[0][0];
	    	  counters[1] = counters[1] + 1;
	    	  counters[2] = counters[2] + 1;
	    	  // With bits 1, 0, 1, 1 sampled in that order, outputs 0 to 3 become 1, 1, 0, 1.
	    	  if (counters[2] == 4) {
	    		  outputs[0][0] = buffer[3];outputs[0][1] = buffer[3];
	    		  outputs[1][0] = buffer[2];outputs[1][1] = buffer[2];
	    		  outputs[2][0] = buffer[1];outputs[2][1] = buffer[1];
	    		  outputs[3][0] = buffer[0];outputs[3][1] = buffer[0];
	    		  counters[2] = 0;}
	    	}//end if time
	    	// The twelve samples fall at 0 to 11 intervals after delay. With rate 100 and delay 0,
	    	// the run stops once the time passes 0.13 s less one sample.
	    	if ((counters[0] > delay + 13 * sampleInterval -1.0/SAMPLE_RATE)){
				running = false; 
				counters[0] = 0; counters[1] = 0; counters[2] = 0;
			}
	      } else {outputs[0][0] = 0;outputs[0][1] = 0;
	      outputs[1][0] = 0;outputs[1][1] = 0;
	      outputs[2][0] = 0;outputs[2][1] = 0;
	      outputs[3][0] = 0;outputs[3][1] = 0;
	      }
  }//end process
  
}
