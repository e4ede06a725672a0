package welvovia;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import welvovia.gui.Module;
import welvovia.gui.Parameters;
import welvovia.gui.SinkBlock;
import welvovia.gui.ViewCounter;

/**paramètres de simulation*/
public final class SimControlBar extends JToolBar implements ActionListener,Runnable {
    /**la fenêtre principale*/
    private Main mainFrame;
    /**fréquence d'echantillonnage*/
    private double sampleRate = 44100.0D;
    /**nombre d'echantillons simulés depuis le début de l'exécution*/
    int tick = 0;
    /**l'utilisateur a-t-il demandé l'arrêt de la simulation*/
    private volatile boolean stopRequested=false;
   /**doit on simuler en temps réél ?*/
    private boolean realTime=false;
    /**doit-on arrêter la simulation après un nombre donné d'echantillons*/
    private boolean finite=false;
    /**élements constituant le schéma*/
    private ArrayList blocks=new ArrayList();
    /**paramètres des différents éléments*/             
    private ArrayList params=new ArrayList();
    /**index des scopes du schéma*/
    private int[] probeIndices=new int[0];
    /**index des calibreurs(constantes, wav out et oscillos) du schéma*/
    private int[] outputIndices=new int[0];
    /**index des chronos du schéma*/
    private int[] chronoIndices=new int[0];
    /**matrice de resolution des entrées et sorties des blocs */
    private int[][] schedule=new int[9][0];
    /**nombre d'echantillons du schéma*/
    private int sampleCount;
    /**appel au gestionnaire de fichiers*/
    private FileLoader writer=new FileLoader();
    /**nom du schéma*/
    private String fileName;
    /**boite de progression du calcul*/
    public JProgressBar progressBar=new JProgressBar();
    /**
     * Set by run() to the thread that drives the per-sample loop; the loop keeps going only while
     * this field still points at the running thread, so setting it to null ends the loop after the
     * current sample.
     */
    public Thread thread;
    /**
     * Holds the initialisation thread only while it runs; it is cleared before the loop thread
     * starts, so a later Play click can start a new run.
     */
    private Thread runner;
    /**le cerveau de la simulation*/
    private SignalGraph simulator=new SignalGraph();
    
    public JButton playButton=new JButton("Play");
    private JButton stopButton=new JButton("Stop");
    private ImageIcon chronoIcon=new ImageIcon(getClass().getClassLoader().getResource("chrono.GIF"));
    private JButton chronoButton=new JButton(chronoIcon);
    private ImageIcon spectreIcon=new ImageIcon(getClass().getClassLoader().getResource("spectre.GIF"));
    private JButton spectreButton=new JButton(spectreIcon);
    private ImageIcon visuIcon=new ImageIcon(getClass().getClassLoader().getResource("visu.GIF"));
    private JButton visuButton=new JButton(visuIcon);
	
    public SimControlBar(Main main)
    {this.mainFrame=main;
      setOrientation(SwingConstants.HORIZONTAL);
      addSeparator();
      playButton.setToolTipText("Play");
      playButton.addActionListener(this);
      playButton.setEnabled(false);
      add(playButton);
      stopButton.setToolTipText("Stop");
      stopButton.addActionListener(this);
      stopButton.setEnabled(false);
      add(stopButton);
      chronoButton.setToolTipText("Chrono");
      chronoButton.addActionListener(this);
      add(chronoButton);
      spectreButton.setToolTipText("Spectre");
      spectreButton.addActionListener(this);
      add(spectreButton);
      visuButton.setToolTipText("visu byte-char");
      visuButton.addActionListener(this);
      add(visuButton);
      progressBar.setStringPainted(true);
      progressBar.setBackground(Color.white);
      add(progressBar);
      addSeparator(); 
      
    }

