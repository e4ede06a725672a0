package welvovia;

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

//menu secondaire pour sauver le schéma
final class SchemaSaveDialog extends JFrame implements ActionListener, ListSelectionListener {

	private Main owner;
	ProjectFile schema;
	private String fileSeparator = File.separator;
	//pour naviguer dans l'explorateur.
	private File aFile;//dossier actuellement listé
	private String fileName = "";
	private String aDirectory = "";
	private String root = "";
	/**
	 * target and folder always end with the separator, which the backward button relies on when it
	 * trims.
	 */
	private String target = fileSeparator;
	private String folder = fileSeparator;
	private File[] roots = File.listRoots();//donne la liste des lecteurs
	private String[] drivePaths = new String[roots.length];//chemins des lecteurs
	private String[] folderNames;//dossiers de la liste affichée
	private File[] fileCollection;
	private String[] schemaNames;//fichiers .sch de la liste affichée
	private String[] entryNames;//noms des entrées du dossier
	private JPanel panel = new JPanel();
	private String[] datas;//renvoyant les choix d'affichage
	private JList list;//choix à droite
	private JScrollPane scroll;
	private JList list2;//choix à gauche
	private JMenuBar menu = new JMenuBar();
	private JButton backward = new JButton("précédent");
	private JTextField title = new JTextField("defaut.sch");
	private JButton save = new JButton("enregistrer");
	private JButton cancel = new JButton("annuler");

	SchemaSaveDialog(Main main) {
		this.owner = main;
		setBounds(10, 10, 450, 250);
		setResizable(false);
		setTitle("Enregistrer un schéma");
		datas = listEntries(root, folder);
		list = new JList(datas);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(this);
		scroll = new JScrollPane(list);
		for (int count = 0; count < roots.length; count++) {
			drivePaths[count] = roots[count].getAbsolutePath();
		}
		list2 = new JList(drivePaths);
		list2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list2.addListSelectionListener(this);
		backward.addActionListener(this);
		menu.add(backward);
		menu.add(title);
		save.addActionListener(this);
		menu.add(save);
		cancel.addActionListener(this);
		menu.add(cancel);
		setJMenuBar(menu);
		GridLayout layout = new GridLayout(1, 1);
		panel.setLayout(layout);
		panel.add(list2);
		panel.add(scroll);
		setContentPane(panel);
	}

	public final void actionPerformed(ActionEvent e) {
		Object retour = e.getSource();
		if (retour == backward) {
			// Two trims are needed: the first drops the trailing separator, the second drops the
			// last folder name. For example, "\a\b\" becomes "\a\".
			int parentFolderIndex = folder.lastIndexOf(fileSeparator);
			if (parentFolderIndex != 0) {
				folder = folder.substring(0, parentFolderIndex);
				parentFolderIndex = folder.lastIndexOf(fileSeparator);
				if (parentFolderIndex != 0) {
					folder = folder.substring(0, parentFolderIndex) + fileSeparator;
				} else {
					folder = fileSeparator;
				}
			} else {
				folder = fileSeparator;
			}
			datas = listEntries(root, folder);
			list.setListData(datas);//on redonne la liste
		}
		if (retour == save) {//c'est que l'on veut sauver un document chargé même partiellement
			// An empty name, or a name that is just ".sch", falls back to "defaut.sch"; a name
			// without ".sch" gets the suffix added.
			if (title.getText().length() == 0) {
				title.setText("defaut.sch");
				target = folder + title.getText();

			} else if (title.getText().lastIndexOf(".sch") == -1) {//si non trouvé -1, c'est qu'il n'existe pas un .sch à la fin !
				target = folder + title.getText() + ".sch";

			} else if (title.getText().length() == 4) {
				title.setText("defaut.sch");
				target = folder + title.getText();
			} else {
				target = folder + title.getText();
			}
			owner.defaultSchemaPath = root + target;
			int endIndexPointSch = target.lastIndexOf(".sch");
			// Safe to cut at lastIndexOf(".sch") because every branch above leaves ".sch" in
			// target.
			owner.defaultPath = root + target.substring(0, endIndexPointSch);
			owner.setTitle(root + target);

			schema = new ProjectFile(owner.schemaPanel.elements, owner.schemaPanel.linkProperties, owner.schemaPanel.unitSize, owner.schemaPanel.getWidth(), owner.schemaPanel.getHeight());//conversion en intermédiaire
			// Saves to the drive root plus the folder path; root has no trailing separator, so
			// target must start with one.
			schema.save(root + target, owner.ready, owner.matrix);
			datas = listEntries(root, folder);
			list.setListData(datas);

			setVisible(false);
		}
		if (retour == cancel) {
			setVisible(false);
		}
	
	}

