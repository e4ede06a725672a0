/*
 * Settings window for a signal-generator module that reads and writes the module's parameter array
 * in place. loadState binds params to module.params, rebuilds the four link lists from the
 * component's control links, and copies every stored value into the widgets. From then on,
 * actionPerformed handles radio buttons, note and octave lists and link lists, and keyPressed
 * handles Enter in the three numeric fields. Both write straight into that shared array. The slots
 * are: 0 waveform code, 1 amplitude, 2 frequency, 5 phase, threshold or level count, 3, 4 and 6
 * link indices, 7 clock link. An index of -1 means no link. Because params stays null until
 * loadState, loadState must be called before the window is used.
 */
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

public final class SignalGeneratorFrame extends JFrame implements ActionListener, KeyListener { // fenêtre générateur de signaux

    /**
     * Same array object as module.params, not a copy; null until loadState runs.
     */
    private double[] params; //params du module
    /**
     * Shared scratch value for whichever field keyPressed is parsing.
     */
    private double Y;//valeur temporaire lors de la saisie d'un champ
    private String noms_notes[] = { "do C", "do# C#", "re D", "mib Eb", "mi E", "fa F", "fa# F#", "sol G", "sol# G#", "la A", "sib Bb", "si B"};
    private String noms_octaves[] = { "C -1", "C 0", "C 1", "C 2", "C 3", "C 4<--", "C 5", "C 6", "C 7", "C 8", "C 9"};
   /*on utilisera les noms de notes et octaves pour proposer à l'utilisateur le choix de fréquence "musicale".*/
    private int decalage_octave = 0;//décalage d'octave par rapport à C 4
    private JComboBox notes = new JComboBox(noms_notes);//boîte déroulante avec les noms des notes
    private JComboBox octaves = new JComboBox(noms_octaves);

    private JLabel motif_onde = new JLabel("Type signal :"); // étiquette "Type signal :"
    private JLabel reglages = new JLabel("Réglages :"); // étiquette "Réglages :"
    private JLabel amplitude = new JLabel("Amplitude :"); // étiquette "Amplitude :"
    private JLabel freq_modulation = new JLabel("Frequence (Hz):"); // étiquette "Fréquence (Hz):"
    private JLabel d_phasage = new JLabel("Phase /Seuil (p.w.m) /Nb niv (aleat2):"); // étiquette dephasage/seuil/nb niv
    private JLabel horloge = new JLabel("horloge modulation:");// étiquette "horloge modulation:"
    private JLabel label_clck_sig = new JLabel("Modulation :");// étiquette "Modulation :"
    private JTextField val_amplitude = new JTextField("1",4); // champ amplitude
    private JTextField val_freq_modulation = new JTextField("440",4); // champ fréquence
    private JTextField val_d_phasage = new JTextField("0", 4); // champ phase
    /**
     * The four read-only fields show the link index held in params[3], [4], [6] and [7], or "n"
     * when that slot is -1.
     */
    private JTextField distri_effet = new JTextField("n",4); // liens proposés : 1er
    private JTextField distri_effet2 = new JTextField("n",4); // liens proposés : 2nd
    private JTextField distri_effet4 = new JTextField("n",4); // liens proposés : 4e


    private JTextField distri_clock = new JTextField("n",4); // liens proposés : horloge
    /**
     * Index 0 of each list is always "n"; entries from index 1 on are rebuilt by loadState from
     * the component's control links.
     */
    private JComboBox liste_deroulante_effet = new JComboBox();  // boîte déroulante (1ère position)
    private JComboBox liste_deroulante_effet2 = new JComboBox();  // boîte déroulante (2nd position)
    private JComboBox liste_deroulante_effet4 = new JComboBox();  // boîte déroulante (4ème position)
    private JComboBox liste_deroulante_clk = new JComboBox();   // boîte déroulante (clk)
    private ButtonGroup groupe_motifs = new ButtonGroup();
    private JRadioButton motif_continu = new JRadioButton("cont",true); // bouton radio
    private JRadioButton motif_sinus = new JRadioButton("sinus",true); // bouton radio
    private JRadioButton motif_sinus2 = new JRadioButton("sinus 2",true); // bouton radio
    private JRadioButton motif_pwm = new JRadioButton("p.w.m",true); // bouton radio
    private JRadioButton motif_salve = new JRadioButton("salve",true); // bouton radio
     private JRadioButton motif_triangle = new JRadioButton("triangle",true); // bouton radio
   private JRadioButton motif_saw_positive = new JRadioButton("scie p",true); // bouton radio
   private JRadioButton motif_saw_negative = new JRadioButton("scie n",true); // bouton radio
    private JRadioButton motif_aleatoire_1 = new JRadioButton("aléat1",true); // bouton radio
      private JRadioButton motif_aleatoire_2 = new JRadioButton("aléat2",true); // bouton radio
    private JPanel panneau = new JPanel(); // panneau
    private GridBagLayout grille = new GridBagLayout();
    private GridBagConstraints gbc = new GridBagConstraints();

