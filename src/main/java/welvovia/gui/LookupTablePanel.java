package welvovia.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Zone de tracé de la table de correspondance du bloc cnt2D (TableLookup), 400 x 200 : chaque
 * valeur (en %, 100 = pleine échelle) est tracée autour de l'axe central.
 */
public final class LookupTablePanel extends JPanel
{
    private Module signal;
    private int panelWidth  = 400;
    private int panelHeight = 200;

   /**
    * Le bloc affiché ; ses params et sa table sont modifiés directement.
    */
   public final void setSignal(Module m)
    {
      signal = m;
      repaint();
    }

   // Période de lecture de la table (ms)
   public final void setDuration(double v)
    {
      signal.params[1] = v;
    }

   /**
    * Nombre de points : params[0] et la longueur de la table, complétée par des 0 ou tronquée.
    */
   public final void setSampleCount(int n)
    {
      // The cast needs setSignal to have been called with a TableLookup first.
      ArrayList table = ((TableLookup) signal).table;
      // params[0] is updated before the table is resized, so both end at n.
      signal.params[0] = n;
      while (table.size() < n) table.add(new double[1]);
      while (table.size() > n) table.remove(table.size() - 1);
      repaint();
    }

   // RAZ : remise à 0 de toutes les valeurs de la table
   public final void clearTable()
    {
      ArrayList table = ((TableLookup) signal).table;
      for (int i = 0; i < table.size(); i++) ((double[]) table.get(i))[0] = 0.0;
      repaint();
    }

   public final void paint(Graphics g)
    {
      super.paint(g);
      ArrayList table = ((TableLookup) signal).table;
      int n = table.size();
      // This is the centre line: 200 >> 1 = 100.
      int y0 = panelHeight >> 1;
      g.setColor(Color.white);
      g.fillRect(0, 0, panelWidth, panelHeight);
      g.setColor(Color.lightGray);
      g.drawLine(0, y0, panelWidth, y0);
      g.setColor(Color.blue);
      // Tracé en escalier : un palier par valeur de la table
      int previous = y0;
      // An empty table skips the loop and draws only the axis, which also avoids dividing by n =
      // 0.
      for (int i = 0; i < n; i++)
      {
        // Integer division spreads 400 px over n steps. For example, n = 3 gives edges 0, 133, 266
        // and 400.
        int x1 = i * panelWidth / n;
        int x2 = (i + 1) * panelWidth / n;
        // One percent maps to one pixel. A value of 100 reaches y = 0 at the top edge, and
        // negative values go below the axis.
        int y = y0 - (int) ((double[]) table.get(i))[0];
        // The first step has no riser on its left.
        if (i > 0) g.drawLine(x1, previous, x1, y);
        g.drawLine(x1, y, x2, y);
        previous = y;
      }
    }
}
