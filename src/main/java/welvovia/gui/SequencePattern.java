/*
 * Steps through sixteen four-lane patterns of +1 and -1, loading one pattern on each rising edge
 * of input 0. The lane chosen by params[0] goes to both output channels. init must run first: it
 * sizes the arrays and sets every lane to -1, which is the output until the first edge. state[0]
 * latches the edge so a held high input advances only once, and state[1] is the index of the next
 * pattern to load.
 */
package welvovia.gui;

/*
	Moteur de simulation
	
	SequencePattern		Sequenceur de seize motifs sur quatre voies
*/

public final class SequencePattern extends Module {
	private double[] state = new double[0];
	private double[] pattern = new double[0];
	
	
	/*
		Methode d'initialisation		Pas de parametres

										Pas de sorties
	*/
	
	@Override
	public final void init() {
		this.state = new double[2];
		this.pattern = new double[4];
		
		for (int i = 0; i < 4; i += 1) {
			this.pattern[i] = -1.0;
		}
		this.state[0] = 0.0;
		this.state[1] = 0.0;
	}
	
	
	/*
		Methode bloc fonctionnel		A chaque front montant de l'entree, passage au motif suivant ;
										la sortie est la voie du motif choisie par le parametre 0
	*/
	
	@Override
	public final void process() {
		// An edge counts only when input is above 0 and the latch is clear. The latch clears only
		// when input drops below 0, so an input resting at exactly 0 does not rearm it.
		if (this.inputs[0][0] > 0.0 && this.state[0] != 1.0) {
			this.state[0] = 1.0;
			
			// Lane k is +1 exactly when bit k of (index + 1) mod 16 is set. Index 2 loads 3,
			// binary 0011, so lanes 0 and 1 are +1; index 15 gives 0, so all lanes are -1.
			switch((int)this.state[1]) {								// Motifs possibles
						
				case 0 :
					this.pattern[0] = 1.0;
					this.pattern[1] = -1.0;
					this.pattern[2] = -1.0;
					this.pattern[3] = -1.0;
					break;
						
				case 1 :
					this.pattern[0] = -1.0;
					this.pattern[1] = 1.0;
					this.pattern[2] = -1.0;
					this.pattern[3] = -1.0;
					break;
				
				case 2 :
					this.pattern[0] = 1.0;
					this.pattern[1] = 1.0;
					this.pattern[2] = -1.0;
					this.pattern[3] = -1.0;
					break;
				
				case 3 :
					this.pattern[0] = -1.0;
					this.pattern[1] = -1.0;
					this.pattern[2] = 1.0;
					this.pattern[3] = -1.0;
					break;
				
				case 4 :
					this.pattern[0] = 1.0;
					this.pattern[1] = -1.0;
					this.pattern[2] = 1.0;
					this.pattern[3] = -1.0;
					break;
						
				case 5 :
					this.pattern[0] = -1.0;
					this.pattern[1] = 1.0;
					this.pattern[2] = 1.0;
					this.pattern[3] = -1.0;
					break;
				
				case 6 :
					this.pattern[0] = 1.0;
					this.pattern[1] = 1.0;
					this.pattern[2] = 1.0;
					this.pattern[3] = -1.0;
					break;
				
				case 7 :
					this.pattern[0] = -1.0;
					this.pattern[1] = -1.0;
					this.pattern[2] = -1.0;
					this.pattern[3] = 1.0;
					break;
				
				case 8 :
					this.pattern[0] = 1.0;
					this.pattern[1] = -1.0;
					this.pattern[2] = -1.0;
					this.pattern[3] = 1.0;
					break;
						
				case 9 :
					this.pattern[0] = -1.0;
					this.pattern[1] = 1.0;
					this.pattern[2] = -1.0;
					this.pattern[3] = 1.0;
					break;
				
				case 10 :
					this.pattern[0] = 1.0;
					this.pattern[1] = 1.0;
					this.pattern[2] = -1.0;
					this.pattern[3] = 1.0;
					break;
				
				case 11 :
					this.pattern[0] = -1.0;
					this.pattern[1] = -1.0;
					this.pattern[2] = 1.0;
					this.pattern[3] = 1.0;
					break;
				
				case 12 :
					this.pattern[0] = 1.0;
					this.pattern[1] = -1.0;
					this.pattern[2] = 1.0;
					this.pattern[3] = 1.0;
					break;
						
				case 13 :
					this.pattern[0] = -1.0;
					this.pattern[1] = 1.0;
					this.pattern[2] = 1.0;
					this.pattern[3] = 1.0;
					break;
				
				case 14 :
					this.pattern[0] = 1.0;
					this.pattern[1] = 1.0;
					this.pattern[2] = 1.0;
					this.pattern[3] = 1.0;
					break;
				
				case 15 :
					this.pattern[0] = -1.0;
					this.pattern[1] = -1.0;
					this.pattern[2] = -1.0;
					this.pattern[3] = -1.0;
					break;
			}
			
			// The index wraps from 15 to 0, so the patterns repeat every sixteen edges.
			if (this.state[1] < 15.0) {
				this.state[1] += 1.0;
			}
			else {
				this.state[1] = 0.0;
			}
		}
		
		if (this.inputs[0][0] < 0.0) {
			this.state[0] = 0.0;
		}
		
		// params[0] is used directly as an index into the four lanes, so it must be 0 to 3.
		this.outputs[0][0] = this.pattern[(int)this.params[0]];
		this.outputs[0][1] = this.pattern[(int)this.params[0]];
	}
}
