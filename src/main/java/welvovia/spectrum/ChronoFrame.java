package welvovia.spectrum;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * main window and main control component
 */
public final class ChronoFrame extends JFrame implements ActionListener, WindowListener, Printable {

    /**
     * menu and submenus
     */
    private JMenuBar menuBar;

    /**
     * file menu
     */
    private JMenu fileMenu;

    /**
     * window printing
     */
    private JMenuItem printItem;

    /**
     * window panel
     */
    private JPanel contentPane;

    /**
     * left edge panel
     */
    private ControlPanel controlPanel;

    /**
     * right edge panel
     */
    public ChannelPanel signal2Panel;

    /**
     * upper edge panel
     */
    private PlaybackPanel channelPanel;

    /**
     * central panel
     */
    public ScopePanel canvas;

    /**
     * These are write positions into the canvas buffers for the left and right channels; both wrap
     * or stop at bufferSize.
     */
    private int writeIndexA;
    private int writeIndexB;
    /**
     * This counts samples from either selected signal across both channels; the canvas is
     * repainted once every 4410 samples.
     */
    private int repaintCounter;
    private int bufferSize;

    /**
     * signal generator reference (-1: none)
     */
    private int signalA;
    private int signalB;

    /**
     * list of signal generators
     */
    public int[] scopeList;

    /**
     * acquisition mode (0:continuous; 1:monoshot)
     */
    private int mode;

    /**
     * trigger level in monoshot mode
     */
    private double level;
    private int frontPolarity;
    private boolean armed;

    public ChronoFrame() {
        menuBar = new JMenuBar();
        fileMenu = new JMenu("Fichier");
        printItem = new JMenuItem("Imprimer");

        contentPane = new JPanel();
        controlPanel = new ControlPanel(this);
        signal2Panel = new ChannelPanel(this);
        channelPanel = new PlaybackPanel(this);
        canvas = new ScopePanel();

        writeIndexA = 0;
        writeIndexB = 0;
        repaintCounter = 0;
        // The default buffer size of 4410 matches the 1 ms entry of the time base table used in
        // ControlPanel (441000 * 0.01).
        bufferSize = 4410;
        signalA = -1;
        signalB = -1;

        scopeList = new int[0];

        mode = 0;
        level = 0;
        frontPolarity = 0;
        armed = false;

        addWindowListener(this);
        setBounds(10, 10, 950, 750);
        setTitle("Chronogrammes");
        setJMenuBar(menuBar);
        menuBar.add(fileMenu);
        fileMenu.addActionListener(this);
        fileMenu.add(printItem);
        printItem.addActionListener(this);
        BorderLayout layout = new BorderLayout();
        contentPane.setLayout(layout);
        contentPane.setBackground(Color.white);
        contentPane.add("North", channelPanel);
        contentPane.add("Center", canvas);
        contentPane.add("East", signal2Panel);
        contentPane.add("West", controlPanel);
        setContentPane(contentPane);
    }

    /**
     * sets the buffer size
     *
     * @param a size
     */
    public final void setBufferSize(int a) {
        // The write indices are not reset here, so an index already past the new size wraps back
        // on the next sample in continuous mode.
        bufferSize = a;
    }

    /**
     * resets the calculation indices
     */
    public final void resetIndices() {
        writeIndexA = 0;
        writeIndexB = 0;
    }

    /**
     * selects signals as inputs for the canvas and resets the indices
     *
     * @param a left channel signal number
     * @param b right channel signal number
     */
    public final void setSignals(int a, int b) {
        signalA = a;
        signalB = b;
        canvas.setSignalNames(a, b);
        writeIndexA = 0;
        writeIndexB = 0;
    }

    /**
     * interrupts communication with the two selected channels
     */
    public final void clearSignals() {
        signalA = -1;
        signalB = -1;
    }

    /**
     * writes trigger level
     *
     * @param a level
     */
    public final void setLevel(double a) {
        level = a;
    }