    public SignalGeneratorFrame(DiagramPanel panneau_des_modules) { // constructeur
        setResizable(false); // impossible de changer la taille
        setSize(430, 230); // taille fenêtre
        panneau.setLayout(grille);
        // Every waveform button is built selected, but ButtonGroup clears a selected button that
        // joins a group which already has one, so "cont" starts selected until loadState picks the
        // stored waveform.
        groupe_motifs.add(motif_continu);
        groupe_motifs.add(motif_sinus);
         groupe_motifs.add(motif_sinus2);
        groupe_motifs.add(motif_pwm);
        groupe_motifs.add(motif_salve);
       groupe_motifs.add(motif_triangle);
      groupe_motifs.add(motif_saw_positive);
      groupe_motifs.add(motif_saw_negative);
       groupe_motifs.add(motif_aleatoire_1);
       groupe_motifs.add(motif_aleatoire_2);
        // The lists start with only "n", so no link can be picked before loadState fills them.
        liste_deroulante_effet.addItem("n");
        liste_deroulante_effet2.addItem("n");
        liste_deroulante_effet4.addItem("n");
        liste_deroulante_clk.addItem("n");
        // The grid has six columns. Rows 0 and 1 hold the waveform buttons. Rows 3 to 6 pair a
        // setting label and field on the left with a link list and its read-only field in columns
        // 4 and 5.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        setGridConstraints(gbc, 0, 0, 1, 1, 30, 10);
        panneau.add(motif_onde, gbc);
        setGridConstraints(gbc, 1, 0, 1, 1, 10, 0);
        motif_continu.addActionListener(this);
        panneau.add(motif_continu, gbc);
        setGridConstraints(gbc, 2, 0, 1, 1, 10, 0);
        motif_sinus.addActionListener(this);
        panneau.add(motif_sinus, gbc);
         setGridConstraints(gbc, 3, 0, 1, 1, 10, 0);
        motif_sinus2.addActionListener(this);
        panneau.add(motif_sinus2, gbc);
        setGridConstraints(gbc, 4, 0, 1, 1, 10, 0);
        motif_pwm.addActionListener(this);
        panneau.add(motif_pwm, gbc);
        setGridConstraints(gbc, 5, 0, 1, 1, 10, 0);
        motif_salve.addActionListener(this);
        panneau.add(motif_salve, gbc);
        setGridConstraints(gbc, 0, 1, 1, 1, 10, 10);
        motif_triangle.addActionListener(this);
        panneau.add(motif_triangle, gbc);
        setGridConstraints(gbc, 1, 1, 1, 1, 10, 10);
        motif_saw_positive.addActionListener(this);
        panneau.add(motif_saw_positive, gbc);
        setGridConstraints(gbc, 2, 1, 1, 1, 10, 0);
        motif_saw_negative.addActionListener(this);
        panneau.add(motif_saw_negative, gbc);
        setGridConstraints(gbc, 3, 1, 1, 1, 10, 0);
        motif_aleatoire_1.addActionListener(this);
        panneau.add(motif_aleatoire_1, gbc);
        setGridConstraints(gbc, 4, 1, 1, 1, 10, 0);
        motif_aleatoire_2.addActionListener(this);
        panneau.add(motif_aleatoire_2, gbc);
        setGridConstraints(gbc, 0, 2, 1, 1, 30, 10);
        panneau.add(reglages, gbc);
        setGridConstraints(gbc, 4, 2, 2, 1, 20, 0);
        panneau.add(label_clck_sig, gbc);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        setGridConstraints(gbc, 0, 3, 3, 1, 30, 10);
        panneau.add(amplitude, gbc);
        setGridConstraints(gbc, 3, 3, 1, 1, 10, 0);
        val_amplitude.addKeyListener(this);
        panneau.add(val_amplitude, gbc);
        setGridConstraints(gbc, 4, 3, 1, 1, 10, 0);
        liste_deroulante_effet.addActionListener(this);
        panneau.add(liste_deroulante_effet, gbc);
        setGridConstraints(gbc, 5, 3, 1, 1, 10, 0);
        distri_effet.setEditable(false);
        distri_effet.setBackground(Color.white);
        panneau.add(distri_effet, gbc);
        setGridConstraints(gbc, 0, 4, 1, 1, 30, 10);
        panneau.add(freq_modulation, gbc);
        setGridConstraints(gbc, 1, 4, 1, 1, 10, 0);
        // The index is set before the listener is added, so this choice raises no event while
        // params is still null.
        octaves.setSelectedIndex(5); // C 4, l'octave de référence du décalage 0
        octaves.addActionListener(this);
        panneau.add(octaves, gbc);
        setGridConstraints(gbc, 2, 4, 1, 1, 10, 0);
        notes.addActionListener(this);
        panneau.add(notes, gbc);
        setGridConstraints(gbc, 3, 4, 1, 1, 10, 0);
        val_freq_modulation.addKeyListener(this);
        panneau.add(val_freq_modulation, gbc);
        setGridConstraints(gbc, 4, 4, 1, 1, 10, 0);
        liste_deroulante_effet2.addActionListener(this);
        panneau.add(liste_deroulante_effet2, gbc);
        setGridConstraints(gbc, 5, 4, 1, 1, 10, 0);
        distri_effet2.setEditable(false);
        distri_effet2.setBackground(Color.white);
        panneau.add(distri_effet2, gbc);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        setGridConstraints(gbc, 0, 5, 3, 1, 30, 10);
        panneau.add(d_phasage, gbc);
        setGridConstraints(gbc, 3, 5, 1, 1, 10, 0);
        val_d_phasage.addKeyListener(this);
        panneau.add(val_d_phasage, gbc);
        setGridConstraints(gbc, 4, 5, 1, 1, 10, 10);
        liste_deroulante_effet4.addActionListener(this);
        panneau.add(liste_deroulante_effet4, gbc);
        setGridConstraints(gbc, 5, 5, 3, 1, 10, 10);
        distri_effet4.setEditable(false);
        distri_effet4.setBackground(Color.white);
        panneau.add(distri_effet4, gbc);
        setGridConstraints(gbc, 0, 6, 3, 1, 30, 10);
        panneau.add(horloge, gbc);
        setGridConstraints(gbc, 4, 6, 1, 1, 10, 0);
        liste_deroulante_clk.addActionListener(this);
        panneau.add(liste_deroulante_clk, gbc);
        setGridConstraints(gbc, 5, 6, 3, 1, 10, 10);
        distri_clock.setEditable(false);
        distri_clock.setBackground(Color.white);
        panneau.add(distri_clock, gbc);
        setContentPane(panneau);
    }

