package welvovia.gui;

/**
 * retard.
 */
public final class MicInput extends Module{
	/**
	 * The capture object exists for the module's whole life; init starts it and release stops it.
	 */
	private AudioCapture sonorisation=new AudioCapture(); //objet sonorisation
	/**
	 * 64 frames per buffer; the byte size is this value times frameSize.
	 */
	private int length=64; //échantillons gérés par le buffer de l'écho

	/**
	 * This must run before process, because nextFrame needs the buffers sized here.
	 */
	@Override
	public final void init(){
		//allocation des buffers
		sonorisation.frameCount=length;
		// For example, a frameSize of 4 would give 64 × 4 = 256 bytes.
		sonorisation.bufferBytes=sonorisation.frameCount*sonorisation.frameSize;
		sonorisation.buffer=new byte[sonorisation.bufferBytes];
		// One row per frame, two values each, which matches the two-value output row.
		sonorisation.samples=new double[sonorisation.frameCount][2];
		// -1 marks that no frame has been read yet.
		sonorisation.position=-1;
		//initialise la ligne d'entrée pour acquisition du son
		sonorisation.start();
		return;
	} //--init--

	//COEUR DU TRAITEMENT DSP
	@Override
	public final void process(){
		// The whole output row is replaced by the returned array rather than copied element by
		// element.
		outputs[0]=sonorisation.nextFrame();	//--process--
	}

	@Override
	public final void release(){
		// Stopping here closes the capture started in init.
		sonorisation.stop();
	}
}	//--MicInput--
