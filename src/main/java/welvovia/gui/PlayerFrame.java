/*
 * Configures a sound-file block and plays its file. loadSettings must run first: it binds values
 * to the block's params, keeps the Parameters and Module for later writes, rebuilds the two source
 * combos and points the AudioPlayer at the stored path. The load button reads the file through
 * FileLoader, shows its header figures and saves the path and text into the blocks' label fields,
 * which loadSettings reads back the next time. Play disables open, play and load until stop is
 * pressed; closing the window also stops the player.
 */
package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import welvovia.AudioPlayer;
import welvovia.DiagramPanel;
import welvovia.FileLoader;

/**
 * Settings and playback window for a sound-file block. Slot 0 holds the sample rate, 1 the x
 * source, 2 the read mode, 3 the y source.
 */
public final class PlayerFrame extends JFrame implements ActionListener,KeyListener,WindowListener
{
         /**
          * Same array as the block's params; null until loadSettings.
          */
         private double[] values;
         
         private WavFileChooser fileChooser=new WavFileChooser(this);
         /**
          * Starts as "non". loadSettings replaces it with the block's label, and the load button
          * uses whatever it holds at that moment.
          */
         public String filePath = "non";
         
        
         private JButton openButton=new JButton("fichier ");
         public JButton  playButton=new JButton("play ");
         public JButton  stopButton=new JButton("stop ");
         public JButton  loadButton=new JButton("charger ");
         public JTextField fileNameField=new JTextField("aucunfichier",25);
         private String infoText="";
         private JTextArea infoArea=new JTextArea(infoText,5,35);
         private JScrollPane infoScroll;
         /**
          * One player per window: play and stop call it directly, and loadSettings sets its path.
          */
         public AudioPlayer player=new AudioPlayer();
         
         private JLabel samplesLabel=new JLabel("Nb d'échantillons /s:");
	 private JLabel readModeLabel=new JLabel("type de lecture :");
         
         private ButtonGroup group=new ButtonGroup();
	 private JRadioButton onceButton=new JRadioButton("1 fois",true);
	 private JRadioButton loopButton=new JRadioButton("boucle",true);
	 private JTextField sampleRateField =new JTextField("1",4);
         private JTextField xValueField=new JTextField("n",4);
         private JTextField yValueField=new JTextField("n",4);
         private JComboBox xCombo=new JComboBox();
         private JComboBox yCombo=new JComboBox();
         
         private JPanel panel=new JPanel();
	 private GridBagLayout layout=new GridBagLayout();
         private GridBagConstraints constraints=new GridBagConstraints();
         /**
          * Kept from loadSettings so the load button can write the path and info text back; both
          * are null before it runs.
          */
         private Parameters info;
         private Module block;
         private double value;
         