    /**
     * selects monoshot trigger mode (0:rising edge; 1:falling edge)
     *
     * @param a mode
     */
    public final void setFrontPolarity(int a) {
        frontPolarity = a;
        canvas.setFrontPolarity(frontPolarity);
    }

    /**
     * selects continuous or monoshot mode and enables the control panels
     *
     * @param a 0: continuous; 1: monoshot
     */
    public final void setMode(int a) {
        mode = a;

        // All controls are unlocked first, because a finished monoshot leaves them disabled.
        controlPanel.setControlsEnabled(true);
        signal2Panel.setChannelEnabled(true);
        channelPanel.setSignalsEnabled(true);
        canvas.setScrollEnabled(true);

        switch (mode) {
            case 0:
                canvas.setMonocoupMode("off");
                channelPanel.setButtonsEnabled(true);
                // Returning to continuous mode reapplies the signals selected in the top panel,
                // since a finished monoshot sets signalA or signalB to -1.
                this.setSignals(channelPanel.selectedSignal1, channelPanel.selectedSignal2);
                break;
            case 1:
                canvas.setMonocoupMode("start");
                channelPanel.setButtonsEnabled(false);
                // armed = true makes onSample wait for a trigger before it records anything.
                armed = true;
                break;
        }
    }

    /**
     * reinitialises monoshot mode after monoshot, also called from controlpanel
     */
    public final void rearmMonoshot() {
        // This has no effect in continuous mode; in monoshot mode it re-arms the trigger and
        // unlocks the controls again.
        if (mode == 1) {
            canvas.setMonocoupMode("start");
            controlPanel.setControlsEnabled(true);
            signal2Panel.setChannelEnabled(true);
            channelPanel.setSignalsEnabled(true);
            armed = true;
        }
    }

    /**
     * ENTRY POINT
     * new values arrive periodicly from sampling done by each signal generator,
     * and are displayed or triggered according to continuous or monoshot mode
     *
     * @param left left channel voltage
     * @param right right channel voltage
     * @param scope signal reference
     */
    public final void onSample(double left, double right, int scope) {
        switch (mode) {
            case 0:
                // A signal can match both signalA and signalB; for example, after setScopeList
                // both hold a[0], and the same sample is then written to both channels.
                if (scope == signalA) {
                    canvas.addSignal1Sample(left, right, writeIndexA);
                    writeIndexA++;
                    if (writeIndexA >= bufferSize)
                        writeIndexA = 0;
                }
                if (scope == signalB) {
                    canvas.addSignal2Sample(left, right, writeIndexB);
                    writeIndexB++;
                    if (writeIndexB >= bufferSize)
                        writeIndexB = 0;
                }
                // The non-short-circuit | gives the same result here, since both operands are
                // plain comparisons with no side effects.
                if (scope == signalA | scope == signalB) {
                    repaintCounter++;
                    if (repaintCounter == 4410) {
                        canvas.repaint();
                        repaintCounter = 0;
                    }
                }
                break;
            case 1:
                // While armed, the selected signals are reloaded on every sample, so a change in
                // the top panel takes effect before the trigger fires.
                if (armed) {
                    // armed indicates a second trigger wait, or a re-init of
                    // monoshot by control components
                    signalA = channelPanel.selectedSignal1;
                    signalB = channelPanel.selectedSignal2;
                    canvas.setSignalNames(signalA, signalB);
                    switch (frontPolarity) {
                        case 0:
                            // The trigger is tested on the level of signal A only, not on a
                            // crossing between two samples, so it fires at once if the signal is
                            // already past the level when armed.
                            if (scope == signalA)
                                if (left > level) {
                                    armed = false;
                                    writeIndexA = 0;
                                    writeIndexB = 0;
                                }
                            // in rising edge trigger, if the excitation is above the level,
                            // reset indices and release "armed" ccndition to implement
                            // the trigger
                            break;
                        case 1:
                            if (scope == signalA)
                                if (left < level) {
                                    armed = false;
                                    writeIndexA = 0;
                                    writeIndexB = 0;
                                }
                            // in falling edge trigger, if the excitation is below the level,
                            // reset indices and release "armed" ccndition to implement
                            // the trigger
                            break;
                    }
                } else {
                    if (scope == signalA) {
                        canvas.addSignal1Sample(left, right, writeIndexA);
                        writeIndexA++;
                        if (writeIndexA >= bufferSize) {
                            // Setting the channel to -1 stops any further writes, because the -1
                            // never matches an incoming generator reference; the buffer therefore
                            // fills exactly once per shot.
                            signalA = -1;
                            canvas.setMonocoupMode("stop");
                            controlPanel.setControlsEnabled(false);
                            signal2Panel.setChannelEnabled(false);
                            channelPanel.setSignalsEnabled(false);
                            canvas.setScrollEnabled(false);
                        }
                    }
                    if (scope == signalB) {
                        canvas.addSignal2Sample(left, right, writeIndexB);
                        writeIndexB++;
                        if (writeIndexB >= bufferSize) {
                            signalB = -1;
                            canvas.setMonocoupMode("stop");
                            controlPanel.setControlsEnabled(false);
                            signal2Panel.setChannelEnabled(false);
                            channelPanel.setSignalsEnabled(false);
                            canvas.setScrollEnabled(false);
                        }
                    }
                    if (scope == signalA | scope == signalB) {
                        repaintCounter++;
                        if (repaintCounter == 4410) {
                            canvas.repaint();
                            repaintCounter = 0;
                        }
                    }
                }
                break;
        }
    }

