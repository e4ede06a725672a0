/*
 * Lets the user browse folders and open a .sch schema into the main window. The left list holds
 * the file-system roots and the right list holds the folders and .sch files of dirPath+path3.
 * Choosing a root sets dirPath, choosing a folder appends it to path3, and button1 goes up one
 * level. Choosing a schema stores its path in path2 and enables button2, which loads dirPath+path2
 * into a ProjectFile and hands its blocks, links, size, block size and matrix to the main frame
 * before hiding the dialog.
 */
package welvovia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**Ouverture de schéma*/
final class SchemaOpenDialog extends JFrame implements  ActionListener, ListSelectionListener 
{
  /**fenêtre principale*/
  private Main mainFrame;
  /**dispatcher du schéma sélécionné*/
  private ProjectFile schema;
  private String separator=File.separator;
  private File listedFolder;
  private String fileName="";
  private String dirPath="";
  private String mediaDir="";
  /**
   * path3 is the listed folder below dirPath and path2 is the chosen schema or folder; both start
   * with the separator, and path3 also ends with one.
   */
  private String path2=separator;
  private String path3=separator;
  private File[] roots=File.listRoots();
  private String[] driveList=new String[roots.length];
  private String[] fileList;
  private File[] fileSystem;
  private String[] dirList;
  private String[] schemaNames;
  private JPanel panel=new JPanel();
  private String[] items;
  private JList fileSubject;
  private JScrollPane scrollPane;
  private JList drives;
  private JMenuBar menuBar=new JMenuBar();
  private JButton button1=new JButton("précédent");
  private JTextField data=new JTextField("");
  private JButton button2=new JButton("ouvrir");
  private JButton button3=new JButton("annuler");
  
  SchemaOpenDialog(Main main)
  { this.mainFrame=main;
    setBounds(10,10,450,250);
    setResizable(false);
    setTitle("Ouvrir un schéma");
    items=listDirectory(dirPath,path3);
    fileSubject=new JList(items);
    fileSubject.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fileSubject.addListSelectionListener(this);
    scrollPane=new JScrollPane(fileSubject);
    // driveList shares its indices with roots, so a row picked in the drives list maps back to its
    // root.
    for(int n=0;n<roots.length;n++)
    {driveList[n]=(roots[n].getAbsolutePath());}
    drives=new JList(driveList);
    drives.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    drives.addListSelectionListener(this);
    button1.addActionListener(this);
    menuBar.add(button1);
    data.setEditable(false);
    data.setBackground(Color.white);
    menuBar.add(data);
    button2.addActionListener(this);
    // Open stays disabled until a schema row is selected.
    button2.setEnabled(false);
    menuBar.add(button2);
    button3.addActionListener(this);
    menuBar.add(button3);
    setJMenuBar(menuBar);
    GridLayout g=new GridLayout(1,2);
    panel.setLayout(g);
    panel.add(drives);
    panel.add(scrollPane);
    setContentPane(panel);
    
  }
  /**liste des fichiers et dossiers contenus dans le repertoire courant*/
  public final void refreshList()
  {items=listDirectory(dirPath,path3);
   fileSubject.setListData(items);
  }

  /**listener associé à la fenetre*/
  public final void actionPerformed(ActionEvent event)
  {Object source;
   // Goes up one level by cutting path3 at its last two separators: "/a/b/" gives "/a/", and both
   // "/a/" and "/" give "/". Any chosen schema is dropped.
   if((source=event.getSource())==button1)
   { 
     this.data.setText("");
     this.button2.setEnabled(false);
     int i=this.path3.lastIndexOf(this.separator);
   if(i!=0)
   {this.path3=this.path3.substring(0,i);
   int l=this.path3.lastIndexOf(this.separator);
     if(l!=0)
     {this.path3=this.path3.substring(0,l)+this.separator;}
     else
     {this.path3=this.separator;}
   }
   else
   {this.path3=this.separator;}
   items=listDirectory(dirPath,path3); 
   this.fileSubject.setListData(items);
 }
 if(source==button2)
 {this.mainFrame.recorder.playButton.setEnabled(false);
    this.schema=new ProjectFile(this.mainFrame.schemaPanel.elements,this.mainFrame.schemaPanel.linkProperties,0,0,0);
    // The two lists are emptied before load so that they hold only the file's content.
    this.schema.blocks.clear();
    this.schema.blockParams.clear();
  this.schema.load(this.dirPath+this.path2); 
  // The scroll pane is taken out and put back with the new preferred size so that the frame lays
  // it out again.
  this.mainFrame.getContentPane().remove(this.mainFrame.schemaScroll);
  // The file's width and height are used as the panel's width and height, multiplied by the
  // panel scale.
  this.mainFrame.schemaPanel.setPreferredSize(new Dimension((int)(this.schema.width*this.mainFrame.schemaPanel.scale),(int)(this.schema.height*this.mainFrame.schemaPanel.scale)));
  this.mainFrame.schemaPanel.menuAnchor=new Point(-200,-200);
  this.mainFrame.schemaPanel.selectedIndex=-1;
  this.mainFrame.schemaScroll.setPreferredSize(this.mainFrame.schemaPanel.getPreferredSize());
  this.mainFrame.schemaScroll.validate();
  this.mainFrame.getContentPane().add(this.mainFrame.schemaScroll);
  this.mainFrame.validate();
  this.mainFrame.schemaPanel.unitSize=this.schema.blockSize;
  this.mainFrame.schemaPanel.modified=false;
  this.mainFrame.schemaPanel.currentPage=1;
  // The panel and the frame take the loaded lists and matrix, which SimControlBar reads when play
  // is pressed.
  this.mainFrame.schemaPanel.elements=this.schema.blocks;
  this.mainFrame.schemaPanel.linkProperties=this.schema.blockParams;
  this.mainFrame.matrix=this.schema.hiddenStates;
  this.mainFrame.panelMode=-1;
  this.mainFrame.defaultSchemaPath=this.dirPath+this.path2;
  // defaultPath is the schema path cut at its last ".sch", so "/a/x.sch" gives dirPath+"/a/x".
  // SimControlBar adds "_", the block index and .wav or .txt to it to name output files.
  int dot=this.path2.lastIndexOf(".sch");
  this.mainFrame.defaultPath=this.dirPath+this.path2.substring(0,dot);
  this.mainFrame.setTitle(this.dirPath+this.path2);
  this.mainFrame.loaded=true;
  this.mainFrame.schemaPanel.paintBackground();
  this.mainFrame.schemaPanel.redraw();
  this.mainFrame.recorder.playButton.setEnabled(true);
  setVisible(false);
}
if(source==button3)
   {setVisible(false);}
   
}
  
