/*
 * Computes FFT magnitude spectra for up to two channels and plots them into a 715×570 offscreen
 * image, which paint copies onto the panel. Each setSignalData call stores four sample vectors, a
 * left and a right for each channel, clears the image, and calls one of four draw methods chosen
 * by frequency scale (linear or log) and amplitude mode (volts or dB). Each draw method draws its
 * own grid and labels, runs computeMagnitudes, joins neighbouring bins with line segments, then
 * draws the zero line and the markers. Three scroll bars and mouse clicks only change fields; the
 * image changes on the next setSignalData call.
 */
package welvovia.spectrum;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
* SpectrumPanel est un composant de visualisation du spectre des signaux qui lui sont
* transmis.
*/
public final class SpectrumPanel extends JPanel implements AdjustmentListener, MouseListener {
//DÞclarations
	private Image offscreenImage;
	/**
	 * Fetched once from offscreenImage and reused for every later redraw.
	 */
	private Graphics offscreenGraphics;

	/**
	 * scratchReal and samples are rebuilt on every computeMagnitudes call, sized to the FFT
	 * length; the reorder stages pass data back and forth between them.
	 */
	private double [] scratchReal;	//variables de calcul de la FFT
	private double [] samples;
	/**
	 * A new array on each call; it is stored into leftSpectra or rightSpectra by reference and is
	 * not copied.
	 */
	private double[] magnitudes;

	/**
	 * FFT work state is kept in fields rather than locals, and computeMagnitudes resets each of
	 * them before use, so no value carries over from one call to the next.
	 */
	private int stage = 0;
	/**
	 * During reordering this holds the current block length, which halves each stage, while
	 * computeMagnitudes' parameter of the same name keeps the full length.
	 */
	private int fftSize = 0;
	private int index = 0;
	private double[][] complexBuf = new double[0][2];
	private double[][] butterflyBuf = new double[0][2];
	private int halfCount = 0;
	private int groupSize = 0;
	private int passIndex = 0;
	private double cosTwiddle = 0;
	private double sinTwiddle = 0;

	/**
	 * Set again by every draw method from freqScrollPos and the scale settings; only the method
	 * that set them reads them.
	 */
	private int visibleEnd = 0; //variables de calcul de l'affichage du spectre
	private int endIndex = 0;
	private int prevY = 0;
	private int nextY = 0;

	private Font font;

	/**
	 * Upper frequency in Hz that bounds the linear scroll range in updateFreqScrollRange.
	 */
	private double maxFreqLimit = 1000000;
	/**
	 * Highest decade the log scroll range may reach; updateDecadeScrollRange sets the scroll
	 * maximum to this minus decades.
	 */
	private double maxDecadesLimit = 6;

	/**
	 * Bin width is sampleRate/fftLength, 44100/1024 ≈ 43.07 Hz with the defaults; every conversion
	 * between bin index and Hz divides by this.
	 */
	private double sampleRate = 44100;
	private String caption = (" ");

	private boolean channel1Enabled = true;	//channels visibility
	private boolean channel2Enabled = false;
	private boolean markers1Visible = true;
	private boolean markers2Visible = false;

	/**
	 * Chooses volts (0) or dB (any other value) for drawing, for the meaning of vertical scroll
	 * values, and for marker readouts.
	 */
	private int displayMode = 0;		//0:linear, 1:db

	/**
	 * Volts per 40-pixel vertical division; the 400-pixel plot height holds 10 divisions.
	 */
	private double [] voltsPerDiv =  {0.1,0.1};	//volts setting
	/**
	 * Only a label value, set by updateVoltageLimits; plotting uses voltsPerDiv and yOffset
	 * directly.
	 */
	private double [] maxVolt = {1.0, 1.0};
	private double [] voltOffset = {0.0, 0.0};
	/**
	 * Pixel shift of the 0 V baseline, equal to the scroll value minus 400; a negative value moves
	 * the trace and its baseline up.
	 */
	private int [] yOffset = {0,0};

	/**
	 * dB per 40-pixel division; the 0 dB line sits at image y 180, two divisions below the top of
	 * the plot.
	 */
	private double [] dbPerDiv = {10.0,10.0};	//dB_PerDiv setting
	/**
	 * Label values for the top and bottom of the plot, recomputed by updateDbLimits; the defaults
	 * match dbPerDiv 10 with no offset.
	 */
	private double[] maxDb = {20,20};
	private double[] minDb = {-80,-80};
	/**
	 * Pixel shift of the 0 dB line, equal to the scroll value minus 80; a positive value moves it
	 * down and raises the top label.
	 */
	private int [] dbOffset = {0,0};

	/**
	 * Vertical offset scroll bars, West for channel 1 and East for channel 2;
	 * adjustmentValueChanged maps their values to yOffset or dbOffset depending on displayMode.
	 */
	private JScrollBar offsetScroll1 = new JScrollBar(JScrollBar.VERTICAL);
 	private JScrollBar offsetScroll2 = new JScrollBar(JScrollBar.VERTICAL);

	private int freqScaleMode = 0;      //frequency scale mode (0:linear,1:logarithmic)
	/**
	 * In linear scale, the index of the first visible bin; in log scale, an exponent that places
	 * the left edge at 10^(freqScrollPos-1) Hz.
	 */
	private int freqScrollPos = 0;

	/**
	 * minFreq and maxFreq are only label and marker values in Hz; plotting derives its bin window
	 * from freqScrollPos and freqSpan instead.
	 */
	private int visibleCount = 0;	//frequency setting
	private int startIndex = 0;
	private double minFreq = 0.0;
	private double maxFreq = 20000.0;

