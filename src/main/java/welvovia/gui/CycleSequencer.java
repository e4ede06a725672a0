/*
 * Replays four stereo inputs one after another on a single output once a trigger arrives. While
 * running, each process call advances a time counter by one sample and opens a new slot every
 * sampleInterval after delay, for twelve slots in all. The first slot of each group of four passes
 * input 3 through and latches inputs 2, 1 and 0; the next three slots emit those latched values.
 * init must run before process, because the arrays start empty.
 */
package welvovia.gui;

public final class CycleSequencer extends Module {
	private double sampleInterval = 0;
	private double delay = 2.2675736961451248e-5;
	private boolean running = false;
	private double[][] history = new double[0][0];
	private double[] counters = new double[0];
	
  public CycleSequencer() {
	  
  }
  @Override
  public final void init(){
	  history = new double[2][3];  // double[nSignal][storage]
	  // counters[2] is the position within a group of four: 0 passes input 3, and 1 to 3 read
	  // history columns 0 to 2.
	  counters = new double[4]; // 0 temps 1 cycles 2 history 
	  counters[0] = 0; counters[1] = 0; counters[2] = 0; counters[3] = 0;
	  running = false;
  }// end init

  @Override
  public final void process() {	  
	     sampleInterval = 1 / params[0];   // inter s
	     delay = params[1]; 
	     if ((inputs[3][0] > 0.5) && (!running)) {
	    	  counters[0] = 0; counters[1] = 0; counters[2] = 0;
	    	  running = true;
	    	}
	      if (running) {
	    	  counters[0] = counters[0] +1.0/SAMPLE_RATE; // temps reel
	    	// The extra 1.0/SAMPLE_RATE moves each slot one sample later. With params[0]=100 and
	    	// delay 0, slot k fires on the first call past k*0.01 s plus one sample; slot 5 has
	    	// counters[2]=1 and emits the inputs[2] value latched at slot 4.
	    	if ((counters[0] > delay + counters[1] * sampleInterval + 1.0/SAMPLE_RATE) && (counters[1] != 12)){
	    		if ((int)(counters[2]) == 0) {
	    			outputs[0][0] = inputs[3][0];outputs[0][1] =inputs[3][1]; // ce qui passe a loutput direct
	    			// les trois autres entrees sont gardees pour les cycles suivants
	    			history[0][0] = inputs[2][0]; history[1][0] = inputs[2][1];
	    			history[0][1] = inputs[1][0]; history[1][1] = inputs[1][1];
	    			history[0][2] = inputs[0][0]; history[1][2] = inputs[0][1];
	    		}  		
	    		else {
	    			outputs[0][0] = history[0][(int)(counters[2]-1)];
	    			outputs[0][1] = history[1][(int)(counters[2]-1)];
	    		}
	    	    counters[2] = counters[2] + 1;
	    	    if (counters[2] > 3) counters[2] = 0;
	    	    counters[1] = counters[1] + 1;
	    	}//end if time
	    	// The run ends 12 intervals after delay, and outputs keep the last value emitted.
	    	if ((counters[0] > delay + 12 * sampleInterval)){
				running = false; 
				counters[0] = 0; counters[1] = 0; counters[2] = 0;
			}
	      }
  }//end process
  
}
