package welvovia.spectrum;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
* ScopePanel est l'écran de ChronoFrame : il trace les deux signaux reçus en fonction du temps,
* ou le signal Y en fonction du signal X en mode X-Y.
*/
public final class ScopePanel extends JPanel implements AdjustmentListener, MouseListener {
//Déclarations
	private double sampleRate = 44100;

	/**
	 * The samples array is sized from this value when the field is initialised. pointCount is
	 * capped at it, so indexes stay inside the array.
	 */
	private int maxPoints = 4410;		//points gardés par trace
	/**
	 * Échantillons reçus, indexés [signal][canal G,D][point]. Au-delà de maxPoints échantillons par
	 * écran, un point garde le dernier des échantillons qui lui reviennent.
	 */
	double [][][] samples = new double[2][2][maxPoints];

	private double timePerDiv = 0.01;	//calibre horizontal (s/div) : 4410 échantillons, le tampon par défaut de ChronoFrame
	private int sampleCount = 4410;		//échantillons sur les 10 divisions
	private int pointCount = 4410;		//points tracés

	private double [] voltsPerDiv = {0.2,0.2};	//calibre vertical (V/div) de chaque signal
	private int [] channelSide = {0,0};		//canal tracé de chaque signal (0:G, 1:D)
	private boolean signal1Shown = true;	//visibilité des signaux
	private boolean signal2Shown = false;
	private boolean xyMode = false;
	private int xSignal = 0;				//signal en abscisse en mode X-Y
	private int [] signalNames = {-1,-1};	//générateurs des signaux (-1: aucun)
	private String caption = (" ");
	private String monocoupMode = "off";	//monocoup : "off", "start" (attente), "stop" (terminé)
	private int frontPolarity = 0;			//front de déclenchement (0:montant, 1:descendant)

	private int [] yOffset = {0,0};			//décalage vertical (pixels) de chaque signal
	private JScrollBar offsetScroll1 = new JScrollBar(JScrollBar.VERTICAL);
	private JScrollBar offsetScroll2 = new JScrollBar(JScrollBar.VERTICAL);

	private boolean markers1Visible = true;	//marqueurs de mesure
	private boolean markers2Visible = false;
	private int markerCount = 4;
	private int [] markerCursor = {0,0};
	private int [][][] markerPixels = new int [2][2][markerCount];
	private double [][][] markerValues = new double [2][2][markerCount];

	public ScopePanel() {
		// Une valeur de 200 sur la barre correspond à un décalage nul (yOffset = valeur - 200),
		// soit 5 divisions de part et d'autre.
		offsetScroll1.setMaximum(400 + offsetScroll1.getBlockIncrement());
		offsetScroll1.setValue(200);
		offsetScroll2.setMaximum(400 + offsetScroll2.getBlockIncrement());
		offsetScroll2.setValue(200);

		this.setLayout(new BorderLayout());
		this.setBackground(Color.white);
		this.addMouseListener(this);
		offsetScroll1.addAdjustmentListener(this);
		this.add("West", offsetScroll1);
		offsetScroll2.addAdjustmentListener(this);
		this.add("East", offsetScroll2);
	}

	/**
	 * range l'échantillon du signal 1 (canaux G et D) au rang idx de l'écran ; un rang hors de
	 * l'écran est ignoré
	 */
	public final void addSignal1Sample(double g, double d, int idx) {
		// Maps a sample index to a screen point. At 0.1 s/div, sampleCount is 44100 and pointCount
		// is 4410, so indexes 0..9 share point 0 and the last one written wins. Computing in long
		// avoids overflow.
		int i = (int)((long)idx * pointCount / sampleCount);
		// Indexes at or beyond sampleCount map past the last point and are dropped.
		if (i < pointCount) {
			samples[0][0][i] = g;
			samples[0][1][i] = d;
		}
	}
	public final void addSignal2Sample(double g, double d, int idx) {
		int i = (int)((long)idx * pointCount / sampleCount);
		if (i < pointCount) {
			samples[1][0][i] = g;
			samples[1][1][i] = d;
		}
	}
	public final void setTimePerDiv(double t) {	//calibre horizontal : l'écran couvre 10 divisions
		timePerDiv = t;
		// sampleCount must stay at least 1, because the add methods divide by it. For example, 10
		// * 44100 * 0.01 = 4410.
		sampleCount = (int)(10 * sampleRate * timePerDiv);
		// At 0.001 s/div, 441 samples give 441 points, one point per sample.
		pointCount = Math.min(sampleCount, maxPoints);
		repaint();
	}
	public final void setVoltsPerDiv(int signal, double v) {
		voltsPerDiv[signal] = v;
		repaint();
	}
	public final void setChannelSide(int side, int signal) {
		channelSide[signal] = side;
		repaint();
	}
	public final void setSignal1Shown(boolean shown) {
		signal1Shown = shown;
		repaint();
	}
	public final void setSignal2Shown(boolean shown) {
		signal2Shown = shown;
		repaint();
	}
	public final void setXyMode(boolean xy, int x) {	//x : signal en abscisse (0:signal 1, 1:signal 2)
		xyMode = xy;
		xSignal = x;
		repaint();
	}
	public final void setCursors(boolean visible1, boolean visible2) {
		markers1Visible = visible1;
		markers2Visible = visible2;
		repaint();
	}
	public final void setMonocoupMode(String mode) {
		monocoupMode = mode;
		repaint();
	}
	public final void setFrontPolarity(int polarity) {
		frontPolarity = polarity;
		repaint();
	}
	public final void setScrollEnabled(boolean enabled) {
		offsetScroll1.setEnabled(enabled);
		offsetScroll2.setEnabled(enabled);
	}
	public final void setSignalNames(int name1, int name2) {	//appelé à chaque échantillon en monocoup : pas de repaint
		signalNames[0] = name1;
		signalNames[1] = name2;
	}
	public final void setLabel(String label) {
		caption = label;
		repaint();
	}

