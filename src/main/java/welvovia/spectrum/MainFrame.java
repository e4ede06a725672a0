/*
 * Shows the received bytes of two chosen sources, P and Q, as cells in a grid panel of 15 rows of
 * 60 cells, and can print that grid. setValues fills both source combos with the source indexes,
 * selects the first one for both signals and clears the grid. feedByte then places each nonzero
 * byte from a selected source in that signal's next cell, wrapping to a new row. When the grid
 * fills, mode 0 starts again at the top row and mode 1 stops that signal. setMode(1) raises a flag
 * so that the next feedByte clears the grid and reads the current selection from the north panel.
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

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Represente une fenetre de visualisation des octets recus
 */
public final class MainFrame extends JFrame implements ActionListener, WindowListener, Printable
{
  private JMenuBar menuBar = new JMenuBar();
  private JMenu fileMenu = new JMenu("Fichier");

  private JMenuItem printItem = new JMenuItem("Imprimer");

  private JPanel contentPanel = new JPanel();

  /**
   * Each side panel gets this frame, so it can reach the frame's public members.
   */
  private AcquisitionPanel westPanel = new AcquisitionPanel(this);
  private SecondSignalPanel eastPanel = new SecondSignalPanel(this);
  private RecordingPanel northPanel = new RecordingPanel(this);
  public ByteGridPanel grid = new ByteGridPanel();

  /**
   * Column and row of the next free cell, kept apart for signal P and signal Q.
   */
  private int colP = 0;
  private int colQ = 0;
  private int rowP = 0;
  private int rowQ = 0;

  /**
   * Each signal gets 60 * 15 = 900 cells before it reaches the last row.
   */
  private int rowWidth = 60;
  private int rowCount = 15;

  /**
   * Source indexes of signals P and Q. feedByte compares each incoming source to them, so -1
   * switches a signal off unless a source is numbered -1.
   */
  private int selectedP = -1;
  private int selectedQ = -1;

  /**
   * Holds the last array given to setValues.
   */
  public int[] values = new int[]
  {
  };

  private int mode = 0;
  /**
   * Set by setMode(1) and cleared by the next feedByte once it has reset the display.
   */
  private boolean started = false;

  public MainFrame()
  {
    super();
    this.addWindowListener(this);

    this.setBounds(10, 10, 950, 680);
    this.setTitle("Visualisation d'octets");

    // Menu

    this.setJMenuBar(menuBar);
    menuBar.add(fileMenu);
    fileMenu.addActionListener(this);
    fileMenu.add(printItem);
    printItem.addActionListener(this);

    // Panneau principal

    BorderLayout borderLayout1 = new BorderLayout();
    contentPanel.setLayout(borderLayout1);
    contentPanel.setBackground(Color.WHITE);

    contentPanel.add("North", northPanel);
    contentPanel.add("Center", grid);
    contentPanel.add("East", eastPanel);
    contentPanel.add("West", westPanel);

    this.setContentPane(contentPanel);
  }

  // Efface tous les signaux et initialise les paramètres
  public final void reset()
  {
    // On initialise les paramètres
    selectedP = -1;
    selectedQ = -1;
    rowP = 0;
    rowQ = 0;
    colP = 0;
    colQ = 0;

    // On efface les signaux
    grid.clearSamples();
  }

  public final void setSelection(int p, int q)
  {
    selectedP = p;
    selectedQ = q;
    grid.setLabels(p, q);
  }


  public final void clearSelection()
  {
    selectedP = -1;
    selectedQ = -1;
  }

  public final void setMode(int r)
  {
    mode = r;

    // Signals are enabled again on every mode change, because a mode 1 run disables them when the
    // grid fills.
    northPanel.setSignalsEnabled(true);

    switch (mode)
    {
      // Reactive les boutons et reprend la selection des signaux P et Q
      case 0:
        grid.setMonocoupMode("off");
        northPanel.setButtonsEnabled(true);
        // Mode 0 reads the selection back from the north panel and relabels the grid. This undoes
        // the -1 that a finished mode 1 run left behind.
        setSelection(northPanel.selectedSignal1, northPanel.selectedSignal2);
        break;

        // Desactive les boutons, l'affichage sera reinitialise a la reception de l'octet suivant
      case 1:
        grid.setMonocoupMode("start");
        northPanel.setButtonsEnabled(false);
        started = true;
        break;

    }
  }

