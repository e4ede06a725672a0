/*
 * Holds the 3D view's controls and forwards each to the owner's spectrumView: two buttons pick a
 * layout, a combo sets the FFT count, and five vertical scroll bars send their raw values as
 * offsets, frame height and marker positions. Scroll bar ranges are set once in the constructor;
 * only fftBar's range changes later, through setFftSize, which keeps its top value at fftSize - 1.
 */
package welvovia.spectrum;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

public final class ViewControlPanel extends JPanel
implements ActionListener, AdjustmentListener, ItemListener{

	private SpectrumFrame owner;

	private JPanel p1 = new JPanel(); // vue/sens
	private JPanel p1a = new JPanel(); 
	private JPanel p1b = new JPanel(); 
	private JPanel p2 = new JPanel(); // FFT

	/**
	 * Point count behind fftBar's range; starts at 1024 and changes only through setFftSize.
	 */
	private int fftSize = 1024;

	private JLabel nbFftLabel = new JLabel("nb FFT/calt :");

	private JLabel visionLabel = new JLabel("vision 3d :");
	private JLabel mesureLabel = new JLabel("mesure 3d :");
	
	private String [] fftChoix = {"2", "5", "10", "15", "20", "30", "40", "50", "100"};
	/**
	 * Parallel to fftChoix: the combo index picks the count, e.g. index 4 "20" gives 20.
	 */
	private int[] fftChoixValues = {2, 5, 10, 15, 20, 30, 40, 50, 100};
	private JComboBox fftCombo = new JComboBox(fftChoix);

	//View3D
	private JLabel view3dLabel = new JLabel("vue 3D");		
	private JButton view1Button = new JButton("vue 1");
	private JButton view2Button = new JButton("vue 2");

	private JScrollBar azimuthBar = new JScrollBar(JScrollBar.VERTICAL);
	private JScrollBar elevationBar = new JScrollBar(JScrollBar.VERTICAL);
	private JScrollBar zoomBar = new JScrollBar(JScrollBar.VERTICAL);
	private JScrollBar fftBar = new JScrollBar(JScrollBar.VERTICAL);
	private JScrollBar mesureBar = new JScrollBar(JScrollBar.VERTICAL);

	/* panel */
	private JPanel pnl = new JPanel();
	private GridBagLayout gbl = new GridBagLayout();
	/**
	 * One constraints object is reused; GridBagLayout copies it on each add. The bars' rows get
	 * weighty 30 against 2 for label rows, so they take most of the height.
	 */
	private GridBagConstraints c = new GridBagConstraints();

	/*-------------------------- constructeur -------------------- */
	public ViewControlPanel(SpectrumFrame sf){
		owner = sf;

		pnl.setLayout(gbl);
		/* ------------------ vue 3D */

		setConstraints(c, 0, 0, 3, 1, 100, 2);
		pnl.add(view3dLabel, c);
		/* vue 1 */
		setConstraints(c, 0, 1, 3, 1, 100, 2);
		view1Button.addActionListener(this);
		pnl.add(view1Button, c);
		/* vue 2 */
		setConstraints(c, 0, 2, 3, 1, 100, 2);
		view2Button.addActionListener(this);
		pnl.add(view2Button, c);
		
		setConstraints(c, 0, 3, 3, 1, 100, 2);
		pnl.add(p1a, c);
		
		/* ------------------nb -  calc - FFT */
		setConstraints(c, 0, 4, 3, 1, 100, 2);
		pnl.add(nbFftLabel, c);
		setConstraints(c, 0, 5, 3, 1, 100, 2);
		pnl.add(p2, c);

		setConstraints(c, 0, 6, 3, 1, 100, 2);
		fftCombo.addItemListener(this);
		pnl.add(fftCombo, c);
	
		setConstraints(c, 0, 7, 3, 1, 100, 2);
		pnl.add(p1b, c);
		
		/*-------------------- label - az - El - Zoom */
		setConstraints(c, 0, 8, 3, 1, 100, 2);
		pnl.add(visionLabel, c);

		/*-------------------- Scroll vue 3d*/
		/* Azimuth vue 3d*/
		setConstraints(c,0, 9, 1, 1, 33, 30);

		// Azimuth values are zero or negative. The value goes unchanged to setGraphWidthOffset.
		// As for fftBar below, the block increment makes room for the extent so 0 is reachable.
		azimuthBar.setMinimum(-179);
		azimuthBar.setMaximum(azimuthBar.getBlockIncrement());
		azimuthBar.setValue(0);
		// Attached after the range and value are set, so building the bar sends nothing to
		// spectrumView.
		azimuthBar.addAdjustmentListener(this);
		pnl.add(azimuthBar, c);

		/* Elevation vue 3d*/
		setConstraints(c, 1, 9, 1, 1, 33, 30);
		// Same pattern as azimuth: values run from -420 to 0, start at 0, and go unchanged to
		// setBottomOffset.
		elevationBar.setMinimum(-420);
		elevationBar.setMaximum(elevationBar.getBlockIncrement());
		elevationBar.setValue(0);
		elevationBar.addAdjustmentListener(this);
		pnl.add(elevationBar, c);

		/* Zoom vue 3d*/
		setConstraints(c, 2, 9, 1, 1, 33, 30);
		zoomBar.setMinimum(0);
		// The extent is not added here, so with JScrollBar's default extent of 10 the value runs
		// from 0 to 205, starting at 0.
		zoomBar.setMaximum(215);
		zoomBar.addAdjustmentListener(this);
		pnl.add(zoomBar, c);
		
		/*--------------------------- Mesure vue 3d */
		setConstraints(c, 0, 20, 3, 1, 100, 2);
		pnl.add(p1, c);

		setConstraints(c, 0, 21, 3, 1, 100, 2);
		pnl.add(mesureLabel, c);
		/* Fft*/
		setConstraints(c, 0, 22, 1, 1, 50, 30);

		fftBar.setMinimum(0);
		// The maximum leaves room for the extent so the top value is fftSize - 1: with 1024 points
		// the marker bin runs 0 to 1023.
		fftBar.setMaximum(fftSize - 1 + fftBar.getBlockIncrement());
		fftBar.addAdjustmentListener(this);
		pnl.add(fftBar, c);

		/* Mesure*/
		setConstraints(c, 1, 22, 1, 1, 50, 30);
		mesureBar.setMinimum(0);
		// Values run from 0 to 135.
		mesureBar.setMaximum(135 + mesureBar.getBlockIncrement());
		mesureBar.addAdjustmentListener(this);
		pnl.add(mesureBar, c);
		
		/* ajout panel */
		add(pnl);
	}
	/*----------------------------------------------------- setConstraints */
	private static void setConstraints(GridBagConstraints c, int x, int y, int w, int h, int wx, int wy) {
		/*****************************
		 * definition des contraintes
		 *******************************/
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.weightx = wx;
		c.weighty = wy;
	}
	/* ------------------------------------------------- itemStateListener */
	public void itemStateChanged(ItemEvent event){
		Object src = event.getSource();

		if (src == fftCombo) {
			// Runs for both the deselect and select events of a change and reads the current index
			// each time, so setFftCount receives the new count twice.
			int n = fftCombo.getSelectedIndex();
			owner.spectrumView.setFftCount(fftChoixValues[n]);
		}	
	}

	public void setFftSize(int size) {
		fftSize = size;
		// Changing the maximum makes the model pull the value into the new range and fires an
		// adjustment event, so setMarkerBin is called again: at 512 points a value of 900 becomes
		// 511.
		fftBar.setMaximum(fftSize - 1 + fftBar.getBlockIncrement());
	}
	/* ----------------------------------------- adjustementValueChanged */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Each bar's raw value goes to the view with no scaling; the ranges set in the constructor
		// are the only bounds.
		Object src = e.getSource();
		if (src == azimuthBar) {
			owner.spectrumView.setGraphWidthOffset(azimuthBar.getValue());
		}
		if (src == elevationBar) {
			owner.spectrumView.setBottomOffset(elevationBar.getValue());
		}
		if (src == zoomBar) {
			owner.spectrumView.setFrameHeight(zoomBar.getValue());
		}
		if (src == fftBar) {
			owner.spectrumView.setMarkerBin(fftBar.getValue());
		}		
		if (src == mesureBar) {
			owner.spectrumView.setMarkerOffset(mesureBar.getValue());
		}
	}
	/* ---------------------------------------------------- ActionPerformed */
	public void actionPerformed(ActionEvent event){
		Object src = event.getSource();

		if (src == view1Button) {
			owner.spectrumView.useDefaultLayout();
		}
		if (src == view2Button) {
			owner.spectrumView.useAlternateLayout();
		}		
	}

}
