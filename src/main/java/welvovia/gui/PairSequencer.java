package welvovia.gui;

/**
 * Reads input 0 at 10 timed points after a start and outputs each pair of samples at once.
 */
public final class PairSequencer extends Module {
	private double sampleInterval = 0;
	private double delay = 2.2675736961451248e-5;
	private boolean running = false;
	private double[] buffer = new double[0];
	private double[] counters = new double[0];
	
  public PairSequencer() {}
  @Override
  public final void init(){
	  buffer = new double[2];  // double[storage]
	  // Indexes: elapsed time, samples taken, position in the current pair.
	  counters = new double[3]; // 0 temps 1 cycles 2 num pulse dans block 
	  counters[0] = 0; counters[1] = 0; counters[2] = 0;
	  running = false;
  }// end init

  @Override
  public final void process() {	  
	     sampleInterval = 1 / params[0];   // inter s
	     delay = params[1]; 
	     // The start test uses the same input that is sampled, so the first sample is a high
	     // value.
	     if ((inputs[0][0] > 0.5) && (!running)) {
	    	  running = true;
	    	  // counters[2] is not reset here; it is reset only at the end of a run and in init().
	    	  counters[0] = 0; counters[1] = 0; 
	    	}
	      if (running) {
	    	  counters[0] = counters[0] +1.0/SAMPLE_RATE; // temps reel
	    	// Sample n is taken once time passes delay + n*interval; 10 samples give 5 pairs.
	    	if ((counters[0] > delay + counters[1] * sampleInterval)&& (counters[1] != 10)){
	    	  buffer[(int)(counters[2])] = inputs[0][0];
	    	  counters[1] = counters[1] + 1;
	    	  counters[2] = counters[2] + 1;
	    	  if (counters[2] == 2) {
	    		  // Output 0 gets the later sample of the pair, output 1 the earlier one.
	    		  outputs[0][0] = buffer[1];outputs[0][1] = buffer[1];
	    		  outputs[1][0] = buffer[0];outputs[1][1] = buffer[0];
	    		  counters[2] = 0;}
	    	}//end if time
	    	// Run ends one sample before delay + 11 intervals, after the tenth sample.
	    	if ((counters[0] > delay + 11 * sampleInterval -1.0/SAMPLE_RATE)){
				running = false; 
				counters[0] = 0; counters[1] = 0; counters[2] = 0;
			}
	      } else {outputs[0][0] = 0;outputs[0][1] = 0;
	      outputs[1][0] = 0;outputs[1][1] = 0;}
	   
  }//end process
  
}
