/*
 * Renders a scrolling 3-D waterfall of audio spectra in a Swing panel. Each repaint turns the
 * selected channel's sample vector into a magnitude spectrum with an iterative radix-2 FFT and
 * draws it as coloured line segments into an offscreen image. The geometry fields describe a
 * slanted box whose three edges carry frequency, amplitude and time. Each new trace is shifted
 * along the time edge in proportion to pixelCounter and joined to the previous trace kept in
 * previousSpectrum; once the counter passes refreshThreshold, the image is wiped and the grid and
 * labels are redrawn. paint picks one of four renderings from scaleMode (linear or logarithmic
 * frequency) and displayMode (linear or dB amplitude), while setters and the scroll-bar listener
 * change calibration, layout and visible range.
 */
package welvovia.spectrum;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * All working values, down to loop indices and pixel coordinates, live in fields. Each frame
 * therefore builds on what the previous frame left in previousSpectrum, the shift fields and
 * pixelCounter.
 */
public final class Spectrum3DPanel extends JPanel implements AdjustmentListener {

    // -------------------------------------------------------------------------
    //  FFT fields
    // -------------------------------------------------------------------------
    private Image offscreenImage;
    /**
     * Graphics of offscreenImage; paint creates both together when this is null, and every
     * spectrum rendering draws into it rather than onto the screen.
     */
    private Graphics offscreenGraphics;

    /**
     * Target of each even/odd splitting pass in computeSpectrum; after a pass its contents are
     * copied back to fftInput so the next pass splits the already reordered data.
     */
    private double[] fftReal;
    private double[] fftInput;
    /**
     * Array returned by computeSpectrum; a new one is allocated on every call, so an array a
     * caller already holds is not overwritten by the next computation.
     */
    private double[] magnitudes;

    private int fftStage = 0;    // loop index for intermediate stages
    private int fftSize = 0;    // sub-block size
    private int blockStart = 0;    // start index of current block

    /**
     * One [real, imaginary] pair per point; each butterfly pass reads from here, writes into
     * complexTemp and copies back, so a pass sees only the previous pass's output.
     */
    private double[][] complex = new double[0][2];
    private double[][] complexTemp = new double[0][2];

    private int blockCount = 0;   // number of blocks
    private int span = 0;   // twiddle span
    private int passIndex = 0;   // pass counter
    private double cosTwiddle = 0.0; // cosine of twiddle factor
    private double sinTwiddle = 0.0; // sine of twiddle factor
    private int highIndex = 0;   // upper bin index
    /**
     * Exclusive upper bin for the drawing loops: startBin + visibleBins clamped to fftLength,
     * which keeps the index k inside spectrumData.
     */
    private int drawLimit = 0;   // limit of bins to draw

    // -------------------------------------------------------------------------
    //  Rendering / colour fields
    // -------------------------------------------------------------------------
    private Font font;
    /**
     * Magnitudes of the frame being drawn; the dB routines clamp entries in place to the noise
     * floor, and the array is copied into previousSpectrum after drawing.
     */
    private double[] spectrumData = new double[0];
    private Color color;

    // Pixel coordinates used during spectrum drawing
    private int px1, py1, px2, py2, px3, py3, px4, py4, px5, py5;

    // Colour interpolation work buffer
    private short[] colorA = new short[4];
    /**
     * Shared buffer returned by spectrumColor: every call overwrites it, so callers build a Color
     * from it before the next call, as the drawing loops do.
     */
    private short[] colorTable = new short[4];
    /**
     * Which twelfth of the visible range the current bin falls into, 0 to 11 for bins inside the
     * range.
     */
    private int colorSegment;
    private double alpha;

    // -------------------------------------------------------------------------
    //  Spectrum analyser state fields
    // -------------------------------------------------------------------------
    private double maxScrollSpan = 1e6;    // maximum scrollable Hz range
    /**
     * Upper bound for the log-mode scroll bar: updateLogScrollMax sets the maximum to maxDecades -
     * logRange, which is 1 with the default five decades.
     */
    private double maxDecades = 6.0;    // maximum decade count for logarithmic scrolling
    private double sampleRate = 44100.0;  // sample rate (Hz)

    /**
     * Rendering happens only while this is true, the left vector is non-empty and the display is
     * not paused.
     */
    private boolean refreshEnabled = true;
    private int displayMode = 0;      // 0 = linear amplitude, 1 = dB amplitude

    /**
     * Drawing reads index 0 of these per-channel arrays; setVoltageScale and setDbCalibration
     * write index 0 and derive the limits from it.
     */
    private double[] voltsPerDiv = {0.1, 0.1};   // V/division per channel
    private double[] linearMax = {1.0, 1.0};   // linear max amplitude
    private double[] linearOffset = {0.0, 0.0};   // linear DC offset
    private double[] dbCalibration = {10.0, 10.0};  // dB/division per channel
    private double[] maxDbLevels = {20.0, 20.0};  // upper dB level per channel
    private double[] minDb = {-80.0, -80.0}; // lower dB level per channel

    private int scaleMode = 0;      // 0 = linear frequency, 1 = logarithmic
    /**
     * In linear mode the value is used directly as the first visible bin; in log mode it is a
     * decade exponent, so the left edge is 10^(value-1) Hz.
     */
    private int scrollPosition = 0;      // current scroll slider value
    private int visibleBins = 0;      // number of bins currently visible

    /**
     * Compared with k-1 in the drawing loops; a bin outside the drawn range shows no marker.
     */
    private int markerBin = 0;      // bin index of frequency marker
    /**
     * Pixel height of the horizontal amplitude line; depthSize pixels correspond to ten vertical
     * divisions in the A: label.
     */
    private int markerOffset = 0;      // pixel offset of amplitude marker

    private int startBin = 0;      // first visible FFT bin

    /**
     * fMin and fMax are only label text, recomputed by the scroll listener and setCalFrequency;
     * the trace positions come from startBin and calFrequency.
     */
    private double fMin = 0.0;        // left  edge frequency of display (Hz)
    private double fMax = 20000.0;    // right edge frequency of display (Hz)
    private double logFMin = 0.1;      // log-mode min frequency (Hz)
    private double logFMax = 100000.0; // log-mode max frequency (Hz)
    /**
     * Hz per horizontal division in linear mode; the visible span is ten divisions, 20000 Hz by
     * default.
     */
    private double calFrequency = 2000.0;     // calibration frequency (Hz)
    /**
     * The log axis runs from 10^(scroll-1) to 10^(scroll+logRange) Hz, so it covers logRange + 1
     * decades.
     */
    private double logRange = 5.0;        // decades in logarithmic mode

    /**
     * Built with the single-argument constructor, the model has an extent of 10, so the largest
     * value a user can reach is the maximum minus 10.
     */
    private JScrollBar scrollBar = new JScrollBar(JScrollBar.VERTICAL); // vertical scroll bar

    /**
     * While true, paint still shows the offscreen image but renders nothing new, and pixelCounter
     * stops advancing.
     */
    private boolean paused = false;

    // -------------------------------------------------------------------------
    //  Timing / refresh fields
    // -------------------------------------------------------------------------
    private double calTime = 1.0;   // calibration time span (s)
    /**
     * Also the amount pixelCounter grows per rendered frame, so one frame stands for one hop of
     * samples.
     */
    private int sampleStep = 2205;  // FFT hop size in samples
    private int fftCount = 20;    // number of FFT hops per time division
    /**
     * Defaults to 20 × 2205 × 5 = 220500; the same product divides pixelCounter in the shift
     * formula, so the trace reaches the far end of the time edge just as a clear becomes due.
     */
    private int refreshThreshold = fftCount * sampleStep * 5; // samples drawn before the display is cleared
    /**
     * Zero means the next frame must wipe the image and redraw the grid; reset, setPaused(false)
     * and the layout methods set it to zero to force that.
     */
    private int pixelCounter = 0;   // samples accumulated since last clear

    /**
     * Offset of this frame's trace along the time edge; the previous values locate the trace
     * stored in previousSpectrum so the two can be joined.
     */
    private int shiftX1 = 0;   // current horizontal trace shift (px)
    private int prevShiftX1 = 0;   // previous horizontal trace shift (px)
    private int shiftY1 = 0;   // current vertical trace shift (px)
    private int prevShiftY1 = 0;   // previous vertical trace shift (px)

    // Time-axis labels
    private double elapsed = 0.0;
    /**
     * Overwritten by updateTimeLabels in the constructor with the time span covered before a
     * clear.
     */
    private double duration = 1024.0 / sampleRate;
    private int microseconds0 = 0;
    private int milliseconds0 = 0;
    private int seconds0 = 0;
    private int microseconds1 = 0;
    private int milliseconds1 = 0;
    private int seconds1 = 0;
    private String tMinLabel = "";
    private String tMaxLabel = "";

    // -------------------------------------------------------------------------
    //  FFT configuration fields
    // -------------------------------------------------------------------------
    private int fftPower = 10;     // log2 of FFT length
    /**
     * Capacity of previousSpectrum; fftLength must not exceed it or the copy at the end of each
     * frame throws.
     */
    private int maxBuffer = 131072; // maximum buffer size (2^17)
    private int fftLength = 1024;   // current FFT length (samples)

