package welvovia.gui;

import java.awt.Color;
import java.awt.GridLayout;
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

// Classe qui réalise le sélecteur de fichiers textes 
final class TxtFileChooser extends JFrame implements ActionListener,ListSelectionListener{  
  private String separator          = File.separator;
  private File currentDir;                                 // Initialisé dans appel de la méthode listEntries()
  private String selectedFile       = "";                  // Nom du fichier txt sélectionné dans la liste
  private String selectedDir        = "";                  // Nom du répertoire sélectionné
  private String basePath           = "";                  // nom du répertoire courant
  /**
   * The path is kept relative to basePath and always begins and ends with the separator.
   */
  private String selectedPath       = separator;           // nom de la hiérarchie
  private String relativePath       = separator;           // extension du nom du répertoire courant
  private File[] roots              = File.listRoots();    // Liste des lecteurs sur la machine (respectivement sur le PC)
  private String[] rootPaths        = new String[roots.length];
  private String[] names;                                  // Initialisé dans appel de la méthode listEntries()
  private File[] files;                                    // Initialisé dans appel de la méthode listEntries()
  private String[] dirNames;                               // Initialisé dans appel de la méthode listEntries()
  private String[] fileNames;                              // Initialisé dans appel de la méthode listEntries()
  private ReadSettingsFrame owner;
  private JPanel listPanel          = new JPanel();
  private String[] listItems;  
  private JList fileList;
  private JScrollPane scrollPane;                          // Car la liste peut être grande 
  private JList rootList;
  private JMenuBar menuBar          = new JMenuBar();                                           //barre de menu
  private JButton backButton        = new JButton("précédent");
                                                           //bouton de retour d'un cran de répertoire 
  private JTextField nameField      = new JTextField("");
                                                           //zone d'affichage, non éditable, du nom du fichier txt à charger
  private JButton openButton        = new JButton("ouvrir");
                                                           //bouton de demande de chargement de fichier txt
  private JButton cancelButton      = new JButton("annuler");   
                                                           //bouton annulation de la demande de sélection de fichier 
  
  public TxtFileChooser(ReadSettingsFrame frame){
    owner = frame;
    setBounds(10, 10, 450, 250);
    setResizable(false);    
    setTitle("Charger un fichier txt");
    // Lists the starting directory before the list component exists, because the list is built
    // from this result.
    listItems = listEntries(basePath, relativePath);
    fileList = new JList(listItems);
    fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fileList.addListSelectionListener(this);
    scrollPane = new JScrollPane(fileList);
    // Recensement des lecteurs disponibles
    for (int i=0; i <roots.length; i++)rootPaths[i] = roots[i].getAbsolutePath();
    rootList = new JList(rootPaths);
    rootList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    rootList.addListSelectionListener(this);
    // Paramétrage du bouton pour revenir au répertoire parent
    backButton.addActionListener(this);
    menuBar.add(backButton);
    // Paramétrage du panneau d'affichage du nom du fichier sélectionné
    nameField.setEditable(false);
    nameField.setBackground(Color.white);
    menuBar.add(nameField);
    // Paramétrage du bouton de demande d'ouverture du fichier sélectionné
    openButton.addActionListener(this);
    // Stays disabled until a file, not a directory, is selected.
    openButton.setEnabled(false);
    menuBar.add(openButton);
    // Paramétrage du bouton d'annulation de la demande de chargement du fichier txt
    cancelButton.addActionListener(this);
    menuBar.add(cancelButton);
    setJMenuBar(menuBar);
    
    listPanel.setLayout(new GridLayout(1,2));
    listPanel.add(rootList);
    listPanel.add(scrollPane);
    setContentPane(listPanel);
  }

  /**
   * Re-reads the current directory, for example after files have changed on disk.
   */
  public void refresh() {
    listItems = listEntries(basePath, relativePath);
    fileList.setListData(listItems);
  }
                     
