/*
 * Shows the frequency view of up to two selected scopes, either as the 2D spectrum with its
 * readout panel or as the 3D view with its controls. pushSample feeds four sliding windows of
 * fftSize samples, left and right for each selected scope, and passes them to the views every
 * updateInterval matching samples. setScopeIds fills both selector lists and starts both tracks on
 * the first id, and setTracks sets the tracks. The menu swaps the centre and east components
 * between the two modes and prints whichever view is current.
 */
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
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class SpectrumFrame extends JFrame implements ActionListener, WindowListener,
		Printable {
	private JMenuBar menuBar = new JMenuBar();

	private JMenu fileMenu = new JMenu("Fichier");
	private JMenu optionsMenu = new JMenu("Options");

	private JMenuItem printItem = new JMenuItem("Imprimer");
	private JMenuItem fftNormalItem = new JMenuItem("FFT normale");
	private JMenuItem fft3DItem = new JMenuItem("FFT 3D");

	private JPanel contentPanel = new JPanel();

	public SpectrumPanel spectrum2DView = new SpectrumPanel(this);
	public Spectrum3DPanel spectrumView = new Spectrum3DPanel(this);
	public SignalSettingsPanel channelPanel = new SignalSettingsPanel(this);
	public ChannelSettingsPanel readoutPanel = new ChannelSettingsPanel(this);
	private SignalPanel scopeSelector = new SignalPanel(this);
	public ViewControlPanel view3DControls = new ViewControlPanel(this);

	/**
	 * Chooses which view print paints; only the menu actions set it.
	 */
	private boolean fft3DMode = false;

	/**
	 * One of four sliding windows of Double values. The constructor fills each with fftSize zeros,
	 * so pushSample always has a head to drop and the length stays fixed.
	 */
	public Vector leftSamples1 = new Vector();

	public Vector leftSamples2 = new Vector();

	public Vector rightSamples1 = new Vector();

	public Vector rightSamples2 = new Vector();

	public int frameCounter = 0;

	/**
	 * Number of samples from the selected scopes between two view refreshes.
	 */
	public int updateInterval = 2205;

	public int fftSize = 1024;

	public int maxFftOrder = 17;

	/**
	 * With the initial values, 2 to the power fftOrder equals fftSize (1024). This class does not
	 * keep the two in step, and the sample windows keep the length fftSize had at construction.
	 */
	public int fftOrder = 10;

	/**
	 * -1 means no scope is chosen yet; pushSample ignores any sample whose scopeIndex matches
	 * neither track.
	 */
	int scopeA = -1;

	int scopeB = -1;

	public int[] scopeIds = new int[0];

	public SpectrumFrame() {
		spectrum2DView.setFreqSpan(2000.0);

		for (int i = 0; i < fftSize; i++) {
			leftSamples1.addElement(0.0);
			leftSamples2.addElement(0.0);
			rightSamples1.addElement(0.0);
			rightSamples2.addElement(0.0);
		}

		addWindowListener(this);

		setBounds(10, 10, 950, 700);

		setTitle("Représentation fréquentielle (spectre de fréquences)");

		setJMenuBar(menuBar);

		menuBar.add(fileMenu);
		fileMenu.addActionListener(this);

		fileMenu.add(printItem);
		printItem.addActionListener(this);

		menuBar.add(optionsMenu);
		optionsMenu.addActionListener(this);

		optionsMenu.add(fft3DItem);
		fft3DItem.addActionListener(this);

		optionsMenu.add(fftNormalItem);
		fftNormalItem.addActionListener(this);

		BorderLayout layout = new BorderLayout();
		contentPanel.setLayout(layout);
		contentPanel.setBackground(Color.WHITE);
		contentPanel.add("North", scopeSelector);
		contentPanel.add("Center", spectrum2DView);
		contentPanel.add("East", readoutPanel);
		contentPanel.add("West", channelPanel);

		setContentPane(contentPanel);
	}

	/**
	 * Resets frameCounter, so the next refresh comes a full interval after the switch. The windows
	 * are not cleared, so they hold the previous scope's samples until new ones push them out.
	 */
	public final void setTracks(int scopeA, int scopeB) {
		this.scopeA = scopeA;
		this.scopeB = scopeB;
		frameCounter = 0;
	}

	/**
	 * Appends to the tail and drops the head, so index 0 stays the oldest sample and the length
	 * never changes. If scopeA equals scopeB, both buffers receive the value but frameCounter
	 * rises only once. The views are refreshed every updateInterval matching samples. viewMode 0
	 * refreshes spectrum2DView, 1 refreshes spectrumView, and 2 refreshes both.
	 */
	public final void pushSample(double left, double right, int scopeIndex,
			int viewMode) {
		if (scopeIndex == scopeA) {
			leftSamples1.addElement(left);
			rightSamples1.addElement(right);
			leftSamples1.removeElementAt(0);
			rightSamples1.removeElementAt(0);
		}

		if (scopeIndex == scopeB) {
			leftSamples2.addElement(left);
			rightSamples2.addElement(right);
			leftSamples2.removeElementAt(0);
			rightSamples2.removeElementAt(0);
		}

		if (scopeIndex == scopeA || scopeIndex == scopeB) {
			frameCounter++;

			// With updateInterval 2205 the views receive the windows on the 2205th matching
			// sample, and counting then restarts from zero. The Vector objects themselves are
			// passed, not copies.
			if (frameCounter == updateInterval) {
				if (viewMode == 0 || viewMode == 2)
					spectrum2DView.setSignalData(leftSamples1, leftSamples2, rightSamples1, rightSamples2);

				if (viewMode == 1 || viewMode == 2)
					spectrumView.setChannels(leftSamples1, rightSamples1);

				frameCounter = 0;
			}
		}
	}

	/**
	 * An empty array empties both lists and leaves scopeA and scopeB as they were. Otherwise both
	 * tracks follow the first id, so its samples fill both pairs of windows. frameCounter is not
	 * reset here.
	 */
	public final void setScopeIds(int[] scopeIds) {
		this.scopeIds = scopeIds;

		scopeSelector.signal1Combo.removeAllItems();
		scopeSelector.signal2Combo.removeAllItems();

		for (int i = 0; i < scopeIds.length; i++) {
			scopeSelector.signal1Combo.addItem("scope" + scopeIds[i]);
			scopeSelector.signal2Combo.addItem("scope" + scopeIds[i]);
		}

		if (scopeIds.length > 0) {
			scopeA = scopeIds[0];
			scopeB = scopeIds[0];
		}
	}

	public final void windowClosing(WindowEvent evt) {
		dispose();
	}

	public final void windowOpened(WindowEvent evt) {
	}

	public final void windowIconified(WindowEvent evt) {
	}

	public final void windowDeiconified(WindowEvent evt) {
	}

	public final void windowDeactivated(WindowEvent evt) {
	}

	public final void windowClosed(WindowEvent evt) {
	}

	public final void windowActivated(WindowEvent evt) {
	}

	public final void actionPerformed(ActionEvent evt) {
		Object event;
		if ((event = evt.getSource()) == printItem) {
			PrinterJob job;
			// The job uses the format chosen in the page dialog. Nothing prints if the print
			// dialog is cancelled, and a printer error is shown in a message dialog.
			PageFormat format = (job = PrinterJob.getPrinterJob()).pageDialog(job.defaultPage());
			job.setPrintable(this, format);
			if (job.printDialog())
				try {
					job.print();
				} catch (PrinterException ex) {
					JOptionPane.showMessageDialog(null, "erreur" + ex.getMessage());
				}

		}

		// Removes the other mode's centre and east panels and adds this mode's. validate lays the
		// pane out again so the new components have sizes before the repaint.
		if (event == fftNormalItem) {
			fft3DMode = false;
			getContentPane().remove(spectrumView);
			getContentPane().remove(view3DControls);
			getContentPane().add("Center", spectrum2DView);
			getContentPane().validate();
			getContentPane().add("East", readoutPanel);
			getContentPane().validate();
			spectrum2DView.repaint();
		}

		if (event == fft3DItem) {
			fft3DMode = true;
			getContentPane().remove(spectrum2DView);
			getContentPane().remove(readoutPanel);
			getContentPane().add("Center", spectrumView);
			getContentPane().validate();
			getContentPane().add("East", view3DControls);
			getContentPane().validate();
			spectrumView.repaint();
		}
	}

	/**
	 * Only page 0 exists. The current view is shifted by (60, 100), clipped to 540 by 420 and
	 * drawn at three quarters of its size.
	 */
	public final int print(Graphics g, PageFormat pf, int pageIndex) {
		if (pageIndex > 0)
			return NO_SUCH_PAGE;

		g.translate(60, 100);
		g.clipRect(20, 0, 540, 420);
		((Graphics2D) g).scale(0.75, 0.75);

		if (!fft3DMode)
			spectrum2DView.paint(g);
		else
			spectrumView.paint(g);

		return PAGE_EXISTS;
	}
}