    /**listener associé aux bouttons*/
  public final void actionPerformed(ActionEvent event)
    {Object source;
    // Play takes the current schema lists by reference and records the positions of every element
    // whose index is 19; these positions later pick the channels run after the last column of the
    // schedule.
    if ((source=event.getSource()) == this.playButton)
    { this.mainFrame.openItem.setEnabled(false);
      this.mainFrame.saveAsItem.setEnabled(false);
      // on parcour le schéma en ajoutant chaque utilitaire dans une arraylist sp
      this.blocks = this.mainFrame.schemaPanel.elements; 
      this.params = this.mainFrame.schemaPanel.linkProperties;
      ArrayList elements = this.blocks;
      int chronoCount = 0;
      for (int i = 0; i < elements.size(); i++)
      {
      if(((Parameters)elements.get(i)).index == 19)
      chronoCount++;
      }
      int[] positions = new int[chronoCount];
      int k = 0;
      for (int j = 0; j < elements.size(); j++)
      {
      if (((Parameters)elements.get(j)).index== 19)
      {positions[k] = j;
       k++;
      }
      }
      this.chronoIndices = positions;
      /**le schéma est-il exécutable?*/
      if (this.params.size() > 0)
      {if (this.runner == null)
       {this.runner = new Thread(this);
       this.runner.start();
     }
   }
  }
  if (source == this.stopButton)
  {
  /**on déclare la requette d'arrêt*/
    this.stopRequested = true;
    this.stopButton.setEnabled(false);
    this.progressBar.setString("Stop");
    /**les menus sont reactivés***/
    this.mainFrame.openItem.setEnabled(true);
    this.mainFrame.saveAsItem.setEnabled(true);
  }
  /**on ouvre la fenêtre du chono*/
  if (source == this.chronoButton)
  {
    SinkBlock.chronoFrame.setVisible(true);
  }
  /**on ouvre la fenêtre du spectre*/
  if (source == this.spectreButton)
  {
   SinkBlock.spectrumFrame.setVisible(true);
  }
  /**on ouvre la fenêtre du visulaliseur de compteur*/
  if (source == this.visuButton)
  {
   ViewCounter.view.setVisible(true);
  }
}

    /**creation du sinal en fin d'enrégistremnt*/
    public final void saveRecording()
    {for (int i = 0; i < this.blocks.size(); i++) 
      { this.params.get(i);
        this.simulator.storeChannel(i);
      }
      this.mainFrame.schemaPanel.typeEditor2.enableControls();
      this.mainFrame.schemaPanel.typeEditor12.enableFields();
      this.mainFrame.schemaPanel.typeEditor20.enableChoices();
      Parameters sp = (Parameters)blocks.get(schedule[0][schedule[0].length -1]);   
      Module registerCompanion;
      registerCompanion=(Module)params.get(schedule[0][schedule[0].length-1]);
      if(sp.index == 2)
      {if((int)registerCompanion.params[3]==3)
      {this.progressBar.setName("calibration sortie *.wav");
      // Every stored value is divided by this peak before being cast to int, so the samples are
      // scaled against the peak level; a peak of zero would give infinite or NaN values before the
      // cast.
      double d=simulator.peakLevel(schedule[0][schedule[0].length -1]);
      /**pointeur sur la struct à recopier dans le wav*/
        File structFile = new File(this.mainFrame.workPath,"sstruct"+schedule[0][schedule[0].length -1]+".dat");
        /**pointeur sur le fichier wav*/
        File waveFile = new File(this.mainFrame.workPath,"wave.dat");
        try (FileInputStream fi=new FileInputStream(structFile);
        BufferedInputStream bi=new BufferedInputStream(fi);
        DataInputStream di=new DataInputStream(bi);
        FileOutputStream fo=new FileOutputStream(waveFile);
        BufferedOutputStream bo=new BufferedOutputStream(fo);
        DataOutputStream dos=new DataOutputStream(bo))
        {for (int j=0; j< this.sampleCount; j++)
        {dos.writeInt((int)(di.readDouble()/d));
      	 dos.writeInt((int)(di.readDouble()/d));
       }  	 
        
      }
      catch (IOException exception)
      {JOptionPane.showMessageDialog(null,"Calibration arretee" + exception.getMessage());
    }
    // The writer is called even when the copy above failed, so it may read a partly written
    // wave.dat.
    this.writer.write(this.mainFrame.workPath+File.separator+"wave.dat",sampleCount,this.fileName,this.sampleRate);
  }
 }
 if(sp.index == 101)
 {new FileCopier(this.mainFrame.workPath+File.separator+"sstruct"+schedule[0][schedule[0].length -1]+".dat",this.fileName);}
}

