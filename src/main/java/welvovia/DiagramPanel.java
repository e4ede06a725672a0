/*
 * Shows a block diagram in a Swing panel and turns mouse gestures into editor windows and link
 * views. Blocks sit in the public elements list, with a parallel linkProperties list of Module
 * objects, and a block's list position is the number used by links, editors and labels. redraw
 * paints link lines, icons, numbers and markers into an off-screen image, and paint copies that
 * image to the screen, so model changes appear only after redraw runs. A double click selects a
 * block and opens the editor for its index code. A popup trigger selects a block and shows a menu
 * whose items set main.panelMode to 4 to 7; in those modes redraw marks the targets of one link
 * kind, and a mouse press lists the matching links in a small popup.
 */
package welvovia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import welvovia.gui.Serial4Frame;
import welvovia.gui.Serial2Frame;
import welvovia.gui.ParallelToSerialFrame;
import welvovia.gui.Parallel4Frame;
import welvovia.gui.Parallel2Frame;
import welvovia.gui.ScopeSettingsFrame;
import welvovia.gui.ConfigFrame;
import welvovia.gui.ConversionSettingsFrame;
import welvovia.gui.DataTypeFrame;
import welvovia.gui.DelayEditor;
import welvovia.gui.DividerFrame;
import welvovia.gui.DualThresholdFrame;
import welvovia.gui.EffectSettingsFrame;
import welvovia.gui.EnvelopeEditor;
import welvovia.gui.FilterEditor;
import welvovia.gui.FilterFrame;
import welvovia.gui.FullScaleDialog;
import welvovia.gui.FullScaleFrame;
import welvovia.gui.GateTypeFrame;
import welvovia.gui.IoInfoFrame;
import welvovia.gui.KeyTestFrame;
import welvovia.gui.ModulationFrame;
import welvovia.gui.Module;
import welvovia.gui.OctetEditor;
import welvovia.gui.ParamFrame;
import welvovia.gui.PlayerFrame;
import welvovia.gui.PlotWindow;
import welvovia.gui.ReadSettingsFrame;
import welvovia.gui.SignalFrame;
import welvovia.gui.SignalGeneratorFrame;
import welvovia.gui.Parameters;
import welvovia.gui.SimulationFrame;
import welvovia.gui.SimulatorFrame;
import welvovia.gui.SizeEditor;
import welvovia.gui.StereoMonoDFrame;
import welvovia.gui.StereoMonoGFrame;
import welvovia.gui.SwitchLevelFrame;
import welvovia.gui.ToneFrame;

/**
 * Canvas for the block diagram. Drawing goes into an off-screen 1000x1000 image, and paint() only
 * copies that image to the screen. Mouse and menu events read and write main.panelMode, which
 * acts as the panel's mode: -1 is selection, 4 to 7 show the ports of one link kind, and 6, 17, 18
 * and 19 make a mouse press list links.
 */
public final class DiagramPanel extends JPanel implements ActionListener, MouseListener, MouseMotionListener {

