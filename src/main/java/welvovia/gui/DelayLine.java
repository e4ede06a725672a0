package welvovia.gui;

import java.util.ArrayList;

/*
	Moteur de simulation
	
	DelayLine		Retard d'une sample
*/

public final class DelayLine extends Module {
	private DoublePair current = new DoublePair();
	private ArrayList queue = new ArrayList();
	
	
	/*
		Methode d'initialisation
	*/
	
	@Override
	public final void init() {
		// Starts the queue with one zero pair so the output lags the input by exactly one sample.
		this.queue.clear();
		this.current = new DoublePair();
		this.queue.add(this.current);
	}
	
	
	/*
		Methode bloc fonctionnel 		Retard d'une sample a la sortie du signal
										(premier arrive premier sorti)
	*/
	
	@Override
	public final void process() {
		this.current = new DoublePair();
		this.current.second = this.inputs[0][0];
		this.current.first = this.inputs[0][1];
		// The new pair is appended before the oldest is read and removed, so the queue length
		// stays at one between calls.
		this.queue.add(this.current);
		this.current = (DoublePair)this.queue.get(0);
		// The pair is stored with its fields swapped and read back swapped, so left stays left.
		this.outputs[0][0] = this.current.second;
		this.outputs[0][1] = this.current.first;
		this.queue.remove(0);
	}
}