  /**
   * b is the byte, sampleIndex is the running count and source is the source index. Zero bytes
   * are skipped and take no cell.
   */
  public final void feedByte(byte b, int sampleIndex, int source)
  {
    // This runs only on the first byte after setMode(1). It clears the grid for that byte, so a
    // single-shot run starts from an empty grid whatever the source of the byte.
    if (started)
    {
      selectedP = northPanel.selectedSignal1;
      selectedQ = northPanel.selectedSignal2;
      rowP = 0;
      colP = 0;
      rowQ = 0;
      colQ = 0;
      grid.clearSamples();
      grid.setLabels(selectedP, selectedQ);
      started = false;
    }

    // Signal P
    if ((source == selectedP) && (b != 0))
    {
      grid.setSignal1Value(b, colP, rowP, sampleIndex);
      colP++;

      // After the 60th cell of a row, colP goes back to 0 and rowP moves down one row.
      if (colP >= rowWidth)
      {
        colP = 0;
        rowP++;
      }

      // This is reached after the 900th nonzero byte from P, when rowP becomes 15.
      if (rowP >= rowCount)
        switch (mode)
        {
          case 0:
            rowP = 0;
            break;
          case 1:
            // P now matches no source, so later bytes are ignored until setMode(0) or setValues
            // selects a source again.
            selectedP = -1;

            grid.setMonocoupMode("stop");

            northPanel.setSignalsEnabled(false);
            rowP = 0;
            break;
        }
    }

    // Signal Q
    if ((source == selectedQ) && (b != 0))
    {
      // Q keeps its own cursor. If P and Q select the same source, each byte is drawn once for
      // each signal.
      grid.setSignal2Value(b, colQ, rowQ, sampleIndex);
      colQ++;

      if (colQ >= rowWidth)
      {
        colQ = 0;
        rowQ++;
      }

      if (rowQ >= rowCount)
        switch (mode)
        {
          case 0:
            rowQ = 0;
            break;
          case 1:
            selectedQ = -1;

            grid.setMonocoupMode("stop");

            northPanel.setSignalsEnabled(false);
            rowQ = 0;
            break;
        }
    }
  }

  public final void setValues(int[] dataIndexes)
  {
    values = dataIndexes;
    northPanel.signalCombo.removeAllItems();
    northPanel.signalTwoCombo.removeAllItems();

    for (int i = 0; i < dataIndexes.length; i++)
    {
      northPanel.signalCombo.addItem("visu" + dataIndexes[i]);
      northPanel.signalTwoCombo.addItem("visu" + dataIndexes[i]);
    }

    // With an empty array, the combos are left empty and the old selection stays as it was.
    if (dataIndexes.length > 0)
    {
      selectedP = dataIndexes[0];
      selectedQ = dataIndexes[0];
    }

    rowP = 0;
    rowQ = 0;
    colP = 0;
    colQ = 0;

    grid.clearSamples();
  }

  // ActionListener

  // Ces méthodes sont requises par les interfaces ActionListener et WindowListener,
  // la plupart ne font rien

  public final void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == printItem)
    {
      PrinterJob pj = PrinterJob.getPrinterJob();
      // The page format chosen in the dialog is the one handed to print.
      PageFormat pf = pj.pageDialog(pj.defaultPage());
      pj.setPrintable(this, pf);
      if (pj.printDialog())
        try
        {
          pj.print();
        }
        catch (PrinterException pex)
        {
          JOptionPane.showMessageDialog(null, "erreur" + pex.getMessage());
        }
    }
  }

  // WindowListener

  public final void windowOpened(WindowEvent e)
  {
  }

  public final void windowClosing(WindowEvent e)
  {
    // Closing the window disposes of it.
    this.dispose();
  }

  public final void windowClosed(WindowEvent e)
  {
  }

  public final void windowIconified(WindowEvent e)
  {
  }

  public final void windowDeiconified(WindowEvent e)
  {
  }

  public final void windowActivated(WindowEvent e)
  {
  }

  public final void windowDeactivated(WindowEvent e)
  {
  }

  // Printable

  public final int print(Graphics g, PageFormat pf, int nPage)
  {
    // Only page 0 exists, so the grid prints on a single page.
    if (nPage > 0)
      return NO_SUCH_PAGE;

    g.translate(60, 100);
    g.clipRect(20, 0, 520, 400);

    Graphics2D g2 = (Graphics2D)g;
    pf.setOrientation(PageFormat.LANDSCAPE);
    // g2 is the same object as g, so this scale also applies when the grid paints through g.
    g2.scale(0.75, 0.75);

    grid.paint(g);

    return PAGE_EXISTS;
  }

}
