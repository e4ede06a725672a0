/*
 * Turns selections in a column of combo boxes and one text field into calls on the owning frame's
 * 2D view and spectrumView. Every combo feeds the single itemStateChanged, which tells them apart
 * by event source. Switching the amplitude or frequency mode refills the matching calibration
 * combo from parallel label and value arrays, while the two updating flags keep the refill's own
 * selection events from being applied. The calibration branches then pick the value array by the
 * mode combo's current index, so each label array and its value array must stay the same length
 * and order. The interval field is read only when Enter is pressed.
 */
package welvovia.spectrum;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

 /**
  * Settings panel for signal 1. Changes are pushed to both the 2D and the 3D spectrum view,
  * and the FFT size change also resizes the left and right sample buffers held by owner.
  */
 public final class SignalSettingsPanel extends JPanel
  implements ItemListener, KeyListener {

  private SpectrumFrame owner;

  /* spacer panels */
  private JPanel p1 = new JPanel();
  private JPanel p2 = new JPanel();
  private JPanel p3 = new JPanel();
  private JPanel p4 = new JPanel();
  private JPanel p5 = new JPanel();
  private JPanel p6 = new JPanel();
  private JPanel p7 = new JPanel();
  private JPanel p8 = new JPanel();
  private JPanel p9 = new JPanel();
  private JPanel p10 = new JPanel();
  private JPanel p11 = new JPanel();
  private JPanel p12 = new JPanel();
  private JPanel p13 = new JPanel();
  private JPanel p14 = new JPanel();
  private JPanel p15 = new JPanel();
  private JPanel p16 = new JPanel();

  /* signal 1 */
  private JLabel signalLabel = new JLabel("signal n°1:");
  /**
   * Index 0 ("select", the initial choice) enables channel 1 in the 2D view and index 1 disables
   * it.
   */
  private String[] signalChoix = { "select", "" };

  /* actif ou inactif */
  private JComboBox signalCombo = new JComboBox(signalChoix);

  /* canal */
  private JLabel channelLabel = new JLabel("canal :");
  /**
   * The index, 0 or 1, is passed unchanged as the channel mode to both views.
   */
  private String[] channelChoix = { "G", "D" };
  private JComboBox channelCombo = new JComboBox(channelChoix);

  /* amplitude */
  private JLabel amplitudeLabel = new JLabel("Amplitude :");
  /**
   * The index is the display mode for both views and also picks the list that fills calVCombo: 0
   * loads calVChoix, 1 loads dBChoix.
   */
  private String[] amplitudeChoix = { "Linéaire", "dB" };
  public JComboBox amplitudeCombo = new JComboBox(amplitudeChoix);

  /* cal V */
  private JLabel calVLabel = new JLabel("Cal V :");
  private String[] calVChoix =
  { "5e-5", "1e-4", "2e-4", "5e-4",
    "1e-3", "2e-3", "0.005", "0.01",
    "0.02", "0.05", "0.1", "0.2",
    "0.5", "1", "2", "5" };
  /**
   * Parallel to calVChoix: with linear amplitude, entry i of calVCombo applies
   * calVChoixValeurs[i], e.g. entry 13 "1" gives 1.0.
   */
  private double[] calVChoixValeurs =
  { 0.00005, 0.0001, 0.0002, 0.0005,
    0.001, 0.002, 0.005, 0.01,
    0.02, 0.05, 0.1, 0.2,
    0.5, 1.0, 2.0, 5.0 };
  private String[] dBChoix =
  { "1dB", "2dB", "3dB", "4dB", "5dB",
    "6dB", "7dB", "8dB", "9dB", "10dB", "20dB" };
  /**
   * Parallel to dBChoix and used only when amplitudeCombo is at index 1; both hold 11 entries, so
   * any calVCombo index in dB mode stays in range.
   */
  private double[] dBValues =
  { 1.0, 2.0, 3.0, 4.0, 5.0, 6.0,
    7.0, 8.0, 9.0, 10.0, 20.0 };
  /**
   * True only while calVCombo and the readout panel's calCombo are being emptied and refilled, so
   * the selection events those edits raise skip the calibration branch.
   */
  public boolean amplitudeUpdating = false;

  private JComboBox calVCombo = new JComboBox(calVChoix);

  /* frequency */
  private JLabel frequencyLabel = new JLabel("Fréquence :");
  private String[] frequencyModeChoix = { "Linéaire", "Log" };
  private JComboBox frequencyModeCombo = new JComboBox(frequencyModeChoix);

  /* cal H */
  private JLabel calHLabel = new JLabel("Cal H :");
  private String[] frequencyChoix =
  { "1 Hz", "5 Hz", "10 Hz", "20 Hz",
    "50 Hz", "100 Hz", "200 Hz", "300 Hz",
    "400Hz", "500 Hz", "1 kHz", "2 kHz",
    "5 kHz", "10 kHz", "20 kHz", "50 kHz" };
  /**
   * Parallel to frequencyChoix, in Hz; in linear mode entry i applies value i, e.g. "1 kHz" at
   * index 10 gives 1000.
   */
  private double[] frequencyChoixValues =
  { 1, 5, 10, 20, 50, 100, 200, 300,
    400, 500, 1000, 2000, 5000, 10000,
    20000, 50000 };
  private String[] logFrequencyChoix =
  { "1 Hz", "10 Hz", "100 Hz",
    "1 kHz", "10 kHz", "100 kHz" };
  /**
   * Each value is the base-10 exponent of the label at the same index, e.g. "1 kHz" at index 3
   * gives 3, sent to setDecades and setLogRange.
   */
  private double[] logFrequencyChoiceValues =
  { 0, 1, 2, 3, 4, 5 };
  /**
   * Same role as amplitudeUpdating, for refills of frequencyCombo.
   */
  private boolean frequencyUpdating = false;

  private JComboBox frequencyCombo = new JComboBox(frequencyChoix);

  /* rafraichissement */
  private JLabel updateLabel = new JLabel("raff (/f_ech (s)):");

  /* TextField interval */
  private JTextField intervalField = new JTextField("2205", 4);

  /* FFT size */
  private JLabel fftSizeLabel = new JLabel("nbpoints 2^ :");
  private String[] fftSizeChoix =
  { "7", "8", "9", "10",
    "11", "12", "13", "14", "15",
    "16", "17" };
  /**
   * Exponents matching fftSizeChoix; exponent e gives an FFT of 2^e points, from 128 for 7 up to
   * 131072 for 17.
   */
  private int[] fftSizeValues =
  { 7, 8, 9, 10, 11, 12, 13, 14,
    15, 16, 17 };

  private JComboBox fftSizeCombo = new JComboBox(fftSizeChoix);


  //affichage mesure
  private JLabel axemesureLabel = new JLabel("Mesures :");
  private String[] axemesureChoix = { "Signal1", "Signal2" };

  private JComboBox axemesureCombo = new JComboBox(axemesureChoix);

  /* Panel */
  private JPanel pnl = new JPanel();
  private GridBagLayout gbl = new GridBagLayout();
  /**
   * One constraints object serves every add; GridBagLayout copies the constraints when a component
   * is added, so later changes to c do not move earlier components.
   */
  private GridBagConstraints c = new GridBagConstraints();
  /* -------------------------------------------------- constructeur */
  public SignalSettingsPanel(SpectrumFrame sf) {
    owner = sf;

    pnl.setLayout(gbl);
    setConstraints(c, 0, 0, 1, 1, 100, 100);
    pnl.add(signalLabel, c);

    setConstraints(c, 0, 1, 1, 1, 100, 100);
    pnl.add(p1, c);

    setConstraints(c, 0, 2, 1, 1, 100, 100);
    signalCombo.addItemListener(this);
    pnl.add(signalCombo, c);

    setConstraints(c, 0, 3, 1, 1, 100, 100);
    pnl.add(p2, c);

    setConstraints(c, 0, 4, 1, 1, 100, 100);
    pnl.add(channelLabel, c);
    setConstraints(c, 0, 5, 1, 1, 100, 100);
    pnl.add(p3, c);

    setConstraints(c, 0, 6, 1, 1, 100, 100);
    channelCombo.addItemListener(this);
    pnl.add(channelCombo, c);
    setConstraints(c, 0, 7, 1, 1, 100, 100);
    pnl.add(p4, c);

    setConstraints(c, 0, 8, 1, 1, 100, 100);
    pnl.add(amplitudeLabel, c);
    setConstraints(c, 0, 9, 1, 1, 100, 100);
    pnl.add(p5, c);

    setConstraints(c, 0, 10, 1, 1, 100, 100);
    amplitudeCombo.addItemListener(this);
    pnl.add(amplitudeCombo, c);
    setConstraints(c, 0, 11, 1, 1, 100, 100);
    pnl.add(p6, c);

    setConstraints(c, 0, 12, 1, 1, 100, 100);
    pnl.add(calVLabel, c);
    setConstraints(c, 0, 13, 1, 1, 100, 100);
    pnl.add(p7, c);

    setConstraints(c, 0, 14, 1, 1, 100, 100);
    calVCombo.addItemListener(this);
    pnl.add(calVCombo, c);
    setConstraints(c, 0, 15, 1, 1, 100, 100);
    pnl.add(p8, c);

    setConstraints(c, 0, 16, 1, 1, 100, 100);
    pnl.add(frequencyLabel, c);

    setConstraints(c, 0, 17, 1, 1, 100, 100);
    pnl.add(p9, c);

    setConstraints(c, 0, 18, 1, 1, 100, 100);
    frequencyModeCombo.addItemListener(this);
    pnl.add(frequencyModeCombo, c);

    setConstraints(c, 0, 19, 1, 1, 100, 100);
    pnl.add(p10, c);

    setConstraints(c, 0, 20, 1, 1, 100, 100);
    pnl.add(calHLabel, c);

    setConstraints(c, 0, 21, 1, 1, 100, 100);
    pnl.add(p11, c);

    setConstraints(c, 0, 22, 1, 1, 100, 100);
    frequencyCombo.addItemListener(this);
    pnl.add(frequencyCombo, c);

    setConstraints(c, 0, 23, 1, 1, 100, 100);
    pnl.add(p12, c);

    setConstraints(c, 0, 27, 1, 1, 100, 100);
    pnl.add(p13, c);

    setConstraints(c, 0, 28, 1, 1, 100, 100);
    pnl.add(updateLabel, c);

    setConstraints(c, 0, 29, 1, 1, 100, 100);
    // A key listener rather than an action listener: the value is applied only from keyPressed on
    // Enter.
    intervalField.addKeyListener(this);
    pnl.add(intervalField, c);
    setConstraints(c, 0, 30, 1, 1, 100, 100);
    pnl.add(fftSizeLabel, c);
    setConstraints(c, 0, 31, 1, 1, 100, 100);
    pnl.add(p14, c);

    setConstraints(c, 0, 32, 1, 1, 100, 100);
    fftSizeCombo.addItemListener(this);
    pnl.add(fftSizeCombo, c);
    setConstraints(c, 0, 32, 1, 1, 100, 100);
    pnl.add(p15, c);

    setConstraints(c, 0, 33, 1, 1, 100, 100);
    pnl.add(axemesureLabel, c);

    setConstraints(c, 0, 34, 1, 1, 100, 100);
    pnl.add(p16, c);

    setConstraints(c, 0, 35, 1, 1, 100, 100);
    axemesureCombo.addItemListener(this);
    pnl.add(axemesureCombo, c);

    /* Add the pannel */
    add(pnl);
  }
  /*-------------------------------------------- setConstraints */
  private static void setConstraints(GridBagConstraints c,
        int x, int y, int w, int h, int wx, int wy) {
  /******************************************************
   * Dfinition des contraintes
   ********************************************************/
    c.gridx = 0;
    // Only y reaches the constraints; every component goes in column 0 with a one-cell span and
    // weight 100, whatever the other arguments are.
    c.gridy = y;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 100;
    c.weighty = 100;
  }
  /* -------------------------------------------- ItemStateChanged */
  public void itemStateChanged(ItemEvent event) {
  /******************************************************
   * Le signal 1
   *
   *****************************************************/
    int i;
    // A combo change raises a DESELECTED and a SELECTED event, and each branch reads the combo's
    // current index rather than the event's item, so the new selection is applied twice.
    Object src = event.getSource();

    if (src == signalCombo) {
      switch (i = signalCombo.getSelectedIndex()) {
        case 0:
          owner.spectrum2DView.setChannel1Enabled(true);

        break;
        case 1:
          owner.spectrum2DView.setChannel1Enabled(false);

        break;
      }
    }
  /******************************************************
   * Axe mesure
   *
   *****************************************************/
    if (src == axemesureCombo) {
      switch (i = axemesureCombo.getSelectedIndex()) {
        case 0:
          owner.spectrum2DView.setMarkersVisible(true, false);

        break;
        case 1:
          owner.spectrum2DView.setMarkersVisible(false, true);

        break;
      }
    }
  /******************************************************
   * Type d'echelle en frequence
   *
   *****************************************************/
    if (src == frequencyModeCombo) {
      // j is both the scale mode passed to the views and the choice of list below: 0 linear, 1
      // log.
      int j = frequencyModeCombo.getSelectedIndex();
      owner.spectrum2DView.setFreqScaleMode(j);
      owner.spectrumView.setScaleMode(j);
      // Set before the refill because removeAllItems and addItem change frequencyCombo's selection
      // and re-enter this method at once; the frequency branch sees the flag and ignores those
      // events.
      frequencyUpdating = true;

      /**** Freq line ****/
      if (j == 0) {
        frequencyCombo.removeAllItems();

        for (i=0; i < frequencyChoix.length; i++) {
          frequencyCombo.addItem(frequencyChoix[i]);
        }
        // The first item that addItem selects is not applied; the views instead recompute their
        // scroll ranges for the linear scale.
        owner.spectrum2DView.updateFreqScrollRange();
        owner.spectrumView.updateScrollBarMax();
        frequencyUpdating = false;
      }
      /***** Log frequency ***********/
      if (j == 1) {
        frequencyCombo.removeAllItems();

        for (i=0; i < logFrequencyChoix.length; i++) {
          frequencyCombo.addItem(logFrequencyChoix[i]);
        }

        owner.spectrum2DView.updateDecadeScrollRange();
        owner.spectrumView.updateLogScrollMax();
        frequencyUpdating = false;
      }
    }
  /***************************************************
   * Typen de echelle de l'amplitude
   *
   *************************************************/

    if (src == amplitudeCombo) {
      int j = amplitudeCombo.getSelectedIndex();
      owner.spectrum2DView.setDisplayMode(j);
      owner.spectrumView.setDisplayMode(j);

      // Covers both combos being refilled, calVCombo and the readout panel's calCombo, which get
      // the same list in the same order.
      amplitudeUpdating = true;
      /******** Linear Amplitude *******/
      if (j == 0) {
        calVCombo.removeAllItems();
        owner.readoutPanel.calCombo.removeAllItems();
        for (i=0; i < calVChoix.length; i++) {
          calVCombo.addItem(calVChoix[i]);
          owner.readoutPanel.calCombo.addItem(calVChoix[i]);
        }
        // The refilled combo's first entry is not pushed as a scale; the views reset their linear
        // limits instead.
        owner.spectrum2DView.updateVoltageLimits(0);
        owner.spectrumView.setLinearRange(0);
        amplitudeUpdating = false;
      }
      /******** dB ********/
      if (j == 1) {
        calVCombo.removeAllItems();
        owner.readoutPanel.calCombo.removeAllItems();

        for (i=0; i < dBChoix.length; i++) {
          calVCombo.addItem(dBChoix[i]);
          owner.readoutPanel.calCombo.addItem(dBChoix[i]);
        }

        owner.spectrum2DView.updateDbLimits(0);
        owner.spectrumView.setDbRange(0);
        amplitudeUpdating = false;
      }
    }
  /*****************************************************
   * Canal
   ****************************************************/
    if (src == channelCombo) {
      int j = channelCombo.getSelectedIndex();
      owner.spectrum2DView.setChannelMode(j, 0);
      owner.spectrumView.setChannel(j, 0);
    }
  /*****************************************************
   * calibration
   ****************************************************/
    if (src == calVCombo) {
      // -1 arrives while the combo is empty during a refill. Otherwise the index is used on the
      // value array of the current amplitude mode, which matches the list last loaded into the
      // combo.
      if ((i = calVCombo.getSelectedIndex()) != -1) {
        if (!amplitudeUpdating) {
          if (amplitudeCombo.getSelectedIndex() == 0) {
            owner.spectrum2DView.setVoltageScale(0,
              calVChoixValeurs[i]);
            owner.spectrumView.setVoltageScale(0,
              calVChoixValeurs[i]);
          }

          if (amplitudeCombo.getSelectedIndex() == 1) {
            owner.spectrum2DView.setDbScale(0, dBValues[i]);
            owner.spectrumView.setDbCalibration(0, dBValues[i]);
          }
        }
      }
    }
  /*********************************************************
   * Frequency
   ********************************************************/
    if (src == frequencyCombo) {
      if ((i = frequencyCombo.getSelectedIndex()) != -1) {
        if (!frequencyUpdating) {
          // The mode combo's current index picks the value array, matching the list last loaded;
          // e.g. in log mode index 2 ("100 Hz") sends 2 to both views.
          if (frequencyModeCombo.getSelectedIndex() == 0) {
            owner.spectrum2DView.setFreqSpan(frequencyChoixValues[i]);
            owner.spectrumView.setCalFrequency(frequencyChoixValues[i]);
          }

          if (frequencyModeCombo.getSelectedIndex() == 1) {
            owner.spectrum2DView.setDecades(logFrequencyChoiceValues[i]);
            owner.spectrumView.setLogRange(logFrequencyChoiceValues[i]);
          }
        }
      }
    }

  /****************************************************
   * Fft
   **************************************************/
    if (src == fftSizeCombo) {
      // A size is applied only when its exponent does not exceed owner.maxFftOrder. Otherwise the
      // selection is ignored, with no feedback and no reset of the combo.
      if ((i = fftSizeValues[fftSizeCombo.getSelectedIndex()])
        <= owner.maxFftOrder) {

        // Builds 2^s by shifting, e.g. s = 10 gives n = 1024; s is at most 17, so n stays far
        // inside int range.
        int s = i;
        int n = 1;
        // Read before fftSize is overwritten so the four sample buffers can be changed by the
        // difference.
        int oldFftSize = owner.fftSize;
        for (int j = 0; j < s; j++) {
          n <<= 1;
        }
        owner.fftSize = n;
        // fftOrder holds the exponent, not the point count.
        owner.fftOrder = s;
/********************************************************
 *  Effacement :debut buffer
 ******************************************************/
        if (owner.fftSize > oldFftSize) {
          // Growing inserts zeros at index 0, one per new point in each of the four vectors: going
          // from 1024 to 2048 puts 1024 zeros in front while the existing samples keep their order
          // at the end.
          for (int k=oldFftSize; k<owner.fftSize; k++) {
            owner.leftSamples1.insertElementAt(0.0, 0);
            owner.leftSamples2.insertElementAt(0.0, 0);
            owner.rightSamples1.insertElementAt(0.0, 0);
            owner.rightSamples2.insertElementAt(0.0, 0);
          }
        }

        if (owner.fftSize < oldFftSize) {
          // Shrinking removes oldFftSize - fftSize entries from index 0 of each vector, e.g. 2048
          // to 512 removes 1536. On the second event of a change the sizes are already equal, so
          // neither loop runs.
          for (int k=0; k<(oldFftSize-owner.fftSize); k++) {
            owner.leftSamples1.removeElementAt(0);
            owner.leftSamples2.removeElementAt(0);
            owner.rightSamples1.removeElementAt(0);
            owner.rightSamples2.removeElementAt(0);
          }
        }
      /**********************************************
       * Mise jour des vues
       **********************************************/
        owner.spectrum2DView.setFftSize(owner.fftSize,
          owner.fftOrder);
        // Both views get the point count and the exponent; the 3D controls get only the count.
        owner.spectrumView.setFftSize(owner.fftSize,
          owner.fftOrder);
        owner.view3DControls.setFftSize(n);
      }
    }
  }

  /**
   * Empty callbacks KeyListener requires; only keyPressed acts.
   */
  public void keyTyped(KeyEvent k) { }

  public void keyReleased(KeyEvent k) { }

/******************************************************
 * Rafraichissement-------
 ******************************************************/
  public void keyPressed(KeyEvent k) {
    // Zero is accepted; only text Integer.valueOf rejects (empty, spaced, or beyond int range) and
    // negative numbers fall back to 2205, the field's initial text.
    int interval;

    Object src = k.getSource();
    if (src == intervalField) {
      if (k.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          interval =
            Integer.valueOf(intervalField.getText()).intValue();
        }
        catch (NumberFormatException e) {
          interval = 2205;
        }
        if (interval < 0) {
          interval = 2205;
        }
        // Writes the applied number back, so e.g. "abc" is shown as "2205".
        intervalField.setText(String.valueOf(interval));

        owner.updateInterval = interval;
        owner.spectrumView.setSampleStep(interval);

        owner.frameCounter = 0;
      }
    }
  }
}
