package welvovia.gui;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

import welvovia.DiagramPanel;

/**
 * A window that shows a block's signal over time, with a trigger panel beside it.
 */
public final class SimulatorFrame extends JFrame
{ 
    private JPanel      panel       = new JPanel();
    private LookupTablePanel eChrono     = new LookupTablePanel();
    private TriggerPanel eTrigger    = new TriggerPanel(this);
    private int         eFrameWidth;
    private int         eFrameLength;

   public SimulatorFrame(DiagramPanel parent)
    { 
      eFrameWidth    = 400;
      eFrameLength   = 100;
      setResizable(false);
      // 400 wide and 100 tall with 150 of margin on each side, so the window is 550 by 350.
      setSize(eFrameWidth+150,(eFrameLength<<1)+150);
      // Initialiser la disposition du panneau 
      panel.setLayout(new BorderLayout());
      // Disposer les deux zones
      panel.add("Center",eChrono);
      panel.add("East",eTrigger);
      // Initialiser le program Graphique
      setContentPane(panel);
    }
    
    // Mettre à jour la fenêtre
   public final void applyModel(Parameters info, Module m, int index)
   {
    // Mettre à jour le nom de la fenêtre
    setTitle(info.name + " " + String.valueOf(index));
    // Affichage indicatif
    eTrigger.display(info,m);
    // Appliquer au bloc d'affichage
    eChrono.setSignal(m);
   }

   /**
    * Passes the read period on to the time display.
    */
   public final void setPeriod(double period)
    {
    // Appliquer au bloc d'affichage
    eChrono.setDuration(period);
   }

   public final void setSampleCount(int count)
   {
    // Appliquer au bloc d'affichage
    eChrono.setSampleCount(count);
   }

   /**
    * Makes the time display run its processing again.
    */
   public final void clearDisplay()
    {
    // Appliquer au bloc d'affichage
    eChrono.clearTable();
   }

}