    @Override
    public final void actionPerformed(ActionEvent ae) { // capture actions
        Object source = ae.getSource();
        // Each waveform choice stores its code in params[0] and resets params[5] to that
        // waveform's default, so a phase typed earlier is discarded. The default is 0.5 for p.w.m,
        // 4 for salve, 2 for aléat2 and 0 for the rest.
        if (source == motif_continu) {
            params[0] = 0; // motif continu -> 0
            params[5] = 0.;
            val_d_phasage.setText(String.valueOf(params[5]));
        }
        if (source == motif_sinus) {
            params[0] = 1; // motif sinus -> 1
            params[5] = 0.;
            val_d_phasage.setText(String.valueOf(params[5]));
        }
          if (source == motif_sinus2) {
            params[0] = 2.; // motif sinus2 -> 2
            params[5] = 0.;
            val_d_phasage.setText(String.valueOf(params[5]));
        }
        if (source == motif_pwm) {
            params[0] = 3;// motif p.w.m. -> 3
            params[5] = 0.5;
            val_d_phasage.setText(String.valueOf(params[5]));
        }
        if (source == motif_salve) {
            params[0] = 9;// motif salve -> 9
            params[5] = 4;// valeur defaut
            val_d_phasage.setText(String.valueOf(params[5]));
        }
        if (source == motif_triangle) {
            params[0] = 8.; // motif triangle -> 8
            params[5] = 0.;
            val_d_phasage.setText(String.valueOf(params[5]));
        }
       if (source == motif_saw_positive) {
            params[0] = 4.; // motif sawtooth_positive -> 4
            params[5] = 0.; //phase à 0 l'origine de la dent
            val_d_phasage.setText(String.valueOf(params[5]));
        }
        if (source == motif_saw_negative) {
            params[0] = 5.; // motif sawtooth_negative -> 5
            params[5] = 0.; //phase à 0 l'origine de la dent
            val_d_phasage.setText(String.valueOf(params[5]));
        }
         if (source == motif_aleatoire_1) {
            params[0] = 6.; // motif aleatoire_1 -> 6
            params[5] = 0.;
            val_d_phasage.setText(String.valueOf(params[5]));
        }
         
          if (source == motif_aleatoire_2) {
            params[0] = 7.; // motif aleatoire_2 -> 7
            params[5] = 2.; //nombre de niveaux discrets  liés à cet affichage
            val_d_phasage.setText(String.valueOf(params[5]));
        }
         
        
          // Changing the octave only stores the offset; params[2] is recomputed at the next note
          // selection, not here.
          if (source == octaves) {
            // Every case sets the offset to index minus 5, e.g. "C 2" at index 3 gives -2 and "C
            // 7" at index 8 gives 3.
            switch (octaves.getSelectedIndex()){
           case 0 :{decalage_octave = -5; break;}
             case 1 :{decalage_octave = -4; break;}
               case 2 :{decalage_octave = -3; break;}
                 case 3 :{decalage_octave = -2; break;}
                 case 4 :{decalage_octave = -1; break;}
                case 5 :{decalage_octave = 0; break;}//C 4 : octave de référence
                case 6 :{decalage_octave = 1; break;}
                   case 7 :{decalage_octave = 2; break;}
                   case 8 :{decalage_octave = 3; break;}
                 case 9 :{decalage_octave = 4; break;}
                 case 10 :{decalage_octave = 5; break;}
                      }
                    }
            
          // The frequency is the note's base value times 2 to the octave offset, e.g. "la A" with
          // "C 2" selected gives 440 × 2^-2 = 110 Hz, stored in params[2] and shown in the field.
          if (source == notes) {
            switch (notes.getSelectedIndex()){
           case 0 :{params[2]=261.6255653 * Math.pow(2.0,decalage_octave);val_freq_modulation.setText(String.valueOf(params[2])); break;}//doC
             case 1 :{params[2]=277.182631 * Math.pow(2.0,decalage_octave);val_freq_modulation.setText(String.valueOf(params[2])); break;}//do#C#
             case 2 :{params[2]=293.6647679 * Math.pow(2.0,decalage_octave);val_freq_modulation.setText(String.valueOf(params[2])); break;}//re D
             case 3 :{params[2]=311.1269837 * Math.pow(2.0,decalage_octave);val_freq_modulation.setText(String.valueOf(params[2])); break;}//mib Eb
             case 4 :{params[2]=329.6275569 * Math.pow(2.0,decalage_octave);val_freq_modulation.setText(String.valueOf(params[2])); break;}//mi E 
             case 5 :{params[2]=349.2282314 * Math.pow(2.0,decalage_octave);val_freq_modulation.setText(String.valueOf(params[2])); break;}//fa F
             case 6 :{params[2]=369.9944227 * Math.pow(2.0,decalage_octave);val_freq_modulation.setText(String.valueOf(params[2])); break;}//fa# F#
             case 7 :{params[2]=391.995436 * Math.pow(2.0,decalage_octave);val_freq_modulation.setText(String.valueOf(params[2])); break;}//sol  G
             case 8 :{params[2]=415.3046976 * Math.pow(2.0,decalage_octave);val_freq_modulation.setText(String.valueOf(params[2])); break;}//sol# G#
             case 9 :{params[2]=440 * Math.pow(2.0,decalage_octave); val_freq_modulation.setText(String.valueOf(params[2])); break;}// la A (utile réf)
             case 10 :{params[2]=466.1637615 * Math.pow(2.0,decalage_octave);val_freq_modulation.setText(String.valueOf(params[2])); break;}//sib Bb
             case 11 :{params[2]=493.8833013 * Math.pow(2.0,decalage_octave);val_freq_modulation.setText(String.valueOf(params[2])); break;}//si B
            }
          }

        // List index k from 1 up stores k - 1, which matches the "e:i" label added in loadState.
        // Picking index 2, the entry "… e:1", stores 1; "n" at index 0 stores -1.
        if (source == liste_deroulante_effet) {
            if (liste_deroulante_effet.getSelectedIndex() >= 1) {
                    params[3] = liste_deroulante_effet.getSelectedIndex() - 1;
                    distri_effet.setText(String.valueOf((int) params[3]));
            } else {
                    params[3] = -1; // liens proposés: 1er -> -1 (aucun)
                    distri_effet.setText("n");
            }
        }
        // Same mapping as the first list, written to params[4].
        if (source == liste_deroulante_effet2) {
            if (liste_deroulante_effet2.getSelectedIndex() >= 1) {
                    params[4] = liste_deroulante_effet2.getSelectedIndex() - 1;
                    distri_effet2.setText(String.valueOf((int) params[4]));
            } else {
                    params[4] = -1; // liens proposés: 2nd -> -1 (aucun)
                    distri_effet2.setText("n");
            }
        }
        // Same mapping, written to params[6].
        if (source == liste_deroulante_effet4) {
            if (liste_deroulante_effet4.getSelectedIndex() >= 1) {
                    params[6] = liste_deroulante_effet4.getSelectedIndex() - 1;
                    distri_effet4.setText(String.valueOf((int) params[6]));
            } else {
                    params[6] = -1; // liens proposés : 4e -> -1 (aucun)
                    distri_effet4.setText("n");
            }
        }
        // Same mapping, written to params[7] for the clock link.
        if (source == liste_deroulante_clk) {
            if (liste_deroulante_clk.getSelectedIndex() >= 1) {
                    params[7] = liste_deroulante_clk.getSelectedIndex() - 1;
                    distri_clock.setText(String.valueOf((int) params[7]));
            } else {
                    params[7] = -1; // liens proposés : horloge -> -1 (aucun)
                    distri_clock.setText("n");
            }
        }
    }