    /**
     * Only element 0 is read: it selects the rendered channel, 0 for left and 1 for right, and any
     * other value leaves the spectrum all zeros.
     */
    private int[] channelIndex = {0, 0};

    // Incoming sample data per channel
    private Vector channelLeft = new Vector();
    private Vector channelRight = new Vector();

    // Previous spectrum frame (joined to the current trace when drawing)
    private double[] previousSpectrum = new double[maxBuffer];

    // -------------------------------------------------------------------------
    //  Oscilloscope layout geometry
    // -------------------------------------------------------------------------
    private int leftMargin = 250;   // left margin of graticule (px)
    private int topMargin = 10;    // top margin of graticule (px)
    /**
     * Top-back corner where the frequency, amplitude and time edges meet; with the defaults it is
     * (250, 10).
     */
    private int graphLeft = leftMargin;
    private int graphTop = topMargin;

    /**
     * Width and height covered by the frequency edge; the layout and offset setters start from
     * these.
     */
    private int baseWidth = 180, baseHeight = 215; // base graticule dimensions
    private int graphWidth = baseWidth;
    private int graphHeight = baseHeight;

    // Derived corner/reference coordinates for back-face of 3-D grid
    private int depthX = graphLeft - graphWidth;
    private int depthY = graphTop + graphHeight;
    private int depthSize = 135;
    private int frontX = graphLeft;
    private int frontY = graphTop + depthSize;
    private int frontDepthX = depthX;
    private int frontDepthY = depthY + depthSize;

    /**
     * Default vertical drop of the time edge, copied into innerHeight.
     */
    private int bottomPad = 80;

    private int fullWidth = 600;
    /**
     * graphWidth + innerWidth stays equal to fullWidth, so by default the time edge is 420 px wide
     * and runs from (250, 10) to topRight (670, 90); rightX/rightY (670, 225) and backX/backY
     * (490, 440) are the lower corners at the far end.
     */
    private int innerWidth = fullWidth - graphWidth;
    private int innerHeight = bottomPad;
    private int topRightX = graphLeft + innerWidth;
    private int topRightY = graphTop + innerHeight;
    private int rightX = topRightX;
    private int rightY = topRightY + depthSize;
    private int backX = rightX - graphWidth;
    private int backY = rightY + graphHeight;

    /**
     * Integer division makes this 13 px, so ten amplitude divisions span 130 of the 135 px; one
     * division equals one voltsPerDiv or one dbCalibration step.
     */
    private int gridStep = depthSize / 10; // pixels per grid division

    // =========================================================================
    //  Constructor
    // =========================================================================

    public Spectrum3DPanel(SpectrumFrame frame) {
        // Sets calTime, refreshThreshold and the tmin/tmax labels before any paint; with 2205 and
        // 20 at 44100 Hz this gives 1 s per division and a tmax label of 5s 0ms 0us.
        this.updateTimeLabels(sampleStep, fftCount);
        this.setLayout(new BorderLayout());
        this.setBackground(Color.white);

        // Configure vertical scroll bar
        this.scrollBar.setMinimum(0);
        // Bins up to 100 kHz minus the visible bins: 100000 × 1024 / 44100 ≈ 2322.0 minus 10 ×
        // 2000 × 1024 / 44100 ≈ 464.4, truncated to 1857.
        if (this.scaleMode == 0) {
            this.scrollBar.setMaximum((int) (100_000.0 * fftLength / sampleRate
                    - calFrequency * 10.0 * fftLength / sampleRate));
        } else {
            // In log mode the maximum is 5 - logRange decades, which is 0 with the default span.
            this.scrollBar.setMaximum((int) (5.0 - logRange));
        }

        // Registering the panel makes adjustmentValueChanged update scrollPosition and the
        // frequency labels.
        this.scrollBar.addAdjustmentListener(this);
        this.add("West", scrollBar);
    }

    // =========================================================================
    //  Layout helpers
    // =========================================================================

    /** Restores the default graticule geometry. */
    public final void useDefaultLayout() {
        // Recomputed in dependency order: widths first, then the depth corners, then the time-edge
        // corners built on innerWidth and innerHeight.
        leftMargin = 250;
        graphLeft = leftMargin;
        baseWidth = 180;
        baseHeight = 215;
        graphWidth = baseWidth;
        graphHeight = baseHeight;
        depthX = graphLeft - graphWidth;
        depthY = graphTop + graphHeight;
        frontX = graphLeft;
        frontDepthX = depthX;
        frontDepthY = depthY + depthSize;
        fullWidth = 600;
        bottomPad = 80;
        innerWidth = fullWidth - graphWidth;
        innerHeight = bottomPad;
        topRightX = graphLeft + innerWidth;
        topRightY = graphTop + innerHeight;
        rightX = topRightX;
        rightY = topRightY + depthSize;
        backX = rightX - graphWidth;
        backY = rightY + graphHeight;
        // Zeroing the counter makes the next frame clear the image and draw the grid in the new
        // geometry.
        pixelCounter = 0;
    }

    /** Sets an alternative graticule geometry. */
    public final void useAlternateLayout() {
        // Negative widths flip the box. graphWidth -420 puts depthX at 670 and depthY at 90, so
        // frequency runs right along the top; innerWidth = -600 + 420 = -180 and innerHeight 215
        // send the time edge down-left to (70, 225).
        leftMargin = 250;
        graphLeft = leftMargin;
        baseWidth = -420;
        baseHeight = 80;
        graphWidth = baseWidth;
        graphHeight = baseHeight;
        depthX = graphLeft - graphWidth;
        depthY = graphTop + graphHeight;
        frontX = graphLeft;
        frontDepthX = depthX;
        frontDepthY = depthY + depthSize;
        fullWidth = -600;
        bottomPad = 215;
        innerWidth = fullWidth - graphWidth;
        innerHeight = bottomPad;
        topRightX = graphLeft + innerWidth;
        topRightY = graphTop + innerHeight;
        rightX = topRightX;
        rightY = topRightY + depthSize;
        backX = rightX - graphWidth;
        backY = rightY + graphHeight;
        pixelCounter = 0;
    }

    /** Sets the sample data of both channels and triggers a repaint. */
    public final void setChannels(Vector left, Vector right) {
        // The vectors are stored by reference; paint reads them on its next run, and
        // computeSpectrum needs each one to hold exactly fftLength Double elements.
        this.channelLeft = left;
        this.channelRight = right;
        // repaint only schedules paint; the spectrum is computed when Swing calls it.
        this.repaint();
    }

    /** Freezes or resumes the display. */
    public final void setPaused(boolean pause) {
        paused = pause;
        // Resuming zeroes the counter, so the first frame after a pause starts a fresh waterfall
        // on a cleared grid instead of joining to the trace from before the pause.
        if (!paused) {
            pixelCounter = 0;
        }
    }

    // =========================================================================
    //  Core FFT implementation
    // =========================================================================