  public void actionPerformed(ActionEvent evt) { 
      int i;
      Object source = evt.getSource();
      // Revenir au répertoire parent
      if (source == backButton){
        nameField.setText("");
        openButton.setEnabled(false);
        // Goes up one level. For example, "/a/b/" becomes "/a/" and "/a/" becomes "/". At the
        // root, the path stays "/".
        if ((i = relativePath.lastIndexOf(separator)) != 0){
          relativePath = relativePath.substring(0,i);
          if ((i = relativePath.lastIndexOf(separator)) != 0){
            relativePath = relativePath.substring(0,i) + separator;
          } else {
            relativePath = separator;
          }
        } else {
          relativePath = separator;
        }
        // Lister la nouvelle hiérarchie
        listItems = listEntries(basePath, relativePath);
        fileList.setListData(listItems);
      }
      // Confirmer le chargement du fichier txt sélectionné
      if (source == openButton) {
        // The full path is the root prefix followed by the relative path of the chosen file.
        owner.fileName = basePath + selectedPath;
        owner.fileNameField.setText(basePath + selectedPath);
        // The owner only becomes able to load after a file has been confirmed here.
        owner.loadButton.setEnabled(true);
        owner.loadButton.setBackground(Color.red);
        setVisible(false);
      }
      // Annuler la demande
      if (source == cancelButton) setVisible(false);
  }
    
  // Fonction de filtrage des fichiers
  private String[] listEntries(String base, String path) {
    // Lister les répertoires et fichiers du répertoire courant
    String[] matchingFiles;
    int count, i;
    currentDir = new File(new File(base), path);
    names = currentDir.list();
    files = currentDir.listFiles();
    // An unreadable or vanished directory gives null lists and is shown empty.
    if (names == null || files == null) {names = new String[0]; files = new File[0];}
    // Both arrays are sized to the full directory, which is never smaller than the filtered count.
    dirNames = new String[names.length];
    fileNames = new String[files.length];
    // Recenser les nombres de noms à saisir
    count = 0;
    for (i=0; i<names.length; i++){
      // A name is kept if ".txt" appears anywhere in it, not only at the end.
      if (files[i].isDirectory() || (names[i].indexOf(".txt") != -1)) {
        count++;
      }
    }
    
    // The first pass counts the matches so the result array has the exact size needed.
    matchingFiles = new String[count];
    // Faire la liste des nouveaux fichiers
    count = 0;
    for (i=0; i<names.length; i++) {
      if (files[i].isDirectory() || (names[i].indexOf(".txt") != -1)) {
        matchingFiles[count] = names[i];
        // Only one of the two arrays is set at each index, so its null-ness tells a file apart
        // from a directory.
        if (files[i].isDirectory()){
          // La première entrée sera le répertoire
          dirNames[count]= names[i];
        }else{
          // La deuxième entrée sera le nom du fichier saisie
          fileNames[count]= names[i];
        }
        count++;
      }
    }
    return(matchingFiles);
  }
    
  // Fonction de gestion des sélections des fichiers et des répertoires
  public void valueChanged(ListSelectionEvent evt) {
    Object source     = evt.getSource();
    int idx;
    // Events fired while the selection is still moving are ignored, so each choice is handled
    // once.
    if (!evt.getValueIsAdjusting()){
      // On a sélectionné un fichier
    if ((source == fileList)&&((idx = fileList.getSelectedIndex()) != -1)){
      // Est-ce un fichier
      if (fileNames[idx] != null) {
        // C'est un fichier
          selectedFile= fileNames[idx];
          nameField.setText(selectedFile);
          // Composer le nom de la hiérarchie du fichier
          selectedPath= relativePath + selectedFile;
          openButton.setEnabled(true);
        }
      // Est-ce un répertoire
      if (dirNames[idx] != null) {
        // C'est un répertoire
          nameField.setText("");
          openButton.setEnabled(false);
          // Composer le nom du répertoire du fichier
          selectedDir= dirNames[idx];
          // Composer le nom de la hiérarchie du répertoire
          selectedPath= relativePath + selectedDir + separator;
          //Incrémentation du répertoire
          relativePath= relativePath + selectedDir + separator;
          // Lister le nouveau répertoire de fichiers
          listItems = listEntries(basePath, relativePath);
          fileList.setListData(listItems);
        }
      }

      //Pointage d'un disque différent de celui de départ
      if (source == rootList && (idx = rootList.getSelectedIndex()) != -1) 
      {
       // Vérifier que le nouveau disque "idx" n'est pas vide
       if (roots[idx].canRead()) {
          // Removes everything from the last separator on, so a root such as "C:\" becomes "C:"
          // and "/" becomes "".
          basePath = rootPaths[idx];
          basePath = basePath.substring(0, basePath.lastIndexOf(separator));
          // Interdire l'ouverture tant qu'aucun fichier n'est sélectionné
          nameField.setText("");
          openButton.setEnabled(false);
          selectedPath= separator; // Composer le nom de la hiérarchie du répertoire
          relativePath= separator;
          listItems = listEntries(basePath, relativePath);
          fileList.setListData(listItems);
        }else {JOptionPane.showMessageDialog(null,"Lecteur vide");  }

      }
    }
  }
}