    private static void setGridConstraints(GridBagConstraints gbc, int gridx, int gridy, int gridwidth, int gridheight, int weightx, int weighty) {
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = 1;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
    }

    public final void loadState(Parameters component, Module module, int copy_number) { //charge les propriétés
        setTitle(component.name + " " + String.valueOf(copy_number));
        params = module.params;
        // The waveform code is cast to int; a code outside 0 to 9 matches no case and leaves the
        // previous button selected.
        switch ((int) params[0]) {
            case 0:
                motif_continu.setSelected(true);
                break;
            case 1:
                motif_sinus.setSelected(true);
                break;
            case 2:
                motif_sinus2.setSelected(true);
                break;
            case 3:
                motif_pwm.setSelected(true);
                break;
            case 4:
                motif_saw_positive.setSelected(true);
                break;
            case 5:
                motif_saw_negative.setSelected(true);
                break;
            case 6:
                motif_aleatoire_1.setSelected(true);
                break;
            case 7:
                motif_aleatoire_2.setSelected(true);
                break;
            case 8:
                motif_triangle.setSelected(true);
                break;
            case 9:
                motif_salve.setSelected(true);
                break;
        }
        // The listeners are detached first because emptying and refilling a JComboBox changes its
        // selection and fires action events. Reaching actionPerformed, those events would see
        // index 0 and overwrite params[3], [4], [6] and [7] with -1.
        liste_deroulante_effet.removeActionListener(this);
        liste_deroulante_effet2.removeActionListener(this);
        liste_deroulante_effet4.removeActionListener(this);
        liste_deroulante_clk.removeActionListener(this);
        liste_deroulante_effet.removeAllItems();
        liste_deroulante_effet2.removeAllItems();
        liste_deroulante_effet4.removeAllItems();
        liste_deroulante_clk.removeAllItems();
        // "n" goes back at index 0 so that list index minus 1 still lines up with link index i.
        liste_deroulante_effet.addItem("n");
        liste_deroulante_effet2.addItem("n");
        liste_deroulante_effet4.addItem("n");
        liste_deroulante_clk.addItem("n");
        // There is one list entry per item up to component.controlLinkCount, labelled with its start row and
        // its index i.
        for (int i = 0; i < component.controlLinkCount; i++) {
            // Each entry shows the link's controlSources value followed by " e:" and its index,
            // identical in all four lists.
            liste_deroulante_effet.addItem(String.valueOf(component.controlSources[i]) + " e:" + i);
            liste_deroulante_effet2.addItem(String.valueOf(component.controlSources[i]) + " e:" + i);
            liste_deroulante_effet4.addItem(String.valueOf(component.controlSources[i]) + " e:" + i);
            liste_deroulante_clk.addItem(String.valueOf(component.controlSources[i]) + " e:" + i);
        }
        // The lists are left on "n"; the stored link index is shown only in the read-only field
        // beside each list.
        val_amplitude.setText(String.valueOf(params[1]));
        if (params[3] != -1) {
            distri_effet.setText(String.valueOf((int) params[3]));
        } else {
            distri_effet.setText("n");
        }
        val_freq_modulation.setText(String.valueOf(params[2]));
        if (params[4] != -1) {
            distri_effet2.setText(String.valueOf((int) params[4]));
        } else {
            distri_effet2.setText("n");
        }
        val_d_phasage.setText(String.valueOf(params[5]));
        if (params[6] != -1) {
            distri_effet4.setText(String.valueOf((int) params[6]));
        } else {
            distri_effet4.setText("n");
        }
        if (params[7] != -1) {
            distri_clock.setText(String.valueOf((int) params[7]));
        } else {
            distri_clock.setText("n");
        }
        // The listeners are attached again only after the lists and fields are rebuilt, so later
        // user picks are handled again.
        liste_deroulante_effet.addActionListener(this);
        liste_deroulante_effet2.addActionListener(this);
        liste_deroulante_effet4.addActionListener(this);
        liste_deroulante_clk.addActionListener(this);
    }