  private String[] listDirectory(String path1,String path2)
{int count=0;
 listedFolder=new File(new File(path1),path2);
 // list() and listFiles() are read separately and assumed to return entries in the same order;
 // both return null for a folder that cannot be read, which is then listed as empty.
 fileList=listedFolder.list();
 fileSystem=listedFolder.listFiles();
 if(fileList==null)
 {fileList=new String[0];
  fileSystem=new File[0];}
 // Both arrays are sized to every entry, but only the first count slots are filled; the other
 // slots stay null.
 dirList=new String[fileList.length];
 schemaNames=new String[fileSystem.length];
 // A name with ".sch" anywhere in it counts, so "x.sch.bak" is listed too. This count sizes
 // fileGroup before the second pass fills it.
 for(int i=0;i<fileList.length;i++)
 {if((fileSystem[i].isDirectory()) || (fileList[i].indexOf(".sch")!=-1))
  count++;
  
 }
 String fileGroup[]=new String[count];
 int j=0;
 for(int i=0;i<fileList.length;i++)
 {if((fileSystem[i].isDirectory()) || (fileList[i].indexOf(".sch")!=-1))
   {fileGroup[j]=fileList[i];
    // dirList and schemaNames use the same index as the shown list, so a selected row is a folder or a
    // schema depending on which array has a value there.
    if(fileSystem[i].isDirectory()){dirList[j]=fileList[i];}
    else{schemaNames[j]=fileList[i];}
    j++;
   }
 }
 return fileGroup;
}
  
public final void valueChanged(ListSelectionEvent event)
{Object source=event.getSource();
 int index = -1;
 // Events sent while the selection is still changing are ignored.
 if(!event.getValueIsAdjusting())
 { if(source==fileSubject)
   {index=this.fileSubject.getSelectedIndex();
    // An index of -1 means no row is selected, as after the list data is replaced.
    if(index!=-1)
   {if(schemaNames[index]!=null)
    {this.fileName=schemaNames[index];
    this.data.setText(this.fileName);
    // path2 is kept relative to dirPath: path3 "/a/" and "x.sch" give "/a/x.sch".
    this.path2=(this.path3+this.fileName);
    this.button2.setEnabled(true);
   }
    if(dirList[index]!=null)
    {this.data.setText("");
     this.button2.setEnabled(false);
    // Opening a folder lists it at once and clears the chosen schema. path2 then points at the
    // folder, which button2 cannot open while it is disabled.
    this.mediaDir=dirList[index];
    this.path2=(this.path3+mediaDir+this.separator);
    this.path3+=(mediaDir+this.separator);
    items=listDirectory(dirPath,path3);
    this.fileSubject.setListData(this.items);
    }
   }
   
  }
  /**liste des lecteurs*/
  if(source==drives)
  {index=this.drives.getSelectedIndex();
   // An unreadable drive is reported and leaves the current drive, listing and chosen schema as they were.
   if(index!=-1)
   {if(roots[index].canRead())
   {this.dirPath=driveList[index];
   // The root's trailing separator is cut, so "C:\" becomes "C:", because path3 brings its own
   // leading separator.
   int s=this.dirPath.lastIndexOf(this.separator);
   this.dirPath=this.dirPath.substring(0,s);
    // No schema is chosen in the drive's top folder yet, as after the précédent button.
    this.data.setText("");
    this.button2.setEnabled(false);
    this.path2=this.separator;
    this.path3=this.separator;
    items=listDirectory(dirPath,path3);
    this.fileSubject.setListData(items);
   }
   else
   {JOptionPane.showMessageDialog(null,"Lecteur vide");}
  }
 }
}  
}
}// end of class