    /**
     * records scope generators detected on controls
     *
     * @param a signal generator numbers
     */
    public final void setScopeList(int[] a) {
        // The combos are rebuilt from the new list, so their indices line up with positions in
        // scopeList.
        scopeList = a;
        channelPanel.signalCombo.removeAllItems();
        channelPanel.signalTwoCombo.removeAllItems();
        for (int e = 0; e < a.length; e++) {
            channelPanel.signalCombo.addItem("scope" + a[e]);
            channelPanel.signalTwoCombo.addItem("scope" + a[e]);
        }
        // An empty list leaves the current signals unchanged.
        if (a.length > 0) {
            signalA = a[0];
            signalB = a[0];
        }
    }

    public final void windowClosing(WindowEvent a) {
        dispose();
    }

    public final void windowOpened(WindowEvent a) {
    }

    public final void windowIconified(WindowEvent a) {
    }

    public final void windowDeiconified(WindowEvent a) {
    }

    public final void windowDeactivated(WindowEvent a) {
    }

    public final void windowClosed(WindowEvent a) {
    }

    public final void windowActivated(WindowEvent a) {
    }

    public final void actionPerformed(ActionEvent a) {
        Object o;
        if ((o = a.getSource()) == printItem) {
            PrinterJob pj = PrinterJob.getPrinterJob();
            PageFormat pf = pj.pageDialog(pj.defaultPage());
            pj.setPrintable(this, pf);
            if (pj.printDialog())
                try {
                    pj.print();
                } catch (PrinterException pex) {
                    JOptionPane.showMessageDialog(null, "erreur" + pex.getMessage());
                }
        }
    }

    public final int print(Graphics a, PageFormat b, int c) {
        if (c > 0)
            return Printable.NO_SUCH_PAGE;
        // The print layout uses fixed page offsets and a 0.9 by 0.7 scale, and it does not read
        // the PageFormat that is passed in.
        a.translate(60, 80);
        a.clipRect(20, 0, 650, 700);
        Graphics2D g2 = (Graphics2D) a;
        double sx = 0.9;
        double sy = 0.7;
        g2.scale(sx, sy);
        canvas.paint(a);
        return Printable.PAGE_EXISTS;
    }
}