        public PlayerFrame(DiagramPanel d)
           {
            // window features
            addWindowListener(this);
            this.setResizable(false);
            this.setSize(450,300);
            
            // content panel && components
            panel.setLayout(layout);
            
            constraints.anchor=GridBagConstraints.CENTER;
            setConstraints(constraints,0,0,1,1,10,10);
            openButton.addActionListener(this);
            panel.add(openButton,constraints);
             
            // The file name spans nine columns beside the open button; the info area on row 2
            // spans all ten and has the largest vertical weight.
            setConstraints(constraints,1,0,9,1,90,0);
            panel.add(fileNameField,constraints);
            
            setConstraints(constraints,0,1,2,1,10,10);
            playButton.addActionListener(this);
            panel.add(playButton,constraints);
            
            setConstraints(constraints,3,1,2,1,10,10);
            stopButton.addActionListener(this);
            panel.add(stopButton,constraints);
            
            setConstraints(constraints,6,1,2,1,10,10);
            loadButton.addActionListener(this);
            panel.add(loadButton,constraints);
            
            setConstraints(constraints,0,2,10,1,100,30);
            infoArea.setBackground(java.awt.Color.white);
            infoArea.setEditable(false);
            infoText="vide";
            infoScroll=new JScrollPane(infoArea);
            panel.add(infoScroll,constraints);
            
            
            group.add(onceButton);
            group.add(loopButton);
            
            
            setConstraints(constraints,0,3,2,1,15,10);
            panel.add(readModeLabel,constraints);
            
            setConstraints(constraints,2,3,1,1,15,10);
            onceButton.addActionListener(this);
            panel.add(onceButton,constraints);
            
            setConstraints(constraints,3,3,1,1,15,10);
            loopButton.addActionListener(this);
            panel.add(loopButton,constraints);
            
            // The y source combo shares row 3 with the read-mode buttons; the x source combo
            // shares row 4 with the sample-rate field.
            setConstraints(constraints,5,3,1,1,15,10);
            yCombo.addItem("n");
            yCombo.addActionListener(this);
            panel.add(yCombo,constraints);
            
            setConstraints(constraints,6,3,2,1,15,10);
            yValueField.setEditable(false);
            panel.add(yValueField,constraints);
            
            
            setConstraints(constraints,0,4,2,1,15,10);
            panel.add(samplesLabel,constraints);
            
            setConstraints(constraints,2,4,3,1,15,10);
            sampleRateField.addKeyListener(this);
            panel.add(sampleRateField,constraints);
     
            setConstraints(constraints,5,4,1,1,15,10);
            xCombo.addItem("n");
            xCombo.addActionListener(this);
            panel.add(xCombo,constraints);
            
            setConstraints(constraints,6,4,2,1,15,10);
            xValueField.setEditable(false);
            panel.add(xValueField,constraints);
            
            this.setContentPane(panel);
           }
            
        
    /**
     * Open, play and stop work before loadSettings. The read-mode buttons and the combos write
     * into values and the load button into info and block, so they need it.
     */
    public final void actionPerformed(ActionEvent e)
     {
        Object source=e.getSource();
       
        if(source==openButton)
         { fileChooser.refresh();
            fileChooser.setVisible(true);
         }
        // While playing, stop is the only one of the four file buttons left enabled.
        if(source==playButton)
        { player.start();
          openButton.setEnabled(false);
          playButton.setEnabled(false);
          loadButton.setEnabled(false);
          
        }
        if(source==stopButton)
        { player.stop();
          openButton.setEnabled(true);
          playButton.setEnabled(true);
          loadButton.setEnabled(true);
         }
        // Slot 2 is 0.0 for playing once and 1.0 for looping.
        if(source==onceButton)  {values[2]=0.0;}
        if(source==loopButton)  {values[2]=1.0;}
        // Item 0 ("n") stores -1.0 and item k stores k-1, so item 2 stores 1.0 and shows "1"; the
        // y combo below does the same for slot 3.
        if(source==xCombo)
          { int index=xCombo.getSelectedIndex();
            if(index>=1)
              {values[1]=index-1;
               xValueField.setText(String.valueOf(index-1));}
            else {values[1]=-1.0;xValueField.setText("n");}
            
          }
        if(source==yCombo)
          { int index=yCombo.getSelectedIndex();
            if(index>=1){values[3]=index-1;yValueField.setText(String.valueOf(index-1));}
            else {values[3]=-1.0;yValueField.setText("n");}
            
         
          }
        // Needs info and block from loadSettings, otherwise it throws. The loader values assume 4
        // bytes per sample frame. For example, dataLength 176400 at 44100 Hz gives 44100 samples
        // and 1 s; the duration uses integer or double division depending on the loader's field
        // types.
        if(source==loadButton)
        {fileNameField.setText(filePath);
         // The file name field shows the same path that is read here.
         FileLoader loader=new FileLoader(filePath);
         infoText="nombre d'octets : "+String.valueOf(loader.byteCount)+"\n"+
                  " nb de voie : "+String.valueOf(loader.channels)+"\n"+
                  " frequence echantillon : "+String.valueOf(loader.sampleRate)+"\n"+
                  " duree : "+String.valueOf(loader.dataLength/(4*loader.sampleRate))+" s"+"\n"+
                  " nombre d'échantillons : "+String.valueOf(loader.dataLength/4);
         infoArea.setText(infoText);
         // Saving to block.label and info.label lets loadSettings restore the path and header text
         // when the window is loaded again, without reading the file.
         block.label=filePath;
         info.label=infoText;
         loadButton.setBackground(playButton.getBackground());
        }
     }
            
