package welvovia.gui;

/** De ChannelDuplicator-klasse is afgeleid van de Module-klasse om
 * een monosignaal naar beide stereokanalen te sturen.
 */
public final class ChannelDuplicator extends Module {

    @Override
    public final void process(){
        // zet dezelfde ingangswaarde op het linker en rechter kanaal van uitgang 0
        outputs[0][0]=byteInputs[0][0];
        outputs[0][1]=byteInputs[0][0];
    }

}