    /**
     * Shared application object. Its panelMode field is read by redraw and mousePressed, and
     * written by mouseClicked, mouseReleased and actionPerformed.
     */
    private Main main;
    /**
     * Off-screen image of 1000x1000 pixels. It stays null until paintBackground or redraw first
     * runs, and every drawing call in this class targets it rather than the screen.
     */
    private Image buffer;
    /**
     * Graphics of buffer. It is obtained only when buffer is created, so every later draw goes
     * into that same image.
     */
    private Graphics bufferGraphics;
    //Menus contextuels des liaisons
    private JPopupMenu linkPopup = new JPopupMenu();
    /**
     * Result popup of a link query. showLinkInfo empties it on every press and fills it only when
     * at least one link matches.
     */
    private JPopupMenu resultPopup = new JPopupMenu();
    /**
     * Replaced by a new JLabel each time a result is shown, so this initial text is never placed
     * in the popup.
     */
    private JLabel inputLabel = new JLabel("vide");
    private JLabel outputLabel = new JLabel("vide");
    /**
     * The four link items and propertiesItem are told apart in actionPerformed by object identity.
     * Their order here is the order in linkPopup.
     */
    private JMenuItem dataToDataItem = new JMenuItem("Liaisons donnees-->donnees");
    private JMenuItem dataToControlItem = new JMenuItem("Liaisons donnees-->contrôle");
    private JMenuItem controlToDataItem = new JMenuItem("Liaisons contrôle-->donnees");
    private JMenuItem controlToControlItem = new JMenuItem("Liaisons contrôle-->contrôle");
    private JMenuItem propertiesItem = new JMenuItem("Propriétés");
    /**
     * Shown by propertiesItem for the selected block, and hidden by hideAllEditors along with the
     * editor windows.
     */
    private IoInfoFrame propertiesDialog = new IoInfoFrame();
    //Proprietes graphiques
    private Color background = new Color(255, 255, 255);
    /**
     * Width and height feed only the preferred size set in the constructor. They are independent
     * of scale and of the 1000x1000 buffer.
     */
    private int canvasWidth = 0;
    private int canvasHeight = 0;
    /**
     * Multiplier applied to every stored block coordinate, to the 30-unit block size and to the
     * font size when drawing and hit testing. At scale 2 a block stored at x=100 is drawn at 200.
     */
    public double scale = 1;
    //Structure de donnée du viewer :
    private BlockLocator hitTester = new BlockLocator(this);
    /**
     * Untyped list of Parameters blocks. A block's position in this list is its number everywhere:
     * shown beside its icon, stored in other blocks' link arrays, and used as the index into
     * linkProperties.
     */
    public ArrayList elements = new ArrayList(); // interieur de la structure a afficher
    /**
     * Parallel to elements: the entry at a block's number is cast to Module and handed to that
     * block's editor and to the properties dialog. It must hold an entry at every block number.
     */
    public ArrayList linkProperties = new ArrayList();
    /**
     * Built over the same two lists, so blocks added to elements or linkProperties are seen by it
     * too. getWidth and getHeight are read while fields are initialised, before the panel has been
     * sized.
     */
    public ProjectFile model = new ProjectFile(elements, linkProperties, 0, getWidth(), getHeight());
    //Creons une ArrayList vide, ainsi que le tableau de proprietes de chaque element graphiquement
    private int hoveredIndex = -1;
    /**
     * Block picked by the last popup trigger; its scaled position is copied into menuAnchor.
     */
    private Parameters selectedBlock = new Parameters();
    /**
     * Number of the selected block, negative when none. It is set by double clicks and popup
     * releases, and read by the selection marker, the port-marker methods and propertiesItem.
     */
    public int selectedIndex = -1;
    /**
     * Scaled top-left corner of the block picked by the last popup. It starts at (-200,-200), so a
     * marker drawn from it before any pick lands outside the visible area.
     */
    public Point menuAnchor = new Point(-200, -200);
    public int unitSize = 1;
    /**
     * Only blocks whose page equals this value are drawn or can be found by a click.
     */
    public int currentPage = 1;
    public boolean modified = false;
    private double[] bounds1 = new double[2];
    private double[] bounds2 = new double[2];
    private double[] bounds3 = new double[2];
    private double[] bounds4 = new double[2];
    private double zoomFactor = 1;
    // On Ajoute les differentes Fenetres pour notre projet
    private PlayerFrame typeEditor0;
    /**
     * The editor fields from typeEditor0 to typeEditor109 are created once in the constructor and
     * reused. mouseClicked picks one by the block's index code and hideAllEditors hides them all,
     * so adding an editor needs a field, a constructor line, a case in mouseClicked and a check in
     * hideAllEditors.
     */
    public SimulationFrame typeEditor2;
    private SignalGeneratorFrame typeEditor6;
    private FilterFrame typeEditor7;
    private ToneFrame typeEditor8;
    private EffectSettingsFrame typeEditor9;
    private DelayEditor typeEditor10;
    private EnvelopeEditor typeEditor11;
    public FilterEditor typeEditor12;
    private ParamFrame paramEditor;
    private SignalFrame typeEditor16;
    private ConfigFrame typeEditor19;
    public ScopeSettingsFrame typeEditor20;
    private SwitchLevelFrame typeEditor21;
    private DualThresholdFrame typeEditor24;
    private StereoMonoDFrame typeEditor26;
    private StereoMonoGFrame typeEditor27;
    private ModulationFrame typeEditor29;
    private DataTypeFrame typeEditor30;
    private SimulatorFrame typeEditor32;
    private PlotWindow typeEditor33;
    private DividerFrame typeEditor34;
    private GateTypeFrame typeEditor35;
    private Serial2Frame typeEditor50;
    private Parallel2Frame typeEditor51;
    private Serial4Frame typeEditor52;
    private Parallel4Frame typeEditor53;
    private FullScaleFrame typeEditor54;
    private FullScaleDialog typeEditor55;
    private ReadSettingsFrame typeEditor100;
    private SizeEditor typeEditor101;
    private OctetEditor typeEditor103;
    private KeyTestFrame typeEditor106;
    private ParallelToSerialFrame typeEditor108;
    private ConversionSettingsFrame typeEditor109;
    //cons de diagramPanel,reception de la reference vers main pour pouvoir referencer depuis les differentes frames l'appli 
    public DiagramPanel(Main theMain) {
        new Module();
        new Parameters();
        new Module();

        // Every editor below is built with a reference to this panel. That reference gives it the
        // panel's public fields: elements, linkProperties, scale, selectedIndex and currentPage.
        main = theMain;
        typeEditor0 = new PlayerFrame(this);
        typeEditor2 = new SimulationFrame(this);
        typeEditor6 = new SignalGeneratorFrame(this);
        typeEditor7 = new FilterFrame(this);
        typeEditor8 = new ToneFrame(this);
        typeEditor9 = new EffectSettingsFrame(this);
        typeEditor10 = new DelayEditor(this);
        typeEditor11 = new EnvelopeEditor(this);
        typeEditor12 = new FilterEditor(this);
        paramEditor = new ParamFrame(this);
        typeEditor16 = new SignalFrame(this);
        typeEditor19 = new ConfigFrame(this);
        typeEditor20 = new ScopeSettingsFrame(this);
        typeEditor21 = new SwitchLevelFrame(this);
        typeEditor24 = new DualThresholdFrame(this);
        typeEditor26 = new StereoMonoDFrame(this);
        typeEditor27 = new StereoMonoGFrame(this);
        typeEditor29 = new ModulationFrame(this);
        typeEditor30 = new DataTypeFrame(this);
        typeEditor32 = new SimulatorFrame(this);
        typeEditor33 = new PlotWindow(this);
        typeEditor34 = new DividerFrame(this);
        typeEditor35 = new GateTypeFrame(this);
        typeEditor50 = new Serial2Frame(this);
        typeEditor51 = new Parallel2Frame(this);
        typeEditor52 = new Serial4Frame(this);
        typeEditor53 = new Parallel4Frame(this);
        typeEditor54 = new FullScaleFrame(this);
        typeEditor55 = new FullScaleDialog(this);
        typeEditor100 = new ReadSettingsFrame(this);
        typeEditor101 = new SizeEditor(this);
        typeEditor103 = new OctetEditor(this);
        typeEditor106 = new KeyTestFrame(this);
        typeEditor108 = new ParallelToSerialFrame(this);
        typeEditor109 = new ConversionSettingsFrame(this);
        // The preferred size becomes 1000x750, while the buffer is 1000x1000, so part of the image
        // lies below the default visible area.
        canvasWidth = 1000;
        canvasHeight = 750;
        scale = 1;
        setBackground(background);
        setPreferredSize(new Dimension(canvasWidth, canvasHeight));
        // Each menu item is enabled, gets this panel as its listener and is added to linkPopup;
        // actionPerformed then maps a choice to a mode.
        dataToDataItem.setEnabled(true);
        dataToDataItem.addActionListener(this);
        linkPopup.add(dataToDataItem);
        dataToControlItem.setEnabled(true);
        dataToControlItem.addActionListener(this);
        linkPopup.add(dataToControlItem);
        controlToDataItem.setEnabled(true);
        controlToDataItem.addActionListener(this);
        linkPopup.add(controlToDataItem);
        controlToControlItem.setEnabled(true);
        controlToControlItem.addActionListener(this);
        linkPopup.add(controlToControlItem);
        propertiesItem.setEnabled(true);
        propertiesItem.addActionListener(this);
        linkPopup.add(propertiesItem);
        // The panel listens to itself, so every click, press and release on it reaches the
        // handlers below.
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * Hides each editor window and the properties dialog that is currently showing, one check per
     * field. actionPerformed calls it before entering a link mode, so no editor stays open while
     * port markers are shown.
     */
    public final void hideAllEditors() {
        if (typeEditor0.isShowing()) {
            typeEditor0.setVisible(false);
        }
        if (typeEditor2.isShowing()) {
            typeEditor2.setVisible(false);
        }
        if (this.typeEditor6.isShowing()) {
            typeEditor6.setVisible(false);
        }
        if (typeEditor7.isShowing()) {
            typeEditor7.setVisible(false);
        }
        if (typeEditor8.isShowing()) {
            typeEditor8.setVisible(false);
        }
        if (typeEditor9.isShowing()) {
            typeEditor9.setVisible(false);
        }
        if (typeEditor10.isShowing()) {
            typeEditor10.setVisible(false);
        }
        if (typeEditor11.isShowing()) {
            typeEditor11.setVisible(false);
        }
        if (typeEditor12.isShowing()) {
            typeEditor12.setVisible(false);
        }
        if (this.paramEditor.isShowing()) {
            paramEditor.setVisible(false);
        }
        if (typeEditor16.isShowing()) {
            typeEditor16.setVisible(false);
        }
        if (typeEditor19.isShowing()) {
            typeEditor19.setVisible(false);
        }
        if (typeEditor20.isShowing()) {
            typeEditor20.setVisible(false);
        }
        if (typeEditor21.isShowing()) {
            typeEditor21.setVisible(false);
        }
        if (typeEditor24.isShowing()) {
            typeEditor24.setVisible(false);
        }
        if (typeEditor26.isShowing()) {
            typeEditor26.setVisible(false);
        }
        if (typeEditor27.isShowing()) {
            typeEditor27.setVisible(false);
        }
        if (typeEditor29.isShowing()) {
            typeEditor29.setVisible(false);
        }
        if (typeEditor30.isShowing()) {
            typeEditor30.setVisible(false);
        }
        if (typeEditor32.isShowing()) {
            typeEditor32.setVisible(false);
        }
        if (typeEditor33.isShowing()) {
            typeEditor33.setVisible(false);
        }
        if (typeEditor34.isShowing()) {
            typeEditor34.setVisible(false);
        }
        if (typeEditor35.isShowing()) {
            typeEditor35.setVisible(false);
        }
        if (typeEditor50.isShowing()) {
            typeEditor50.setVisible(false);
        }
        if (typeEditor51.isShowing()) {
            typeEditor51.setVisible(false);
        }
        if (typeEditor52.isShowing()) {
            typeEditor52.setVisible(false);
        }
        if (typeEditor53.isShowing()) {
            typeEditor53.setVisible(false);
        }
        if (typeEditor54.isShowing()) {
            typeEditor54.setVisible(false);
        }
        if (typeEditor55.isShowing()) {
            typeEditor55.setVisible(false);
        }
        if (typeEditor100.isShowing()) {
            typeEditor100.setVisible(false);
        }
        if (typeEditor101.isShowing()) {
            typeEditor101.setVisible(false);
        }
        if (typeEditor103.isShowing()) {
            typeEditor103.setVisible(false);
        }
        if (typeEditor106.isShowing()) {
            typeEditor106.setVisible(false);
        }
        if (typeEditor108.isShowing()) {
            typeEditor108.setVisible(false);
        }
        if (typeEditor109.isShowing()) {
            typeEditor109.setVisible(false);
        }
        if (propertiesDialog.isShowing()) {
            propertiesDialog.setVisible(false);
        }
    }

    /**
     * Answers a click made in one of the link query modes. It finds the block under (x, y) on page
     * page and lists the links between the selected block and that block. Nothing is shown if the
     * press hits no block or if no link matches.
     */
    private void showLinkInfo(MouseEvent e, int linkType, int x, int y, int page) {
        //Elements de langages pour le Resulats Popup:
        String[] s;
        String outputInfo;
        String inputInfo;

        // Hit testing uses the current zoom and the page argument, and hoveredIndex keeps the
        // result for later reads.
        double zoom = this.scale;
        ArrayList elements = this.elements;
        double width = getPreferredSize().getWidth(), height = getPreferredSize().getHeight();

        hoveredIndex = BlockLocator.findBlockAt(x, y, page, zoom, elements);
        s = new String[2];
        outputInfo = new String();
        inputInfo = new String();
        // Clearing first drops the labels of the previous query. When nothing matches, the emptied
        // popup is simply not shown.
        resultPopup.removeAll();

        // A negative index means the press missed every block on the page, and the method ends
        // without output.
        if (hoveredIndex >= 0) {
            Parameters b = (Parameters) elements.get(hoveredIndex);

            // Each case picks which slots of the clicked block to scan and which kind flag to
            // require: 6 input slots with false, 17 control slots with false, 18 input slots with
            // true, 19 control slots with true. With selectedIndex 3, case 6, inputLinkCount 3,
            // inputSources {3,1,3}, all flags false and inputSourceRows {1,0,2}, slots 0 and 2
            // match, giving s[0]="null ; 1 ; 2" and s[1]="null ; 0 ; 2".
            switch (linkType) {

                case 6:
                    outputInfo = "Str n°" + selectedIndex + " sortie(s) donnée(s) :";
                    inputInfo = "Str n°" + hoveredIndex + " entrée(s) donnée(s) :";
                    s = collectLinks(b.inputLinkCount, b.inputSources, b.inputSourceIsControl, false, b.inputSourceRows, selectedIndex);
                    break;
                case 17:
                    outputInfo = "Str n°" + selectedIndex + " sortie(s) donnée(s) :";
                    inputInfo = "Str n°" + hoveredIndex + " entrée(s) contrôle(s) :";
                    s = collectLinks(b.controlLinkCount, b.controlSources, b.controlSourceIsControl, false, b.controlSourceRows, selectedIndex);
                    break;
                case 18:
                    outputInfo = "Str n°" + selectedIndex + " sortie(s) contrôle(s) :";
                    inputInfo = "Str n°" + hoveredIndex + " entrée(s) donnée(s) :";
                    s = collectLinks(b.inputLinkCount, b.inputSources, b.inputSourceIsControl, true, b.inputSourceRows, selectedIndex);
                    break;
                case 19:
                    outputInfo = "Str n°" + selectedIndex + " sortie(s) contrôle(s) :";
                    inputInfo = "Str n°" + hoveredIndex + " entrée(s) contrôle(s) :";
                    s = collectLinks(b.controlLinkCount, b.controlSources, b.controlSourceIsControl, true, b.controlSourceRows, selectedIndex);
                    break;
                default:

            }

            // collectLinks fills both entries together, so either both are null (no matching slot)
            // or both hold text.
            if (s[0] == null || s[1] == null) {//Ne fait rien
            } else {//Texte à afficher, sans le prefixe "null ;" des listes
                // substring(6) drops the six characters "null ;". In the example above, "null ; 1
                // ; 2" becomes " 1 ; 2", and the output label reads "Str n°3 sortie(s) donnée(s) :
                // 1 ; 2".
                outputInfo = outputInfo + s[0].substring(6);
                inputInfo = inputInfo + s[1].substring(6);
                outputLabel = new JLabel(outputInfo);
                inputLabel = new JLabel(inputInfo);
                resultPopup.add(outputLabel);
                resultPopup.add(inputLabel);
                // The popup opens 15 pixels right of and below the press, on the component that
                // received the event.
                resultPopup.show(e.getComponent(), x + 15, y + 15);// Pour changer la position du menu
            }
        }
    }

    /**
     * Scans the first linkCount input slots of a block. It keeps slot i when its source is
     * sourceIndex and its kind flag equals type. s[0] collects outputIndices[i] and s[1] collects i,
     * each entry added as " ; value". Both stay null when nothing matches, and every array must
     * hold at least linkCount entries.
     */
    private static String[] collectLinks(int linkCount, int[] sourceBlocks, boolean[] types, boolean type, int[] outputIndices, int sourceIndex) {//Chaine de caractere
        Parameters b = new Parameters();
        String s[] = new String[2];
        s[0] = null;
        s[1] = null;
        // Java string concatenation turns the starting null into the text "null". For example, one
        // match at i=2 with outputIndices[2]=5 gives s[0]="null ; 5" and s[1]="null ; 2".
        for (int i = 0; i < linkCount; i++) {
            // Both tests are needed, because the same source block can feed slots with either kind
            // flag and only the flag equal to type is listed. Every matching slot adds one entry,
            // so two slots fed by the same source give two entries.
            if (sourceBlocks[i] == sourceIndex && types[i] == type) {
                s[0] = s[0] + " ; " + outputIndices[i];
                s[1] = s[1] + " ; " + i;
            }
        }

        // A fresh two-entry array is returned on each call. Callers test its entries for null, not
        // the array itself.
        return s;
    }

    /**
     * Mode 4: a red marker on the selected block, then a black marker on every target of a link
     * whose outputTargetIsControl entry is false. selectedIndex must be a valid block index.
     */
    private void drawUnconnectedDataPorts(Graphics g) {
        g.setColor(Color.red);
        // The red marker uses menuAnchor, the scaled position stored by the last popup pick,
        // rather than re-reading the block. At scale 1.5 the inset is (int)3.0=3 and the side is
        // 15.
        g.fill3DRect(menuAnchor.x + (int) (2.0 * scale), menuAnchor.y + (int) (2.0 * scale), (int) (10.0 * scale), (int) (10.0 * scale), true);
        Parameters b = (Parameters) elements.get(selectedIndex);
        // Only the first outputLinkCount entries of outputTargets and outputTargetIsControl are
        // read.
        int count = b.outputLinkCount;
        for (int i = 0; i < count; i++) {
            // outputTargets holds the numbers of the target blocks. Each one must still be a valid
            // index into elements.
            Parameters target = (Parameters) elements.get(b.outputTargets[i]);
            Point p = new Point();
            // The scaled corner is truncated to int before the 2-unit inset is added, as the
            // selection marker in redraw does. At scale 1.5 and x=101 the marker starts at
            // 151+3=154.
            p.x = (int) (target.x * scale);
            p.y = (int) (target.y * scale);
            double rx = p.x + (int) (2.0 * scale);
            double ry = p.y + (int) (2.0 * scale);
            double width = 10.0 * scale;
            double height = 10.0 * scale;
            if (!b.outputTargetIsControl[i]) {
                g.setColor(Color.black);
                g.fill3DRect((int) rx, (int) ry, (int) width, (int) height, true);
            }
        }
    }

    /**
     * Mode 5: same as above but marks in red the targets of links whose outputTargetIsControl entry is true.
     */
    private void drawConnectedDataPorts(Graphics g) {//Graphics permet de dessiner sur le modèle du panel
        //Principe comunavec les autres methodes
        g.setColor(Color.red);
        // The selected block and the matching targets are both red here, so they differ only by
        // position.
        g.fill3DRect(menuAnchor.x + (int) (2.0 * scale), menuAnchor.y + (int) (2.0 * scale), (int) (10.0 * scale), (int) (10.0 * scale), true);
        Parameters b = (Parameters) elements.get(selectedIndex);
        int count = b.outputLinkCount;
        for (int i = 0; i < count; i++) {
            Parameters target = (Parameters) elements.get(b.outputTargets[i]);
            Point p = new Point();
            p.x = (int) (target.x * scale);
            p.y = (int) (target.y * scale);
            double rx = p.x + (int) (2.0 * scale);
            double ry = p.y + (int) (2.0 * scale);
            double width = 10.0 * scale;
            double height = 10.0 * scale;
            if (b.outputTargetIsControl[i]) {
                g.setColor(Color.red);
                g.fill3DRect((int) rx, (int) ry, (int) width, (int) height, true);
            }
        }
    }

    /**
     * Mode 6: control links (controlOutputTargets / controlOutputTargetIsControl) whose flag is false, with targets marked in
     * blue.
     */
    private void drawUnconnectedControlPorts(Graphics g) {
        g.setColor(Color.red);
        g.fill3DRect(menuAnchor.x + (int) (2.0 * scale), menuAnchor.y + (int) (2.0 * scale), (int) (10.0 * scale), (int) (10.0 * scale), true);
        Parameters b = (Parameters) elements.get(selectedIndex);
        // Reads the control output arrays instead of the data arrays, limited to the first
        // controlOutputLinkCount entries.
        int count = b.controlOutputLinkCount;
        for (int i = 0; i < count; i++) {
            Parameters target = (Parameters) elements.get(b.controlOutputTargets[i]);
            Point p = new Point();
            p.x = (int) (target.x * scale);
            p.y = (int) (target.y * scale);
            double rx = p.x + (int) (2.0 * scale);
            double ry = p.y + (int) (2.0 * scale);
            double width = 10.0 * scale;
            double height = 10.0 * scale;
            if (!b.controlOutputTargetIsControl[i]) {
                g.setColor(Color.blue);
                g.fill3DRect((int) rx, (int) ry, (int) width, (int) height, true);
            }
        }
    }

    /**
     * Mode 7: a red marker at menuAnchor, then an orange marker on every control-link target whose
     * controlOutputTargetIsControl entry is true.
     */
    private void drawConnectedControlPorts(Graphics g) {
        g.setColor(Color.red);
        g.fill3DRect(menuAnchor.x + (int) (2.0 * scale), menuAnchor.y + (int) (2.0 * scale), (int) (10.0 * scale), (int) (10.0 * scale), true);
        Parameters b = (Parameters) elements.get(selectedIndex);
        int count = b.controlOutputLinkCount;
        for (int i = 0; i < count; i++) {
            Parameters target = (Parameters) elements.get(b.controlOutputTargets[i]);
            Point p = new Point();
            p.x = (int) (target.x * scale);
            p.y = (int) (target.y * scale);
            double rx = p.x + (int) (2.0 * scale);
            double ry = p.y + (int) (2.0 * scale);
            double width = 10.0 * scale;
            double height = 10.0 * scale;
            if (b.controlOutputTargetIsControl[i]) {
                g.setColor(Color.orange);
                g.fill3DRect((int) rx, (int) ry, (int) width, (int) height, true);
            }
        }
    }

    /**
     * super.paint fills the panel with its background and paints any children, then the buffer is
     * copied unscaled at (0,0). Nothing is drawn into the buffer here, so edits appear only after
     * redraw has updated it.
     */
    @Override
    public final void paint(Graphics g) {//Graphics pour mettre le texte et les blocs
        super.paint(g);
        g.drawImage(buffer, 0, 0, this);
    }

    /**
     * Makes the buffer on first use, then wipes it. The whole 1000x1000 area is filled with light
     * gray, which covers any links, icons and markers drawn before, and a fixed text line is
     * written in black at baseline y=15.
     */
    public final void paintBackground() {
        if (buffer == null) {
            buffer = createImage(1000, 1000);
            // The Graphics is only fetched together with a new buffer, so it draws into the image
            // made just above.
            if (bufferGraphics == null) {
                bufferGraphics = buffer.getGraphics();
            }
        }
        bufferGraphics.setColor(Color.LIGHT_GRAY);
        bufferGraphics.fillRect(0, 0, 1000, 1000);

        bufferGraphics.setColor(Color.BLACK);
        bufferGraphics.drawString("copyright2008-2014 v4 Paul.Martin tous droits réservés", 5, 15);
    }

    /**
     * Paints the current page into the buffer in three passes (link lines, then icons with
     * numbers, then the markers for main.panelMode) and asks for a repaint. The background is
     * painted only when the buffer is first created; later calls draw on top of the existing
     * image, so clearing it takes a paintBackground call first.
     */
    public final void redraw() {
        if (buffer == null) {
            buffer = createImage(1000, 1000);
            if (bufferGraphics == null) {
                bufferGraphics = buffer.getGraphics();
                // paintBackground finds the buffer already set and only fills it, so no second
                // image is created.
                paintBackground();
            }
        }
        Graphics g = bufferGraphics;

        int i;
        Parameters b;

        int index = currentPage;
        // Links are drawn before any icon so the icons cover the line ends. Only the source
        // block's page is checked, so a target on another page still gets a line to its stored
        // position.
        for (i = 0; i < elements.size(); i++) {
            if ((b = (Parameters) elements.get(i)).page == index) {
                Parameters target;
                // Data links of block b. The colour and the end ports depend on the link's
                // outputTargetIsControl entry: black when false, red when true.
                for (int j = 0; j < b.outputLinkCount; j++) {
                    // outputTargets[j] must be a valid index into elements for every j below
                    // outputLinkCount.
                    target = (Parameters) elements.get(b.outputTargets[j]);
                    Point startPort = new Point();
                    Point endPort = new Point();
                    if (b.outputTargetIsControl[j] == false) {
                        g.setColor(Color.black);
                        // Blocks are 30x30 units with scale applied. Orientation picks the side
                        // that holds the output port: 0 right middle, 1 bottom middle, 2 left
                        // middle, 3 top middle. At scale 1 with x=100, y=50 and orientation
                        // 0, the port is (130,65).
                        switch (b.orientation) {
                            case 0:
                                startPort.x = (int) (b.x * scale + 30 * scale);
                                startPort.y = (int) (b.y * scale + 15 * scale);
                                break;
                            case 1:
                                startPort.x = (int) (b.x * scale + 15 * scale);
                                startPort.y = (int) (b.y * scale + 30 * scale);
                                break;
                            case 2:
                                startPort.x = (int) (b.x * scale);
                                startPort.y = (int) (b.y * scale + 15 * scale);
                                break;
                            case 3:
                                startPort.x = (int) (b.x * scale + 15 * scale);
                                startPort.y = (int) (b.y * scale);
                                break;
                            // An orientation outside 0 to 3 leaves this port at the (0,0) of new
                            // Point(), so the line runs to the top-left corner of the image.
                            default:
                        }
                        // For black links the end port follows the target's orientation: 0 left
                        // middle, 1 top middle, 2 right middle, 3 bottom middle. A target at
                        // (200,50) with orientation 0 at scale 1 gives (200,65), so the line from
                        // the example above runs from (130,65) to (200,65).
                        switch (target.orientation) {
                            case 0:
                                endPort.x = (int) (target.x * scale);
                                endPort.y = (int) (target.y * scale + 15 * scale);
                                break;
                            case 1:
                                endPort.x = (int) (target.x * scale + 15 * scale);
                                endPort.y = (int) (target.y * scale);
                                break;
                            case 2:
                                endPort.x = (int) (target.x * scale + 30 * scale);
                                endPort.y = (int) (target.y * scale + 15 * scale);
                                break;
                            case 3:
                                endPort.x = (int) (target.x * scale + 15 * scale);
                                endPort.y = (int) (target.y * scale + 30 * scale);
                                break;
                            default:
                        }
                    } else {
                        g.setColor(Color.red);
                        switch (b.orientation) {
                            case 0:
                                startPort.x = (int) (b.x * scale + 30 * scale);
                                startPort.y = (int) (b.y * scale + 15 * scale);
                                break;
                            case 1:
                                startPort.x = (int) (b.x * scale + 15 * scale);
                                startPort.y = (int) (b.y * scale + 30 * scale);
                                break;
                            case 2:
                                startPort.x = (int) (b.x * scale);
                                startPort.y = (int) (b.y * scale + 15 * scale);
                                break;
                            case 3:
                                startPort.x = (int) (b.x * scale + 15 * scale);
                                startPort.y = (int) (b.y * scale);
                                break;
                            default:
                        }
                        // Red links keep the same start port but turn the end port: target
                        // orientation 0 top middle, 1 right middle, 2 bottom middle, 3 left
                        // middle. The same target at (200,50) with orientation 0 now ends at
                        // (215,50).
                        switch (target.orientation) {
                            case 0:
                                endPort.x = (int) (target.x * scale + 15 * scale);
                                endPort.y = (int) (target.y * scale);
                                break;
                            case 1:
                                endPort.x = (int) (target.x * scale + 30 * scale);
                                endPort.y = (int) (target.y * scale + 15 * scale);
                                break;
                            case 2:
                                endPort.x = (int) (target.x * scale + 15 * scale);
                                endPort.y = (int) (target.y * scale + 30 * scale);
                                break;
                            case 3:
                                endPort.x = (int) (target.x * scale);
                                endPort.y = (int) (target.y * scale + 15 * scale);
                                break;
                            default:
                        }
                    }
                    // Drawing the line a second time, shifted one pixel right and down, gives a
                    // stroke two pixels thick.
                    g.drawLine(startPort.x, startPort.y, endPort.x, endPort.y);

                    g.drawLine(startPort.x + 1, startPort.y + 1, endPort.x + 1, endPort.y + 1);
                    // The font size follows the scale: 12 at scale 1, 6 at scale 0.5. The cast
                    // truncates, so a scale below 1/12 asks for size 0.
                    g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, (int) (12 * scale)));
                }
                Point startPort;
                Point endPort;
                // Control links use the same geometry, but blue when controlOutputTargetIsControl is false and
                // orange when it is true.
                for (int j = 0; j < b.controlOutputLinkCount; j++) {
                    // Same index rule as for data links: each controlOutputTargets[j] below
                    // controlOutputLinkCount must be a valid block number.
                    target = (Parameters) elements.get(b.controlOutputTargets[j]);
                    startPort = new Point();
                    endPort = new Point();
                    if (b.controlOutputTargetIsControl[j] == false) {
                        g.setColor(Color.blue);
                        switch (b.orientation) {
                            case 0:
                                startPort.x = (int) (b.x * scale + 30 * scale);
                                startPort.y = (int) (b.y * scale + 15 * scale);
                                break;
                            case 1:
                                startPort.x = (int) (b.x * scale + 15 * scale);
                                startPort.y = (int) (b.y * scale + 30 * scale);
                                break;
                            case 2:
                                startPort.x = (int) (b.x * scale);
                                startPort.y = (int) (b.y * scale + 15 * scale);
                                break;
                            case 3:
                                startPort.x = (int) (b.x * scale + 15 * scale);
                                startPort.y = (int) (b.y * scale);
                                break;
                            default:
                        }
                        // End ports for blue links use the same table as black data links, and
                        // orange links use the table of red ones.
                        switch (target.orientation) {
                            case 0:
                                endPort.x = (int) (target.x * scale);
                                endPort.y = (int) (target.y * scale + 15 * scale);
                                break;
                            case 1:
                                endPort.x = (int) (target.x * scale + 15 * scale);
                                endPort.y = (int) (target.y * scale);
                                break;
                            case 2:
                                endPort.x = (int) (target.x * scale + 30 * scale);
                                endPort.y = (int) (target.y * scale + 15 * scale);
                                break;
                            case 3:
                                endPort.x = (int) (target.x * scale + 15 * scale);
                                endPort.y = (int) (target.y * scale + 30 * scale);
                                break;
                            default:
                        }
                    } else {
                        g.setColor(Color.ORANGE);
                        switch (b.orientation) {
                            case 0:
                                startPort.x = (int) (b.x * scale + 30 * scale);
                                startPort.y = (int) (b.y * scale + 15 * scale);
                                break;
                            case 1:
                                startPort.x = (int) (b.x * scale + 15 * scale);
                                startPort.y = (int) (b.y * scale + 30 * scale);
                                break;
                            case 2:
                                startPort.x = (int) (b.x * scale);
                                startPort.y = (int) (b.y * scale + 15 * scale);
                                break;
                            case 3:
                                startPort.x = (int) (b.x * scale + 15 * scale);
                                startPort.y = (int) (b.y * scale);
                                break;
                            default:
                        }
                        switch (target.orientation) {
                            case 0:
                                endPort.x = (int) (target.x * scale + 15 * scale);
                                endPort.y = (int) (target.y * scale);
                                break;
                            case 1:
                                endPort.x = (int) (target.x * scale + 30 * scale);
                                endPort.y = (int) (target.y * scale + 15 * scale);
                                break;
                            case 2:
                                endPort.x = (int) (target.x * scale + 15 * scale);
                                endPort.y = (int) (target.y * scale + 30 * scale);
                                break;
                            case 3:
                                endPort.x = (int) (target.x * scale);
                                endPort.y = (int) (target.y * scale + 15 * scale);
                                break;
                            default:
                        }
                    }
                    g.drawLine(startPort.x, startPort.y, endPort.x, endPort.y);
                    g.drawLine(startPort.x + 1, startPort.y + 1, endPort.x + 1, endPort.y + 1);
                    g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, (int) (12 * scale)));
                }
            }
        }
        // Set again before the icon pass, so block numbers get the scaled size even when the page
        // has no links. At scale 1.5 the size is 18.
        g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, (int) (12 * scale)));
        // Second pass over the same page. It runs after every line has been drawn, so icons sit on
        // top.
        for (int i1 = 0; i1 < elements.size(); i1++) {
            if ((b = (Parameters) elements.get(i1)).page == index) {
                ImageIcon ic = b.icon;
                g.setColor(Color.blue);
                // The icon is stretched to a square of 30*scale. At scale 2 a block at (100,50)
                // covers 200 to 260 across and 100 to 160 down.
                g.drawImage(ic.getImage(), (int) (b.x * scale), (int) (b.y * scale), (int) (30 * scale), (int) (30 * scale), this);
                // The number is the list position i1, drawn with its baseline at the block's
                // top-left corner, so the text sits just above the icon. The blue colour applies
                // to this text, not to the image.
                g.drawString(String.valueOf(i1), (int) (b.x * scale), (int) (b.y * scale));
            }
        }
        // Only -1 and 4 to 7 add markers; any other mode leaves just the links and icons.
        switch (main.panelMode) {
            case -1:
                g = bufferGraphics;
                int index1 = selectedIndex;
                ArrayList b1 = elements;
                g.setColor(Color.red);
                // With no selection only the colour is set and nothing is marked.
                if (index1 >= 0) {
                    Parameters mod = (Parameters) b1.get(index1);
                    // Like menuAnchor, this position is x and y with scale applied.
                    double rx = (int) (mod.x * scale) + (int) (2.0 * scale);
                    double ry = (int) (mod.y * scale) + (int) (2.0 * scale);
                    double width = 10.0 * scale;
                    double height = 10.0 * scale;
                    g.fill3DRect((int) rx, (int) ry, (int) width, (int) height, true);
                }
                break;
            case 4:

                drawUnconnectedDataPorts(bufferGraphics);
                break;
            case 5:

                drawConnectedDataPorts(bufferGraphics);
                break;
            case 6:

                drawUnconnectedControlPorts(bufferGraphics);
                break;
            case 7:

                drawConnectedControlPorts(bufferGraphics);
                break;

        }

        // repaint only schedules paint, which copies the buffer. redraw itself draws into
        // bufferGraphics alone.
        this.repaint();


    }

    //Liste des objet mouseListener etc.

    public final void mouseMoved(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
    }

    /**
     * Acts only on double clicks. The mode goes back to -1 first, so the redraw at the end shows
     * the red selection marker instead of port markers. A double click on empty space stores the
     * miss value in selectedIndex and so clears the selection.
     */
    public final void mouseClicked(MouseEvent e) {//Clicke de souris
        int x = e.getX();
        int y = e.getY();
        if (e.getClickCount() == 2) {
            main.panelMode = -1;
            DiagramPanel deceive = this;
            selectedIndex = BlockLocator.findBlockAt(x, y, currentPage, deceive.scale, deceive.elements);
            if (deceive.selectedIndex >= 0) {
                Parameters block = (Parameters) deceive.elements.get(deceive.selectedIndex);
                // block.index is the block's type code. Each case passes the block, the Module at
                // the same position in linkProperties and the block number to its editor, then
                // shows that editor. Codes with no case, such as 1 or 3, select the block but open
                // nothing.
                switch (block.index) {
                    case 0:
                        deceive.typeEditor0.loadSettings((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor0.setVisible(true);
                        break;
                    case 2:
                        deceive.typeEditor2.load((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor2.setVisible(true);
                        break;
                    case 6:
                        deceive.typeEditor6.loadState((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor6.setVisible(true);
                        break;
                    case 7:
                        deceive.typeEditor7.loadSettings((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor7.setVisible(true);
                        break;
                    case 8:
                        deceive.typeEditor8.loadSettings((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor8.setVisible(true);
                        break;
                    case 9:
                        deceive.typeEditor9.refresh((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor9.setVisible(true);
                        break;
                    case 10:
                        deceive.typeEditor10.loadSettings((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor10.setVisible(true);
                        break;
                    case 11:
                        deceive.typeEditor11.loadSettings((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor11.setVisible(true);
                        break;
                    case 12:
                        deceive.typeEditor12.loadSettings((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor12.setVisible(true);
                        break;
                    case 15:
                        deceive.paramEditor.load((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.paramEditor.setVisible(true);
                        break;
                    case 16:
                        deceive.typeEditor16.loadSignal((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor16.setVisible(true);
                        break;
                    case 19:
                        deceive.typeEditor19.refreshFrom((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor19.setVisible(true);
                        break;
                    case 20:

                        deceive.typeEditor20.showSignal((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor20.setVisible(true);
                        break;
                    case 21:
                        deceive.typeEditor21.refresh((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor21.setVisible(true);
                        break;
                    case 24:
                        deceive.typeEditor24.refresh((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor24.setVisible(true);
                        break;
                    case 26:
                        deceive.typeEditor26.refresh((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor26.setVisible(true);
                        break;
                    case 27:
                        deceive.typeEditor27.refresh((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor27.setVisible(true);
                        break;
                    case 29:
                        deceive.typeEditor29.loadSettings((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor29.setVisible(true);
                        break;
                    case 30:
                        deceive.typeEditor30.load((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor30.setVisible(true);
                        break;
                    case 32:
                        deceive.typeEditor32.applyModel((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor32.setVisible(true);
                        break;
                    case 33:
                        deceive.typeEditor33.refresh((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor33.setVisible(true);
                        break;
                    case 34:
                        deceive.typeEditor34.applyModel((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor34.setVisible(true);
                        break;
                    case 35:

                        deceive.typeEditor35.applyModel((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor35.setVisible(true);
                        break;
                    case 50:
                        deceive.typeEditor50.load((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor50.setVisible(true);
                        break;
                    case 51:
                        deceive.typeEditor51.load((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor51.setVisible(true);
                        break;
                    case 52:
                        deceive.typeEditor52.load((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor52.setVisible(true);
                        break;
                    case 53:
                        deceive.typeEditor53.load((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor53.setVisible(true);
                        break;
                    case 54:
                        deceive.typeEditor54.loadSignal((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor54.setVisible(true);
                        break;
                    case 55:
                        deceive.typeEditor55.load((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor55.setVisible(true);
                        break;
                    case 100:
                        deceive.typeEditor100.display((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor100.setVisible(true);
                        break;
                    case 101:
                        deceive.typeEditor101.display((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor101.setVisible(true);
                        break;
                    case 103:
                        deceive.typeEditor103.display((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor103.setVisible(true);
                        break;
                    case 106:
                        deceive.typeEditor106.refresh((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor106.setVisible(true);
                        break;
                    case 108:
                        deceive.typeEditor108.loadSettings((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor108.setVisible(true);
                        break;
                    case 109:
                        deceive.typeEditor109.loadState((Parameters) deceive.elements.get(deceive.selectedIndex), (Module) deceive.linkProperties.get(deceive.selectedIndex), deceive.selectedIndex);
                        deceive.typeEditor109.setVisible(true);
                }
            }
            // Redraws whether or not a block was hit, so the return to mode -1 shows on screen.
            redraw();
        }
    }

    public final void mousePressed(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        // The platform may give the popup trigger on the press (X11) rather than on the release.
        if (e.isPopupTrigger()) {
            // mouseReleased sets main.panelMode to -1 on a popup trigger, so the switch below then
            // falls to default and the same press does not also run a link query.
            mouseReleased(e);
        }
        // Only the four link modes set by the menu react to a press: data-->data, data-->control,
        // control-->data and control-->control.
        switch (main.panelMode) {
            case 4:
                // Modes map to the link kinds passed on: 4 to 6, 5 to 17, 6 to 18 and 7 to 19. The
                // press position and the current page are used for the hit test.
                showLinkInfo(e, 6, x, y, currentPage);
                break;

            case 5:
                showLinkInfo(e, 17, x, y, currentPage);
                break;
            case 6:
                showLinkInfo(e, 18, x, y, currentPage);
                break;

            case 7:
                showLinkInfo(e, 19, x, y, currentPage);
                break;
            default:
        }
    }

    public final void mouseReleased(MouseEvent e) {//Evenement relaché souris
        int x = e.getX();
        int y = e.getY();
        // The context menu uses the platform's popup trigger test (also called from mousePressed).
        // Releasing over empty space clears the selection to -1 and redraws.
        if (e.isPopupTrigger()) {
            // Any popup gesture ends a link mode, even one made over empty space.
            main.panelMode = -1;
            DiagramPanel deceive = this;
            selectedIndex = BlockLocator.findBlockAt(x, y, currentPage, deceive.scale, deceive.elements);

            if (deceive.selectedIndex >= 0) {
                deceive.selectedBlock = (Parameters) deceive.elements.get(deceive.selectedIndex);
                // The scaled top-left of the picked block is stored here. The port-marker methods
                // draw the red selected-block marker at this point until the next popup pick.
                deceive.menuAnchor.x = (int) (selectedBlock.x * scale);
                deceive.menuAnchor.y = (int) (selectedBlock.y * scale);
                // The menu opens only when a block was hit, which is what lets propertiesItem read
                // elements at selectedIndex.
                deceive.linkPopup.show(e.getComponent(), x + 15, y + 15);
            }
            deceive.redraw();
        }
    }

    public final void mouseEntered(MouseEvent e) {
    }

    public final void mouseExited(MouseEvent e) {
    }

    public final void mouseDragged(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
    }
//Action (events)

    public final void actionPerformed(ActionEvent event) {
        Object source;

        // Sources are compared by identity with the menu items built in the fields. Each link item
        // hides all editor windows, sets its mode from 4 to 7 and redraws so the port markers
        // appear. The mode stays until a double click or a popup trigger sets it back to -1.
        if ((source = event.getSource()) == dataToDataItem) {
            hideAllEditors();
            main.panelMode = 4;
            redraw();
        }

        if (source == dataToControlItem) {
            hideAllEditors();
            main.panelMode = 5;
            redraw();
        }

        if (source == controlToDataItem) {
            hideAllEditors();
            main.panelMode = 6;
            redraw();
        }
        if (source == controlToControlItem) {
            hideAllEditors();
            main.panelMode = 7;
            redraw();
        }

        if (source == propertiesItem) {
            // Uses selectedIndex as set by the popup that opened this menu, together with the
            // Module at the same position in linkProperties.
            propertiesDialog.showInfo((Parameters) elements.get(selectedIndex), (Module) linkProperties.get(selectedIndex), selectedIndex);
            propertiesDialog.setVisible(true);
        }
    }
}
