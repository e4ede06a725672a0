/*
 * Maps two logic inputs to one of four stereo levels scaled by A = params[0]: (1,1) gives +A/2,
 * (1,0) gives +A/6, (0,0) gives −A/6 and (0,1) gives −A/2, so the levels sit A/3 apart.
 */
package welvovia.gui;

public final class FourLevelEncoder extends Module {
	private double amplitude = 2;

	public FourLevelEncoder() {
	}
	@Override
	public final void process() {
		amplitude = params[0];
	    // An input of exactly 0.5 matches no branch, so the output keeps its previous value.
	    if ((inputs[0][0] > .5) && (inputs[1][0] > .5)){
	    	outputs[0][0] = amplitude / 2;outputs[0][1] = amplitude / 2;
	    }
	    if ((inputs[0][0] > .5) && (inputs[1][0] < .5)){
	    	outputs[0][0] = amplitude / 6;outputs[0][1] = amplitude / 6;
	    }
	    if ((inputs[0][0] < .5) && (inputs[1][0] < .5)){
	    	outputs[0][0] = -amplitude / 6;outputs[0][1] = -amplitude / 6;
	    }
	    if ((inputs[0][0] < .5) && (inputs[1][0] > .5)){
	    	outputs[0][0] = -amplitude / 2;outputs[0][1] = -amplitude / 2;
	    }
	}
}
