package welvovia.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

/*
 * Zone de tracé de la classe SpectrumPanel :
 * trace la table de correspondance du bloc snt2D (FftBlock) dont
 * la FFT est lue en boucle.
 */
public final class SpectrumPanel extends JPanel {

    // bloc affiché
    private Module model;

    /*
    - le bloc affiché ; ses params et sa table sont modifiés directement
     */
    public final void setModel(Module block) {
        model = block;
        repaint();
    }

    /*
    - période de lecture (ms)
     */
    public final void setPeriod(double period) {
        // setModel must have been called first, because the period is written directly into the
        // block's params[1].
        model.params[1] = period;
    }

    /**
     * e is the exponent: params[5] = e and params[0] = 2^e, and the table is padded with zeros or
     * cut to 2^e entries, since FftBlock only transforms a table of exactly params[0] entries.
     */
    public final void setSampleCount(int e) {
        ArrayList table = ((FftBlock) model).table;
        // For n to be positive, e must stay within 0..30. For example, e = 10 gives n = 1024
        // entries.
        int n = 1 << e;
        model.params[5] = e;
        model.params[0] = n;
        while (table.size() < n) table.add(new double[1]);
        while (table.size() > n) table.remove(table.size() - 1);
        repaint();
    }

    /*
    - RAZ : remise à 0 de toutes les valeurs de la table
     */
    public final void clearTable() {
        ArrayList table = ((FftBlock) model).table;
        // Each table entry is a one-element double array, and only its first slot holds the value.
        for (int i = 0; i < table.size(); i++) ((double[]) table.get(i))[0] = 0.0;
        repaint();
    }

    @Override
    public final void paint(Graphics g) {
        super.paint(g);
        ArrayList table = ((FftBlock) model).table;
        // An empty table draws only the background and the midline.
        int n = table.size();
        int w = getWidth();
        int y0 = getHeight() / 2;
        g.setColor(Color.white);
        g.fillRect(0, 0, w, getHeight());
        g.setColor(Color.lightGray);
        g.drawLine(0, y0, w, y0);
        g.setColor(Color.blue);
        // Tracé en escalier : un palier par valeur de la table (en %, 100 = pleine échelle)
        int previous = y0;
        for (int i = 0; i < n; i++) {
            // Computing in long keeps i * w from overflowing int. With n = 4 and w = 400, the
            // steps start at 0, 100, 200 and 300.
            int x1 = (int) ((long) i * w / n);
            int x2 = (int) ((long) (i + 1) * w / n);
            // The value is subtracted from the midline, so positive values are drawn upward, one
            // pixel per unit.
            int y = y0 - (int) ((double[]) table.get(i))[0];
            // A vertical riser joins each step to the previous one. The first step has none.
            if (i > 0) g.drawLine(x1, previous, x1, y);
            g.drawLine(x1, y, x2, y);
            previous = y;
        }
    }
}