    /**
     * Computes a magnitude spectrum from a Vector of double samples.
     *
     * Algorithm:
     *   1. Reorder the samples by repeated even/odd splitting (bit reversal).
     *   2. Perform radix-2 butterfly passes, computing the twiddle factors
     *      on the fly.
     *   3. Convert the complex result to magnitudes, normalised by 2/N.
     *
     * @param samples   Vector of double values; if it does not have exactly
     *                  "size" elements, an all-zero array is returned.
     * @param size      FFT length (must be a power of two).
     * @param log2Size  log2(size).
     * @return          Array of size magnitude values.
     */
    private double[] computeSpectrum(Vector samples, int size, int log2Size) {

        // Fresh arrays on every call; returning magnitudes before the transform gives an all-zero
        // spectrum of length size.
        fftReal   = new double[size];
        fftInput  = new double[size];
        magnitudes = new double[size];

        // A vector that is empty or of another length, for example right after fftLength changed,
        // yields zeros and therefore a flat trace.
        if (samples.size() != size) {
            return magnitudes;
        }

        // ---- Pre-load real input samples ----
        for (int i = 0; i < size; i++) {
            // Each element must be a Double: another type throws ClassCastException, and a null
            // element throws NullPointerException on unboxing.
            fftInput[i] = (Double) samples.elementAt(i);
        }

        // ---- Bit-reversal permutation to ready input for butterfly passes ----
        fftStage = 0;
        fftSize  = size;
        blockStart = 0;

        // Each pass splits every block of fftSize into its even then odd elements and halves
        // fftSize. For size 8 the first pass gives 0,2,4,6,1,3,5,7 and the second gives
        // 0,4,2,6,1,5,3,7, the bit-reversed order. A third pass would only split blocks of two
        // onto themselves, so log2Size - 1 passes suffice.
        while (fftStage < log2Size - 1) {
            blockStart = 0;
            while (blockStart < size) {
                for (int j = 0; j < fftSize / 2; j++) {
                    fftReal[blockStart + j]              = fftInput[blockStart + j * 2];
                    fftReal[blockStart + j + fftSize / 2] = fftInput[blockStart + j * 2 + 1];
                }
                blockStart += fftSize;
            }
            fftSize >>= 1;
            fftStage++;
            // The next pass splits from fftInput, so without this copy every pass would restart
            // from the original order.
            System.arraycopy(fftReal, 0, fftInput, 0, size);
        }

        // ---- Cooley-Tukey butterfly FFT ----
        complex     = new double[size][2];
        complexTemp  = new double[size][2];
        // blockCount and span start at size and 1; each pass halves the first and doubles the
        // second, so their product stays size and after log2Size passes one block spans all
        // points.
        blockCount   = size;
        span         = 1;
        passIndex    = 0;
        blockStart   = 0;

        // Initialise imaginary part to zero
        for (int i = 0; i < size; i++) {
            complex[i][0] = fftInput[i];
            complex[i][1] = 0.0;
        }

        cosTwiddle = 0.0;
        sinTwiddle = 0.0;

        while (passIndex < log2Size) {
            blockCount >>= 1;
            span <<= 1;
            for (int block = 0; block < blockCount; block++) {
                blockStart = block * span;
                for (int k = 0; k < span / 2; k++) {
                    // Twiddle W = e^(-2πik/span); for span 4 and k = 1 the angle is -π/2, giving
                    // cos 0 and sin -1.
                    cosTwiddle = Math.cos(-2.0 * Math.PI / span * k);
                    sinTwiddle = Math.sin(-2.0 * Math.PI / span * k);
                    // Upper output a + W·b as complex multiplication: the real part is a.re +
                    // b.re·cos - b.im·sin and the imaginary part is a.im + b.re·sin + b.im·cos.
                    complexTemp[blockStart + k][0] =
                            complex[blockStart + k][0]
                            + complex[blockStart + k + span / 2][0] * cosTwiddle
                            - complex[blockStart + k + span / 2][1] * sinTwiddle;
                    complexTemp[blockStart + k][1] =
                            complex[blockStart + k][1]
                            + complex[blockStart + k + span / 2][0] * sinTwiddle
                            + complex[blockStart + k + span / 2][1] * cosTwiddle;
                    // Lower output a - W·b, written by negating both twiddle terms; results go to
                    // complexTemp so a and b stay intact while the other half still needs them.
                    complexTemp[blockStart + span / 2 + k][0] =
                            complex[blockStart + k][0]
                            + complex[blockStart + k + span / 2][0] * -cosTwiddle
                            - complex[blockStart + k + span / 2][1] * -sinTwiddle;
                    complexTemp[blockStart + span / 2 + k][1] =
                            complex[blockStart + k][1]
                            + complex[blockStart + k + span / 2][0] * -sinTwiddle
                            + complex[blockStart + k + span / 2][1] * -cosTwiddle;
                }
            }
            // The pass's results become the next pass's inputs only after every block has been
            // computed.
            for (int i = 0; i < size; i++) {
                complex[i][0] = complexTemp[i][0];
                complex[i][1] = complexTemp[i][1];
            }
            passIndex++;
        }

        // ---- Compute magnitude spectrum (normalised by 2/N) ----
        for (int i = 0; i < size; i++) {
            // With 2/N scaling, a cosine of amplitude A lying exactly on bin m gives |X[m]| =
            // A·N/2, so the stored value is A. The same value appears mirrored at bin N - m, and a
            // constant offset c comes out as 2c at bin 0.
            magnitudes[i] = 2.0 / magnitudes.length
                    * Math.sqrt(complex[i][0] * complex[i][0]
                    + complex[i][1] * complex[i][1]);
        }

        return magnitudes;
    }

    // =========================================================================
    //  Grid drawing helpers
    // =========================================================================

    /** Draws the oscilloscope graticule for the linear frequency axis. */
    private void drawGrid(Graphics g) {
        // Outer box outline
        g.setColor(Color.black);
        // Back wall: the frequency edge from graphLeft to the depth corner, its copy depthSize
        // lower, and the two vertical amplitude edges that close the wall.
        g.drawLine(graphLeft, graphTop, depthX, depthY);
        g.drawLine(frontX, frontY, frontDepthX, frontDepthY);
        g.drawLine(depthX, depthY, frontDepthX, frontDepthY);
        g.drawLine(graphLeft, graphTop, frontX, frontY);

        // Time side: the top edge to topRight, its vertical drop, the lower edge back to frontY,
        // and the far edges through backX/backY to frontDepth.
        g.drawLine(graphLeft, graphTop, topRightX, topRightY);
        g.drawLine(topRightX, topRightY, rightX, rightY);
        g.drawLine(rightX, rightY, frontX, frontY);
        g.drawLine(rightX, rightY, backX, backY);
        g.drawLine(backX, backY, frontDepthX, frontDepthY);

        // Interior grid lines
        g.setColor(Color.gray);

        // Ten amplitude lines parallel to the frequency edge, gridStep (13 px) apart, starting at
        // the top edge.
        for (int i = 0; i < 10; i++) {
            g.drawLine(graphLeft, graphTop + i * gridStep,
                       depthX, depthY + i * gridStep);
        }
        // Vertical frequency lines at ninths of the frequency edge, measured from the depth
        // corner, each spanning the depth height down to the frontDepth edge.
        for (int i = 0; i < 9; i++) {
            g.drawLine((int)(depthX + i * graphWidth / 9.0),
                       (int)(depthY - i * graphHeight / 9.0),
                       (int)(frontDepthX + i * graphWidth / 9.0),
                       (int)(frontDepthY - i * graphHeight / 9.0));
        }
        // Amplitude lines on the time side, parallel to the time edge.
        for (int i = 0; i < 10; i++) {
            g.drawLine(graphLeft, graphTop + i * gridStep,
                       topRightX, topRightY + i * gridStep);
        }
        // Five time divisions at fifths of innerWidth and innerHeight; this matches the five
        // calTime spans in refreshThreshold before a clear.
        for (int i = 0; i < 5; i++) {
            g.drawLine((int)(graphLeft + i * innerWidth / 5.0),
                       (int)(graphTop  + i * innerHeight / 5.0),
                       (int)(frontX    + i * innerWidth / 5.0),
                       (int)(frontY    + i * innerHeight / 5.0));
        }
    }

    /** Draws the oscilloscope graticule for the logarithmic frequency axis. */
    private void drawLogGrid(Graphics g) {
        // Outer box outline
        g.setColor(Color.black);
        g.drawLine(graphLeft, graphTop, depthX, depthY);
        g.drawLine(frontX, frontY, frontDepthX, frontDepthY);
        g.drawLine(depthX, depthY, frontDepthX, frontDepthY);
        g.drawLine(graphLeft, graphTop, frontX, frontY);

        g.drawLine(graphLeft, graphTop, topRightX, topRightY);
        g.drawLine(topRightX, topRightY, rightX, rightY);
        g.drawLine(rightX, rightY, frontX, frontY);
        g.drawLine(rightX, rightY, backX, backY);
        g.drawLine(backX, backY, frontDepthX, frontDepthY);

        // Interior grid lines
        g.setColor(Color.gray);

        for (int i = 0; i < 10; i++) {
            g.drawLine(graphLeft, graphTop + i * gridStep,
                       depthX, depthY + i * gridStep);
        }

        // Logarithmic frequency divisions
        int decades = (int)(logRange + 1.0);
        for (int decade = 0; decade < decades; decade++) {
            // Tick for bin × 10^decade, measured from the depth corner. Bin 1 falls on the decade
            // line and 2 to 9 on its logarithmic subdivisions; for example, 2 lies 30·log10 2 ≈ 9
            // px past the decade start.
            for (int bin = 0; bin < 10; bin++) {
                g.drawLine(
                    depthX + (int)(graphWidth * (Math.log10(bin) + decade) / (logRange + 1.0)),
                    depthY - (int)(graphHeight * (Math.log10(bin) + decade) / (logRange + 1.0)),
                    frontDepthX + (int)(graphWidth * (Math.log10(bin) + decade) / (logRange + 1.0)),
                    frontDepthY - (int)(graphHeight * (Math.log10(bin) + decade) / (logRange + 1.0))
                );
            }
        }

        for (int i = 0; i < 10; i++) {
            g.drawLine(graphLeft, graphTop + i * gridStep,
                       topRightX, topRightY + i * gridStep);
        }
        for (int i = 0; i < 5; i++) {
            g.drawLine((int)(graphLeft + i * innerWidth / 5.0),
                       (int)(graphTop  + i * innerHeight / 5.0),
                       (int)(frontX    + i * innerWidth / 5.0),
                       (int)(frontY    + i * innerHeight / 5.0));
        }
    }

    // =========================================================================
    //  Spectrum drawing routines
    // =========================================================================

