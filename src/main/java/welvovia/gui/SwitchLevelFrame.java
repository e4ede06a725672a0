package welvovia.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import welvovia.DiagramPanel;

/*
 * Frame SwitchLevelFrame :
 * Elle fournit l'interface de propriétés du bloc de
 * commutation des entrées
 */
public final class SwitchLevelFrame extends JFrame
        implements ActionListener, KeyListener {

    // paramètres de description du bloc
    private double[] values;

    // libellés pour la commande et le niveau de commutation
    private JLabel commandLabel;
    /**
     * Parameter layout: 0 command signal index, 1 switching level, 2 threshold signal index.
     * Indices use -1 to mean none, as read by SwitchBlock.
     */
    private JLabel levelLabel;

    // TextFields pour l'indice du signal de commande et le niveau de
    // commutation
    private JTextField commandIndexField;
    private JTextField levelField;

    // TextField pour l'indice du signal servant de seuil
    private JTextField switchIndexField;

    // ComboBoxes pour le choix du signal de commande et du seuil
    private JComboBox commandBox;
    private JComboBox switchBox;

    // panneau de contenu
    private JPanel panel;

    // gestionnaire de mise en page.
    private GridBagLayout layout;
    private GridBagConstraints constraints;

    public SwitchLevelFrame(DiagramPanel parent) {
        // initialisation des éléments
        commandLabel = new JLabel("commande : ");
        levelLabel = new JLabel("niveau de commutation: ");

        // Read-only display of the chosen command index.
        commandIndexField =  new JTextField("n", 4);
        levelField = new JTextField("0", 4);
        // This field is never added to the panel.
        switchIndexField = new JTextField("n", 4);

        commandBox = new JComboBox();
        switchBox = new JComboBox();

        panel = new JPanel();
        layout = new GridBagLayout();
        constraints = new GridBagConstraints();

        setResizable(false);
        setSize(280, 140);

        // interface
        panel.setLayout(layout);

        // ajout d'un item "n" pour représenter une position non significative
        commandBox.addItem("n");
        switchBox.addItem("n");

        // placement de la première ligne (commande)
        constraints.anchor = GridBagConstraints.NORTHWEST;

        placeCell(constraints, 0, 0, 1, 1, 33, 10);
        panel.add(commandLabel, constraints);

        placeCell(constraints, 1, 0, 1, 1, 33, 10);
        commandBox.addActionListener(this);
        panel.add(commandBox, constraints);

        placeCell(constraints, 2, 0, 1, 1, 33, 10);
        commandIndexField.setEditable(false);
        commandIndexField.setBackground(Color.white);
        panel.add(commandIndexField, constraints);

        // placement de la seconde ligne (niveau de commutation)
        placeCell(constraints, 0, 1, 1, 1, 33, 10);
        panel.add(levelLabel, constraints);

        placeCell(constraints, 1, 1, 1, 1, 33, 10);
        levelField.addKeyListener(this);
        panel.add(levelField, constraints);

        placeCell(constraints, 2, 1, 1, 1, 33, 10);
        // The threshold signal box sits beside the level field on the second row.
        switchBox.addActionListener(this);
        panel.add(switchBox, constraints);

        // Ajout du panneau de contenu
        setContentPane(panel);
    }

    // -------------------------------------------------
    // gestion des évènements

    /*
        - évènement générique d'action
        L'indice correspondant à un item sélectionné est son
        rang décrémenté de 1 (le premier item est "n")
    */
    public final void actionPerformed(ActionEvent e) {
        // source de l'évènement
        Object source = e.getSource();

        // changement de paramètres de description du signal de commande
        if (source == commandBox) {
            // Item 0 ("n") or no selection (-1) both store -1, which SwitchBlock treats as no
            // command signal. Item k stores k-1.
            int selectedIndex = commandBox.getSelectedIndex();
            if (selectedIndex >= 1) {
                // indice du signal de commande
                values[0] = selectedIndex - 1;
                commandIndexField.setText(String.valueOf((int) values[0]));
            } else {
                values[0] = -1;
                commandIndexField.setText("n");
            }
        }

        // changement de paramètres de description du seuil
        if (source == switchBox) {
            // Same mapping for the threshold signal, stored in slot 2. With -1, SwitchBlock uses
            // params[1] alone as the threshold.
            int selectedIndex = switchBox.getSelectedIndex();
            if (selectedIndex >= 1) {
                // indice du signal servant de seuil
                values[2] = selectedIndex - 1;
                switchIndexField.setText(String.valueOf((int) values[2]));
            } else {
                values[2] = -1;
                switchIndexField.setText("n");
            }
        }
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

        // Only x and y vary; size and weights are set to the same fixed values on every call.
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;

        constraints.weightx = 33;
        constraints.weighty = 10;
    }

    // -------------------------------------------------
    // gestion des évènements

    /*
        - évènement de chargement d'un nouveau bloc de commutation
     */
    public final void refresh(Parameters info, Module block, int indexN) {

        // le bloc de commutation est mis à jour
        setTitle(info.name + " " + String.valueOf(indexN));
        // Shared with the block, so edits here take effect on the next process call.
        values = block.params;

        // supression du listener de la ComboBox pour éviter de
        // déclencher un évènement de changement de paramètres de
        // description de la commande
        commandBox.removeActionListener(this);

        // initialisation de la liste des variables pour la commande
        commandBox.removeAllItems();

        // ajout d'un item "n" pour représenter une position non significative
        commandBox.addItem("n");

        // supression du listener de la ComboBox pour éviter de
        // déclencher un évènement de changement de paramètres de
        // description du seuil
        switchBox.removeActionListener(this);

        // initialisation de la liste des variables pour le seuil
        switchBox.removeAllItems();

        // ajout d'un item "n" pour représenter une position non significative
        switchBox.addItem("n");

        // mise à jour de la liste des signaux de commande
        for (int i = 0; i < info.controlLinkCount; i++) {
            // Both boxes list the same first info.controlLinkCount signals, after "n".
            commandBox.addItem(String.valueOf(info.controlSources[i]));

            switchBox.addItem(String.valueOf(info.controlSources[i]));
        }

        // initialisation du TextField pour l'indice de la commande
        if (values[0] != -1) {
            commandIndexField.setText(String.valueOf((int) (values[0])));
        } else {
            commandIndexField.setText("n");
        }
        // Reattached only once the list is rebuilt.
        commandBox.addActionListener(this);

        // initialisation des TextFields pour l'indice du seuil
        if (values[2] != -1) {
            switchIndexField.setText(String.valueOf((int) (values[2])));
        } else {
            switchIndexField.setText("n");
        }
        // Reattached only once the list is rebuilt.
        switchBox.addActionListener(this);

        levelField.setText(String.valueOf(values[1]));
    }

    // -------------------------------------------------
    // gestion des évènements (implémentée de l'interface KeyListener)

    /*
        - évènement de frappe au clavier
     */
    public final void keyTyped(KeyEvent e) {
        return;
    }

    /*
        - évènement de pression sur une touche du clavier.
        si la touche enfoncée est la touche [RETURN], la valeur
        saisie dans le TextField est enregistrée dans les paramètres du bloc.
     */
    public final void keyPressed(KeyEvent e) {
        // source de l'évènement
        Object source = e.getSource();

        // réception d'un retour-chariot ==> réception de la nouvelle
        // valeur du paramètre associé.
        double f = 0.0;

        if (source == levelField) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    // Only Enter commits. Text that cannot be parsed stores 0.
                    f = Double.valueOf(levelField.getText());
                } catch (NumberFormatException nfe) {
                    // numéro invalide.
                    f = 0;
                }
                values[1] = f;

                // Focus leaves the field, and the field is rewritten with the stored number so the
                // display matches params.
                levelLabel.grabFocus();
                levelField.setText(String.valueOf(f));
            }
        }
        return;
    }

    /*
        - relâchement d'une touche du clavier.
     */
    public final void keyReleased(KeyEvent e) {
        return;
    }
}
