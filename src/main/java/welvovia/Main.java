/*
 * Runs the main window of a schema editor. The constructor only builds menus and content when a
 * validation file can be opened from the working directory; otherwise it shows a licence dialog
 * instead. buildLayout creates or empties a work folder, installs the File and Information menus,
 * and places the diagram panel in the centre with the recorder bar above it. Menu actions print
 * the diagram, clear the panel before showing the open dialog, hand the current model to the save
 * dialog, or quit. Closing or quitting first stops and exports a running recording, then deletes
 * the work files and exits. Public fields such as defaultSchemaPath, matrix and ready are shared
 * with the dialogs, and the save dialog passes matrix and ready to ProjectFile.save.
 */
package welvovia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Main extends JFrame implements ActionListener, WindowListener, Printable {

	/**
	 * Field initializers run in textual order, so this must stay above aboutItem, whose label
	 * appends it.
	 */
	public String licenceName = "licence_graticiel";
	private String licenceText = "La présente licence de ce logiciel livre un contrat légal d'obligation entre celui qui télécharge et utilise le logiciel (\"vous\") et celui qui accorde la licence (\"l'auteur\").\r\n"
		+ "Ce logiciel est protégé par le droit d'auteur.\r\n"
		+ "Le propriétaire du droit d'auteur se réserve tous les droits exclusifs sur le logiciel, sauf ceux accordés par la licence aux utilisateurs par le présent contrat, utilisateurs sujets au respect strict des dispositions de la présente licence de logiciel.\r\n"
		+ "Vous devez vous engager à respecter toutes les conditions suivantes.\r\n"
		+ "Vous êtes censés les avoirs lues, comprises et les avoir acceptées.\r\n"
		+ "L'utilisation du logiciel indique que vous acceptez tous les termes de cette licence.\r\n"
		+ "Si vous ne respectez pas les conditions prévues par la présente licence, votre licence d'utilisation du logiciel sera immédiatement et automatiquement révoquée sans préavis ou autre action par le propriétaire du droit d'auteur.\r\n"
		+ "\r\n"
		+ "\r\n"
		+ "\t\t\t\t\t\t\tConditions d'utilisation du logiciel\r\n"
		+ "\r\n"
		+ "1 Tout téléchargement et utilisation du logiciel vous obligera au respect de cette licence.\r\n"
		+ "\r\n"
		+ "2 Il vous est accordé une licence, non exclusive pour utiliser ce logiciel. Vous pouvez utiliser le logiciel sur un ordinateur en conservant toutes les informations liées au droit d'auteur et la présente licence. Le logiciel est distribué comme gratuiciel, ce qui signifie qu'il peut être utilisé sans frais ni obligation d'enregistrement.\r\n"
		+ "\r\n"
		+ "3 L'utilisation de la présente licence dans le cadre prévue est exempte de tous frais,  redevances et frais de licence. L'utilisation hors de ce cadre constituera une violation du droit d'auteur.\r\n"
		+ "\r\n"
		+ "4 Vous ne pouvez distribuer, copier, publier, céder, vendre, négocier, transférer ou louer ce logiciel.\r\n"
		+ "\r\n"
		+ "5 Vous n'aurez aucun droit de propriété sur le logiciel. Vous reconnaissez et vous acceptez que la personne accordant la licence se réserve tous les droits d'auteur et autres droits de propriété sur le logiciel.\r\n"
		+ "\r\n"
		+ "6 Vous n'avez pas le droit de modifier, d'amélioreré ou de changer le logiciel à partir de son état actuel.\r\n"
		+ "\r\n"
		+ "7 Vous ne devez pas altérer ce logiciel, en aucune façon, ni ajouter, supprimer ou changer un quelconque message ou une quelconque boîte de dialogue.\r\n"
		+ "\r\n"
		+ "8 Vous ne devez pas décompiler, faire du \"reverse engineering \", désassembler ou transformer ce logiciel en un quelconque code source. Vous n'avez aucuns droits sur les algorithmes originaux conçus et programmés par l'auteur de ce logiciel (qui sont par ailleurs protégés à l'INPI (Institut National de la Propriété Industrielle)).\r\n"
		+ "\r\n"
		+ "9 Vous acceptez le logiciel en l'état. Ce logiciel est fourni \" tel que \" et sans garantie quant à l'exécution, aux performances, à la valeur marchande ou à toutes les autres garanties, qu'elles soient exprimées ou implicites.  En raison des divers environnements matériels et logiciels dans lesquels ce programme peut être installé, aucune garantie d'intégration ou de conformité\u201a n'est offerte.  La personne accordant la licence ne sera tenue responsable pour aucun dommage ou accident causé\u201a directement ou indirectement par l'utilisation du logiciel. L'utilisateur assume le risque d'utiliser le logiciel.\r\n"
		+ " \r\n"
		+ "10 La présente licence prendra automatiquement fin en cas de violation d'une condition de la licence ou en cas d'utilisation du logiciel au-delà du degré\u201a prévu par la présente licence.\r\n"
		+ "\r\n"
		+ "11 La présente licence de logiciel, logiciel distribué comme gratuiciel, sera interprétée conformément aux lois de l'état Français. Vous vous engagez à ce que toutes les disputes au logiciel et/ou au contrat de licence de logiciel soient jugées par les tribunaux de l'état Français.\r\n"
		+ "\r\n"
		+ "12 Ce produit est Copyright 2008-2014 Luc Dumont.";

	/**
	 * Sized at 10 rows by 50 columns; it is shown inside the Information menu through
	 * licenceScroll.
	 */
	private JTextArea licenceArea = new JTextArea(licenceText, 10, 50);
	public JScrollPane licenceScroll = new JScrollPane(licenceArea);

	/**
	 * Shown by the constructor in place of the main layout when the validation file cannot be
	 * opened.
	 */
	private LicenceDialog licenceDialog = new LicenceDialog(this);
	private boolean licenceValid = false;

	private JMenuBar menuBar = new JMenuBar();
	private JMenu fileMenu = new JMenu("Fichier");
	private JMenu optionsMenu = new JMenu("Fréquence échantillonnage");
	private JMenu infoMenu = new JMenu("Informations");
	private JMenuItem quitItem = new JMenuItem("Quitter");
	public JMenuItem openItem = new JMenuItem("Ouvrir");
	public JMenuItem saveAsItem = new JMenuItem("Enregistrer sous");
	private JMenuItem aboutItem = new JMenuItem("Conception et réalisation: Luc Dumont 2008-2014 v4 " + licenceName);
	private JMenuItem printItem = new JMenuItem("Imprimer");
	public DiagramPanel schemaPanel = new DiagramPanel(this);
	public JScrollPane schemaScroll = new JScrollPane(schemaPanel);
	/**
	 * Built with File.separator, like workPath; the save dialog overwrites this with root plus
	 * target.
	 */
	public String defaultSchemaPath = System.getProperty("user.dir") + File.separator + "defaut.sch";
	/**
	 * Kept equal to defaultSchemaPath without its ".sch" ending; the save dialog rewrites both
	 * together.
	 */
	public String defaultPath = System.getProperty("user.dir") + File.separator + "defaut";
	private SchemaOpenDialog openDialog = new SchemaOpenDialog(this);
	private SchemaSaveDialog saveDialog = new SchemaSaveDialog(this);
	/**
	 * Nine rows, matching the row layout read by SignalGraph.applyMatrixUpdates (rows 0 to 8). It
	 * starts with zero columns, so until another array is assigned it describes no links.
	 */
	int[][] matrix = new int[9][0];
	/**
	 * Passed with matrix to ProjectFile.save by the save dialog.
	 */
	public boolean ready = true;
	public boolean loaded = false;

	private String fileSeparator = File.separator;
	private String userDir = System.getProperty("user.dir");
	/**
	 * workDir and workFolder name the same folder under user.dir; workDir is used to create it,
	 * workFolder to list and empty it.
	 */
	private File workDir = new File(userDir, "travail");
	public String workPath;
	{	workPath = System.getProperty("user.dir") + fileSeparator + "travail";
	}
	/**
	 * workPath is set by the initializer block just above, which runs before this line; moving
	 * this field above that block would build the File from null.
	 */
	private File workFolder = new File(workPath);
	private File[] workFiles;
	private String[] workFileNames;

	/**
	 * Reset to -1 when a new schema is opened over a loaded one.
	 */
	public int panelMode = -1;
	/**
	 * A non-null recorder.thread is read as a recording in progress by windowClosed.
	 */
	public SimControlBar recorder = new SimControlBar(this);

	public Main() {
		addWindowListener(this);
		//la licence est validée si le fichier de validation est présent
		try {
			// The reader is opened only to test that the file exists and can be read; the relative
			// name resolves against the working directory, and any IOException leaves licenceValid
			// false.
			FileReader tester = new FileReader("validation_licence.txt");
			licenceValid = true;
		} catch (IOException exception) {
			licenceValid = false;
		}

		// Without validation the frame gets no menus or content, yet main still makes it visible.
		if (licenceValid) {
			buildLayout();
		} else {
			licenceDialog.setVisible(true);

		}
	}

	public static void main(String[] args) {
		Main main = new Main();
		main.setVisible(true);
	}

//assemblage du layout de la fenêtre
	public final void buildLayout() {
		setBounds(10, 10, 900, 700);
		setPreferredSize(new Dimension(1500, 1000));
		// mkdir creates only the last level, which is enough because user.dir already exists; an
		// existing folder is emptied of files left from an earlier run.
		if (!workDir.exists()) {
			workDir.mkdir();
		} else {
			clearWorkFiles();
		}
		// The title shows the current schema path; the save dialog replaces it after each save.
		setTitle(defaultSchemaPath);
		setJMenuBar(menuBar);
		menuBar.add(fileMenu);
		openItem.addActionListener(this);
		fileMenu.add(openItem);
		saveAsItem.addActionListener(this);
		fileMenu.add(saveAsItem);
		printItem.addActionListener(this);
		fileMenu.add(printItem);
		quitItem.addActionListener(this);
		fileMenu.add(quitItem);
		menuBar.add(infoMenu);
		aboutItem.addActionListener(this);
		infoMenu.add(aboutItem);
		// The scroll pane is added as a component of the menu itself, so opening Information shows
		// the licence text.
		infoMenu.add(licenceScroll);

		//schéma au centre, barre de contrôle en haut
		getContentPane().setLayout(new BorderLayout());
		// The scroll pane takes the panel's preferred size so the layout reserves room for the
		// whole diagram.
		schemaScroll.setPreferredSize(schemaPanel.getPreferredSize());

		getContentPane().add("Center", schemaScroll);
		getContentPane().add("North", recorder);
	}

//efface les éventuels fichiers temporaires formant le dossier de travail.
	private void clearWorkFiles() {
		// workFiles and workFileNames come from two separate listings; the loop indexes one by the
		// other's length, so they must have the same entries in the same order.
		workFiles = workFolder.listFiles();
		workFileNames = workFolder.list();
		// No work folder (the licence is missing, so buildLayout never made it): nothing to empty.
		if (workFileNames == null) {
			return;
		}
		for (int count = 0; count < workFileNames.length; count++) {
			// The result of delete is ignored, and a subfolder that still holds files is not
			// removed.
			workFiles[count].delete();
		}
	}

	//Gestionnaires d'événement de base.
	//A la fermeture de la fenêtre, on quitte le programme
	public void windowClosing(WindowEvent windowevent) {
		// Exiting the JVM directly means windowClosed below is never reached, so a running
		// recording is stopped and exported here, before the work files it reads are deleted.
		windowClosed(windowevent);
		//vider le répertoire de travail.
		clearWorkFiles();
		System.exit(0);
	}

	public void windowOpened(WindowEvent windowevent) {
	}

	public void windowIconified(WindowEvent windowevent) {
	}

	public void windowDeiconified(WindowEvent windowevent) {
	}

	public void windowDeactivated(WindowEvent windowevent) {
	}

	/**Attrape la fermeture de fenêtre en arrêtant proprement l'enregistrement en cours**/
	public void windowClosed(WindowEvent windowevent) {
		// Nulling thread before exporting means a later call, for example the one Swing makes
		// after the window is gone, skips the export.
		if (recorder.thread != null) {//si l'enregistrement est en cours
			recorder.thread = null;
			recorder.saveRecording();
			recorder.progressBar.setString("Stop");

			recorder.tick = 0;

		}
	}

	public void windowActivated(WindowEvent windowevent) {
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// The checks are separate ifs, but one event source matches at most one item.
		Object source = actionEvent.getSource();
		//pour imprimer la fenêtre
		if (source == printItem) {
			// The page dialog result is kept in format and passed to the job with the printable.
			PrinterJob printJob = PrinterJob.getPrinterJob();
			PageFormat format = printJob.defaultPage();
			format = printJob.pageDialog(format);
			printJob.setPrintable(this, format);
			if (printJob.printDialog()) {
				try {
					printJob.print();
				} catch (PrinterException exception) {
					JOptionPane.showMessageDialog(null, "Impression impossible : " + exception.getMessage());
				}
			}
		}

		if (source == openItem) {
			// A frame is enabled by default, so this hides the save dialog and keeps only one of
			// the two dialogs on screen.
			if (saveDialog.isEnabled()) {
				saveDialog.setVisible(false);
			}
			// When a schema is loaded, the selection, elements, link properties and open editors
			// are cleared and the panel redrawn before another is chosen.
			if (loaded) {
				panelMode = -1;
				schemaPanel.selectedIndex = -1;
				schemaPanel.elements.clear();
				schemaPanel.linkProperties.clear();
				schemaPanel.hideAllEditors();
				schemaPanel.redraw();
			}
			// Work files of the previous schema are deleted before the open dialog lists new ones.
			clearWorkFiles();
			openDialog.refreshList();
			openDialog.setVisible(true);
		}

		if (source == saveAsItem) {
			if (openDialog.isEnabled()) {
				openDialog.setVisible(false);
			}
			// On save the dialog builds a fresh ProjectFile from the panel, so this model is only
			// its starting value.
			saveDialog.schema = schemaPanel.model;
			saveDialog.setVisible(true);
		}

		if (source == quitItem) {
			// A null parent centres the confirmation on the screen.
			int reponse = JOptionPane.showConfirmDialog(null, "Voulez-vous quitter le programme ?", "ATTENTION", JOptionPane.YES_NO_OPTION);
			if (reponse == JOptionPane.YES_OPTION) {
				// As on closing the window, a running recording is stopped and exported first.
				windowClosed(null);
				// Work files are deleted only once the user answers Yes, so No keeps them.
				workFiles = workFolder.listFiles();
				workFileNames = workFolder.list();
				// Only a Yes answer reaches this deletion, so No keeps the work files and the
				// recording running.
				for (int count = 0; count < workFileNames.length; count++) {
					workFiles[count].delete();
				}
				// Open editors are hidden before the JVM exits.
				schemaPanel.hideAllEditors();
				System.exit(0);
			}
		}
	}

	@Override/**impression**/
	public int print(Graphics graphics, PageFormat format, int pageIndex) {
		// Only page 0 exists; returning NO_SUCH_PAGE for index 1 ends the print job after a single
		// page.
		if (pageIndex > 0) {
			return (NO_SUCH_PAGE);
		} else {
			Graphics2D graphics2D = (Graphics2D) graphics;
			// Moving to the imageable origin keeps the drawing inside the printer margins chosen
			// in the page dialog.
			graphics2D.translate(format.getImageableX(), format.getImageableY());
			// At 0.6 a 1000-pixel-wide diagram prints 600 units wide, about 8.3 inches at 72 units
			// per inch.
			graphics2D.scale(0.6, 0.6);
			// graphics and graphics2D are the same object, so the translation and scale above
			// apply to this paint.
			schemaPanel.paint(graphics);
			return (PAGE_EXISTS);
		}
	}
}