	/**
	 * Zero sits at y = 300. The result is clamped to 100..500, which is five divisions either
	 * side. For example, 0.4 V at 0.2 V/div gives 300 - 80 = 220.
	 */
	private int toY(int signal, double v) {	//40 pixels par division, le zéro au milieu de l'écran
		double y = 300 - 40*v/voltsPerDiv[signal] + yOffset[signal];
		if(y < 100) y = 100;
		if(y > 500) y = 500;
		return (int)y;
	}
	/**
	 * Zero sits at x = 370 and the result is clamped to 120..620. For example, 0.4 V at 0.2 V/div
	 * gives 470.
	 */
	private int toX(double v) {	//abscisse du mode X-Y : 50 pixels par division
		double x = 370 + 50*v/voltsPerDiv[xSignal];
		if(x < 120) x = 120;
		if(x > 620) x = 620;
		return (int)x;
	}
	private void drawSignalInfo(Graphics g, int signal) {
		if(signal == 0) g.setColor(Color.blue);
		else g.setColor(Color.magenta);

		// The text column is x = 30 for signal 1 and x = 640 for signal 2.
		g.drawString("Signal n\u00b0"+String.valueOf(signal+1)+" :", 30 + signal*610, 160);
		if(signalNames[signal] == -1) g.drawString("aucun", 30 + signal*610, 180);
		else g.drawString("scope"+String.valueOf(signalNames[signal]), 30 + signal*610, 180);
		if(channelSide[signal] == 0) g.drawString("Canal G", 30 + signal*610, 200);
		else g.drawString("Canal D", 30 + signal*610, 200);
		g.drawString("Cal V :", 30 + signal*610, 220);
		g.drawString(String.valueOf(voltsPerDiv[signal]), 30 + signal*610, 240);
		g.drawString("Cal H :", 30 + signal*610, 260);
		g.drawString(String.valueOf(timePerDiv)+" s", 30 + signal*610, 280);

		g.setColor(Color.black);		//marque du zéro
		// A positive yOffset moves the zero line down, as it does the trace in toY.
		g.drawString("0", 110 + signal*515, 305 + yOffset[signal]);
		g.drawLine(120, 300 + yOffset[signal], 620, 300 + yOffset[signal]);
	}
	private void drawTrace(Graphics g, int signal) {
		// Only the channel chosen by channelSide is drawn. The other channel's samples are kept
		// but not shown.
		double [] v = samples[signal][channelSide[signal]];

		if(signal == 0) g.setColor(Color.blue);
		else g.setColor(Color.magenta);
		// x runs from 120 toward 620 in steps of 500 / pointCount, truncated to whole pixels.
		for (int i=1;i<pointCount;i++)
			g.drawLine(120 + 500*(i-1)/pointCount, toY(signal, v[i-1]), 120 + 500*i/pointCount, toY(signal, v[i]));
	}
	private void drawXy(Graphics g) {
		// Y is always the signal that is not on the X axis.
		int ySignal = 1 - xSignal;
		double [] vx = samples[xSignal][channelSide[xSignal]];
		double [] vy = samples[ySignal][channelSide[ySignal]];

		g.setColor(Color.black);
		g.drawString("mode X-Y : X = signal n\u00b0"+String.valueOf(xSignal+1)+", Y = signal n\u00b0"+String.valueOf(ySignal+1), 105, 90);
		g.setColor(Color.blue);
		// Both arrays are read up to pointCount, so X-Y pairs samples that share a screen index.
		for (int i=1;i<pointCount;i++)
			g.drawLine(toX(vx[i-1]), toY(ySignal, vy[i-1]), toX(vx[i]), toY(ySignal, vy[i]));
	}
	private void drawMarkers(Graphics g, int signal) {
		if(signal == 0) g.setColor(Color.blue);
		else g.setColor(Color.magenta);
		// The readouts of both signals use the same text rows at the top, so with both marker sets
		// visible the second set overwrites the first.
		for (int i=0;i<markerCount;i++){
			g.fillOval(markerPixels[signal][0][i],markerPixels[signal][1][i], 4, 4);
			g.drawString("n\u00b0"+String.valueOf(i), markerPixels[signal][0][i]+2, markerPixels[signal][1][i]-2);
			g.drawString("mes n\u00b0"+String.valueOf(i), 30, 12+i*12);
			g.drawString("   t = "+String.valueOf(markerValues[signal][0][i])+" s", 210, 12+i*12);
			g.drawString(" V = "+String.valueOf(markerValues[signal][1][i]), 380, 12+i*12);
		}
	}
	@Override
	public final void paint(Graphics g) {	//dessine l'écran, aussi pour l'impression
		super.paint(g);
		// The drawing starts 17 pixels in, past the left scroll bar; mouseClicked subtracts the
		// same 17.
		g.translate(17, 17);

		SpectrumPanel.drawLinearGrid(g);
		if(xyMode) {
			drawSignalInfo(g, 0);
			drawSignalInfo(g, 1);
			drawXy(g);
		}
		else {
			g.setColor(Color.black);
			g.drawString("tmin : 0 s", 105, 90);
			g.drawString("tmax : "+String.valueOf(10*timePerDiv)+" s", 575, 90);
			if(signal1Shown) {
				drawSignalInfo(g, 0);
				drawTrace(g, 0);
			}
			if(signal2Shown) {
				drawSignalInfo(g, 1);
				drawTrace(g, 1);
			}
		}
		if(markers1Visible) drawMarkers(g, 0);
		if(markers2Visible) drawMarkers(g, 1);

		g.setColor(Color.black);
		if(frontPolarity == 0) g.drawString("d\u00e9clenchement : front montant", 40, 530);
		else g.drawString("d\u00e9clenchement : front descendant", 40, 530);
		g.setColor(Color.red);
		if(monocoupMode.equals("start")) g.drawString("monocoup : attente du d\u00e9clenchement", 40, 550);
		if(monocoupMode.equals("stop")) g.drawString("monocoup : termin\u00e9", 40, 550);

		g.setColor(Color.black);
		Font font = g.getFont();
		// The caption is drawn at size 15 in the current font face. The original font is restored
		// just after.
		g.setFont(new Font(font.getFontName(),Font.PLAIN,15));
		g.drawString(this.caption, 350, 530);
		g.drawLine(350, 532, 700, 532);
		g.setFont(font);

		// Undoes the translation so that later painting on the same Graphics, including printing,
		// starts from the original origin.
		g.translate(-17, -17);
	}
	/**
	 * One click places a marker on every signal whose markers are visible, at the same pixel.
	 */
	public final void mouseClicked(MouseEvent m) { //placement des marqueurs
		int x = m.getX() - 17;
		int y = m.getY() - 17;

		// A click inside the plot frame places the next of the four markers of the measured
		// signal; a click outside it resets the markers.
		if((y > 99)&&(y < 501)&&(x > 119)&&(x < 621)) {
			for (int s=0;s<2;s++) {
				if((s == 0 && markers1Visible) || (s == 1 && markers2Visible)) {
					// After the fourth marker the cursor wraps, so the fifth click overwrites
					// marker 0.
					if(markerCursor[s] >= markerCount) markerCursor[s] = 0;
					markerPixels[s][0][markerCursor[s]] = x;
					markerPixels[s][1][markerCursor[s]] = y;
					// 50 pixels per division from x = 120. For example, x = 370 at 0.01 s/div
					// gives 0.05 s.
					markerValues[s][0][markerCursor[s]] = ((x - 120)/50.0) * timePerDiv;
					// This is the inverse of toY. For example, y = 260 with no offset at 0.2 V/div
					// gives 0.2 V.
					markerValues[s][1][markerCursor[s]] = ((300.0 - (y - yOffset[s]))/40) * voltsPerDiv[s];
					markerCursor[s] += 1;
				}
			}
		}
		else { //réinitialise les marqueurs
			markerCursor[0] = 0;
			markerCursor[1] = 0;
			// Fresh arrays zero every stored marker position and value.
			markerPixels = new int [2][2][markerCount];
			markerValues = new double [2][2][markerCount];
		}
		repaint();
	}
	public final void mousePressed(MouseEvent m) {}
	public final void mouseReleased(MouseEvent m) {}
	public final void mouseEntered(MouseEvent m) {}
	public final void mouseExited(MouseEvent m) {}

	public final void adjustmentValueChanged(AdjustmentEvent e) {	//décalage vertical des signaux
		// A bar value of 0..400 maps to an offset of -200..200 pixels. Larger values move the
		// trace down.
		if(e.getSource() == offsetScroll1) yOffset[0] = offsetScroll1.getValue() - 200;
		if(e.getSource() == offsetScroll2) yOffset[1] = offsetScroll2.getValue() - 200;
		repaint();
	}
}