		//liste les dossiers et les fichiers .sch d'un répertoire
	    //si c'est un dossier on le classe dans folderNames, si c'est un fichier .sch dans schemaNames
	private String[] listEntries(String string, String chaine) {
		// Both list() and listFiles() are read from the same folder and assumed to be in the same
		// order; an unreadable folder returns null and is listed as empty.
		aFile = new File(new File(string), chaine);//crée le fichier en fonction de la racine et du dossier choisi
		entryNames = aFile.list();//les listes compatibles pour JList
		fileCollection = aFile.listFiles();
		if (entryNames == null) {
			entryNames = new String[0];
			fileCollection = new File[0];
		}
		int counter = 0;
		// Both arrays are sized to the full entry count but filled at the filtered position, so
		// the index matches the JList row and only one of the two is non-null for a given row.
		folderNames = new String[entryNames.length];
		schemaNames = new String[fileCollection.length];
		for (int c = 0; c < entryNames.length; c++) {
			if (fileCollection[c].isDirectory()) {
				counter++;
			} else if (entryNames[c].indexOf(".sch") != -1) {//si c'est un fichier sch
				counter++;
			}
		}

		String collection[] = new String[counter];
		counter = 0;
		for (int c = 0; c < entryNames.length; c++) {
			if (fileCollection[c].isDirectory()) {
				collection[counter] = entryNames[c];
				folderNames[counter] = entryNames[c];
				counter++;
			} else if (entryNames[c].indexOf(".sch") != -1) {//si .sch
				collection[counter] = entryNames[c];
				schemaNames[counter] = entryNames[c];
				counter++;
			}
		}
		return collection;
	}

	//lorsqu'un élément de la liste est cliqué par la souris
	public final void valueChanged(ListSelectionEvent event) {
		Object choice = event.getSource();
		if (!event.getValueIsAdjusting()) {
			int selection = 0;
			if (choice == list) {
				selection = list.getSelectedIndex();
				if (selection != -1) {//si l'élément est sélectionné
					// The two arrays tell the row apart: a file name fills the title, a folder
					// name moves into that folder and lists it.
					if (schemaNames[selection] != null) {//si c'est un fichier .sch
						fileName = schemaNames[selection];
						title.setText(fileName);
						target = folder + fileName;
					}
					if (folderNames[selection] != null) {//si c'est un dossier
						aDirectory = folderNames[selection];

						target = folder + aDirectory + fileSeparator;
						folder = folder + aDirectory + fileSeparator;//le séparateur termine toujours le chemin du dossier
						datas = listEntries(root, folder);
						list.setListData(datas);
					}
				}
			}
			if (choice == list2) {
				selection = list2.getSelectedIndex();
				if (selection != -1) {//si l'élément est sélectionné
					// An unreadable drive, such as an empty removable drive, is reported, and the
					// current drive and listing are left as they were.
					if (roots[selection].canRead()) {
						root = drivePaths[selection];

						// The drive path's final separator is removed, because listEntries adds the
						// folder path, which itself starts with a separator.
						int indexOfSeparator = root.lastIndexOf(fileSeparator);
						root = root.substring(0, indexOfSeparator);//chemin du lecteur sans le séparateur final

						target = fileSeparator;
						folder = target;
						datas = listEntries(root, folder);
						list.setListData(datas);
					} else {
						JOptionPane.showMessageDialog(null, "Lecteur vide");
					}
				}
			}
		}
	}
}