    /**
     * Draws a linear-amplitude spectrum in waterfall mode with a logarithmic
     * frequency X-axis.
     */
    private void drawLogScaleSpectrum(Graphics g, int ch1, int ch2) {
        // Zero-filled placeholder that stays zeros if ch2 selects no channel.
        spectrumData = new double[fftLength];

        // Compute how many bins are visible given the scroll position and span
        visibleBins = (int) Math.min(
            Math.pow(10.0, scrollPosition)
            * (Math.pow(10.0, logRange) - 0.1) / sampleRate * fftLength,
            fftLength);

        // Bin range of the visible span: with scroll 0, logRange 5, 44100 Hz and 1024 points,
        // 10^0·(10^5 - 0.1) / 44100 · 1024 ≈ 2322 visible bins, clamped to 1024. The start bin is
        // 0.1 Hz · 1024 / 44100, which truncates to 0.
        startBin  = (int) Math.min(
            Math.pow(10.0, scrollPosition - 1) / sampleRate * fftLength, fftLength);
        highIndex = startBin + visibleBins;
        // drawLimit keeps k below fftLength, since the loop reads spectrumData[k].
        drawLimit = Math.min(highIndex, fftLength);

        // ---- Rebuild static grid when refresh threshold is exceeded ----
        if (pixelCounter > refreshThreshold || pixelCounter == 0) {
            pixelCounter  = 0;
            prevShiftY1   = 0;
            prevShiftX1   = 0;

            g.setColor(Color.white);
            // Clears a fixed 1000 × 1000 region, which covers the 900 × 700 offscreen image.
            g.fillRect(0, 0, 1000, 1000);
            // The labels read the channel-0 calibration whichever channel is shown.
            ch1 = 0;

            g.setColor(Color.black);
            g.drawString("fmin : ", graphLeft - 45, graphTop + 10);
            g.drawString(String.valueOf(logFMin) + " Hz", graphLeft - 45, graphTop + 20);
            g.drawString("fmax : ", depthX - 45, depthY - 20);
            g.drawString(String.valueOf(logFMax) + " Hz", depthX - 45, depthY - 10);
            // Bin spacing in Hz: 44100 / 1024 ≈ 43.07.
            g.drawString("ech.fréq (Hz):" + String.valueOf(sampleRate / fftLength), 400, 10);
            g.drawString("tmin = " + tMinLabel, graphLeft, graphTop);
            g.drawString("tmax = " + tMaxLabel, topRightX - 40, topRightY);

            g.setColor(Color.blue);
            g.drawString("max : " + String.valueOf(linearMax[ch1]), depthX - 45, depthY + 10);
            g.drawString("min : 0", frontDepthX - 45, frontDepthY - 10);
            g.drawString("Cal V :", 30, 30);
            g.drawString(String.valueOf(voltsPerDiv[ch1]), 110, 30);
            g.drawString("Cal H :", 30, 50);
            // Horizontal calibration shown as 10^logRange Hz, 100000 with the default span.
            g.drawString(String.valueOf(Math.pow(10.0, logRange)) + " Hz", 110, 50);
            g.drawString("Cal tps :", 30, 70);
            g.drawString(String.valueOf(calTime) + " s", 110, 70);
            g.drawString("nb fft/cal tps :", 30, 90);
            g.drawString(String.valueOf(fftCount) + " f f t", 110, 90);
            g.drawString("FFT :", 30, 110);
            g.drawString("2^" + String.valueOf(fftPower) + " points", 30, 130);

            drawLogGrid(g);
        }

        // ---- Animate spectrum via trace shift ----
        shiftX1 = (int)(pixelCounter / (fftCount * sampleStep * 5.0) * innerWidth);
        shiftY1 = (int)(pixelCounter / (fftCount * sampleStep * 5.0) * innerHeight);

        g.setColor(Color.blue);

        // ch2 selects the channel: 0 is left and 1 is right; any other value keeps the zero array.
        if (ch2 == 0) {
            spectrumData = computeSpectrum(channelLeft, fftLength, fftPower);
            g.drawString("Voie G :", 50, 10);
        }
        if (ch2 == 1) {
            spectrumData = computeSpectrum(channelRight, fftLength, fftPower);
            g.drawString("Voie D :", 50, 10);
        }

        // Starting at startBin + 2 makes the first point bin 1 or above; bin 0 is 0 Hz, where
        // log10 returns negative infinity.
        for (int k = 2 + startBin; k < drawLimit; k++) {

            // Current and previous positions (for trace shift animation)
            px1 = graphLeft - (int)(graphWidth
                    * (Math.log10((k - 1) * sampleRate / fftLength) - scrollPosition + 1.0)
                    / (logRange + 1.0));
            // Position along the frequency edge is (log10 f - scroll + 1) / (logRange + 1) of its
            // length, with f the frequency of bin k-1 in Hz. With scroll 0 and logRange 5, 0.1 Hz
            // maps to 0 and 100 kHz to the full length; bin 1 at 43.07 Hz lands at (1.634 + 1) / 6
            // ≈ 0.44, i.e. px1 ≈ 171.
            py1 = frontY + (int)(
                    graphHeight * (Math.log10((k - 1) * sampleRate / fftLength) - scrollPosition + 1.0)
                    / (logRange + 1.0));

            // px2/py2 is bin k-1 of this frame shifted along the time edge; px3/py3 is the same
            // bin of the previous frame at its older shift.
            px2 = px1 + shiftX1;
            px3 = px1 + prevShiftX1;
            // Height is magnitude over V/div in gridStep units: at 0.1 V/div a magnitude of 0.5
            // rises 5 × 13 = 65 px above the frontY baseline.
            py2 = py1 - (int)(gridStep * spectrumData[k - 1] / (1.0 * voltsPerDiv[0]))
                    + shiftY1;
            py3 = py1 - (int)(gridStep * previousSpectrum[k - 1] / (1.0 * voltsPerDiv[0]))
                    + prevShiftY1;

            // The same mapping for bin k gives the right-hand end of this frame's segment.
            px4 = graphLeft - (int)(graphWidth
                    * (Math.log10(k * sampleRate / fftLength) - scrollPosition + 1.0)
                    / (logRange + 1.0));
            py4 = frontY + (int)(
                    graphHeight * (Math.log10(k * sampleRate / fftLength) - scrollPosition + 1.0)
                    / (logRange + 1.0));

            px5 = px4 + shiftX1;
            py5 = py4 - (int)(gridStep * spectrumData[k] / (1.0 * voltsPerDiv[0]))
                    + shiftY1;

            // Colour based on normalised bin position and magnitude
            colorA = spectrumColor(k - startBin, visibleBins, spectrumData[k]);
            // Hue comes from the bin's place in the visible range and alpha from its magnitude.
            // The first line draws this frame's segment; the second joins it to the previous
            // frame, turning successive traces into a mesh.
            color  = new Color(colorA[0], colorA[1], colorA[2], colorA[3]);
            g.setColor(color);
            g.drawLine(px2, py2, px5, py5);

            // The joining line takes its alpha from the previous frame's magnitude at bin k.
            colorA = spectrumColor(k - startBin, visibleBins, previousSpectrum[k]);
            color  = new Color(colorA[0], colorA[1], colorA[2], colorA[3]);
            g.setColor(color);
            g.drawLine(px2, py2, px3, py3);

            // ---- Marker line and label ----
            if (k - 1 == markerBin) {
                // Vertical marker of depthSize + 5 px over bin k-1, labelled with its frequency;
                // bin 100 reads ≈ 4306.64 Hz at 44100 Hz and 1024 points.
                g.drawLine(px1, py1, px1, py1 - depthSize - 5);
                g.drawString(
                    String.valueOf((k - 1) * sampleRate / fftLength) + " Hz",
                    px1 - 50, py1 - depthSize - 20);
                // Amplitude line parallel to the time edge, markerOffset px above the baseline;
                // the label converts pixels to volts, so 135 px at 0.1 V/div reads 1.0.
                g.drawLine(px1, py1 - markerOffset, px1 + innerWidth,
                           py1 + innerHeight - markerOffset);
                g.drawString("A:" + String.valueOf(10.0 * voltsPerDiv[0] * markerOffset / depthSize),
                             px1 - 50, py1 - depthSize - 10);
            }
        }

        // Save state for next trace-shift cycle
        prevShiftX1 = shiftX1;
        // Recording this frame's shift and magnitudes lets the next frame join to it, and
        // advancing the counter moves the next trace further along the time edge.
        prevShiftY1 = shiftY1;
        pixelCounter += sampleStep;
        // previousSpectrum must hold at least fftLength entries; it is sized to maxBuffer.
        System.arraycopy(spectrumData, 0, previousSpectrum, 0, spectrumData.length);
    }

