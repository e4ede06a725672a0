package welvovia.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import welvovia.DiagramPanel;

/*
 * Fenêtre JFrame de la classe PlotWindow :
 * Elle représente la fenêtre de visualisation. contient une zone de tracé
 * (SpectrumPanel) et le panneau de contrôle associé (ControlPanel)
 */
public final class PlotWindow extends JFrame {

    // panneau de contenu
    private JPanel mainPanel;

    // zone de tracé
    public SpectrumPanel plot;

    // défilement du panneau de tracé
    private JScrollPane scrollPane;

    // panneau de contrôle associé à la fenêtre de visualisation.
    private ControlPanel controlPanel;

    /**
     * Only half of this width is shown at once (see setSize). The drawing area itself is twenty
     * times wider and is reached by scrolling.
     */
    private int plotWidth = 1024;  // largeur du panneau de tracé
    private int plotHeight = 200;  // hauteur du panneau de tracé

    public PlotWindow(DiagramPanel parent) {
        // initialisation des éléments
        mainPanel = new JPanel();
        plot = new SpectrumPanel();
        scrollPane = new JScrollPane(plot);
        controlPanel = new ControlPanel(this);

        setResizable(false);
        // The frame is fixed at 1024/2 + 150 = 662 by 200 + 150 = 350 pixels. The extra 150 in
        // each direction leaves room for the control panel and the scroll bar.
        setSize(plotWidth/2 + 150, plotHeight + 150);

        // interface
        mainPanel.setLayout(new BorderLayout());

        // 1024 * 20 = 20480 pixels wide, so the horizontal scroll bar is needed to see the whole
        // trace.
        plot.setPreferredSize(new Dimension(plotWidth * 20, plotHeight));
        // The scroll pane asks for the full plot size, but the frame size is fixed and not
        // resizable, so the pane is clipped and scrolls instead of growing.
        scrollPane.setPreferredSize(plot.getPreferredSize());
        mainPanel.add("Center", scrollPane);
        mainPanel.add("East", controlPanel);

        // Ajout du panneau de contenu
        setContentPane(mainPanel);

    }

    // -------------------------------------------------
    // gestion des évènements

    /*
    - évènement de chargement d'un nouveau bloc de visualisation
     */
    public final void refresh(Parameters info, Module block, int indexN) {

        // The title shows the block name followed by its number in the diagram.
        setTitle(info.name + " " + String.valueOf(indexN));
        // The control panel is loaded before the plot receives the new model.
        controlPanel.loadSignal(info, block);
        plot.setModel(block);
    }

    /*
    - transmission d'une valeur à la zone de tracé
     */
    public final void setPeriod(double period) {
        // Each value is forwarded unchanged; the plot decides how to draw it.
        plot.setPeriod(period);
    }

}
