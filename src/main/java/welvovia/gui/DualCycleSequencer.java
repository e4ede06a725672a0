package welvovia.gui;

/**
 * After a start on input 1, alternates for 10 steps between passing input 1 and replaying input 0
 * captured at the same time.
 */
public final class DualCycleSequencer extends Module {
	private double sampleInterval = 0;
	private double delay = 2.2675736961451248e-5;
	private boolean running = false;
	private double[] buffer = new double[0];
	private double[] counters = new double[0];
	
  public DualCycleSequencer() {
	  
  }
  @Override
  public final void init(){
	  buffer = new double[2];  // double[storage pour les temps t1 et t2]
	  // Indexes: elapsed time, steps emitted, phase of the pair; index 3 is not used.
	  counters = new double[4]; // 0 temps 1 cycles 2 t1t2s 
	  counters[0] = 0; counters[1] = 0; counters[2] = 0; counters[3] = 0;
	  running = false;
  }// end init

  @Override
  public final void process() {	  
	     sampleInterval = 1 / params[0];   // inter s
	     delay = params[1]; 
	     // Input 1 both starts the run and is what passes through on the first phase.
	     if ((inputs[1][0] > 0.5) && (!running)) {
	    	  counters[0] = 0; counters[1] = 0; counters[2] = 0;
	    	  running = true;
	    	}
	      if (running) {
	    	  counters[0] = counters[0] +1.0/SAMPLE_RATE; // temps reel
	    	// Step n waits for delay + n*interval plus one sample; stops after 10 steps.
	    	if ((counters[0] > delay + counters[1] * sampleInterval + 1.0/SAMPLE_RATE) && (counters[1] != 10)){
	    		if ((int)(counters[2]) == 0) {
	    			outputs[0][0] = inputs[1][0];outputs[0][1] =inputs[1][1]; // ce qui passe a loutput direct
	    			// Both channels of input 0 are kept for the next step.
	    			buffer[0] = inputs[0][0];buffer[1] = inputs[0][1];
	    			counters[2] = counters[2] + 1;
	    		}// fin 1er cycle 
	    		else {
	    			outputs[0][0] = buffer[0];
	    			outputs[0][1] = buffer[1];
	    			counters[2] = 0;
	    		}// fin 2eme cycle 
	    	    counters[1] = counters[1] + 1;
	    	}//end if time
	    	// Ends one interval after the tenth step; outputs are not cleared when idle.
	    	if ((counters[0] > delay + 10 * sampleInterval)){
				running = false; 
				counters[0] = 0; counters[1] = 0; counters[2] = 0;
			}
	      }
  }//end process
  
}