	/**
	 * Log-scale labels; the defaults 0.1 and 100000 match freqScrollPos 0 with decades 5.
	 */
	private double minLogFreq = 0.1;			//log freqscale setting
	private double maxLogFreq = 100000.0;
	/**
	 * Hz per horizontal division in linear scale; 10 divisions make the default window 20000 Hz
	 * wide.
	 */
	private double freqSpan = 2000.0;
	/**
	 * Number of decades shown past the first; the log axis spans decades+1 decades across 500
	 * pixels.
	 */
	private double decades = 5.0;
	private JScrollBar freqScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);

	/**
	 * fftLength must equal 2^fftOrder and the size of the sample vectors, or computeMagnitudes
	 * returns only zeros.
	 */
	private int fftOrder = 10;	//fft size & decomposition
	private int bufferSize = 128*1024;
	private int fftLength = 1024;
	private int spareCounter = 0;
	private double spareValue = 0;

	/**
	 * Per channel, 0 plots the left vector ("Canal G"); drawLinearChannel and drawLogChannel plot
	 * the right vector for any other value, while the dB draw methods plot it only for 1.
	 */
	private int [] channelMode = {0,0};			//signal type(G,D)
	/**
	 * Elements must be Double; computeMagnitudes unboxes each one with a cast.
	 */
	private Vector leftChannel1 = new Vector();	//vectors containing channel values
	private Vector leftChannel2 = new Vector();
	private Vector rightChannel1 = new Vector();
	private Vector rightChannel2 = new Vector();
	/**
	 * Indexed by channel number; the initial arrays are replaced by each computeMagnitudes result,
	 * whose length is fftLength.
	 */
	private double[][] leftSpectra = new double[2][bufferSize];
	private double[][] rightSpectra = new double[2][bufferSize];

	private int markerCount = 4;					//markers position vectors
	/**
	 * Next slot to write for each marker set; it wraps to 0 once it reaches markerCount, so a
	 * fifth click overwrites the first marker.
	 */
	private int [] markerCursor = {0,0};
	/**
	 * markerPixels[set][0 = x, 1 = y][slot] in image coordinates, which are the mouse coordinates
	 * minus 17.
	 */
	private int [][][] markerPixels = new int [2][2][markerCount];
	/**
	 * markerValues[set][0 = frequency in Hz, 1 = amplitude in volts or dB][slot], worked out when
	 * the click happens.
	 */
	private double [][][] markerValues = new double [2][2][markerCount];

	/**
	 * Sets the initial scroll range and offset scroll bars, then attaches listeners and lays out
	 * the three scroll bars around the panel.
	 */
	public SpectrumPanel(SpectrumFrame spectrumFrame) {
		markerCursor[0] = 0;
		markerCursor[1] = 0;
		freqScrollBar.setMinimum(0);
		// With the defaults: 100000·1024/44100 − 2000·10·1024/44100 = 2321.99 − 464.40 = 1857.6,
		// so the maximum is 1857 bins until setFreqSpan recomputes it from maxFreqLimit.
		if(freqScaleMode == 0) freqScrollBar.setMaximum((int)((100000*fftLength)/sampleRate - (freqSpan*10*fftLength)/sampleRate)); //linear frequency scale: scroll range in FFT bins
		else freqScrollBar.setMaximum((int)(5 - decades)); //log frequency scale: scroll range in decades
		// Runs before the listeners are attached, so these setValue calls fire no adjustment event
		// and the offsets keep their initial 0.
		this.setDisplayMode(displayMode);

		this.setLayout(new BorderLayout());
		this.setBackground(Color.white);
		this.addMouseListener(this);
		offsetScroll1.addAdjustmentListener(this);
		this.add("West", offsetScroll1);
		offsetScroll2.addAdjustmentListener(this);
		this.add("East", offsetScroll2);
		freqScrollBar.addAdjustmentListener(this);
		// add(String, Component) places each scroll bar by its BorderLayout constraint name.
		this.add("South", freqScrollBar);
	}

	/**
	 * Redraws the whole offscreen image from the given vectors and current settings, then requests
	 * a repaint; the plotted spectra are computed again on every call.
	 */
	public final void setSignalData(Vector left1,Vector left2,Vector right1,Vector right2) {
		this.leftChannel1 = left1;
		this.leftChannel2 = left2;
		this.rightChannel1 = right1;
		this.rightChannel2 = right2;

		// The first call only creates the image and draws nothing, so a trace first appears on the
		// second call; createImage returns null while the panel is not displayable, and then the
		// next call tries again.
		if(offscreenImage == null) offscreenImage = createImage(715,570);
		else {
			if(offscreenGraphics == null) offscreenGraphics = offscreenImage.getGraphics();

			offscreenGraphics.setColor(Color.white); //clears the canvas
			// The 1000×1000 fill covers the whole 715×570 image, removing the previous traces,
			// labels and markers.
			offscreenGraphics.fillRect(0,0,1000,1000); //Effacement du fond de l'image

			// When both channels are enabled each is drawn without checking for data; an empty or
			// wrongly sized vector plots as zero magnitudes. Channel 2 is drawn last, so its grid
			// and shared labels are painted over channel 1's.
			if(this.channel1Enabled && this.channel2Enabled) {
				offscreenGraphics.setColor(Color.blue);
				offscreenGraphics.drawString("Signal n\u00b01 :", 30, 160);
				offscreenGraphics.setColor(Color.magenta);
				offscreenGraphics.drawString("Signal n\u00b02 :", 640, 160);

				if (freqScaleMode == 0) {
					if (displayMode == 0) {
						drawLinearChannel(offscreenGraphics, 0);
						drawLinearChannel(offscreenGraphics, 1);
					}
					else {
						drawDbChannel(offscreenGraphics, 0);
						drawDbChannel(offscreenGraphics, 1);
					}
				}
				else{
					if (displayMode == 0) {
						drawLogChannel(offscreenGraphics, 0);
						drawLogChannel(offscreenGraphics, 1);
					}
					else {
						drawLogDbChannel(offscreenGraphics, 0);
						drawLogDbChannel(offscreenGraphics, 1);
					}
				}
			}
			else {
				// When only one channel is shown, it is drawn only if its left vector holds data,
				// even when its mode selects the D vector.
				if((channel1Enabled)&&!(leftChannel1.isEmpty())) {	//affiche canal_1 seul
					offscreenGraphics.setColor(Color.blue);
					offscreenGraphics.drawString("Signal n\u00b01 :", 30, 160);

					if (freqScaleMode == 0) {
						if (displayMode == 0) drawLinearChannel(offscreenGraphics, 0);
						else drawDbChannel(offscreenGraphics, 0);
					}
					else{
						if (displayMode == 0) drawLogChannel(offscreenGraphics, 0);
						else drawLogDbChannel(offscreenGraphics, 0);
					}
				}
				if((channel2Enabled)&&!(leftChannel2.isEmpty())) {	//affiche canal_2 seul
					offscreenGraphics.setColor(Color.magenta);
					offscreenGraphics.drawString("Signal n\u00b02 :", 640, 160);

					if (freqScaleMode == 0) {
						if (displayMode == 0) drawLinearChannel(offscreenGraphics, 1);
						else drawDbChannel(offscreenGraphics, 1);
					}
					else{
						if (displayMode == 0) drawLogChannel(offscreenGraphics, 1);
						else drawLogDbChannel(offscreenGraphics, 1);
					}
				}
			}
			// Caption at 15 points with an underline, then a fixed credit string at 12 points,
			// both near the bottom of the image.
			offscreenGraphics.setColor(Color.black);
			this.font = offscreenGraphics.getFont();
			font = new Font(offscreenGraphics.getFont().getFontName(),Font.PLAIN,15);
			offscreenGraphics.setFont(font);
			offscreenGraphics.drawString(this.caption, 350, 530);
			offscreenGraphics.drawLine(350, 532, 750,532);
			font = new Font(offscreenGraphics.getFont().getFontName(),Font.PLAIN,12);
			offscreenGraphics.setFont(font);
			offscreenGraphics.drawString("c2008 P.Durand",600, 530);

			// paint only copies offscreenImage, so this is what makes the new drawing visible.
			repaint();
		}
	}
	/**
	 * Returns the scaled magnitudes of the radix-2 DFT of signalVector, using an in-order
	 * butterfly pass after a bit-reversal reorder done by repeated even/odd splitting.
	 */
	private double[] computeMagnitudes(Vector signalVector, int fftSize, int fftOrder) {
		scratchReal = new double[fftSize];
		samples = new double[fftSize];
		magnitudes = new double[fftSize];

		// Any other vector size skips all work and returns the zero-filled array of length
		// fftSize.
		if(signalVector.size() == fftSize) {
			for (int i = 0;i < fftSize;i++) samples[i] = (Double)signalVector.elementAt(i);

			// Each stage splits every block into its even-indexed then odd-indexed samples; with N
			// = 8, stage 0 gives 0,2,4,6,1,3,5,7 and stage 1 gives 0,4,2,6,1,5,3,7, the
			// bit-reversed order after fftOrder−1 stages.
			stage = 0; //stage is the index of the current merging stage
			this.fftSize = fftSize;
			index = 0; //index is the working index within blocks of the fft

			//reorders the samples (decimation in time)
			while (stage < fftOrder-1) {
				index = 0; //index is the working index within blocks of the fft
				while (index < fftSize) {
					// The first half of a block takes positions index, index+2, …, and the second
					// half takes index+1, index+3, … .
					for (int i = 0;i < this.fftSize/2;i++) {
						scratchReal[index+i] = samples[index + i*2];
						scratchReal[index+i + this.fftSize/2] = samples[index + i*2 + 1];
					}
					index = index + this.fftSize;
				}
				// The next stage splits blocks half as long, inside the halves just formed.
				this.fftSize = this.fftSize >> 1;
				stage++;
				// Copies the full length, using the parameter and not the halved field, because
				// each stage rewrites all N entries of scratchReal.
				System.arraycopy(scratchReal, 0, samples, 0, fftSize);
			}

			//FFT calculation !!!
			complexBuf = new double[fftSize][2];
			// Butterflies write into a second buffer so that every butterfly in a pass reads only
			// the previous pass's values.
			butterflyBuf = new double[fftSize][2];
			halfCount = fftSize; //halfCount is the number of groups for each stage
			groupSize = 1; //groupSize is the size of each group
			passIndex = 0; //passIndex is the index of the current stage
			index = 0;

			// Real input: each sample becomes a complex value with zero imaginary part.
			for (int i = 0;i < fftSize;i++) {
				complexBuf[i][0] = samples[i];
				complexBuf[i][1] = 0.0;
			}
			cosTwiddle = 0;
			sinTwiddle = 0;

			// Pass p merges pairs of 2^p-point transforms: groupSize goes 2, 4, …, N and
			// halfCount, the number of groups, goes N/2, …, 1.
			while (passIndex < fftOrder) { //for each pass over the complex vector
				halfCount = halfCount >> 1;
				groupSize = groupSize << 1;

				for (int g = 0; g < halfCount; g++) { //for each group
					index = g*groupSize;
					for (int b = 0;b < groupSize/2;b++) { //for each butterfly within each group
						// Twiddle factor W = e^(−2πi·b/groupSize) for butterfly b within a group.
						cosTwiddle = Math.cos(-2*Math.PI/groupSize*b);
						sinTwiddle = Math.sin(-2*Math.PI/groupSize*b);

						// Top output = a + W·c, where a is the element at index+b and c is its
						// partner groupSize/2 further on.
						butterflyBuf[index+b][0] = complexBuf[index+b][0] + complexBuf[index+b + groupSize/2][0]*cosTwiddle -
												complexBuf[index+b + groupSize/2][1]*sinTwiddle;

						butterflyBuf[index+b][1] = complexBuf[index+b][1] + complexBuf[index+b + groupSize/2][0]*sinTwiddle +
												complexBuf[index+b + groupSize/2][1]*cosTwiddle;

						// Bottom output = a − W·c, written as a product with −cos and −sin.
						butterflyBuf[index+groupSize/2+b][0] = complexBuf[index+b][0] + complexBuf[index+b + groupSize/2][0]*(-cosTwiddle) -
															complexBuf[index+b + groupSize/2][1]*(-sinTwiddle);

						butterflyBuf[index+groupSize/2+b][1] = complexBuf[index+b][1] + complexBuf[index+b + groupSize/2][0]*(-sinTwiddle) +
															complexBuf[index+b + groupSize/2][1]*(-cosTwiddle);
					}
				}
				// Copies the finished pass back into complexBuf, which the next pass reads.
				for (int i=0;i<fftSize;i++) {
					complexBuf[i][0] = butterflyBuf[i][0];
					complexBuf[i][1] = butterflyBuf[i][1];
				}
				passIndex++;
			}

			// The 2/N scale turns a sinusoid of amplitude A on an exact bin into magnitude A: with
			// N = 1024 and A = 0.5, |X| = 256 becomes 0.5. Bin 0 comes out doubled, and for real
			// input the upper half mirrors the lower half.
			for (int i=0;i<fftSize;i++)
				magnitudes[i] = (2.0 / magnitudes.length) * Math.sqrt(complexBuf[i][0]*complexBuf[i][0] + complexBuf[i][1]*complexBuf[i][1]);
		}
		// Zero-filled when the size check failed.
		return magnitudes;
	}
	/**
	 * Draws a two-pixel black frame around the plot area x 120..620, y 100..500, with gray lines
	 * every 40 pixels vertically and every 50 pixels horizontally, giving 10 divisions each way.
	 */
	static void drawLinearGrid(Graphics g) {
		g.setColor(Color.black);
		g.drawLine(119,99,621,99);
		g.drawLine(120,100,620,100);
		g.drawLine(119,99,119,501);
		g.drawLine(120,100,120,500);
		g.drawLine(119,501,621,501);
		g.drawLine(120,500,620,500);
		g.drawLine(621,99,621,501);
		g.drawLine(620,100,620,500);
		g.setColor(Color.gray);
		// Nine inner lines at y 140..460 and nine at x 170..570 split the area into 10 by 10
		// cells.
		for(int i=0;i<9;i++) g.drawLine(120,140+i*40,620,140+i*40); 	//grille verticale
		for(int i=0;i<9;i++) g.drawLine(170+i*50,100,170+i*50,500); 	//grille horizontale
	}
	/**
	 * Same frame and horizontal lines as the linear grid, but vertical lines placed at log10(j)+i
	 * decades for j = 0..9 within each of (int)(decades+1) decades.
	 */
	private void drawLogGrid(Graphics g) {
		g.setColor(Color.black);
		g.drawLine(119,99,621,99);
		g.drawLine(120,100,620,100);
		g.drawLine(119,99,119,501);
		g.drawLine(120,100,120,500);
		g.drawLine(119,501,621,501);
		g.drawLine(120,500,620,500);
		g.drawLine(621,99,621,501);
		g.drawLine(620,100,620,500);
		g.setColor(Color.gray);
		for(int i=0;i< (int)(decades+1) ;i++) {
			for(int j=0;j<10;j++) {
				// With decades 5 each decade is 500/6 ≈ 83.3 pixels wide; j = 2 in decade 0 lies
				// at 500·0.301/6 ≈ 25, so x = 145, and j = 1 marks the decade boundaries.
				g.drawLine(120 + (int)(500*(Math.log10(j) + i)/(1 + decades)) ,100 , 120 + (int)(500*(Math.log10(j) + i)/(1 + decades)) ,500); 	 //grille horizontale
			}
		}
		for(int i=0;i<9;i++)g.drawLine(120 ,140 + i*40 , 620 ,140 + i*40); 	//draws vertical grid-lines
	}
	/**
	 * Plots one channel's spectrum in volts against a linear frequency axis, starting at bin
	 * freqScrollPos, and adds its labels, the 0 V line and both marker sets.
	 */
	private void drawLinearChannel(Graphics g, int channel) {

		drawLinearGrid(g);

		g.setColor(Color.black);
		g.drawString("fmin : " + String.valueOf(minFreq) +" Hz",105,90);
		g.drawString("fmax : " + String.valueOf(maxFreq) +" Hz",575,90);
		g.drawString("\u00e9chantillonnage fr\u00e9quentiel (Hz):" + String.valueOf(sampleRate/fftLength), 40,530);

		if(channel == 0) g.setColor(Color.blue);
		else g.setColor(Color.magenta);

		g.drawString("max : "+String.valueOf(maxVolt[channel]), 60+channel*570,105);
		g.drawString("Cal V :", 30 + channel*610,220);
		g.drawString(String.valueOf(voltsPerDiv[channel]),30 + channel*610,240);
		g.drawString("Cal H :", 30 + channel*610,260);
		g.drawString( String.valueOf(freqSpan) + " Hz" , 30 + channel*610,280);
		g.drawString("FFT :",30 + channel*610,320);
		g.drawString("2^"+String.valueOf(fftOrder)+" points",30 + channel*610,340);

		// Bins that fit in 10 divisions: 1024·10·2000/44100 ≈ 464.4, truncated to 464 and capped
		// at fftLength.
		visibleCount = (int)(Math.min((fftLength*10*freqSpan)/sampleRate, fftLength));
		// With startIndex 100 the window covers bins 100..563; endIndex is capped at fftLength so
		// the loop never reads past the spectrum.
		startIndex = Math.min(freqScrollPos, fftLength);
		visibleEnd = freqScrollPos + visibleCount;
		endIndex = Math.min(visibleEnd,fftLength);

		prevY = 0;
		nextY = 0;

		// Each call recomputes the FFT for the vector this mode selects and keeps the result in
		// leftSpectra or rightSpectra under the channel index.
		if (channelMode[channel] == 0) {
			if(channel == 0) leftSpectra[channel] = computeMagnitudes(leftChannel1, fftLength, fftOrder);
			if(channel == 1) leftSpectra[channel] = computeMagnitudes(leftChannel2, fftLength, fftOrder);

			g.drawString("Canal G",50 + channel*610,200);

			// Starting at startIndex+1 lets each segment join bin i−1 to bin i.
			for (int i=1+startIndex;i<endIndex;i++) {;
				// 40 pixels per voltsPerDiv: magnitude 0.25 at 0.1 V/div rises 100 pixels, to y
				// 400 with no offset; values above the plot are held at y 100.
				prevY = 500 - (int)(40*leftSpectra[channel][i-1]/(voltsPerDiv[channel]*1)) + yOffset[channel];
				if(prevY < 100) prevY = 100;
				nextY = 500 - (int)(40*leftSpectra[channel][i]/(voltsPerDiv[channel]*1)) + yOffset[channel];
				if(nextY < 100) nextY = 100;
				// A bin's offset from startIndex times the bin width gives Hz, scaled by 500
				// pixels per 10·freqSpan Hz: 100 bins ≈ 4307 Hz → 107 pixels, x ≈ 227.
				g.drawLine(120 + (int)((i-1-startIndex)*500/(freqSpan*10)*(sampleRate/fftLength)),prevY , 120 + (int)((i-startIndex)*500/(freqSpan*10)*(sampleRate/fftLength)), nextY);
			}
		}
		else {
			if(channel == 0) rightSpectra[channel] = computeMagnitudes(rightChannel1, fftLength, fftOrder);
			if(channel == 1) rightSpectra[channel] = computeMagnitudes(rightChannel2, fftLength, fftOrder);

			g.drawString("Canal D",50 + channel*610,200);
			for (int i=1+startIndex;i<endIndex;i++) {
				prevY = 500 - (int)(40*rightSpectra[channel][i-1]/(voltsPerDiv[channel]*1)) + yOffset[channel];
				if(prevY < 100) prevY = 100;
				nextY = 500 - (int)(40*rightSpectra[channel][i]/(voltsPerDiv[channel]*1)) + yOffset[channel];
				if(nextY < 100) nextY = 100;
				g.drawLine(120 + (int)((i-1-startIndex)*500/(freqSpan*10)*(sampleRate/fftLength)),prevY , 120 + (int)((i-startIndex)*500/(freqSpan*10)*(sampleRate/fftLength)), nextY);
			}
		}
		// The 0 V line and its label move with yOffset.
		g.setColor(Color.black);					 	 //marques d'ordonnûe 0
		g.drawString("0",110+ channel*515,505+ yOffset[channel]);
		g.drawLine(120 ,500+ yOffset[channel], 620 ,500+ yOffset[channel]);
		g.drawLine(120 ,501+ yOffset[channel], 620 ,501+ yOffset[channel]);

		// Marker dots are drawn at their stored image positions; both sets print their readouts in
		// the same rows at y 12..48.
		if(markers1Visible) {
			g.setColor(Color.blue);
			for (int i=0;i<markerCount;i++){
				g.fillOval(markerPixels[0][0][i],markerPixels[0][1][i], 4, 4);
				g.drawString("n\u00b0"+String.valueOf(i), markerPixels[0][0][i]+2, markerPixels[0][1][i]-2);
				g.drawString("mes n\u00b0"+String.valueOf(i), 30, 12+i*12);
				g.drawString("   f = "+String.valueOf(markerValues[0][0][i])+" Hz", 210, 12+i*12);
				g.drawString(" V = "+String.valueOf(markerValues[0][1][i]), 380, 12+i*12);
			}
		}
		if(markers2Visible) {
			g.setColor(Color.magenta);
			for (int i=0;i<markerCount;i++){
				g.fillOval(markerPixels[1][0][i],markerPixels[1][1][i], 4, 4);
				g.drawString("n\u00b0"+String.valueOf(i), markerPixels[1][0][i]+2, markerPixels[1][1][i]-2);
				g.drawString("mes n\u00b0"+String.valueOf(i), 30, 12+i*12);
				g.drawString("   f = "+String.valueOf(markerValues[1][0][i])+" Hz", 210, 12+i*12);
				g.drawString(" V = "+String.valueOf(markerValues[1][1][i]), 380, 12+i*12);
			}
		}
	}
 	/**
 	 * Plots one channel's spectrum in volts against a log frequency axis whose left edge is
 	 * 10^(freqScrollPos−1) Hz and which spans decades+1 decades over 500 pixels.
 	 */
 	private void drawLogChannel(Graphics g, int channel) {

 		drawLogGrid(g);

		g.setColor(Color.black);
		g.drawString("fmin : " + String.valueOf(minLogFreq) +" Hz",105,90);
		g.drawString("fmax : " + String.valueOf(maxLogFreq) +" Hz",575,90);
		g.drawString("\u00e9chantillonnage fr\u00e9quentiel (Hz):" + String.valueOf(sampleRate/fftLength), 40,530);

		if(channel == 0) g.setColor(Color.blue);
		else g.setColor(Color.magenta);

		g.drawString("max : "+String.valueOf(maxVolt[channel]), 40+channel*610,105);
		g.drawString("Cal V :", 30 + channel*610,220);
		g.drawString(String.valueOf(voltsPerDiv[channel]),30 + channel*610,240);
		g.drawString("Cal H :", 30 + channel*610,260);
		g.drawString( String.valueOf(Math.pow(10,decades)) + " Hz" , 30 + channel*610,280);
		g.drawString("FFT :",30 + channel*610,320);
		g.drawString("2^"+String.valueOf(fftOrder)+" points",30 + channel*610,340);

		// 10^pos·(10^decades − 0.1) equals 10^(pos+decades) − 10^(pos−1), the span in Hz,
		// converted to bins; with pos 0 and decades 5 that is about 2322 bins, capped at 1024.
		visibleCount = (int)(Math.min((Math.pow(10,freqScrollPos)*(Math.pow(10,decades)-0.1))/sampleRate*fftLength, fftLength));
		// Left-edge frequency converted to a bin; with pos 0 it is 0.1·1024/44100 ≈ 0.002,
		// truncated to 0.
		startIndex = (int)(Math.min((Math.pow(10,freqScrollPos-1))/sampleRate*fftLength, fftLength));
		visibleEnd = startIndex + visibleCount;
		endIndex = Math.min(visibleEnd, fftLength);

		prevY = 0;
		nextY = 0;

		if (channelMode[channel] == 0) {
			if(channel == 0) leftSpectra[channel] = computeMagnitudes(leftChannel1, fftLength, fftOrder);
			if(channel == 1) leftSpectra[channel] = computeMagnitudes(leftChannel2, fftLength, fftOrder);

			g.drawString("Canal G",50 + channel*610,200);
			// Starting at startIndex+2 keeps bin i−1 at 1 or more, so its frequency, and therefore
			// its log10, stays finite. Bin 24 ≈ 1033.6 Hz gives log10 3.014; at pos 0 and decades
			// 5 that is x = 120 + 500·4.014/6 ≈ 454.
			for (int i=2+startIndex;i<endIndex;i++) {;
				prevY = 500 - (int)(40*leftSpectra[channel][i-1]/(voltsPerDiv[channel]*1)) + yOffset[channel];
				if(prevY < 100) prevY = 100;
				nextY = 500 - (int)(40*leftSpectra[channel][i]/(voltsPerDiv[channel]*1)) + yOffset[channel];
				if(nextY < 100) nextY = 100;
				//calcul de la position horizontale : log-fréquence
				g.drawLine(120 + (int)(500*(Math.log10((i-1)*sampleRate/fftLength)-freqScrollPos+1)/(decades+1)),prevY ,
						120 + (int)(500*(Math.log10(i*sampleRate/fftLength)-freqScrollPos+1)/(decades+1)), nextY);
			}
		}
		else {
			if(channel == 0) rightSpectra[channel] = computeMagnitudes(rightChannel1, fftLength, fftOrder);
			if(channel == 1) rightSpectra[channel] = computeMagnitudes(rightChannel2, fftLength, fftOrder);

			g.drawString("Canal D",50 + channel*610,200);
			for (int i=2+startIndex;i<endIndex;i++) {
				prevY = 500 - (int)(40*rightSpectra[channel][i-1]/(voltsPerDiv[channel]*1)) + yOffset[channel];
				if(prevY < 100) prevY = 100;
				nextY = 500 - (int)(40*rightSpectra[channel][i]/(voltsPerDiv[channel]*1)) + yOffset[channel];
				if(nextY < 100) nextY = 100;
				//calcul de la position horizontale : log-fréquence

				g.drawLine(120 + (int)(500*(Math.log10((i-1)*sampleRate/fftLength)-freqScrollPos+1)/(decades+1)),prevY ,
						120 + (int)(500*(Math.log10(i*sampleRate/fftLength)-freqScrollPos+1)/(decades+1)), nextY);
			}
		}
		g.setColor(Color.black);					    //marques d'ordonnûe 0
		g.drawString("0",110+ channel*515,505+ yOffset[channel]);
		g.drawLine(120 ,500+ yOffset[channel], 620 ,500+ yOffset[channel]);
		g.drawLine(120 ,501+ yOffset[channel], 620 ,501+ yOffset[channel]);
		if(markers1Visible) {
			g.setColor(Color.blue);
			for (int i=0;i<markerCount;i++){
				g.fillOval(markerPixels[0][0][i],markerPixels[0][1][i], 4, 4);
				g.drawString("n\u00b0"+String.valueOf(i), markerPixels[0][0][i]+2, markerPixels[0][1][i]-2);
				g.drawString("mes n\u00b0"+String.valueOf(i), 30, 12+i*12);
				g.drawString("   f = "+String.valueOf(markerValues[0][0][i])+" Hz", 210, 12+i*12);
				g.drawString(" V = "+String.valueOf(markerValues[0][1][i]), 380, 12+i*12);
			}
		}
		if(markers2Visible) {
			g.setColor(Color.magenta);
			for (int i=0;i<markerCount;i++){
				g.fillOval(markerPixels[1][0][i],markerPixels[1][1][i], 4, 4);
				g.drawString("n\u00b0"+String.valueOf(i), markerPixels[1][0][i]+2, markerPixels[1][1][i]-2);
				g.drawString("mes n\u00b0"+String.valueOf(i), 30, 12+i*12);
				g.drawString("   f = "+String.valueOf(markerValues[1][0][i])+" Hz", 210, 12+i*12);
				g.drawString(" V = "+String.valueOf(markerValues[1][1][i]), 380, 12+i*12);
			}
		}
 	}
	/**
	 * Plots one channel's spectrum in dB against a linear frequency axis, with the 0 dB line at
	 * image y 180 plus dbOffset; the bin window and x mapping are those of drawLinearChannel.
	 */
	private void drawDbChannel(Graphics g, int channel) {

		drawLinearGrid(g);

		g.setColor(Color.black);
		g.drawString("fmin : " + String.valueOf(minFreq) +" Hz",105,90);
		g.drawString("fmax : " + String.valueOf(maxFreq) +" Hz",575,90);
		g.drawString("\u00e9chantillonnage fr\u00e9quentiel (Hz):" + String.valueOf(sampleRate/fftLength), 40,530);

		if(channel == 0) g.setColor(Color.blue);
		else g.setColor(Color.magenta);

		g.drawString("max : "+String.valueOf(maxDb[channel])+" dB", 40+channel*610,105);
		g.drawString("min : "+String.valueOf(minDb[channel])+" dB", 40+channel*610,505);
		g.drawString("Cal V :", 30 + channel*610,220);
		g.drawString(String.valueOf(dbPerDiv[channel])+ " dB",30 + channel*610,240);
		g.drawString("Cal H :", 30 + channel*610,260);
		g.drawString( String.valueOf(freqSpan) + " Hz" , 30 + channel*610,280);
		g.drawString("FFT :",30 + channel*610,320);
		g.drawString("2^"+String.valueOf(fftOrder)+" points",30 + channel*610,340);

		visibleCount = (int)(Math.min((fftLength*10*freqSpan)/sampleRate, fftLength));
		startIndex = Math.min(freqScrollPos, fftLength);
		visibleEnd = freqScrollPos + visibleCount;
		endIndex = Math.min(visibleEnd,fftLength);

		prevY = 0;
		nextY = 0;

		// The right vector is drawn only when channelMode is exactly 1, tested at the second if
		// below; other nonzero values draw no trace here.
		if (channelMode[channel] == 0) {
			if(channel == 0) leftSpectra[channel] = computeMagnitudes(leftChannel1, fftLength, fftOrder);
			if(channel == 1) leftSpectra[channel] = computeMagnitudes(leftChannel2, fftLength, fftOrder);

			g.drawString("Canal G",50 + channel*610,200);
			for (int i=1+startIndex;i<endIndex;i++) {
				// 20·log10 gives dB, scaled by 40/dbPerDiv pixels per dB: magnitude 0.01 is −40
				// dB, which at 10 dB/div is 160 pixels below 180, so y = 340.
				prevY = 180 - (int)(40/dbPerDiv[channel]*20*Math.log10(leftSpectra[channel][i-1]/1)) + dbOffset[channel];
				if(prevY < 100) prevY = 100;
				// Unlike the volt plots, dB traces are held inside both the top and bottom edges
				// of the plot.
				if(prevY > 500) prevY = 500;
				nextY = 180 - (int)(40/dbPerDiv[channel]*20*Math.log10(leftSpectra[channel][i]/1)) + dbOffset[channel];
				if(nextY < 100) nextY = 100;
				if(nextY > 500) nextY = 500;
				g.drawLine(120 + (int)((i-1-startIndex)*500/(freqSpan*10)*(sampleRate/fftLength)),prevY , 120 + (int)((i-startIndex)*500/(freqSpan*10)*(sampleRate/fftLength)), nextY);
			}
		}
		if (channelMode[channel] == 1) {
			if(channel == 0) rightSpectra[channel] = computeMagnitudes(rightChannel1, fftLength, fftOrder);
			if(channel == 1) rightSpectra[channel] = computeMagnitudes(rightChannel2, fftLength, fftOrder);

			g.drawString("Canal D",50 + channel*610,200);
			for (int i=1+startIndex;i<endIndex;i++) {
				prevY = 180 - (int)(40/dbPerDiv[channel]*20*Math.log10(rightSpectra[channel][i-1]/1)) + dbOffset[channel];
				if(prevY < 100) prevY = 100;
				if(prevY > 500) prevY = 500;
				nextY = 180 - (int)(40/dbPerDiv[channel]*20*Math.log10(rightSpectra[channel][i]/1)) + dbOffset[channel];
				if(nextY < 100) nextY = 100;
				if(nextY > 500) nextY = 500;

				g.drawLine(120 + (int)((i-1-startIndex)*500/(freqSpan*10)*(sampleRate/fftLength)),prevY ,
						120 + (int)((i-startIndex)*500/(freqSpan*10)*(sampleRate/fftLength)), nextY);
			}
		}
		g.setColor(Color.black);					 	 //affichage des marques d'ordonnûes
		// The 0 dB reference line and its label move with dbOffset.
		g.drawString("0",110+ channel*515,185+ dbOffset[channel]);
		g.drawLine(120 ,180+ dbOffset[channel], 620 ,180+ dbOffset[channel]);
		g.drawLine(120 ,181+ dbOffset[channel], 620 ,181+ dbOffset[channel]);

		if(markers1Visible) {
			g.setColor(Color.blue);
			for (int i=0;i<markerCount;i++){
				g.fillOval(markerPixels[0][0][i],markerPixels[0][1][i], 4, 4);
				g.drawString("n\u00b0"+String.valueOf(i), markerPixels[0][0][i]+2, markerPixels[0][1][i]-2);
				g.drawString("mes n\u00b0"+String.valueOf(i), 30, 12+i*12);
				g.drawString("   f = "+String.valueOf(markerValues[0][0][i])+" Hz", 210, 12+i*12);
				g.drawString(" V = "+String.valueOf(markerValues[0][1][i])+" dB", 380, 12+i*12);
			}
		}
		if(markers2Visible) {
			g.setColor(Color.magenta);
			for (int i=0;i<markerCount;i++){
				g.fillOval(markerPixels[1][0][i],markerPixels[1][1][i], 4, 4);
				g.drawString("n\u00b0"+String.valueOf(i), markerPixels[1][0][i]+2, markerPixels[1][1][i]-2);
				g.drawString("mes n\u00b0"+String.valueOf(i), 30, 12+i*12);
				g.drawString("   f = "+String.valueOf(markerValues[1][0][i])+" Hz", 210, 12+i*12);
				g.drawString(" V = "+String.valueOf(markerValues[1][1][i])+" dB", 380, 12+i*12);
			}
		}
	}
 	/**
 	 * Plots one channel's spectrum in dB against the log frequency axis, combining
 	 * drawLogChannel's bin window and x mapping with drawDbChannel's y mapping and clamping.
 	 */
 	private void drawLogDbChannel(Graphics g, int channel) {

 		drawLogGrid(g);

		g.setColor(Color.black);
		g.drawString("fmin : " + String.valueOf(minLogFreq) +" Hz",105,90);
		g.drawString("fmax : " + String.valueOf(maxLogFreq) +" Hz",575,90);
		g.drawString("\u00e9chantillonnage fr\u00e9quentiel (Hz):" + String.valueOf(sampleRate/fftLength), 40,530);

		if(channel == 0) g.setColor(Color.blue);
		else g.setColor(Color.magenta);

		g.drawString("max : "+String.valueOf(maxDb[channel])+" dB", 40+channel*610,105);
		g.drawString("min : "+String.valueOf(minDb[channel])+" dB", 40+channel*610,505);
		g.drawString("Cal V :", 30 + channel*610,220);
		g.drawString(String.valueOf(dbPerDiv[channel])+ " dB",30 + channel*610,240);
		g.drawString("Cal H :", 30 + channel*610,260);
		g.drawString( String.valueOf(Math.pow(10,decades)) + " Hz" , 30 + channel*610,280);
		g.drawString("FFT :",30 + channel*610,320);
		g.drawString("2^"+String.valueOf(fftOrder)+" points",30 + channel*610,340);

		visibleCount = (int)(Math.min((Math.pow(10,freqScrollPos)*(Math.pow(10,decades)-0.1))/sampleRate*fftLength, fftLength));
		startIndex = (int)(Math.min((Math.pow(10,freqScrollPos-1))/sampleRate*fftLength, fftLength));
		visibleEnd = startIndex + visibleCount;
		endIndex = Math.min(visibleEnd, fftLength);

		prevY = 0;
		nextY = 0;

		if (channelMode[channel] == 0) {
			if(channel == 0) leftSpectra[channel] = computeMagnitudes(leftChannel1, fftLength, fftOrder);
			if(channel == 1) leftSpectra[channel] = computeMagnitudes(leftChannel2, fftLength, fftOrder);

			g.drawString("Canal G",50 + channel*610,200);
			// As in drawLogChannel, the +2 start keeps the first frequency passed to log10
			// positive.
			for (int i=2+startIndex;i<endIndex;i++) {
				prevY = 180 - (int)(40/dbPerDiv[channel]*20*Math.log10(leftSpectra[channel][i-1]/1)) + dbOffset[channel];
				if(prevY < 100) prevY = 100;
				if(prevY > 500) prevY = 500;
				nextY = 180 - (int)(40/dbPerDiv[channel]*20*Math.log10(leftSpectra[channel][i]/1)) + dbOffset[channel];
				if(nextY < 100) nextY = 100;
				if(nextY > 500) nextY = 500;
				g.drawLine(120 + (int)(500*(Math.log10((i-1)*sampleRate/fftLength)-freqScrollPos+1)/(decades+1)),prevY ,
						120 + (int)(500*(Math.log10(i*sampleRate/fftLength)-freqScrollPos+1)/(decades+1)), nextY);
			}
		}
		// As in drawDbChannel, only mode 1 selects the right vector.
		if (channelMode[channel] == 1) {
			if(channel == 0) rightSpectra[channel] = computeMagnitudes(rightChannel1, fftLength, fftOrder);
			if(channel == 1) rightSpectra[channel] = computeMagnitudes(rightChannel2, fftLength, fftOrder);

			g.drawString("Canal D",50 + channel*610,200);
			for (int i=2+startIndex;i<endIndex;i++) {
				prevY = 180 - (int)(40/dbPerDiv[channel]*20*Math.log10(rightSpectra[channel][i-1]/1)) + dbOffset[channel];
				if(prevY < 100) prevY = 100;
				if(prevY > 500) prevY = 500;
				nextY = 180 - (int)(40/dbPerDiv[channel]*20*Math.log10(rightSpectra[channel][i]/1)) + dbOffset[channel];
				if(nextY < 100) nextY = 100;
				if(nextY > 500) nextY = 500;

				g.drawLine(120 + (int)(500*(Math.log10((i-1)*sampleRate/fftLength)-freqScrollPos+1)/(decades+1)),prevY ,
						120 + (int)(500*(Math.log10(i*sampleRate/fftLength)-freqScrollPos+1)/(decades+1)), nextY);
			}
		}
		g.setColor(Color.black);					 	//affichage des marques d'ordonnÚes
		g.drawString("0",110+ channel*515,185+ dbOffset[channel]);
		g.drawLine(120 ,180+ dbOffset[channel], 620 ,180+ dbOffset[channel]);
		g.drawLine(120 ,181+ dbOffset[channel], 620 ,181+ dbOffset[channel]);

		if(markers1Visible) {
			g.setColor(Color.blue);
			for (int i=0;i<markerCount;i++){
				g.fillOval(markerPixels[0][0][i],markerPixels[0][1][i], 4, 4);
				g.drawString("n\u00b0"+String.valueOf(i), markerPixels[0][0][i]+2, markerPixels[0][1][i]-2);
				g.drawString("mes n\u00b0"+String.valueOf(i), 30, 12+i*12);
				g.drawString("   f = "+String.valueOf(markerValues[0][0][i])+" Hz", 210, 12+i*12);
				g.drawString(" V = "+String.valueOf(markerValues[0][1][i])+" dB", 380, 12+i*12);
			}
		}
		if(markers2Visible) {
			g.setColor(Color.magenta);
			for (int i=0;i<markerCount;i++){
				g.fillOval(markerPixels[1][0][i],markerPixels[1][1][i], 4, 4);
				g.drawString("n\u00b0"+String.valueOf(i), markerPixels[1][0][i]+2, markerPixels[1][1][i]-2);
				g.drawString("mes n\u00b0"+String.valueOf(i), 30, 12+i*12);
				g.drawString("   f = "+String.valueOf(markerValues[1][0][i])+" Hz", 210, 12+i*12);
				g.drawString(" V = "+String.valueOf(markerValues[1][1][i])+" dB", 380, 12+i*12);
			}
		}
	}
	/**
	 * Paints the background and child scroll bars first, then the offscreen image over them.
	 */
	@Override
	public final void paint(Graphics g) {    //dessine l'image hors écran
		super.paint(g);
		// The 17-pixel offset is the same one mouseClicked subtracts to turn a click into image
		// coordinates.
		g.drawImage(offscreenImage, 17, 17, this);
	}
	public final void setCaption(String caption) {
		this.caption = caption;
	}
	/**
	 * Changes only the scale and the max label; the trace changes on the next setSignalData.
	 */
	public final void setVoltageScale(int channel,double voltageScale) {  //réglage du calibre vertical du canal

		voltsPerDiv[channel] = voltageScale;
		updateVoltageLimits(channel);
	}
	public final void updateVoltageLimits(int channel) {  //recalcule la tension maximale affichée

		// Top of plot = 10 divisions plus the offset in divisions: 0.1 V/div with yOffset −80
		// gives 1.0 − 0.2 = 0.8.
		maxVolt[channel] = 10.0 * voltsPerDiv[channel] + (yOffset[channel]/40.0) * voltsPerDiv[channel];
		voltOffset[channel] = 0.0;
	}
	/**
	 * Changes only the dB scale and its labels; the trace changes on the next setSignalData.
	 */
	public final void setDbScale(int channel, double dB) {  //rÚglage de la rÚsolution dB

		dbPerDiv[channel] = dB;
		updateDbLimits(channel);
	}
	public final void updateDbLimits(int channel) { //mise û l'echelle graphique

		// The 0 dB line sits 2 divisions below the top and 8 above the bottom: 10 dB/div with
		// dbOffset 40 gives a max of 30 and a min of −70.
		maxDb[channel] =2.0*dbPerDiv[channel] + (dbOffset[channel]/40.0) * dbPerDiv[channel];
		minDb[channel] =-8*dbPerDiv[channel] + (dbOffset[channel]/40.0) * dbPerDiv[channel];
	}
	/**
	 * Recomputes the linear labels and scroll range for the new Hz-per-division value.
	 */
	public final void setFreqSpan(double span) {  //réglage du calibre horizontal (Hz par division)

		freqSpan = span;
		// freqScrollPos 100 at 43.07 Hz per bin gives minFreq ≈ 4306.6 Hz and, with span 2000,
		// maxFreq ≈ 24306.6 Hz.
		minFreq = freqScrollPos*(sampleRate/fftLength);
		maxFreq = minFreq + 10*freqSpan;

		updateFreqScrollRange();
	}
	public final void updateFreqScrollRange() {  //actualisation de l'echelle

		// Bins up to maxFreqLimit minus one window width; with the defaults 23219.9 − 464.4 ≈
		// 22755.
		freqScrollBar.setMaximum((int)(maxFreqLimit*fftLength/sampleRate - freqSpan*10*fftLength/sampleRate));
	}
	/**
	 * Sets the number of extra decades shown on the log axis and resizes the scroll range to
	 * match.
	 */
	public final void setDecades(double decades) {  //mise en oeuvre log10
		this.decades = decades;

		updateDecadeScrollRange();
	}
	public final void updateDecadeScrollRange() {  //mise en oeuvre log10

		// With decades 5 the maximum is 1, so the window can reach up to 10^(1+5) Hz.
		freqScrollBar.setMaximum((int)(maxDecadesLimit - decades));
	}
	/**
	 * Takes effect on the next setSignalData; note the parameter order, type before channel.
	 */
	public final void setChannelMode(int type, int channel) {
		channelMode[channel] = type;
	}
	public final void setChannel1Enabled(boolean enabled) {
		channel1Enabled = enabled;
	}
	public final void setChannel2Enabled(boolean enabled) {
		channel2Enabled = enabled;
	}
	public final void setMarkersVisible(boolean visible1, boolean visible2) {
		markers1Visible = visible1;
		markers2Visible = visible2;
	}
	/**
	 * Only stores the values; callers must keep length equal to 2^order and to the vector sizes.
	 * Scroll ranges and frequency labels pick up the new length when setFreqSpan or a scroll event
	 * recalculates them.
	 */
	public final void setFftSize(int length, int order) {  //fixe la taille et l'ordre de la FFT
		fftLength = length;
		fftOrder = order;
	}
	/**
	 * Switches between volt and dB plotting and moves both offset scroll bars to the value that
	 * means zero offset in the new mode.
	 */
	public final void setDisplayMode(int mode) { //linear ou logarithmique(dB)
		this.displayMode = mode;

		 //prÚpare la gestion du scroll vertical de l'offset
		offsetScroll1.setMinimum(0);
		// The block increment is added to the maximum so that a value of 400 can still be reached.
		offsetScroll1.setMaximum(400 + offsetScroll1.getBlockIncrement());
		offsetScroll2.setMinimum(0);
		offsetScroll2.setMaximum(400 + offsetScroll2.getBlockIncrement());
		// displayMode is assigned first so that any adjustment event fired by setValue reads the
		// new value in the new mode: 400 gives yOffset 0, 80 gives dbOffset 0.
		if (displayMode == 0) {
			offsetScroll1.setValue(400);
			offsetScroll2.setValue(400);
		}
		else {
			offsetScroll1.setValue(80);
			offsetScroll2.setValue(80);
		}
	}
	/**
	 * Only stores the mode; the scroll maximum and labels keep their old scale until setFreqSpan
	 * or setDecades is called.
	 */
	public final void setFreqScaleMode(int mode) {
		this.freqScaleMode = mode;
	}
	/**
	 * A click inside the plot adds a marker to every visible set; a click anywhere else clears all
	 * markers. Nothing is redrawn here, so the change shows on the next setSignalData.
	 */
	public final void mouseClicked(MouseEvent m) { //placement des marqueurs
		int x = m.getX();
		int y = m.getY();

		// Plot area 120..620 by 100..500 in the image, shifted by the 17-pixel draw offset to
		// panel coordinates 137..637 and 117..517.
		if((y > 116)&&(y < 518)&&(x > 136)&&(x < 638)) {
			if(markers1Visible) {
				// Wraps before writing, so slots are filled 0, 1, 2, 3, 0, … .
				if(markerCursor[0] >= markerCount) markerCursor[0] = 0;

				markerPixels[0][0][markerCursor[0]] = x - 17;
				markerPixels[0][1][markerCursor[0]] = y - 17;

				// Linear: 50 pixels per division, so x = 237 is 2 divisions, giving minFreq + 4000
				// Hz at 2000 Hz/div. Log: x = 137 maps to 10^(pos−1) Hz and x = 637 to
				// 10^(pos+decades) Hz.
				if(freqScaleMode == 0) markerValues[0][0][markerCursor[0]] = minFreq + ((x - 120 - 17)/50.0)*freqSpan;
				else markerValues[0][0][markerCursor[0]] =  Math.pow(10, ((x - 120 - 17)*(1 + decades)/500.0) - 1 + freqScrollPos);

				// Inverts the plot mapping: y = 417 with no offset is 100 pixels above 500, which
				// is 2.5 divisions, or 0.25 V at 0.1 V/div; in dB, y = 357 is 160 pixels below
				// 180, or −40 dB at 10 dB/div.
				if (displayMode == 0) markerValues[0][1][markerCursor[0]] = ((500.0 - (y - 17 - yOffset[0]))/ 40) * voltsPerDiv[0];
				else markerValues[0][1][markerCursor[0]] = ((180.0 - (y - 17 - dbOffset[0]))/ 40) * dbPerDiv[0];
				markerCursor[0] += 1;
			}
			// When both sets are visible, the same click point is stored in each, converted with
			// that channel's own scale and offset.
			if(markers2Visible) {
				if(markerCursor[1] >= markerCount) markerCursor[1] = 0;

				markerPixels[1][0][markerCursor[1]] = x - 17;
				markerPixels[1][1][markerCursor[1]] = y - 17;

				if(freqScaleMode == 0) markerValues[1][0][markerCursor[1]] = minFreq + ((x - 120 - 17)/50.0)*freqSpan;
				else markerValues[1][0][markerCursor[1]] =  Math.pow(10, ((x - 120 - 17)*(1 + decades)/500.0) - 1 + freqScrollPos);

				if (displayMode == 0) markerValues[1][1][markerCursor[1]] = ((500.0 - (y - 17 - yOffset[1]))/ 40) * voltsPerDiv[1];
				else markerValues[1][1][markerCursor[1]] = ((180.0 - (y - 17 - dbOffset[1]))/ 40) * dbPerDiv[1];
				markerCursor[1] += 1;
			}

		}
		else { //rÚinitialise les marqueurs
			// Both cursors restart at slot 0, and both channels' stored positions and values are
			// cleared.
			markerCursor[0] = 0;
			markerCursor[1] = 0;
			for (int i = 0; i < markerCount; i++) {
				markerPixels[0][0][i] = 0;
				markerPixels[0][1][i] = 0;
				markerValues[0][0][i] = 0.00;
				markerValues[0][1][i] = 0.00;
				markerPixels[1][0][i] = 0;
				markerPixels[1][1][i] = 0;
				markerValues[1][0][i] = 0.00;
				markerValues[1][1][i] = 0.00;
			}
		}
	}
	public final void mousePressed(MouseEvent m) {}
	public final void mouseReleased(MouseEvent m) {}
	public final void mouseEntered(MouseEvent m) {}
	public final void mouseExited(MouseEvent m) {}

	/**
	 * Turns a scroll bar value into view state: frequency position and its labels, or one
	 * channel's vertical offset with its limit labels.
	 */
	public final void adjustmentValueChanged(AdjustmentEvent e) {
		Object source = e.getSource();
		if (source == freqScrollBar) { //scrollable frequency range
			freqScrollPos = freqScrollBar.getValue();
			if(freqScaleMode == 0) {
				// Linear labels: freqScrollPos is a bin index, so minFreq is its frequency in Hz
				// and maxFreq lies 10 divisions above it.
				minFreq = freqScrollPos*(sampleRate/fftLength);
				maxFreq = minFreq + 10*freqSpan;
			}
			else {
				// Log labels: freqScrollPos 1 with decades 5 gives a window from 1 Hz to 10^6 Hz.
				minLogFreq = Math.pow(10,(freqScrollPos-1));
				maxLogFreq = Math.pow(10,(freqScrollPos+decades));
			}
		}
		if(source == offsetScroll1) {		//scrollable vertical offset
			if (displayMode == 0) {
				// Only the offset of the current displayMode is updated, so the other mode's
				// offset keeps its last value.
				yOffset[0] = offsetScroll1.getValue() - 400;
				updateVoltageLimits(0);

			}
			else {
				// A value of 80 means no shift; larger values move the 0 dB line down by that many
				// pixels minus 80.
				dbOffset[0] = offsetScroll1.getValue() - 80;
				updateDbLimits(0);
			}
		}
		if(source == offsetScroll2) {
			if (displayMode == 0) {
				yOffset[1] = offsetScroll2.getValue() - 400;
				updateVoltageLimits(1);
			}
			else {
				dbOffset[1] = offsetScroll2.getValue() - 80;
				updateDbLimits(1);
			}
		}
	}
}
