/*
 * Turns one level into two logic outputs by comparing it with 0 and with ±params[0]/3, with a
 * guard band of params[1] centred on each boundary. An input inside a guard band matches no
 * branch, so the outputs keep their previous values.
 */
package welvovia.gui;

public final class ThreeLevelSlicer extends Module {
	private double threshold = 3;
	private double margin = 0.15;

	public ThreeLevelSlicer() {
	}
	@Override
	public final void process() {
		threshold = params[0];
		margin = params[1];
	    // With params 3 and 0.15, an input of 0.5 lies between 0.075 and 0.925 and gives (1,0).
	    if (inputs[0][0] > (threshold / 3) + (margin / 2)){ //+VTH 
	    	outputs[0][0] = 1; outputs[0][1] = 1;
	    	outputs[1][0] = 1;outputs[1][1] = 1;
	    } else if ((inputs[0][0] > (0 + (margin / 2))) && (inputs[0][0] <= ((threshold / 3) - (margin / 2)))){ // entre +VTH et 0
	    	outputs[0][0] = 1; outputs[0][1] = 1;
	    	outputs[1][0] = 0;outputs[1][1] = 0;
	    } else if ((inputs[0][0] > (-(threshold / 3) + (margin / 2))) && (inputs[0][0] <= (0 - (margin / 2)))){ // entre 0 et -VTH
	    	outputs[0][0] = 0; outputs[0][1] = 0;
	    	outputs[1][0] = 0;outputs[1][1] = 0;
	    } else if (inputs[0][0] <= (-(threshold / 3) - (margin / 2))){ // en dessous de -VTH
	    	outputs[0][0] = 0;outputs[0][1] = 0;
	    	outputs[1][0] = 1;outputs[1][1] = 1;
	    }
	}
}