    /**
     * Draws a dB-amplitude spectrum in waterfall mode with a linear-frequency
     * X-axis.
     */
    private void drawLinearDbSpectrum(Graphics g, int ch1, int ch2) {
        spectrumData = new double[fftLength];

        // Visible bins for ten calFrequency divisions: 1024 × 10 × 2000 / 44100 ≈ 464 at the
        // defaults; in linear mode the scroll value itself is the first bin.
        visibleBins = (int) Math.min(fftLength * 10 * calFrequency / sampleRate,
                                     fftLength);
        startBin    = Math.min(scrollPosition, fftLength);
        highIndex   = startBin + visibleBins;
        drawLimit   = Math.min(highIndex, fftLength);

        // ---- Rebuild static grid when refresh threshold is exceeded ----
        if (pixelCounter > refreshThreshold || pixelCounter == 0) {
            pixelCounter = 0;
            prevShiftY1  = 0;
            prevShiftX1  = 0;

            g.setColor(Color.white);
            g.fillRect(0, 0, 1000, 1000);
            ch1 = 0;

            g.drawString("fmin : ", graphLeft - 45, graphTop + 10);
            g.drawString(String.valueOf(fMin) + " Hz", graphLeft - 45, graphTop + 20);
            g.drawString("fmax : ", depthX - 45, depthY - 20);
            g.drawString(String.valueOf(fMax) + " Hz", depthX - 45, depthY - 10);
            g.drawString("ech.fréq (Hz):" + String.valueOf(sampleRate / fftLength), 400, 10);
            g.drawString("tmin = " + tMinLabel, graphLeft, graphTop);
            g.drawString("tmax = " + tMaxLabel, topRightX - 40, topRightY);

            g.setColor(Color.blue);
            // The dB limits come from setDbRange: two divisions above 0 dB and eight below, i.e.
            // +20 and -80 dB at 10 dB/div.
            g.drawString("max : " + String.valueOf(maxDbLevels[ch1]) + " dB",
                         depthX - 45, depthY + 10);
            g.drawString("min : " + String.valueOf(minDb[ch1]) + " dB",
                         frontDepthX - 45, frontDepthY - 10);
            g.drawString("Cal V :", 30, 30);
            g.drawString(String.valueOf(dbCalibration[ch1]) + " dB", 110, 30);
            g.drawString("Cal H :", 30, 50);
            g.drawString(String.valueOf(calFrequency) + " Hz", 110, 50);
            g.drawString("Cal tps :", 30, 70);
            g.drawString(String.valueOf(calTime) + " s", 110, 70);
            g.drawString("nb fft/cal tps :", 30, 90);
            g.drawString(String.valueOf(fftCount) + " f f t", 110, 90);
            g.drawString("FFT :", 30, 110);
            g.drawString("2^" + String.valueOf(fftPower) + " points", 30, 130);

            drawGrid(g);
        }

        // ---- Animate spectrum via trace shift ----
        shiftX1 = (int)(pixelCounter / (fftCount * sampleStep * 5.0) * innerWidth);
        shiftY1 = (int)(pixelCounter / (fftCount * sampleStep * 5.0) * innerHeight);

        g.setColor(Color.blue);

        if (ch2 == 0) {
            spectrumData = computeSpectrum(channelLeft, fftLength, fftPower);
            g.drawString("Voie G :", 50, 10);
        }
        if (ch2 == 1) {
            spectrumData = computeSpectrum(channelRight, fftLength, fftPower);
            g.drawString("Voie D :", 50, 10);
        }

        // Starting at startBin + 1 keeps k-1 from falling below startBin.
        for (int k = 1 + startBin; k < drawLimit; k++) {

            // Linear position is the bin offset times Hz per bin over the 10 × calFrequency span.
            // With the defaults, an offset of 232 bins is ≈ 9992 Hz, about half of 20000 Hz, so
            // roughly 89 px of the 180 px edge.
            px1 = graphLeft - (int)((k - 1 - startBin) * graphWidth / (calFrequency * 10.0)
                    * (sampleRate / fftLength));
            // The 0 dB baseline sits two divisions below the top edge, leaving room for the
            // +2-division maximum.
            py1 = graphTop + 2 * gridStep + (int)((k - 1 - startBin) * graphHeight
                    / (calFrequency * 10.0) * (sampleRate / fftLength));

            px2 = px1 + shiftX1;
            px3 = px1 + prevShiftX1;

            // Clamp to noise floor and convert to log scale
            if (spectrumData[k - 1] < Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0))) {
                spectrumData[k - 1] = Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0));
            }
            // gridStep / dBcal pixels per dB, times 20·log10 of the magnitude: 0 dB stays on the
            // baseline, while -80 dB at 10 dB/div drops 8 × 13 = 104 px.
            py2 = py1 - (int)(gridStep / dbCalibration[0] * 20.0
                    * Math.log10(spectrumData[k - 1])) + shiftY1;

            // The previous frame is clamped the same way, since frames copied by the
            // linear-amplitude renderings hold unclamped values such as zeros.
            if (previousSpectrum[k - 1] < Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0))) {
                previousSpectrum[k - 1] = Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0));
            }
            py3 = py1 - (int)(gridStep / dbCalibration[0] * 20.0
                    * Math.log10(previousSpectrum[k - 1])) + prevShiftY1;

            px4 = graphLeft - (int)((k - startBin) * graphWidth / (calFrequency * 10.0)
                    * (sampleRate / fftLength));
            py4 = graphTop + 2 * gridStep + (int)((k - startBin) * graphHeight
                    / (calFrequency * 10.0) * (sampleRate / fftLength));

            px5 = px4 + shiftX1;

            // Bin k is clamped before it serves as the segment end and sets the colour.
            if (spectrumData[k] < Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0))) {
                spectrumData[k] = Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0));
            }
            py5 = py4 - (int)(gridStep / dbCalibration[0] * 20.0
                    * Math.log10(spectrumData[k])) + shiftY1;

            // Clamped for the colour of the joining line and so that the copy kept for the next
            // frame holds a finite log value.
            if (previousSpectrum[k] < Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0))) {
                previousSpectrum[k] = Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0));
            }

            colorA = spectrumColor(k - startBin, visibleBins, spectrumData[k]);
            color  = new Color(colorA[0], colorA[1], colorA[2], colorA[3]);
            g.setColor(color);
            g.drawLine(px2, py2, px5, py5);

            colorA = spectrumColor(k - startBin, visibleBins, previousSpectrum[k]);
            color  = new Color(colorA[0], colorA[1], colorA[2], colorA[3]);
            g.setColor(color);
            g.drawLine(px2, py2, px3, py3);

            // ---- Marker line and label ----
            if (k - 1 == markerBin) {
                // The marker spans the full amplitude height, from 5 px above the top edge down to
                // py1 + depthSize - 2·gridStep.
                g.drawLine(px1, py1 - 2 * gridStep - 5, px1, py1 + depthSize - 2 * gridStep);
                g.drawString(
                    String.valueOf((k - 1) * sampleRate / fftLength) + " Hz",
                    px1 - 50, py1 - 2 * gridStep);
                // The amplitude line sits markerOffset px above the bottom, measured from the
                // baseline as -depthSize + markerOffset + 2·gridStep. The label turns that into
                // dB, so at 10 dB/div an offset of 0 reads ≈ -80.7 and an offset of 135 reads ≈
                // 19.3.
                g.drawLine(px1, py1 - (-depthSize + markerOffset + 2 * gridStep),
                           px1 + innerWidth, py1 + innerHeight - (-depthSize + markerOffset + 2 * gridStep));
                g.drawString(
                    "A:" + String.valueOf(10.0 * dbCalibration[0]
                        * (-depthSize + markerOffset + 2 * gridStep) / depthSize),
                    px1 - 50, py1 - 10 - 2 * gridStep);
            }
        }

        prevShiftX1 = shiftX1;
        prevShiftY1 = shiftY1;
        pixelCounter += sampleStep;
        System.arraycopy(spectrumData, 0, previousSpectrum, 0, spectrumData.length);
    }

    /**
     * Draws a dB-amplitude spectrum in waterfall mode with a logarithmic
     * frequency X-axis.
     */
    private void drawLogScaleDbSpectrum(Graphics g, int ch1, int ch2) {
        // Combines the logarithmic frequency mapping of drawLogScaleSpectrum with the dB height
        // mapping and floor clamp of drawLinearDbSpectrum; the bin range, labels and marker follow
        // those two.
        spectrumData = new double[fftLength];

        visibleBins = (int) Math.min(
            Math.pow(10.0, scrollPosition)
            * (Math.pow(10.0, logRange) - 0.1) / sampleRate * fftLength,
            fftLength);

        startBin  = (int) Math.min(
            Math.pow(10.0, scrollPosition - 1) / sampleRate * fftLength, fftLength);
        highIndex = startBin + visibleBins;
        drawLimit = Math.min(highIndex, fftLength);

        // ---- Rebuild static grid when refresh threshold is exceeded ----
        if (pixelCounter > refreshThreshold || pixelCounter == 0) {
            pixelCounter = 0;
            prevShiftY1  = 0;
            prevShiftX1  = 0;

            g.setColor(Color.white);
            g.fillRect(0, 0, 1000, 1000);
            ch1 = 0;

            g.drawString("fmin : ", graphLeft - 45, graphTop + 10);
            g.drawString(String.valueOf(logFMin) + " Hz", graphLeft - 45, graphTop + 20);
            g.drawString("fmax : ", depthX - 45, depthY - 20);
            g.drawString(String.valueOf(logFMax) + " Hz", depthX - 45, depthY - 10);
            g.drawString("ech.fréq (Hz):" + String.valueOf(sampleRate / fftLength), 400, 10);
            g.drawString("tmin = " + tMinLabel, graphLeft, graphTop);
            g.drawString("tmax = " + tMaxLabel, topRightX - 40, topRightY);

            g.setColor(Color.blue);
            g.drawString("max : " + String.valueOf(maxDbLevels[ch1]) + " dB",
                         depthX - 45, depthY + 10);
            g.drawString("min : " + String.valueOf(minDb[ch1]) + " dB",
                         frontDepthX - 45, frontDepthY - 10);
            g.drawString("Cal V :", 30, 30);
            g.drawString(String.valueOf(dbCalibration[ch1]) + " dB", 110, 30);
            g.drawString("Cal H :", 30, 50);
            g.drawString(String.valueOf(Math.pow(10.0, logRange)) + " Hz", 110, 50);
            g.drawString("Cal tps :", 30, 70);
            g.drawString(String.valueOf(calTime) + " s", 110, 70);
            g.drawString("nb fft/cal tps :", 30, 90);
            g.drawString(String.valueOf(fftCount) + " f f t", 110, 90);
            g.drawString("FFT :", 30, 110);
            g.drawString("2^" + String.valueOf(fftPower) + " points", 30, 130);

            drawLogGrid(g);
        }

        // ---- Animate spectrum via trace shift ----
        shiftX1 = (int)(pixelCounter / (fftCount * sampleStep * 5.0) * innerWidth);
        shiftY1 = (int)(pixelCounter / (fftCount * sampleStep * 5.0) * innerHeight);

        g.setColor(Color.blue);

        if (ch2 == 0) {
            spectrumData = computeSpectrum(channelLeft, fftLength, fftPower);
            g.drawString("Voie G :", 50, 10);
        }
        if (ch2 == 1) {
            spectrumData = computeSpectrum(channelRight, fftLength, fftPower);
            g.drawString("Voie D :", 50, 10);
        }

        // Starting two bins above startBin keeps log10 away from 0 Hz.
        for (int k = 2 + startBin; k < drawLimit; k++) {

            px1 = graphLeft - (int)(graphWidth
                    * (Math.log10((k - 1) * sampleRate / fftLength) - scrollPosition + 1.0)
                    / (logRange + 1.0));
            // The log position is applied from the dB baseline two divisions below graphTop rather
            // than from frontY.
            py1 = graphTop + 2 * gridStep + (int)(
                    graphHeight * (Math.log10((k - 1) * sampleRate / fftLength) - scrollPosition + 1.0)
                    / (logRange + 1.0));

            px2 = px1 + shiftX1;
            px3 = px1 + prevShiftX1;

            // log10 of a zero magnitude is negative infinity, and casting that to int would give
            // an extreme coordinate, so the floor is applied first.
            if (spectrumData[k - 1] < Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0))) {
                spectrumData[k - 1] = Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0));
            }
            py2 = py1 - (int)(gridStep / dbCalibration[0] * 20.0
                    * Math.log10(spectrumData[k - 1])) + shiftY1;

            if (previousSpectrum[k - 1] < Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0))) {
                previousSpectrum[k - 1] = Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0));
            }
            py3 = py1 - (int)(gridStep / dbCalibration[0] * 20.0
                    * Math.log10(previousSpectrum[k - 1])) + prevShiftY1;

            px4 = graphLeft - (int)(graphWidth
                    * (Math.log10(k * sampleRate / fftLength) - scrollPosition + 1.0)
                    / (logRange + 1.0));
            py4 = graphTop + 2 * gridStep + (int)(graphHeight
                    * (Math.log10(k * sampleRate / fftLength) - scrollPosition + 1.0)
                    / (logRange + 1.0));

            px5 = px4 + shiftX1;

            if (spectrumData[k] < Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0))) {
                spectrumData[k] = Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0));
            }
            py5 = py4 - (int)(gridStep / dbCalibration[0] * 20.0
                    * Math.log10(spectrumData[k])) + shiftY1;

            if (previousSpectrum[k] < Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0))) {
                previousSpectrum[k] = Math.pow(10.0, -(dbCalibration[0] * 8.0 / 20.0));
            }

            colorA = spectrumColor(k - startBin, visibleBins, spectrumData[k]);
            color  = new Color(colorA[0], colorA[1], colorA[2], colorA[3]);
            g.setColor(color);
            g.drawLine(px2, py2, px5, py5);

            colorA = spectrumColor(k - startBin, visibleBins, previousSpectrum[k]);
            color  = new Color(colorA[0], colorA[1], colorA[2], colorA[3]);
            g.setColor(color);
            g.drawLine(px2, py2, px3, py3);

            // ---- Marker line and label ----
            if (k - 1 == markerBin) {
                g.drawLine(px1, py1 - 2 * gridStep - 5, px1, py1 + depthSize - 2 * gridStep);
                g.drawString(
                    String.valueOf((k - 1) * sampleRate / fftLength) + " Hz",
                    px1 - 50, py1 - 2 * gridStep);
                g.drawLine(px1, py1 - (-depthSize + markerOffset + 2 * gridStep),
                           px1 + innerWidth, py1 + innerHeight - (-depthSize + markerOffset + 2 * gridStep));
                g.drawString(
                    "A:" + String.valueOf(10.0 * dbCalibration[0]
                        * (-depthSize + markerOffset + 2 * gridStep) / depthSize),
                    px1 - 50, py1 - 10 - 2 * gridStep);
            }
        }

        prevShiftX1 = shiftX1;
        prevShiftY1 = shiftY1;
        pixelCounter += sampleStep;
        // The clamped magnitudes are kept, so the next frame joins to floor-limited values.
        System.arraycopy(spectrumData, 0, previousSpectrum, 0, spectrumData.length);
    }

    // =========================================================================
    //  Colour mapping
    // =========================================================================

    /**
     * Maps a bin position to an RGBA colour using a 12-segment colour cycle;
     * the alpha channel is derived from the magnitude.
     *
     * @param tab         Bin offset within the visible range.
     * @param tabSize     Number of visible bins.
     * @param magnitude   Magnitude value used to set alpha.
     * @return            short[4] array = { R, G, B, alpha }.
     */
    private short[] spectrumColor(int tab, int tabSize, double magnitude) {
        // Integer division picks one of twelve equal segments: with 1200 visible bins each segment
        // spans 100, so tab 150 is segment 1. tab equal to tabSize gives 12, which no case
        // handles, leaving the RGB entries from the previous call. A tabSize of 0 throws
        // ArithmeticException.
        colorSegment = tab * 12 / tabSize;
        // Alpha is 0 at magnitude 0.002 (log10 1 = 0) and about 253 at magnitude 1.
        alpha = 94.0 * Math.log10(magnitude * 500.0);

        // Both ends map to fully transparent: magnitudes under 0.002, including zero whose log is
        // negative infinity, and those above about 1.03, where the value passes 255.
        if (alpha < 0.0 || alpha > 255.0) {
            colorTable[3] = 0;
        } else {
            colorTable[3] = (short) alpha;
        }

        switch (colorSegment) {
            // Segments 0 to 5 sweep red → magenta → blue → cyan → green → yellow, each ramping one
            // component across its twelfth. 3060 is 12 × 255, so a ramp reaches 255 at the segment
            // end; tab 50 of 1200 gives blue 127.
            case 0:  colorTable[0] = 255;
                     colorTable[1] = 0;
                     colorTable[2] = (short)(3060.0 * tab / tabSize);
                     break;
            // Falling ramp: at tab 150 of 1200, halfway through segment 1, red is 255 × 0.5 = 127.
            case 1:  colorTable[0] = (short)(255.0 * (1 - 12.0 * (tab - tabSize / 12.0) / tabSize));
                     colorTable[1] = 0;
                     colorTable[2] = 255;
                     break;
            case 2:  colorTable[0] = 0;
                     colorTable[1] = (short)(3060.0 * (tab - 2.0 * tabSize / 12.0) / tabSize);
                     colorTable[2] = 255;
                     break;
            case 3:  colorTable[0] = 0;
                     colorTable[1] = 255;
                     colorTable[2] = (short)(255.0 * (1 - 12.0 * (tab - 3.0 * tabSize / 12.0) / tabSize));
                     break;
            case 4:  colorTable[0] = (short)(3060.0 * (tab - 4.0 * tabSize / 12.0) / tabSize);
                     colorTable[1] = 255;
                     colorTable[2] = 0;
                     break;
            case 5:  colorTable[0] = 255;
                     colorTable[1] = (short)(255.0 * (1 - 12.0 * (tab - 5.0 * tabSize / 12.0) / tabSize));
                     colorTable[2] = 0;
                     break;
            // Segments 6 to 11 repeat the cycle with lower limits (red 155, blue 125, green 200);
            // the ramp factors are twelve times those limits: 1500 = 12 × 125, 2400 = 12 × 200 and
            // 1860 = 12 × 155.
            case 6:  colorTable[0] = 155;
                     colorTable[1] = 0;
                     colorTable[2] = (short)(1500.0 * (tab - 6.0 * tabSize / 12.0) / tabSize);
                     break;
            case 7:  colorTable[0] = (short)(155.0 * (1 - 12.0 * (tab - 7.0 * tabSize / 12.0) / tabSize));
                     colorTable[1] = 0;
                     colorTable[2] = 125;
                     break;
            case 8:  colorTable[0] = 0;
                     colorTable[1] = (short)(2400.0 * (tab - 8.0 * tabSize / 12.0) / tabSize);
                     colorTable[2] = 125;
                     break;
            case 9:  colorTable[0] = 0;
                     colorTable[1] = 200;
                     colorTable[2] = (short)(125.0 * (1 - 12.0 * (tab - 9.0 * tabSize / 12.0) / tabSize));
                     break;
            case 10: colorTable[0] = (short)(1860.0 * (tab - 10.0 * tabSize / 12.0) / tabSize);
                     colorTable[1] = 200;
                     colorTable[2] = 0;
                     break;
            case 11: colorTable[0] = 155;
                     colorTable[1] = (short)(200.0 * (1 - 12.0 * (tab - 11.0 * tabSize / 12.0) / tabSize));
                     colorTable[2] = 0;
                     break;
        }

        // The shared array itself is returned, not a copy.
        return colorTable;
    }

    // =========================================================================
    //  Paint dispatcher
    // =========================================================================

    @Override
    public final void paint(Graphics g) {
        // Paints the background and the scroll bar before the image.
        super.paint(g);
        // Shows the offscreen image as rendered by earlier calls, offset 17 px; what this call
        // renders appears on the next paint.
        g.drawImage(offscreenImage, 17, 17, this);

        // The image is created on the first paint, since createImage needs the panel to be
        // displayable.
        if (offscreenGraphics == null) {
            offscreenImage    = this.createImage(900, 700);
            offscreenGraphics = offscreenImage.getGraphics();
            offscreenGraphics.setColor(Color.white);
        }

        // Four renderings: linear frequency with linear amplitude (inline below) or dB amplitude,
        // and logarithmic frequency with linear or dB amplitude. Each runs only when enabled, with
        // samples present and not paused.
        if (scaleMode == 0) {
            // Linear frequency mode
            if (displayMode == 0) { // --- Linear amplitude spectrum ---

                // Emptiness is checked on the left vector; a right vector of another length gives
                // a zero spectrum in computeSpectrum.
                if (refreshEnabled && !channelLeft.isEmpty() && !paused) {

                    // Same sequence as the helper methods: bin range, optional clear and grid,
                    // shift, spectrum, segments, then state saved for the next frame.
                    Graphics gr = offscreenGraphics;

                    int i = channelIndex[0];

                    spectrumData = new double[fftLength];

                    visibleBins = (int) Math.min(fftLength * 10 * calFrequency / sampleRate,
                                                 fftLength);
                    startBin = Math.min(scrollPosition, fftLength);
                    highIndex = startBin + visibleBins;
                    drawLimit = Math.min(highIndex, fftLength);

                    if (pixelCounter > refreshThreshold || pixelCounter == 0) {
                        pixelCounter = 0;
                        prevShiftY1 = 0;
                        prevShiftX1 = 0;

                        gr.setColor(Color.white);
                        gr.fillRect(0, 0, 1000, 1000);
                        int ch = 0;

                        gr.setColor(Color.black);
                        gr.drawString("fmin : ", graphLeft - 45, graphTop + 10);
                        gr.drawString(String.valueOf(fMin) + " Hz", graphLeft - 45, graphTop + 20);
                        gr.drawString("fmax : ", depthX - 45, depthY - 20);
                        gr.drawString(String.valueOf(fMax) + " Hz", depthX - 45, depthY - 10);
                        gr.drawString("ech.fréq (Hz):" + String.valueOf(sampleRate / fftLength), 400, 10);
                        gr.drawString("tmin = " + tMinLabel, graphLeft, graphTop);
                        gr.drawString("tmax = " + tMaxLabel, topRightX - 40, topRightY);

                        gr.setColor(Color.blue);
                        gr.drawString("max : " + String.valueOf(linearMax[ch]), depthX - 45, depthY + 10);
                        gr.drawString("min : 0", frontDepthX - 45, frontDepthY - 10);
                        gr.drawString("Cal V :", 30, 30);
                        gr.drawString(String.valueOf(voltsPerDiv[ch]), 110, 30);
                        gr.drawString("Cal H :", 30, 50);
                        gr.drawString(String.valueOf(calFrequency) + " Hz", 110, 50);
                        gr.drawString("Cal tps :", 30, 70);
                        gr.drawString(String.valueOf(calTime) + " s", 110, 70);
                        gr.drawString("nb fft/cal tps :", 30, 90);
                        gr.drawString(String.valueOf(fftCount) + " f f t", 110, 90);
                        gr.drawString("FFT :", 30, 110);
                        gr.drawString("2^" + String.valueOf(fftPower) + " points", 30, 130);

                        drawGrid(gr);
                    }

                    shiftX1 = (int)(pixelCounter / (fftCount * sampleStep * 5.0) * innerWidth);
                    shiftY1 = (int)(pixelCounter / (fftCount * sampleStep * 5.0) * innerHeight);

                    gr.setColor(Color.blue);
                    if (i == 0) {
                        spectrumData = computeSpectrum(channelLeft, fftLength, fftPower);
                        gr.drawString("Voie G :", 50, 10);
                    }
                    if (i == 1) {
                        spectrumData = computeSpectrum(channelRight, fftLength, fftPower);
                        gr.drawString("Voie D :", 50, 10);
                    }

                    // Linear frequency with linear amplitude: the frequency mapping matches
                    // drawLinearDbSpectrum but is measured from frontY, with unclamped heights of
                    // gridStep × magnitude / V/div.
                    for (int k = 1 + startBin; k < drawLimit; k++) {

                        px1 = graphLeft - (int)((k - 1 - startBin) * graphWidth / (calFrequency * 10.0)
                                * (sampleRate / fftLength));
                        py1 = frontY + (int)((k - 1 - startBin) * graphHeight / (calFrequency * 10.0)
                                * (sampleRate / fftLength));

                        px2 = px1 + shiftX1;
                        px3 = px1 + prevShiftX1;
                        py2 = py1 - (int)(gridStep * spectrumData[k - 1] / (1.0 * voltsPerDiv[0]))
                                + shiftY1;
                        py3 = py1 - (int)(gridStep * previousSpectrum[k - 1] / (1.0 * voltsPerDiv[0]))
                                + prevShiftY1;

                        px4 = graphLeft - (int)((k - startBin) * graphWidth / (calFrequency * 10.0)
                                * (sampleRate / fftLength));
                        py4 = frontY + (int)((k - startBin) * graphHeight / (calFrequency * 10.0)
                                * (sampleRate / fftLength));

                        px5 = px4 + shiftX1;
                        py5 = py4 - (int)(gridStep * spectrumData[k] / (1.0 * voltsPerDiv[0]))
                                + shiftY1;

                        colorA = spectrumColor(k - startBin, visibleBins, spectrumData[k]);
                        color  = new Color(colorA[0], colorA[1], colorA[2], colorA[3]);
                        gr.setColor(color);
                        gr.drawLine(px2, py2, px5, py5);

                        colorA = spectrumColor(k - startBin, visibleBins, previousSpectrum[k]);
                        color  = new Color(colorA[0], colorA[1], colorA[2], colorA[3]);
                        gr.setColor(color);
                        gr.drawLine(px2, py2, px3, py3);

                        if (k - 1 == markerBin) {
                            gr.drawLine(px1, py1, px1, py1 - depthSize - 5);
                            gr.drawString(
                                String.valueOf((k - 1) * sampleRate / fftLength) + " Hz",
                                px1 - 50, py1 - depthSize - 20);
                            gr.drawLine(px1, py1 - markerOffset, px1 + innerWidth,
                                        py1 + innerHeight - markerOffset);
                            gr.drawString(
                                "A:" + String.valueOf(10.0 * voltsPerDiv[0] * markerOffset / depthSize),
                                px1 - 50, py1 - depthSize - 10);
                        }
                    }

                    prevShiftX1 = shiftX1;
                    prevShiftY1 = shiftY1;
                    pixelCounter += sampleStep;
                    System.arraycopy(spectrumData, 0, previousSpectrum, 0, spectrumData.length);
                }

            } else { // --- dB amplitude spectrum ---
                if (refreshEnabled && !channelLeft.isEmpty() && !paused) {
                    // ch1 is passed as 0, and ch2 carries the selected channel.
                    drawLinearDbSpectrum(offscreenGraphics, 0, channelIndex[0]);
                }
            }

        } else { // Logarithmic frequency mode
            if (displayMode == 0) { // --- Linear amplitude spectrum ---
                if (refreshEnabled && !channelLeft.isEmpty() && !paused) {
                    drawLogScaleSpectrum(offscreenGraphics, 0, channelIndex[0]);
                }
            } else { // --- dB amplitude spectrum ---
                if (refreshEnabled && !channelLeft.isEmpty() && !paused) {
                    drawLogScaleDbSpectrum(offscreenGraphics, 0, channelIndex[0]);
                }
            }
        }

        // ---- Credit watermark ----
        font = g.getFont();
        // A 12-point plain face of the current font for the caption drawn under the display.
        font = new Font(g.getFont().getFontName(), Font.PLAIN, 12);
        g.setFont(font);
        g.drawString("c2008 P.Durand", 600, 530);
        g.drawLine(600, 532, 600 + 150, 532);
    }

    // =========================================================================
    //  Parameter setters
    // =========================================================================

    /** Sets the vertical (volts-per-division) scale; the channel argument is not used. */
    public final void setVoltageScale(int channel, double vPerDiv) {
        // The labels showing the new scale only change on the next clear.
        voltsPerDiv[0] = vPerDiv;
        setLinearRange(0);
    }

    /** Recomputes linear-mode Y-axis limits from the current V/div setting. */
    public final void setLinearRange(int channel) {
        // Ten divisions: 0.1 V/div gives a 1.0 maximum.
        linearMax[channel]    = 10.0 * voltsPerDiv[channel];
        linearOffset[channel] = 0.0;
    }

    /** Sets the dB/division calibration; the channel argument is not used. */
    public final void setDbCalibration(int channel, double dbPerDiv) {
        dbCalibration[0] = dbPerDiv;
        setDbRange(0);
    }

    /** Recomputes dB-mode Y-axis limits from the current dB/div setting. */
    public final void setDbRange(int channel) {
        // +2 and -8 divisions around 0 dB, i.e. +20 and -80 at 10 dB/div; this is the same floor
        // the dB renderings clamp to.
        maxDbLevels[channel] = 2.0 * dbCalibration[channel];
        minDb[channel]       = -8.0 * dbCalibration[channel];
    }

    /** Sets the calibration frequency and refreshes the frequency display range. */
    public final void setCalFrequency(double freq) {
        calFrequency = freq;
        // fMin is the frequency of the first visible bin: scroll 100 gives 100 × 44100 / 1024 ≈
        // 4306.6 Hz, and fMax adds ten divisions.
        fMin = scrollPosition * (sampleRate / fftLength);
        fMax = fMin + 10.0 * calFrequency;
        updateScrollBarMax();
    }

    /** Updates the maximum value of the scroll bar for the linear frequency axis. */
    public final void updateScrollBarMax() {
        // Bins up to maxScrollSpan Hz minus the visible bins: with 1e6 Hz, 1024 points and 2000
        // Hz/div this is ≈ 23219.95 - 464.40, truncated to 22755.
        scrollBar.setMaximum((int)(maxScrollSpan * fftLength / sampleRate
                - calFrequency * 10.0 * fftLength / sampleRate));
    }

    /** Sets the logarithmic span (number of decades) and refreshes log-mode limits. */
    public final void setLogRange(double decades) {
        logRange = decades;
        // With scroll 2 and 5 decades the labels read 10 Hz and 10^7 Hz.
        logFMin = Math.pow(10.0, scrollPosition - 1);
        logFMax = Math.pow(10.0, scrollPosition + logRange);
        updateLogScrollMax();
    }

    /** Updates the maximum value of the scroll bar for the logarithmic frequency axis. */
    public final void updateLogScrollMax() {
        scrollBar.setMaximum((int)(maxDecades - logRange));
    }

    /** Sets the number of FFTs per time division. */
    public final void setFftCount(int count) {
        // updateTimeLabels receives the new count as an argument, so the field can be assigned
        // afterwards.
        updateTimeLabels(sampleStep, count);
        fftCount = count;
    }

    /** Recomputes time-axis labels and refresh threshold. */
    private void updateTimeLabels(int step, int count) {
        // calTime is one time division, count hops of step samples: 20 × 2205 / 44100 = 1 s.
        calTime          = count * step / sampleRate;
        // The threshold reads the sampleStep field rather than step, so setSampleStep stores the
        // field before calling here.
        refreshThreshold = count * sampleStep * 5;
        elapsed          = 0.0;
        seconds0         = 0;

        // tmin is always zero, giving the label 0s 0ms 0us.
        double tMin = 0.0 - seconds0;
        milliseconds0 = (int)(tMin * 1000.0);
        microseconds0 = (int)((tMin * 1000.0 - milliseconds0) * 1000.0);
        tMinLabel = String.valueOf(seconds0) + "s " +
                    String.valueOf(milliseconds0) + "ms " +
                    String.valueOf(microseconds0) + "us ";

        // Five divisions, with count × 5 × step computed as an int before dividing by the rate.
        // For count 7 and step 1000, 35000 / 44100 ≈ 0.79365 s, labelled 0s 793ms 650us; products
        // past Integer.MAX_VALUE overflow.
        duration = count * 5 * step / sampleRate;
        seconds1 = (int) duration;

        // Fractional seconds are split into truncated milliseconds and microseconds.
        double tMax = duration - seconds1;
        milliseconds1 = (int)(tMax * 1000.0);
        microseconds1 = (int)((tMax * 1000.0 - milliseconds1) * 1000.0);
        tMaxLabel = String.valueOf(seconds1) + "s " +
                    String.valueOf(milliseconds1) + "ms " +
                    String.valueOf(microseconds1) + "us ";
    }

    /** Selects the active audio channel (0 = left, 1 = right). */
    public final void setChannel(int channel, int ignored) {
        // Any value other than 0 or 1 draws a flat zero trace.
        channelIndex[0] = channel;
    }

    /** Resets the waterfall accumulator to force a full redraw. */
    public final void reset() {
        // The next frame clears the image and restarts the waterfall at zero shift.
        pixelCounter = 0;
    }

    /** Sets the FFT hop size in samples. */
    public final void setSampleStep(int step) {
        // The field is set first, since updateTimeLabels reads it for the refresh threshold.
        sampleStep = step;
        updateTimeLabels(sampleStep, fftCount);
    }

    /** Sets the FFT length and its log2 exponent. */
    public final void setFftSize(int length, int power) {
        // power must equal log2(length) and length must not exceed maxBuffer; the channel vectors
        // must then hold length samples, or the spectrum is all zeros.
        fftLength = length;
        fftPower  = power;
    }

    /** Switches between linear (0) and dB (other values) amplitude display. */
    public final void setDisplayMode(int mode) {
        // Any nonzero value selects dB; since pixelCounter is not reset, the labels and grid
        // switch on the next clear.
        displayMode = mode;
        this.repaint();
    }

    /** Toggles between linear-frequency (0) and logarithmic-frequency (1) modes. */
    public final void setScaleMode(int mode) {
        // Any nonzero value selects the logarithmic axis; scrollPosition keeps its value, which is
        // then read as a decade exponent instead of a bin index, or the reverse.
        scaleMode = mode;
        this.repaint();
    }

    /** Adjusts the width of the graticule (positive = wider, negative = narrower). */
    public final void setGraphWidthOffset(int offset) {
        // graphWidth and innerWidth trade pixels so their sum stays fullWidth: offset 60 gives 240
        // and 360 in the default layout. graphHeight and innerHeight keep their current values, so
        // the three offset setters combine.
        graphWidth  = baseWidth + offset;
        innerWidth  = fullWidth - graphWidth;

        depthX      = graphLeft - graphWidth;
        depthY      = graphTop + graphHeight;
        frontDepthX = depthX;
        frontDepthY = depthY + depthSize;
        topRightX   = graphLeft + innerWidth;
        topRightY   = graphTop + innerHeight;
        rightX      = topRightX;
        rightY      = topRightY + depthSize;
        frontX      = graphLeft;
        frontY      = graphTop + depthSize;
        backX       = rightX - graphWidth;
        backY       = rightY + graphHeight;
    }

    /** Adjusts the vertical offset of the time axis of the graticule. */
    public final void setBottomOffset(int offset) {
        // Only the time-edge drop changes: offset 20 gives innerHeight 100 and lowers topRight to
        // y 110. pixelCounter is left as is, so the grid changes on the next clear.
        innerWidth  = fullWidth - graphWidth;
        innerHeight = bottomPad + offset;

        depthX      = graphLeft - graphWidth;
        depthY      = graphTop + graphHeight;
        frontDepthX = depthX;
        frontDepthY = depthY + depthSize;
        topRightX   = graphLeft + innerWidth;
        topRightY   = graphTop + innerHeight;
        rightX      = topRightX;
        rightY      = topRightY + depthSize;
        frontX      = graphLeft;
        frontY      = graphTop + depthSize;
        backX       = rightX - graphWidth;
        backY       = rightY + graphHeight;
    }

    /** Adjusts the height of the graticule. */
    public final void setFrameHeight(int offset) {
        innerWidth  = fullWidth - graphWidth;
        // graphHeight sets how far the frequency edge descends: offset -15 gives 200, moving the
        // depth corner to y 210.
        graphHeight = baseHeight + offset;

        depthX      = graphLeft - graphWidth;
        depthY      = graphTop + graphHeight;
        frontDepthX = depthX;
        frontDepthY = depthY + depthSize;
        topRightX   = graphLeft + innerWidth;
        topRightY   = graphTop + innerHeight;
        rightX      = topRightX;
        rightY      = topRightY + depthSize;
        frontX      = graphLeft;
        frontY      = graphTop + depthSize;
        backX       = rightX - graphWidth;
        backY       = rightY + graphHeight;
    }

    /** Positions the frequency marker at a given FFT bin index. */
    public final void setMarkerBin(int bin) {
        // A bin index, compared with k-1 in the drawing loops.
        markerBin = bin;
    }

    /** Positions the amplitude marker at a given pixel offset. */
    public final void setMarkerOffset(int offset) {
        markerOffset = offset;
    }

    /** Handles scroll bar changes and recomputes frequency display range. */
    public final void adjustmentValueChanged(AdjustmentEvent event) {
        // Only events from this panel's scroll bar are handled.
        if (event.getSource() == scrollBar) {
            scrollPosition = this.scrollBar.getValue();

            // Only the labels of the active axis are updated; the other axis keeps the values from
            // its last change.
            if (scaleMode == 0) { // linear mode
                fMin = scrollPosition * (sampleRate / fftLength);
                fMax = fMin + 10.0 * calFrequency;
            } else { // logarithmic mode
                logFMin = Math.pow(10.0, scrollPosition - 1);
                logFMax = Math.pow(10.0, scrollPosition + logRange);
            }
        }
    }
}