    /** simulation*/
  public final void run()
  {Thread current = Thread.currentThread();
    // init sim
    while (this.runner == current) 
    {this.progressBar.setMinimum(0);
     this.progressBar.setMaximum(this.blocks.size());
     this.progressBar.setString("initialisation");
     int i = 0;
     Module.SAMPLE_RATE=this.sampleRate;
     Module.WORK_DIR=this.mainFrame.workPath;
     /**récupérer la matrice de calcul*/
     this.schedule=this.mainFrame.matrix; 
     Module lastModule = (Module)this.params.get(this.schedule[0][this.schedule[0].length - 1]);
     int j=this.schedule[0][this.schedule[0].length - 1];
     if (((Parameters)this.blocks.get(j)).index== 2) 
     {this.fileName=this.mainFrame.defaultPath+"_"+j+".wav"; }
     if (((Parameters)this.blocks.get(j)).index== 101)
     {this.fileName=this.mainFrame.defaultPath+"_"+j+".txt"; 
    }
     this.mainFrame.schemaPanel.typeEditor2.disableControls();
     this.mainFrame.schemaPanel.typeEditor12.disableFields();
     this.mainFrame.schemaPanel.typeEditor20.disableChoices();
     int k;
     /**récuperer la duée de la simulation*/
     if((k = lastModule.typeIndex) == 2) 
     {this.sampleCount=(int)(lastModule.params[0]*this.sampleRate);
       // params[3] sets two flags: 0 and 1 are real time, 2 and 3 are not; 1 and 3 stop after
       // sampleCount samples, 0 and 2 run until Stop.
       switch((int)lastModule.params[3]) 
       {case 0:this.realTime=true;this.finite=false;break;
        case 1:this.realTime=true;this.finite=true;break;
        case 2:this.realTime=false;this.finite=false;break;
        case 3:this.realTime=false;this.finite=true;break;
       }
     } 
     if(k== 101)
     {this.sampleCount=(int)lastModule.params[0];
      this.realTime=false;this.finite=true;
   }
    int m=0,n=0;
    this.simulator.setChannels(this.params);
    while(i<this.blocks.size())
   {this.progressBar.setValue(i+1);
    Module module;
    // Blocks of type 20 and 102 get the run length written into their params before process()
    // runs, and are counted to size the index arrays filled below.
    if((module=this.simulator.loadChannel(i)).typeIndex==20)
    {
      m++;
      module.params[3]=this.sampleCount;
     }
    if(module.typeIndex==102)
    {
      n++;
      module.params[2]=this.sampleCount;
    }
    i++;
  }
  this.simulator.process();
  this.probeIndices = new int[m];this.outputIndices = new int[n];
  int i1=0;
  int i2=0;
  i=0;
  while (i < this.blocks.size())
  {Module temp=(Module)this.params.get(i);
   switch(temp.typeIndex)
   {case 20:this.probeIndices[i1]=i;i1++;break;
    case 102:this.outputIndices[i2]=i;i2++;break;
   }
   i++;
   }
   SinkBlock.chronoFrame.setScopeList(this.probeIndices);
   SinkBlock.spectrumFrame.setScopeIds(this.probeIndices);
   ViewCounter.view.setValues(this.outputIndices);
   this.tick=0;
   this.progressBar.setMinimum(0);
   this.progressBar.setMaximum(this.sampleCount);
   if((this.realTime) && (!this.finite))
   {this.progressBar.setString("Temps réel Infini");}
   if((this.realTime) && (this.finite))
   {this.progressBar.setString("Temps réel Fini");}
   if((!this.realTime) && (!this.finite))
   {this.progressBar.setString("Simulation Infini");}
   if((!this.realTime) && (this.finite))
   {this.progressBar.setString("Simulation Fini");}
   this.progressBar.setValue(0);
   this.stopRequested=false;
   this.stopButton.setEnabled(true);
   this.playButton.setEnabled(false);
   // Clearing runner ends the initialisation loop; the new thread then fails the runner test and
   // runs only the sample loop.
   this.runner=null;
   this.thread = new Thread(this);
   this.thread.start();
  }
  while((this.thread == current)&&(!this.params.isEmpty()))
  { this.simulator.applyMatrixUpdates(this.schedule, this.schedule[0].length - 1 - this.chronoIndices.length);
   /**////////////RUN////////////*/
    for(int a=0;a<this.chronoIndices.length+1;a++)
    { this.simulator.runChannel(this.schedule[0][this.schedule[0].length - 1-this.chronoIndices.length +a]);
    }
      this.tick+=1;
      
      if (this.finite)
        this.progressBar.setValue(this.tick);
      
      // A finite run stops by itself once tick reaches sampleCount; an infinite run ends only
      // through stopRequested.
      if ((this.tick >= this.sampleCount)&&(this.finite))
      {/**on enregistre le signal calculé*/
        saveRecording();
      	if(this.thread!= null)
        {this.thread= null; }
        /**le boutton stop est inhibé et le boutton play active*/
        this.stopButton.setEnabled(false);
        this.progressBar.setString("Stop");
        /**les menus sont reactivés***/
          this.mainFrame.openItem.setEnabled(true);
          this.mainFrame.saveAsItem.setEnabled(true);
        this.tick=0;
        this.playButton.setEnabled(true);
   }
   // A stop in the pass that ends a finite run is left to the branch above, so saveRecording()
   // runs once.
   else if (this.stopRequested)
   {/**on enregistre le signal calculé*/
     saveRecording();
    if (this.thread != null) 
    {this.thread = null;
    
  }
  this.tick=0;
  this.playButton.setEnabled(true);
    
  }
 }   
}

  
}//end class
