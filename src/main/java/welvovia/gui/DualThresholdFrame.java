package welvovia.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import welvovia.DiagramPanel;

/*
 * Frame DualThresholdFrame :
 * Elle fournit l'interface de propriétés du bloc à deux seuils
 */
public final class DualThresholdFrame extends JFrame
        implements ActionListener, KeyListener {

    // paramètres de description du bloc
    private double[] values;

    // libellés pour le titre, l'asservissement, les seuils et les niveaux
    private JLabel titleLabel;
    /**
     * Parameter layout: 0 mode, 1 low threshold, 2 its signal index, 3 low level, 4 its index, 5
     * high threshold, 6 its index, 7 high level, 8 its index, 9 control signal index. Every index
     * uses -1 to mean none.
     */
    private JLabel controlLabel;
    private JLabel lowThresholdLabel;
    private JLabel highThresholdLabel;
    private JLabel lowLevelLabel;
    private JLabel highLevelLabel;

    // TextFields pour les seuils et les niveaux de référence
    private JTextField lowThresholdField;
    private JTextField lowThresholdIndexField;

    private JTextField highThresholdField;
    private JTextField highThresholdIndexField;

    private JTextField lowLevelField;
    private JTextField lowLevelIndexField;

    private JTextField highLevelField;
    private JTextField highLevelIndexField;

    private JTextField controlIndexField;

    // RadioButtons pour le choix du mode de fonctionnement
    private ButtonGroup modeGroup;
    private JRadioButton nInvButton;
    private JRadioButton invButton;
    private JRadioButton nInv2Button;
    private JRadioButton inv2Button;

    // ComboBoxes pour le choix de la source des seuils et des niveaux
    private JComboBox lowThresholdBox;
    private JComboBox highThresholdBox;
    private JComboBox lowLevelBox;
    private JComboBox highLevelBox;

    // ComboBox pour le choix du signal d'asservissement
    private JComboBox controlBox;

    // panneau de contenu
    private JPanel panel;

    // gestionnaire de mise en page.
    private GridBagLayout layout;
    private GridBagConstraints constraints;

    public DualThresholdFrame(DiagramPanel parent) {
        // initialisation des éléments
        titleLabel = new JLabel("comparateur à deux seuils :");
        controlLabel = new JLabel("asservir");
        lowThresholdLabel = new JLabel("seuil bas :");
        highThresholdLabel = new JLabel("seuil haut :");
        lowLevelLabel = new JLabel("niv bas :");
        highLevelLabel = new JLabel("niv haut :");

        // The value fields are editable. The "n" fields only display the chosen signal index and
        // are set read-only below.
        lowThresholdField = new JTextField("0", 4);
        lowThresholdIndexField = new JTextField("n", 4);
        highThresholdField = new JTextField("0", 4);
        highThresholdIndexField = new JTextField("n", 4);
        lowLevelField = new JTextField("0", 4);
        lowLevelIndexField = new JTextField("n", 4);
        highLevelField =  new JTextField("0", 4);
        highLevelIndexField = new JTextField("n", 4);

        controlIndexField = new JTextField("n", 4);

        modeGroup = new ButtonGroup();
        // All four buttons are built as selected, but modeGroup leaves only one selected.
        nInvButton = new JRadioButton("n_inv", true);
        invButton = new JRadioButton("inv", true);
        nInv2Button = new JRadioButton("n_inv_2", true);
        inv2Button = new JRadioButton("inv_2", true);

        lowThresholdBox = new JComboBox();
        highThresholdBox = new JComboBox();
        lowLevelBox  = new JComboBox();
        highLevelBox = new JComboBox();
        controlBox = new JComboBox();

        panel = new JPanel();
        layout = new GridBagLayout();
        constraints = new GridBagConstraints();

        setResizable(false);
        setSize(400, 300);

        // interface
        panel.setLayout(layout);

        // titre
        placeCell(constraints, 0, 0, 5, 1, 50, 10);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        panel.add(titleLabel, constraints);

        // placement de la seconde ligne (signal asservi)
        placeCell(constraints, 0, 1, 2, 1, 50, 10);
        panel.add(controlLabel, constraints);

        placeCell(constraints, 2, 1, 1, 1, 50, 10);
        panel.add(controlBox, constraints);

        placeCell(constraints, 3, 1, 1, 1, 50, 10);
        // Read-only: it reflects the controlBox choice.
        controlIndexField.setEditable(false);
        panel.add(controlIndexField, constraints);

        // RadioButtons
        modeGroup.add(nInvButton);
        modeGroup.add(invButton);
        modeGroup.add(nInv2Button);
        modeGroup.add(inv2Button);

        // ajout d'un item "n" pour représenter une position non significative
        lowThresholdBox.addItem("n");
        highThresholdBox.addItem("n");
        lowLevelBox.addItem("n");
        highLevelBox.addItem("n");
        controlBox.addItem("n");

        // The combo boxes start with only "n"; refresh fills them with the available signals.
        controlBox.addActionListener(this);

        // placement de la troisième ligne (mode de fonctionnement)
        placeCell(constraints, 0, 2, 5, 1, 60, 10);
        nInvButton.addActionListener(this);
        panel.add(nInvButton, constraints);

        placeCell(constraints, 1, 2, 5, 1, 60, 10);
        invButton.addActionListener(this);
        panel.add(invButton, constraints);

        placeCell(constraints, 2, 2, 5, 1, 60, 10);
        nInv2Button.addActionListener(this);
        panel.add(nInv2Button, constraints);

        placeCell(constraints, 3, 2, 5, 1, 60, 10);
        inv2Button.addActionListener(this);
        panel.add(inv2Button, constraints);

        // placement de la quatrième ligne (seuil bas)
        placeCell(constraints, 0, 3, 1, 1, 10, 10);
        panel.add(lowThresholdLabel, constraints);

        placeCell(constraints, 1, 3, 1, 1, 10, 0);
        lowThresholdField.addKeyListener(this);
        panel.add(lowThresholdField, constraints);

        placeCell(constraints, 2, 3, 1, 1, 10, 0);
        lowThresholdBox.addActionListener(this);
        panel.add(lowThresholdBox, constraints);

        placeCell(constraints, 3, 3, 1, 1, 10, 0);
        lowThresholdIndexField.setEditable(false);
        lowThresholdBox.setBackground(Color.white);
        panel.add(lowThresholdIndexField, constraints);

        // placement de la cinquième ligne (niveau bas)
        placeCell(constraints, 0, 4, 1, 1, 10, 10);
        panel.add(lowLevelLabel, constraints);

        placeCell(constraints, 1, 4, 1, 1, 10, 0);
        lowLevelField.addKeyListener(this);
        panel.add(lowLevelField, constraints);

        placeCell(constraints, 2, 4, 1, 1, 10, 0);
        lowLevelBox.addActionListener(this);
        panel.add(lowLevelBox, constraints);

        placeCell(constraints, 3, 4, 1, 1, 10, 0);
        lowLevelIndexField.setEditable(false);
        lowLevelBox.setBackground(Color.white);
        panel.add(lowLevelIndexField, constraints);

        // placement de la sixième ligne (seuil haut)
        placeCell(constraints, 0, 5, 1, 1, 10, 10);
        panel.add(highThresholdLabel, constraints);

        placeCell(constraints, 1, 5, 1, 1, 10, 0);
        highThresholdField.addKeyListener(this);
        panel.add(highThresholdField, constraints);

        placeCell(constraints, 2, 5, 1, 1, 10, 0);
        highThresholdBox.addActionListener(this);
        panel.add(highThresholdBox, constraints);

        placeCell(constraints, 3, 5, 1, 1, 10, 0);
        highThresholdIndexField.setEditable(false);
        highThresholdBox.setBackground(Color.white);
        panel.add(highThresholdIndexField, constraints);

        // placement de la septième ligne (niveau haut)
        placeCell(constraints, 0, 6, 1, 1, 10, 10);
        panel.add(highLevelLabel, constraints);

        placeCell(constraints, 1, 6, 1, 1, 10, 0);
        highLevelField.addKeyListener(this);
        panel.add(highLevelField, constraints);

        placeCell(constraints, 2, 6, 1, 1, 10, 0);
        highLevelBox.addActionListener(this);
        panel.add(highLevelBox, constraints);

        placeCell(constraints, 3, 6, 1, 1, 10, 0);
        highLevelIndexField.setEditable(false);
        highLevelBox.setBackground(Color.white);
        panel.add(highLevelIndexField, constraints);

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

        // sélection d'un mode ou changement de paramètres de
        // description du bloc
        if (source == nInvButton)   values[0] = 0;
        if (source == invButton)    values[0] = 1;

        if (source == nInv2Button)  values[0] = 2;
        if (source == inv2Button)   values[0] = 3;

        // changement de paramètres de description des seuils et
        // des niveaux
        if (source == lowThresholdBox) {
            // Item 0 ("n") or no selection (-1) both store -1. Item k stores k-1; for example,
            // item 3 stores signal 2.
            int selectedIndex = lowThresholdBox.getSelectedIndex();
            if (selectedIndex >= 1) {
                // indice du signal correspondant au seuil bas
                values[2] = selectedIndex - 1;
                lowThresholdIndexField.setText(String.valueOf((int) values[2]));
            } else {
                values[2] = -1;
                lowThresholdIndexField.setText("n");
            }
        }

        // Same mapping, stored in slot 4.
        if (source == lowLevelBox) {
            int selectedIndex = lowLevelBox.getSelectedIndex();
            if (selectedIndex >= 1) {
                // indice du signal correspondant au niveau bas
                values[4] = selectedIndex - 1;
                lowLevelIndexField.setText(String.valueOf((int) values[4]));
            } else {
                values[4] = -1;
                lowLevelIndexField.setText("n");
            }
        }

        // Same mapping, stored in slot 6.
        if (source == highThresholdBox) {
            int selectedIndex = highThresholdBox.getSelectedIndex();
            if (selectedIndex >= 1) {
                // indice du signal correspondant au seuil haut
                values[6] = selectedIndex - 1;
                highThresholdIndexField.setText(String.valueOf((int) values[6]));
            } else {
                values[6] = -1;
                highThresholdIndexField.setText("n");
            }
        }

        // Same mapping, stored in slot 8.
        if (source == highLevelBox) {
            int selectedIndex = highLevelBox.getSelectedIndex();
            if (selectedIndex >= 1) {
                // indice du signal correspondant au niveau haut
                values[8] = selectedIndex - 1;
                highLevelIndexField.setText(String.valueOf((int) values[8]));
            } else {
                values[8] = -1;
                highLevelIndexField.setText("n");
            }
        }

        // changement de paramètres de description du signal
        // d'asservissement
        if (source == controlBox) {
            int selectedIndex = controlBox.getSelectedIndex();
            if (selectedIndex >= 1) {
                // indice du signal d'asservissement
                values[9] = selectedIndex - 1;
                controlIndexField.setText(String.valueOf((int) values[9]));
            } else {
                values[9] = -1;
                controlIndexField.setText("n");
            }
        }
    }

    // -------------------------------------------------
    // métodes privées

    /*
        positionnement de l'objet des contraintes de placement
      du  GridBagLayout
     */
    private static void placeCell(GridBagConstraints constraints,
                                  int x, int y, int width, int height,
                                  int weightX, int weightY) {

        // Every cell is one row high; the height argument is not used.
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = width;
        constraints.gridheight = 1;

        constraints.weightx = weightX;
        constraints.weighty = weightY;
    }

    // -------------------------------------------------
    // gestion des évènements

    /*
        - évènement de chargement d'un nouveau bloc comparateur
        à deux seuils
     */
    public final void refresh(Parameters info, Module block, int indexN) {

        // le bloc comparateur à deux seuils est mis à jour
        setTitle(info.name + " " + String.valueOf(indexN));
        // Shared with the block: later edits in this window change the block directly.
        values = block.params;

        // mise à jour du mode (inversé ou non) et
        // initialisation des propriétés de la fenêtre
        switch ((int) values[0]) {
            // A mode value outside 0 to 3 leaves the previous button selected.
            case 0:
                nInvButton.setSelected(true);
                break;
            case 1:
                invButton.setSelected(true);
                break;
            case 2:
                nInv2Button.setSelected(true);
                break;
            case 3:
                inv2Button.setSelected(true);
        }

        // supression des listenersdes ComboBoxes pour éviter de
        // déclencher un évènement de changement de paramètres de
        // description des seuils et des niveaux
        lowThresholdBox.removeActionListener(this);
        lowLevelBox.removeActionListener(this);
        highThresholdBox.removeActionListener(this);
        highLevelBox.removeActionListener(this);
        controlBox.removeActionListener(this);

        // initialisation de la liste des variables pour les seuils
        // et les niveaux
        lowThresholdBox.removeAllItems();
        lowLevelBox.removeAllItems();
        highThresholdBox.removeAllItems();
        highLevelBox.removeAllItems();
        controlBox.removeAllItems();

        // ajout d'un item "n" pour représenter une position non significative
        lowThresholdBox.addItem("n");
        lowLevelBox.addItem("n");
        highThresholdBox.addItem("n");
        highLevelBox.addItem("n");
        controlBox.addItem("n");

        // mise à jour de la liste des signaux de commande
        for (int i = 0; i < info.controlLinkCount; i++) {
            lowThresholdBox.addItem(String.valueOf(info.controlSources[i]));
            lowLevelBox.addItem(String.valueOf(info.controlSources[i]));
            highThresholdBox.addItem(String.valueOf(info.controlSources[i]));
            highLevelBox.addItem(String.valueOf(info.controlSources[i]));
            controlBox.addItem(String.valueOf(info.controlSources[i]));
        }

        // initialisation des TextFields pour les seuils et
        // les niveaux
        lowThresholdField.setText(String.valueOf(values[1]));

        // The exact test against -1 works because -1 is only ever stored as an exact value.
        if (values[2] != -1) {
            lowThresholdIndexField.setText(String.valueOf((int) values[2]));
        } else {
            lowThresholdIndexField.setText("n");
        }

        lowLevelField.setText(String.valueOf(values[3]));

        if (values[4] != -1) {
            lowLevelIndexField.setText(String.valueOf((int) values[4]));
        } else {
            lowLevelIndexField.setText("n");
        }

        highThresholdField.setText(String.valueOf(values[5]));

        if (values[6] != -1) {
            highThresholdIndexField.setText(String.valueOf((int) values[6]));
        } else {
            highThresholdIndexField.setText("n");
        }

        highLevelField.setText(String.valueOf(values[7]));

        if (values[8] != -1) {
            highLevelIndexField.setText(String.valueOf((int) values[8]));
        } else {
            highLevelIndexField.setText("n");
        }

        if (values[9] != -1) {
            controlIndexField.setText(String.valueOf((int) values[9]));
        } else {
            controlIndexField.setText("n");
        }

        // contenu des combobox à jour
        // ==> rétablissement des listeners
        lowThresholdBox.addActionListener(this);
        lowLevelBox.addActionListener(this);
        highThresholdBox.addActionListener(this);
        highLevelBox.addActionListener(this);
        controlBox.addActionListener(this);
        return;
    }

    // -------------------------------------------------
    // gestion des évènements (implémentée de l'interface KeyListener)

    /*
        - évènement de frappe au clavier
    */
    public final void keyTyped(KeyEvent e){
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

        // Only Enter commits a value; other keys are ignored here.
        if (source == lowThresholdField) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    // If the text cannot be parsed, a fixed fallback is stored: -0.5 for the low
                    // threshold, -1 for the low level, 0.5 for the high threshold and 1 for the
                    // high level.
                    f = Double.valueOf(lowThresholdField.getText());
                } catch (NumberFormatException nfe) {
                    // numéro invalide.
                    f = -0.5;
                }
                values[1] = f;

                // Focus leaves the field, and the field is rewritten with the stored number so the
                // display matches params.
                lowThresholdLabel.grabFocus();
                lowThresholdField.setText(String.valueOf(f));
            }
        }

        if (source == lowLevelField) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    f = Double.valueOf(lowLevelField.getText());
                } catch (NumberFormatException nfe) {
                    // numéro invalide.
                    f = -1.0;
                }
                values[3] = f;

                lowLevelLabel.grabFocus();
                lowLevelField.setText(String.valueOf(f));
            }
        }

        if (source == highThresholdField) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    f = Double.valueOf(highThresholdField.getText());
                } catch (NumberFormatException nfe) {
                    // numéro invalide.
                    f = 0.5;
                }
                values[5] = f;

                highThresholdLabel.grabFocus();
                highThresholdField.setText(String.valueOf(f));
            }
        }

        if (source == highLevelField) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    f = Double.valueOf(highLevelField.getText());
                } catch (NumberFormatException nfe) {
                    // numéro invalide.
                    f = 1.0;
                }
                values[7] = f;

                highLevelLabel.grabFocus();
                highLevelField.setText(String.valueOf(f));
            }
        }
        return;
    }

    /*
        - relâchement d'une touche du clavier.
    */
    public final void keyReleased(KeyEvent e){
        return;
    }
}
