package welvovia.gui;

/**
 * De ThresholdComparator-klasse is afgeleid van de Module-klasse en
 * zet een uitgang aan of uit wanneer de ingang een bepaalde waarde bereikt.
 *
 *Ingangsparameters zijn als volgt:
 * 0: ingangswaarde die de uitgang op 1 zet
 * 1: ingangswaarde die de uitgang op 0 zet
 */
public final class ThresholdComparator extends Module {

    @Override
    public final void process(){

        //als de ingang gelijk is aan de eerste waarde, wordt de uitgang 1
        if (byteInputs[0][0]==(int)params[0]){
        byteOutputs[0][0]=1;
        }

        //als de ingang gelijk is aan de tweede waarde, wordt de uitgang 0
        if (byteInputs[0][0]==(int)params[1]){
        byteOutputs[0][0]=0;
        }
    }

}