    @Override
    public final void keyTyped(KeyEvent ke) {
    }

    @Override
    public final void keyPressed(KeyEvent ke) {
        Object keySource = ke.getSource();
        if (keySource == val_amplitude) { //si l'utilisateur appuie sur "Entrée"
            // Other keys only edit the text; the value reaches params only when Enter is pressed.
            if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    Y = Double.valueOf(val_amplitude.getText()); //récup le champ
                } catch (NumberFormatException e) {
                    // Unparsable amplitude falls back to 1.0; a parsed value is stored as typed.
                    Y = 1.; //en cas d'erreur, répondre par une valeur défaut
                }
                params[1] = Y; //stocke le champ après avoir contrôlé
                amplitude.grabFocus(); //pour changer le focus de saisie du champ
                // Focus moved to the label takes the caret off the field, and the field then shows
                // the stored double, so "2" becomes "2.0".
                val_amplitude.setText(String.valueOf(Y)); //pour afficher le champ contrôlé
            }
        }
        if (keySource == val_freq_modulation) {
            if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    Y = Double.valueOf(val_freq_modulation.getText());
                } catch (NumberFormatException e) {
                    // Unparsable frequency falls back to 440 and a negative one is raised to 0, so
                    // "-50" stores and shows 0.0.
                    Y = 440.;
                }
                if (Y < 0) {
                    Y = 0.;
                }
                params[2] = Y;
                freq_modulation.grabFocus();
                val_freq_modulation.setText(String.valueOf(Y));
            }
        }
        if (keySource == val_d_phasage) {
            if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    Y = Double.valueOf(val_d_phasage.getText());
                } catch (NumberFormatException e) {
                    // Both unparsable and negative input store 0. The waveform code is not checked
                    // here, so the same slot serves as phase, p.w.m threshold or aléat2 level
                    // count.
                    Y = 0.;//valeur défaut
                }
                if (Y < 0) {
                    Y = 0;
                }
                params[5] = Y;
                d_phasage.grabFocus();
                val_d_phasage.setText(String.valueOf(Y));
            }
        }
    }

    @Override
    public final void keyReleased(KeyEvent ke) {
    }
}
