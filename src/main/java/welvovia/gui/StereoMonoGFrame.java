package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import welvovia.DiagramPanel;

/*
 *  Frame StereoMonoGFrame :
 * Elle fournit l'interface de propriétés du bloc de
 * répartition gauche d'un signal stéréophonique
 */
public final class StereoMonoGFrame extends JFrame implements ActionListener {

    // paramètres de description du bloc
    private double[] values;

    // libellé pour les boutons de mode de fonctionnement
    private JLabel stereoLabel;

    // RadioButtons pour le choix du mode de fonctionnement
    private ButtonGroup modeGroup;
    /**
     * Both buttons are built as selected, but adding them to modeGroup leaves only one selected.
     */
    private JRadioButton stereoButton;
    private JRadioButton monoGButton;

    // panneau de contenu
    private JPanel panel;

    // gestionnaire de mise en page.
    private GridBagLayout layout;
    private GridBagConstraints constraints;

    public StereoMonoGFrame(DiagramPanel parent) {
        // initialisation des éléments
        stereoLabel = new JLabel("Stereo==> :");

        // The group keeps the two modes mutually exclusive in the display.
        modeGroup = new ButtonGroup();
        stereoButton = new JRadioButton("Stereo", true);
        monoGButton = new JRadioButton("Mono G", true);

        panel = new JPanel();
        layout = new GridBagLayout();
        constraints = new GridBagConstraints();

        setResizable(false);
        setSize(200, 75);

        // interface
        panel.setLayout(layout);

        // RadioButtons
        modeGroup.add(stereoButton);
        modeGroup.add(monoGButton);

        constraints.anchor = GridBagConstraints.NORTHWEST;

        // placement de la première ligne (mode de fonctionnement)
        placeCell(constraints, 0, 0, 1, 1, 10, 0);
        // The label, then the two buttons, are placed left to right on a single row.
        panel.add(stereoLabel, constraints);

        placeCell(constraints, 1, 0, 1, 1, 10, 0);
        stereoButton.addActionListener(this);
        panel.add(stereoButton, constraints);

        placeCell(constraints, 2, 0, 1, 1, 10, 0);
        monoGButton.addActionListener(this);
        panel.add(monoGButton, constraints);

        // Ajout du panneau de contenu
        setContentPane(panel);
    }

    // -------------------------------------------------
    // gestion des évènements

    /*
    - évènement générique d'action
     */
    public final void actionPerformed(ActionEvent e) {
        // source de l'évènement
        Object source = e.getSource();

        // sélection d'un mode ou changement de paramètres de
        // description du bloc
        if (source == stereoButton)  values[0] = 0;
        // Writes straight into the block's own params array, which refresh assigns by reference. A
        // click therefore changes the block immediately, without a separate save. refresh must
        // have run first, or values is still null.
        if (source == monoGButton)   values[0] = 1;
    }

    // -------------------------------------------------
    // métodes privées

    /*
    - positionnement de l'objet des contraintes de placement
    du  GridBagLayout
     */
    private static void placeCell(GridBagConstraints constraints,
                                  int x, int y, int width, int height,
                                  int weightX, int weightY) {

        // Only x changes between calls; the other constraints are set to the same fixed values
        // each time.
        constraints.gridx = x;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;

        constraints.weightx = 10;
        constraints.weighty = 0;
    }

    // -------------------------------------------------
    // gestion des évènements

    /*
    - évènement de chargement d'un nouveau bloc de répartition
     */
    public final void refresh(Parameters info, Module block, int indexN) {

        // le bloc de répartition est mis à jour
        setTitle(info.name + " " + String.valueOf(indexN));
        // The block's params array itself is shared, not a copy.
        values = block.params;

        // mise à jour du mode (stéréo ou mono)
        switch ((int) values[0]) {
            // 0 means stereo and 1 means left mono. Any other value leaves the previous selection
            // unchanged.
            case 0:
                stereoButton.setSelected(true);
                break;
            case 1:
                monoGButton.setSelected(true);
        }
        return;
    }

}