      /** positions components in GridBagLayout
     */
      private static void setConstraints(GridBagConstraints gbc, int x, int y,int w,int h, int a,int b) {
			gbc.gridx = x;
			gbc.gridy = y;
			gbc.gridwidth = w;
			gbc.gridheight = h;
			gbc.weightx = a;
			gbc.weighty = b;
		}
      /** loads the block settings into the frame
     */
    public final void loadSettings(Parameters i,Module p,int index)
    {
     this.setTitle(i.name+" "+String.valueOf(index));   
     this.values=p.params;
     this.info=i;
     this.block=p;
     // A stored mode of 2 also selects loop, and other values leave the buttons alone; setSelected
     // fires no ActionEvent.
     switch ((int) values[2])
               {
                 case 0  : onceButton.setSelected(true);break;
                 case 1  : loopButton.setSelected(true);break;
                 case 2  : loopButton.setSelected(true);break;
                 default : break;
               }
     // Listeners come off during the rebuild, because removeAllItems and addItem fire ActionEvent
     // and would reset slots 1 and 3 to -1.0.
     xCombo.removeActionListener(this);
     yCombo.removeActionListener(this);
     xCombo.removeAllItems();
     yCombo.removeAllItems();
     xCombo.addItem("n");
     yCombo.addItem("n");
     
     for(int k=0;k<i.controlLinkCount;k++)
       {xCombo.addItem(String.valueOf(i.controlSources[k])+" e:"+k);
        yCombo.addItem(String.valueOf(i.controlSources[k])+" e:"+k);}
     
    // Path and info text come from the block labels, so a file loaded earlier reappears here.
    filePath=p.label;
    infoText=i.label;
    fileNameField.setText(p.label);
    // The sample rate is shown truncated, so 2.7 appears as 2 although 2.7 is what is stored.
    sampleRateField.setText(String.valueOf((int) values[0]));

    // The combos stay on "n"; the stored index shows in the read-only field, and -1.0 shows as
    // "n".
    if(values[1]!=-1.0){xValueField.setText(String.valueOf((int) values[1]));}
    else               {xValueField.setText("n");}
  
    if(values[3]!=-1.0){yValueField.setText(String.valueOf((int) values[3]));}
    else               {yValueField.setText("n");}
    
    xCombo.addActionListener(this);
    yCombo.addActionListener(this);
   
    infoArea.setText(i.label);
    // The player's path is set only here, from the block label at load time.
    player.setPath(p.label);
    }         
    public final void keyTyped(KeyEvent evt){}
    
    public final void keyPressed(KeyEvent evt)
    {
     Object s=evt.getSource();
     // Only Enter commits. Unparsable or negative text stores 1.0 and shows "1"; "0" is kept as
     // 0.0.
     if(s==sampleRateField && evt.getKeyCode()==KeyEvent.VK_ENTER)
      {
       try {value=Double.valueOf(sampleRateField.getText());} 
        catch(NumberFormatException e){value=1.0;}
       if(value<0.0){value=1.0;}
       values[0]=value;
       sampleRateField.setText(String.valueOf((int) value));
       infoArea.grabFocus();
      }
    }
     public final void keyReleased(KeyEvent evt){}
     
     public final void windowOpened(WindowEvent evt){}
     /**
      * dispose releases the window and leads to windowClosed, where playback stops.
      */
     public final void windowClosing(WindowEvent evt)
     {
      this.dispose();
      
     }
     public final void windowClosed(WindowEvent evt)
     {
      // stops player if settings are closed
      this.player.stop();
      // Only open is re-enabled here; play and load keep the state left by the last play or stop.
      openButton.setEnabled(true);
     }
     
     public final void windowIconified(WindowEvent evt){}
     public final void windowDeiconified(WindowEvent evt){}
     public final void windowActivated(WindowEvent evt){}
     public final void windowDeactivated(WindowEvent evt){}
     

}
