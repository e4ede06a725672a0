/*
 * Writes a block diagram, held as a list of Parameters descriptors and a parallel list of Module
 * models, to a binary file with DataOutputStream, and rebuilds both lists from such a file with
 * DataInputStream. save and load walk the same record layout field by field, so every write in
 * save has a matching read at the same point in load. On load, each entry's stored name picks a
 * default descriptor and model, and the stored fields then overwrite positions, links, flags and
 * parameters. An optional hidden section of nine int rows is interleaved into the records of the
 * first two entries, and load keeps it in hiddenStates. Every count that load reads from the file
 * goes through readCount or checkCount before it sizes an array or bounds a loop.
 */
package welvovia;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import welvovia.gui.TableLookup;
import welvovia.gui.FftBlock;
import welvovia.gui.NullBlock;
import welvovia.gui.RowCopy;
import welvovia.gui.SumReducer;
import welvovia.gui.GainBlock;
import welvovia.gui.GateBlock;
import welvovia.gui.AbsBlock;
import welvovia.gui.DelayLine;
import welvovia.gui.CPaSeFactory;
import welvovia.gui.CSePaFactory;
import welvovia.gui.ComptFactory;
import welvovia.gui.TexteFactory;
import welvovia.gui.ScharFactory;
import welvovia.gui.EcharIcon;
import welvovia.gui.CBBitFactory;
import welvovia.gui.AsciiFactory;
import welvovia.gui.SortmTFactory;
import welvovia.gui.CBDFactory;
import welvovia.gui.EnvelopeBlock;
import welvovia.gui.InputIconHolder;
import welvovia.gui.Cnt2dIconHolder;
import welvovia.gui.SntIcons;
import welvovia.gui.CountFactory;
import welvovia.gui.LogiqFactory;
import welvovia.gui.TreDFactory;
import welvovia.gui.IntFactory;
import welvovia.gui.CompFactory;
import welvovia.gui.InterFactory;
import welvovia.gui.SinkBlock;
import welvovia.gui.StereoIcon;
import welvovia.gui.OutputStereoIcon;
import welvovia.gui.AddIcon;
import welvovia.gui.OutputIcon;
import welvovia.gui.FilterIcon;
import welvovia.gui.Parallel4Config;
import welvovia.gui.FmIcon;
import welvovia.gui.Serial4Config;
import welvovia.gui.Parallel2Config;
import welvovia.gui.MultiIcon;
import welvovia.gui.OscIcon;
import welvovia.gui.Serial2Config;
import welvovia.gui.DelayFilter;
import welvovia.gui.Can4nConfig;
import welvovia.gui.FirFilter;
import welvovia.gui.Cna4nFactory;
import welvovia.gui.DiodeIcons;
import welvovia.gui.TrsDFactory;
import welvovia.gui.SoundIcons;
import welvovia.gui.DerFactory;
import welvovia.gui.VgSettings;
import welvovia.gui.RacSettings;
import welvovia.gui.MicSettings;
import welvovia.gui.VdSettings;
import welvovia.gui.ScopeIcons;
import welvovia.gui.SettingsFactory;
import welvovia.gui.Parameters;
import welvovia.gui.ZeroIcon;
import welvovia.gui.AmpIcon;
import welvovia.gui.GenIcon;
import welvovia.gui.TeIcon;
import welvovia.gui.RetIcon;
import welvovia.gui.EnvIcon;
import welvovia.gui.Module;
import welvovia.gui.FirFilterIcon;
import welvovia.gui.Mixer;
import welvovia.gui.Multiplier;
import welvovia.gui.WaveOscillator;
import welvovia.gui.IirFilter;
import welvovia.gui.QuadratureOscillator;
import welvovia.gui.StereoPanner;
import welvovia.gui.FileByteReader;
import welvovia.gui.StreamPlayer;
import welvovia.gui.Recorder;
import welvovia.gui.Fanout;

/**
 * Holds the state that save and load share. blocks and blockParams are parallel lists, so index i
 * in one pairs with index i in the other. entryCount is how many pairs save writes. load appends
 * to whatever lists the instance holds rather than replacing them, and it overwrites the header
 * fields with the values from the file.
 */
public final class ProjectFile {
  /**
   * Set from blocks.size() in the constructor and replaced by load with the count in the file
   * header. save writes exactly this many entries, so entries added to blocks after construction
   * are not saved, and both lists must hold at least this many elements.
   */
  private int entryCount = 0;
  /**
   * Nine rows, each empty until load reads a hidden section. load then gives all nine rows the
   * single length stored in entry 0. Rows that the file does not carry stay filled with zeros, for
   * example rows 5, 2, 4 and 8, which belong to entry 1, when there is only one entry.
   */
  int[][] hiddenStates = new int[9][0];
  public int width = 0;
  public int height = 0;
  /**
   * Written as the first header int and replaced by load; the default of 1 applies only until one
   * of those happens.
   */
  public int blockSize = 1;
  /**
   * save casts each element to Parameters, so only Parameters objects may be placed here; load
   * appends one descriptor per entry it reads completely.
   */
  public ArrayList blocks = new ArrayList();
  /**
   * save casts each element to Module, and for cnt2D and snt2D entries further to TableLookup or
   * FftBlock, so entries with those names must be paired with those model classes.
   */
  public ArrayList blockParams = new ArrayList();
  /**
   * Scratch descriptor for the entry that load is currently reading. Each name branch assigns a
   * new one, and it is added to blocks once the record is fully read. A name that matches no
   * branch leaves the previously assigned object here, and the remaining reads for that entry
   * write into it.
   */
  private Parameters currentInfo = new Parameters();
  /**
   * Scratch model paired with currentInfo; load replaces it in each matching name branch and adds
   * it to blockParams at the end of the record, together with currentInfo.
   */
  private Module currentParams = new Module();
  /**
   * One helper per block name, created along with the instance. load reads an icon field from some
   * of them and calls createDescriptor or createFmInfo on the others. Any icon set from them is
   * replaced once the orientation is read.
   */
  private InputIconHolder entreeFactory = new InputIconHolder();
  private OutputIcon sortieFactory = new OutputIcon();
  private OutputStereoIcon sortieMFactory = new OutputStereoIcon();
  private AddIcon addFactory = new AddIcon();
  private MultiIcon multiFactory = new MultiIcon();
  private OscIcon oscFactory = new OscIcon();
  private FilterIcon filtreFactory = new FilterIcon();
  private FmIcon fmFactory = new FmIcon();
  private StereoIcon stereoFactory = new StereoIcon();
  private RetIcon retFactory = new RetIcon();
  private EnvIcon envFactory = new EnvIcon();
  private FirFilterIcon filtre2Factory = new FirFilterIcon();
  private DiodeIcons diodeFactory = new DiodeIcons();
  private ZeroIcon zFactory = new ZeroIcon();
  private AmpIcon ampFactory = new AmpIcon();
  private GenIcon genFactory = new GenIcon();
  private TeIcon teFactory = new TeIcon();
  private SoundIcons somFactory = new SoundIcons();
  private TrsDFactory trsDFactory = new TrsDFactory();
  private ScopeIcons scopeFactory = new ScopeIcons();
  private InterFactory interFactory = new InterFactory();
  private DerFactory derFactory = new DerFactory();
  private IntFactory intFactory = new IntFactory();
  private CompFactory compFactory = new CompFactory();
  private MicSettings micFactory = new MicSettings();
  private VdSettings vdFactory = new VdSettings();
  private VgSettings vgFactory = new VgSettings();
  private RacSettings racFactory = new RacSettings();
  private SettingsFactory fm2Factory = new SettingsFactory();
  private TreDFactory treDFactory = new TreDFactory();
  private Cnt2dIconHolder cnt2DFactory = new Cnt2dIconHolder();
  private SntIcons snt2DFactory = new SntIcons();
  private CountFactory countFactory = new CountFactory();
  private LogiqFactory logiqFactory = new LogiqFactory();
  private Serial2Config serie2Factory = new Serial2Config();
  private Parallel2Config paral2Factory = new Parallel2Config();
  private Serial4Config serie4Factory = new Serial4Config();
  private Parallel4Config paral4Factory = new Parallel4Config();
  private Cna4nFactory cna4nFactory = new Cna4nFactory();
  private Can4nConfig can4nFactory = new Can4nConfig();
  private EcharIcon echarFactory = new EcharIcon();
  private ScharFactory scharFactory = new ScharFactory();
  private TexteFactory texteFactory = new TexteFactory();
  private ComptFactory comptFactory = new ComptFactory();
  private CBDFactory cbdFactory = new CBDFactory();
  private SortmTFactory sortmtFactory = new SortmTFactory();
  private AsciiFactory asciiFactory = new AsciiFactory();
  private CBBitFactory cbbitFactory = new CBBitFactory();
  private CPaSeFactory cpaseFactory = new CPaSeFactory();
  private CSePaFactory csepaFactory = new CSePaFactory();

  /**
   * Takes the lists by reference, so load appends into the caller's lists and save reads them
   * directly. entryCount is taken from blocks at this point, so save writes only the entries
   * blocks holds now.
   */
  public ProjectFile (ArrayList blocks, ArrayList paramList, int blockSize, int width, int height) {
    this.blockSize = blockSize;
    this.width = width;
    this.height = height;
    this.blocks = blocks;
    this.blockParams = paramList;
    this.entryCount = this.blocks.size();
  }

  /**
   * Writes the header and then one record per entry, in the fixed field order that load reads
   * back. hidden is used only when hasHidden is true. Its rows go into entry 0 (the shared row
   * length, then rows 7, 0, 1, 6 and 3) and entry 1 (rows 5, 2, 4 and 8), so with fewer than two
   * entries some rows are not written. Returns true after all entries are written; otherwise it
   * shows the IOException message and returns false, and bytes already written stay in the file.
   */
  final boolean save (String path, boolean hasHidden, int[][] hidden) {

    // The three streams are closed in reverse order when the block ends, also on an exception.
    // Closing the DataOutputStream flushes the buffer before the file is closed.
    try (FileOutputStream fos = new FileOutputStream(new File(path));
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        DataOutputStream dos = new DataOutputStream(bos)) {

      // Header order is blockSize, width, height, entryCount, then the hidden flag, and
      // load reads it back in this same order. Example: 3 entries with hidden data take 4 ints and
      // 1 boolean, which is 17 bytes, before the first record.
      dos.writeInt(blockSize);
      dos.writeInt(width);
      dos.writeInt(height);

      // load uses this count to decide how many records to read. If the file ends before that many
      // records, the load stops early without reporting an error.
      dos.writeInt(entryCount);
      // Stored as a single byte. When it is false, none of the hidden rows below are written and
      // load expects none.
      dos.writeBoolean(hasHidden);

      // the hidden rows are interleaved with the records of the first two entries
      for (int i = 0; i < entryCount; i++) {
        // The casts assume that blocks holds Parameters and blockParams holds Module at each
        // index. A ClassCastException is not an IOException, so the catch below does not handle
        // it.
        Parameters info = (Parameters) blocks.get(i);
        Module params = (Module) blockParams.get(i);
        // Each char is written as two bytes with writeChar, after the length as an int. Example:
        // "osc" gives the int 3, then 6 bytes, and then the same 6 bytes again for the second
        // copy.
        char[] ch = info.name.toCharArray();

        dos.writeInt(ch.length);
        for (int j = 0; j < ch.length; j++) {
          dos.writeChar(ch[j]);
        }

        // This is the only hidden length that is written. load sizes all nine rows from it, so
        // every row written below must have exactly hidden[0].length elements for the reads to
        // line up.
        if (hasHidden && i == 0) {
          dos.writeInt(hidden[0].length);
        }

        // the block name is stored twice
        for (int j = 0; j < ch.length; j++) {
          dos.writeChar(ch[j]);
        }

        // For cnt2D, the table size comes from params[0] truncated to int, and only the first
        // double of each table element is stored. Example: params[0] = 10.0 writes 10 and then
        // elements 0 to 9, so the table must hold at least that many arrays.
        if (info.name.equals("cnt2D")) {
          int tc = (int) params.params[0];
          dos.writeInt(tc);
          for (int j = 0; j < tc; j++) {
            dos.writeDouble(((double[]) ((TableLookup) params).table.get(j))[0]);
          }
        }

        // Same layout as cnt2D: a table size taken from params[0], then the first double of each
        // FftBlock table element. These extra fields sit before the orientation.
        if (info.name.equals("snt2D")) {
          int tc = (int) params.params[0];
          dos.writeInt(tc);
          for (int j = 0; j < tc; j++) {
            dos.writeDouble(((double[]) ((FftBlock) params).table.get(j))[0]);
          }
        }

        // The echar label is written as its length followed by its chars. An empty label writes
        // only the length 0, and load then skips both the chars and the file check.
        if (info.name.equals("echar")) {
          int sizeChar = params.label.length();
          dos.writeInt(sizeChar);
          char[] chs;
          chs = new char[sizeChar];
          if (chs.length != 0) {
            chs = params.label.toCharArray();
            for (int j = 0; j < sizeChar; j++) {
              dos.writeChar(chs[j]);
            }
          }
        }

        // entree stores two strings in this order: the model label, then the descriptor label.
        // load reads them back in the same order, checks the first as a file path, and, for a
        // non-empty second string, clears both when that path is missing.
        if (info.name.equals("entree")) {
          int sizeChar = params.label.length();
          dos.writeInt(sizeChar);
          char[] chs;
          chs = new char[sizeChar];
          if (chs.length != 0) {
            chs = params.label.toCharArray();
            for (int j = 0; j < sizeChar; j++) {
              dos.writeChar(chs[j]);
            }
          }

          sizeChar = info.label.length();
          dos.writeInt(sizeChar);
          chs = new char[sizeChar];
          if (chs.length != 0) {
            chs = info.label.toCharArray();
            for (int j = 0; j < sizeChar; j++) {
              dos.writeChar(chs[j]);
            }
          }
        }

        // load accepts only orientations 0 to 3 and builds the icon resource name from this value.
        dos.writeInt(info.orientation);

        // Row 7 follows the orientation of entry 0.
        if (hasHidden && i == 0) {
          for (int j = 0; j < hidden[7].length; j++) {
            dos.writeInt(hidden[7][j]);
          }
        }

        dos.writeInt(info.x);
        dos.writeInt(info.y);

        // Row 5 follows the position of entry 1.
        if (hasHidden && i == 1) {
          for (int j = 0; j < hidden[5].length; j++) {
            dos.writeInt(hidden[5][j]);
          }
        }

        // inputLinkCount is stored as it is and load never checks it. The number of input entries
        // that follows is inputCount.
        dos.writeInt(info.inputLinkCount);

        // Row 2 follows inputLinkCount of entry 1.
        if (hasHidden && i == 1) {
          for (int j = 0; j < hidden[2].length; j++) {
            dos.writeInt(hidden[2][j]);
          }
        }

        // load rejects a value above the inputCount of the default descriptor that it builds for
        // this name.
        dos.writeInt(info.inputCount);

        // Row 0 sits between the input count and the input entries of entry 0.
        if (hasHidden && i == 0) {
          for (int j = 0; j < hidden[0].length; j++) {
            dos.writeInt(hidden[0][j]);
          }
        }

        // info.inputCount entries are written, each as source, source row and flag. All three arrays must have at
        // least info.inputCount elements.
        for (int j = 0; j < info.inputCount; j++) {
          dos.writeInt(info.inputSources[j]);
          dos.writeInt(info.inputSourceRows[j]);
          dos.writeBoolean(info.inputSourceIsControl[j]);
        }

        // Stored unchecked, like inputLinkCount; load only copies it back.
        dos.writeInt(info.controlLinkCount);

        // Row 4 follows controlLinkCount of entry 1.
        if (hasHidden && i == 1) {
          for (int j = 0; j < hidden[4].length; j++) {
            dos.writeInt(hidden[4][j]);
          }
        }

        // As with the inputs, this count must not exceed the count that load's default descriptor
        // gives for the name. The three control arrays need at least this many elements.
        dos.writeInt(info.controlInputCount);
        for (int j = 0; j < info.controlInputCount; j++) {
          dos.writeInt(info.controlSources[j]);
          dos.writeInt(info.controlSourceRows[j]);
          dos.writeBoolean(info.controlSourceIsControl[j]);
        }

        // outputLinkCount is not checked. outputCount gives both the number of targets and the
        // number of flags that follow.
        dos.writeInt(info.outputLinkCount);
        dos.writeInt(info.outputCount);

        // Row 1 sits between the output count and the output targets of entry 0.
        if (hasHidden && i == 0) {
          for (int j = 0; j < hidden[1].length; j++) {
            dos.writeInt(hidden[1][j]);
          }
        }

        for (int j = 0; j < info.outputCount; j++) {
          dos.writeInt(info.outputTargets[j]);
        }

        // All targets come before all flags, not in pairs. Example: outputCount 2 writes int, int,
        // boolean, boolean.
        for (int j = 0; j < info.outputCount; j++) {
          dos.writeBoolean(info.outputTargetIsControl[j]);
        }

        // Like the other link counts, controlOutputLinkCount is copied through without a check.
        dos.writeInt(info.controlOutputLinkCount);

        // Row 6 follows controlOutputLinkCount of entry 0.
        if (hasHidden && i == 0) {
          for (int j = 0; j < hidden[6].length; j++) {
            dos.writeInt(hidden[6][j]);
          }
        }

        // The control output target count is always written as 0, so no control output targets or
        // flags follow. load accepts only 0 here.
        dos.writeInt(0);
        // params.paramCount is the number of doubles that follow. load accepts it only up to the
        // paramCount of the default model it builds for that name.
        dos.writeInt(params.paramCount);

        // Row 3 sits between the parameter count and the parameter values of entry 0.
        if (hasHidden && i == 0) {
          for (int j = 0; j < hidden[3].length; j++) {
            dos.writeInt(hidden[3][j]);
          }
        }

        // Each parameter takes 8 bytes. Example: paramCount 8 for osc adds 64 bytes to the record.
        for (int j = 0; j < params.paramCount; j++) {
          dos.writeDouble(params.params[j]);
        }

        // Row 8 follows the parameters of entry 1 and is the last hidden row written.
        if (hasHidden && i == 1) {
          for (int j = 0; j < hidden[8].length; j++) {
            dos.writeInt(hidden[8][j]);
          }
        }

        // enabled and page close each record. load reads enabled before it runs the trs_d and
        // tre_d state setup, and reads page last.
        dos.writeBoolean(info.enabled);
        dos.writeInt(info.page);

      }

      // Reached only when every entry has been written; the streams are closed after this value is
      // chosen.
      return true;
    }
    catch (IOException e) {
      // With a null parent the dialog has no owner window, and as a modal dialog it holds the
      // calling thread until it is dismissed.
      JOptionPane.showMessageDialog(null, e.getMessage());
      return false;
    }
  }

  /**
   * Reads the header into blockSize, width, height and entryCount. Then, for each entry, it builds
   * a default descriptor and model from the stored name, overwrites them with the stored fields,
   * and appends them to blocks and blockParams. Entries already in those lists are kept. Returns
   * true on success and also when the file ends early. Returns false after a dialog when the file
   * cannot be opened or a count is out of range; entries appended so far and the header fields
   * stay set.
   */
  final boolean load (String path) {

    try {
      // These streams are opened outside the inner try, so a missing file throws before the
      // finally and goes straight to the outer catch.
      File file = new File(path);
      FileInputStream fis = new FileInputStream(file);
      BufferedInputStream bis = new BufferedInputStream(fis);
      DataInputStream dis = new DataInputStream(bis);
      // The file length, taken before any read, bounds every count. No count can ask for more
      // elements than the whole file could hold at that element's byte size.
      long fileSize = file.length();

      try {

        // Header fields are assigned as soon as they are read, so a later failure leaves them
        // holding the file's values.
        blockSize = dis.readInt();
        width = dis.readInt();
        height = dis.readInt();

        // Not range-checked. A value larger than the number of stored records only makes the loop
        // run until an EOFException ends it.
        entryCount = dis.readInt();
        // readBoolean treats any nonzero byte as true.
        boolean hasHidden = dis.readBoolean();

        for (int i = 0; i < entryCount; i++) {
          int ind;
          // The limit is fileSize / 2 because each char takes two bytes. Example: a 1000-byte file
          // allows a name of at most 500 chars.
          char[] ch = new char[ind = readCount(dis, fileSize / 2)];

          for (int idx = 0; idx < ind; idx++) {
            ch[idx] = dis.readChar();
          }

          // The hidden row length is read between the two copies of the name, matching save. It is
          // limited to fileSize / 4 because each int takes four bytes. All nine rows get this
          // length and start at zero.
          if (hasHidden && i == 0) {
            hiddenStates = new int[9][readCount(dis, fileSize / 4)];
          }

          // The second copy overwrites the first in ch, so the name is formed from the copy that
          // is read last.
          for (int idx = 0; idx < ind; idx++) {
            ch[idx] = dis.readChar();
          }

          // The name selects the branches below by exact, case-sensitive match. Each branch sets
          // the descriptor's name, type index and port counts and creates a model with a
          // paramCount. The reads that follow limit the stored counts by these values.
          String name = new String(ch);
          // cnt2D uses type index 32 on both the descriptor and the model. Unlike most names, its
          // record carries a table that save writes right after the name.
          if (name.equals("cnt2D")) {
            Cnt2dIconHolder f = cnt2DFactory;
            currentInfo = new Parameters();
            currentInfo.name = "cnt2D";
            currentInfo.index = 32;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 0;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 4;
            currentInfo.controlOutputCount = 0;
            currentInfo.enabled = true;

            Module p = new TableLookup();
            p.typeIndex = 32;
            p.inputCount = 0;
            p.outputCount = 1;
            p.controlInputCount = 4;
            p.paramCount = 6;
            p.params = new double[p.paramCount];
            p.params[0] = 10.0;
            p.params[1] = 1;
            p.params[2] = -1;
            p.params[3] = -1;
            p.params[4] = -1;
            p.params[5] = -1;

            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[p.controlInputCount][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];

            currentParams = p;

            // The table size is limited to fileSize / 8 because each element is one 8-byte double.
            // The default contents are cleared first, so the table holds exactly the stored
            // elements, each wrapped in a one-element array.
            int size = readCount(dis, fileSize / 8);
            ( (TableLookup) currentParams).table.clear();

            for (int idx = 0; idx < size; idx++) {
              double[] dbl = new double[1];
              dbl[0] = dis.readDouble();
              ( (TableLookup) currentParams).table.add(dbl);
            }
          }
          // snt2D follows the cnt2D pattern with type index 33 and an FftBlock model; its default
          // table size parameter is 256.
          if (name.equals("snt2D")) {
            SntIcons f = snt2DFactory;
            currentInfo = new Parameters();
            currentInfo.name = "snt2D";
            currentInfo.index = 33;
            currentInfo.icon = f.snt2d0;
            currentInfo.inputCount = 0;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 3;
            currentInfo.controlOutputCount = 0;
            currentInfo.enabled = true;

            Module p = new FftBlock();

            p.typeIndex = 33;
            p.inputCount = 0;
            p.outputCount = 1;

            p.controlInputCount = 3;
            p.paramCount = 7;
            p.params = new double[p.paramCount];
            p.params[0] = 256;
            p.params[1] = 1;
            p.params[2] = -1;
            p.params[3] = -1;
            p.params[4] = -1;
            p.params[5] = 8;
            p.params[6] = 0.1;

            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[p.controlInputCount][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];

            currentParams = p;

            // Same limit and the same clear-then-fill order as for cnt2D, so the loaded table has
            // exactly the stored size.
            int size = readCount(dis, fileSize / 8);

            ( (FftBlock) currentParams).table.clear();

            for (int idx = 0; idx < size; idx++) {
              double[] dbl = new double[1];
              dbl[0] = dis.readDouble();
              ( (FftBlock) currentParams).table.add(dbl);
            }

          }
          // After the name comes the label that save wrote. A non-empty label is treated as a file
          // path, and when no file exists there a warning dialog names the entry index i. The
          // label stays set even then.
          if (name.equals("echar")) {
            EcharIcon f = echarFactory;
            currentInfo = new Parameters();
            currentInfo.name = "echar";
            currentInfo.index = 100;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 0;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 3;
            currentInfo.enabled = true;

            Module p = new FileByteReader();
            p.typeIndex = 100;
            p.inputCount = 0;
            p.outputCount = 1;
            p.controlInputCount = 3;
            p.paramCount = 6;
            p.params = new double[p.paramCount];

            p.params[0] = 1;
            p.params[1] = -1;
            p.params[2] = 0;
            p.params[3] = -1;
            p.params[4] = 4;
            p.params[5] = -1;

            p.outputType = 4;
            p.byteOutputWidth = 1;
            p.byteOutputs = new byte[1][1];

            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[p.controlInputCount][2];
            currentParams = p;

            int size;
            // Char count limited to fileSize / 2, as for the name.
            char[] chs = new char[size = readCount(dis, fileSize / 2)];
            if (chs.length != 0) {
              for (int idx = 0; idx < size; idx++) {
                chs[idx] = dis.readChar();
              }
              currentParams.label = new String(chs);
              File label = new File(currentParams.label);
              if (!label.exists()) {
                JOptionPane.showMessageDialog(null, currentParams.label + "\n pour l'entree :" + i,
                                              "le fichier suivant n'existe plus", JOptionPane.WARNING_MESSAGE);
              }
            }

          }
          // entree carries two strings after the name: the model label and then the descriptor
          // label, in the order save writes them.
          if (name.equals("entree")) {
            InputIconHolder f = entreeFactory;
            currentInfo = new Parameters();
            currentInfo.name = "entree";
            currentInfo.index = 0;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 0;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 2;
            currentInfo.enabled = true;

            Module p = new StreamPlayer();
            p.typeIndex = 0;
            p.paramCount = 4;
            p.params = new double[p.paramCount];
            p.params[0] = 44100;
            p.params[1] = -1;
            p.params[2] = 0;
            p.params[3] = -1;
            p.inputCount = 0;
            p.outputCount = 1;
            p.controlInputCount = 2;

            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[2][2];
            currentParams = p;

            int size;
            // A missing file only triggers the warning here; the label is kept until the check on
            // the second string below.
            char[] chs = new char[size = readCount(dis, fileSize / 2)];
            if (chs.length != 0) {
              for (int idx = 0; idx < size; idx++) {
                chs[idx] = dis.readChar();
              }
              currentParams.label = new String(chs);
              File label = new File(currentParams.label);
              if (!label.exists()) {
                JOptionPane.showMessageDialog(null, currentParams.label + "\n pour l'entree :" + i,
                                              "le fichier suivant n'existe plus", JOptionPane.WARNING_MESSAGE);
              }
            }

            // The second string is the descriptor label. Only when it is non-empty is the model
            // label checked again as a path. If that file is missing, the model label becomes
            // "vide" and the descriptor label is emptied, after the warning already shown above.
            chs = new char[size = readCount(dis, fileSize / 2)];
            if (chs.length != 0) {
              for (int idx = 0; idx < size; idx++) {
                chs[idx] = dis.readChar();
              }
              currentInfo.label = new String(chs);
              File label = new File(currentParams.label);
              if (!label.exists()) {
                currentParams.label = "vide";
                currentInfo.label = ("");
              }
            }

          }
          // Records for this name and the remaining names carry no extra fields after the name;
          // the generic fields start straight after it.
          if (name.equals("sortie")) {
            OutputIcon f = sortieFactory;
            currentInfo = new Parameters();
            currentInfo.name = "sortie";
            currentInfo.index = 2;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 0;
            currentInfo.controlInputCount = 0;
            currentInfo.enabled = false;

            Module p = new Recorder();
            p.typeIndex = 2;
            p.paramCount = 6;
            p.params = new double[p.paramCount];
            p.params[0] = 5;
            p.params[1] = 1;
            p.params[2] = 0;
            p.params[3] = 0;
            p.params[4] = 0;
            p.params[5] = 0;
            p.inputCount = 1;
            p.outputCount = 0;
            p.controlInputCount = 0;

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            currentParams = p;

          }
          // With 20 outputs, a stored output count from 0 to 20 is accepted here.
          if (name.equals("sortiem")) {
            OutputStereoIcon f = sortieMFactory;
            currentInfo = new Parameters();
            currentInfo.name = "sortiem";
            currentInfo.index = 3;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 20;
            currentInfo.controlInputCount = 0;
            currentInfo.enabled = false;

            Module p = new Fanout();
            p.typeIndex = 3;
            p.inputCount = 1;
            p.outputCount = 20;
            p.controlInputCount = 0;
            p.paramCount = 0;
            p.params = new double[p.paramCount];

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[p.outputCount][2];
            currentParams = p;

          }
          // With 20 inputs, a stored input count may be anything from 0 to 20. Slots past the
          // stored count stay 0 and false.
          if (name.equals("add")) {
            AddIcon f = addFactory;
            currentInfo = new Parameters();
            currentInfo.name = "add";
            currentInfo.index = 4;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 20;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 0;
            currentInfo.enabled = false;

            Module p = new Mixer();
            p.typeIndex = 4;
            p.inputCount = 20;
            p.outputCount = 1;
            p.controlInputCount = 0;
            p.paramCount = 0;
            p.params = new double[p.paramCount];

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[20][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];

            currentParams = p;

          }
          if (name.equals("multi")) {
            MultiIcon f = multiFactory;
            currentInfo = new Parameters();
            currentInfo.name = "multi";
            currentInfo.index = 5;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 2;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 0;
            currentInfo.enabled = false;

            Module p = new Multiplier();
            p.typeIndex = 5;
            p.inputCount = 2;
            p.outputCount = 1;
            p.controlInputCount = 0;
            p.paramCount = 0;
            p.params = new double[p.paramCount];

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[2][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            currentParams = p;

          }
          // The defaults set here do not survive a load, because the parameter array is
          // reallocated once the stored count is read. Only paramCount, here 8, matters as the
          // upper limit.
          if (name.equals("osc")) {
            OscIcon f = oscFactory;
            currentInfo = new Parameters();
            currentInfo.name = "osc";
            currentInfo.index = 6;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 0;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 4;
            currentInfo.enabled = true;

            Module p = new WaveOscillator();
            p.typeIndex = 6;
            p.inputCount = 0;
            p.outputCount = 1;
            p.controlInputCount = 4;
            p.paramCount = 8;
            p.params = new double[p.paramCount];
            p.params[0] = 1;
            p.params[1] = 1;
            p.params[2] = 440;
            p.params[3] = -1;
            p.params[4] = -1;
            p.params[5] = 0;
            p.params[6] = -1;
            p.params[7] = -1;

            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[p.controlInputCount][2];

            currentParams = p;

          }
          // paramCount 23 is the limit on stored parameters. params[0] is left at its array
          // default of 0.
          if (name.equals("filtre")) {
            FilterIcon f = filtreFactory;
            currentInfo = new Parameters();
            currentInfo.name = "filtre";
            currentInfo.index = 7;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 2;
            currentInfo.enabled = false;

            Module p = new IirFilter();
            p.typeIndex = 7;
            p.inputCount = 1;
            p.outputCount = 1;
            p.controlInputCount = 2;
            p.paramCount = 23;
            p.params = new double[p.paramCount];

            p.params[1] = 1000;
            p.params[2] = -1;
            p.params[3] = 1000;
            p.params[4] = 1000;
            p.params[5] = 1;
            p.params[6] = -1;
            p.params[7] = 1000;
            p.params[8] = -1;
            p.params[9] = 1000;
            p.params[10] = -1;

            p.params[11] = 1;
            p.params[12] = -1;
            p.params[13] = 1000;
            p.params[14] = -1;
            p.params[15] = 1;
            p.params[16] = -1;
            p.params[17] = 1000;
            p.params[18] = -1;
            p.params[19] = 1;
            p.params[20] = -1;

            p.params[21] = 1;
            p.params[22] = 1;

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[2][2];

            currentParams = p;

          }
          // Two outputs, so up to two output targets and two flags are accepted.
          if (name.equals("fm")) {
            FmIcon f = fmFactory;
            currentInfo = new Parameters();
            currentInfo.name = "fm";
            currentInfo.index = 8;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 0;
            currentInfo.outputCount = 2;
            currentInfo.controlInputCount = 4;
            currentInfo.enabled = true;

            Module p = new QuadratureOscillator();
            p.typeIndex = 8;
            p.inputCount = 0;
            p.outputCount = 2;
            p.controlInputCount = 4;
            p.paramCount = 7;
            p.params = new double[p.paramCount];
            p.params[0] = 1;
            p.params[1] = -1;
            p.params[2] = 440;
            p.params[3] = -1;
            p.params[4] = 1;
            p.params[5] = -1;
            p.params[6] = 0;

            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[2][2];
            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[4][2];
            currentParams = p;

          }
          // Six control inputs and 24 parameters set the limits for the stored control links and
          // parameter values of this block.
          if (name.equals("stereo")) {
            StereoIcon f = stereoFactory;
            currentInfo = new Parameters();
            currentInfo.name = "stereo";
            currentInfo.index = 9;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 6;
            currentInfo.enabled = false;

            Module p = new StereoPanner();
            p.typeIndex = 9;
            p.inputCount = 1;
            p.outputCount = 1;
            p.controlInputCount = 6;
            p.paramCount = 24;
            p.params = new double[p.paramCount];
            p.params[0] = 0;
            p.params[1] = 0;
            p.params[2] = 0.5;

            p.params[3] = 1;
            p.params[4] = 0;
            p.params[5] = -1;

            p.params[6] = 1;
            p.params[7] = 0;
            p.params[8] = -1;

            p.params[9] = 0;
            p.params[10] = 1;
            p.params[11] = 0;

            p.params[12] = -1;
            p.params[13] = 1;
            p.params[14] = 0;

            p.params[15] = -1;
            p.params[16] = 1;
            p.params[17] = 0;

            p.params[18] = -1;
            p.params[19] = 0;
            p.params[20] = 1;

            p.params[21] = 0;
            p.params[22] = -1;
            p.params[23] = 1;

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[6][2];

            currentParams = p;

          }
          // One control input; the stored parameter count may be at most 2.
          if (name.equals("ret")) {
            RetIcon f = retFactory;
            currentInfo = new Parameters();
            currentInfo.name = "ret";
            currentInfo.index = 10;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 1;
            currentInfo.enabled = false;

            Module p = new DelayFilter();
            p.typeIndex = 10;
            p.paramCount = 2;
            p.params = new double[p.paramCount];

            p.params[0] = 0;
            p.params[1] = -1;
            p.inputCount = 1;
            p.outputCount = 1;
            p.controlInputCount = 1;

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[1][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            currentParams = p;

          }
          // Nine parameters at most; the defaults below are replaced by the stored values on load.
          if (name.equals("env")) {
            EnvIcon f = envFactory;
            currentInfo = new Parameters();
            currentInfo.name = "env";
            currentInfo.index = 11;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 1;
            currentInfo.enabled = false;

            Module p = new EnvelopeBlock();
            p.typeIndex = 11;
            p.inputCount = 1;
            p.outputCount = 1;
            p.controlInputCount = 1;
            p.paramCount = 9;
            p.params = new double[p.paramCount];
            p.params[0] = 0;
            p.params[1] = 0;
            p.params[2] = 1;
            p.params[3] = 0;
            p.params[4] = 1000;
            p.params[5] = 1;
            p.params[6] = 500;
            p.params[7] = 0;
            p.params[8] = -1;

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[1][2];

            currentParams = p;

          }
          if (name.equals("filtre2")) {
            FirFilterIcon f = filtre2Factory;
            currentInfo = new Parameters();
            currentInfo.name = "filtre2";
            currentInfo.index = 12;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 2;
            currentInfo.enabled = false;

            Module p = new FirFilter();
            p.typeIndex = 12;
            p.inputCount = 1;
            p.outputCount = 1;
            p.controlInputCount = 2;
            p.paramCount = 17;
            p.params = new double[p.paramCount];

            p.params[1] = 2;
            p.params[2] = 1000;
            p.params[3] = -1;
            p.params[4] = 3;
            p.params[5] = 1000;
            p.params[6] = -1;
            p.params[7] = 2;
            p.params[8] = 1000;
            p.params[9] = -1;
            p.params[10] = 2000;
            p.params[11] = -1;
            p.params[12] = 3;
            p.params[13] = 1000;
            p.params[14] = -1;
            p.params[15] = 2000;
            p.params[16] = -1;

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[2][2];

            currentParams = p;

          }
          if (name.equals("diode")) {
            DiodeIcons f = diodeFactory;
            currentInfo = new Parameters();
            currentInfo.name = "diode";
            currentInfo.index = 13;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 0;
            currentInfo.enabled = false;

            Module p = new AbsBlock();
            p.typeIndex = 13;
            p.inputCount = 1;
            p.outputCount = 1;
            p.controlInputCount = 0;
            p.paramCount = 0;
            p.params = new double[p.paramCount];

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            currentParams = p;

          }
          if (name.equals("z")) {
            ZeroIcon f = zFactory;
            currentInfo = new Parameters();
            currentInfo.name = "z";
            currentInfo.index = 14;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 0;
            currentInfo.enabled = false;

            Module p = new DelayLine();
            p.typeIndex = 14;
            p.inputCount = 1;
            p.outputCount = 1;
            p.controlInputCount = 0;
            p.paramCount = 0;
            p.params = new double[p.paramCount];

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            currentParams = p;

          }
          if (name.equals("amp")) {
            AmpIcon f = ampFactory;
            currentInfo = new Parameters();
            currentInfo.name = "amp";
            currentInfo.index = 15;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 1;
            currentInfo.enabled = false;

            Module p = new GainBlock();
            p.typeIndex = 15;
            p.inputCount = 1;
            p.outputCount = 1;
            p.controlInputCount = 1;
            p.paramCount = 3;
            p.params = new double[p.paramCount];
            p.params[0] = 1;
            p.params[1] = -1;
            p.params[2] = 0;

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[1][2];

            currentParams = p;

          }
          if (name.equals("gen")) {
            GenIcon f = genFactory;
            currentInfo = new Parameters();
            currentInfo.name = "gen";
            currentInfo.index = 16;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 0;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 1;
            currentInfo.enabled = true;

            Module p = new GateBlock();
            p.typeIndex = 16;
            p.inputCount = 0;
            p.outputCount = 1;
            p.controlInputCount = 1;
            p.paramCount = 3;
            p.params = new double[p.paramCount];
            p.params[0] = 0;
            p.params[1] = 1;
            p.params[2] = -1;

            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            p.controlInputType = 1;
            p.controlInputWidth = 2;
            p.controlInputs = new double[1][2];

            currentParams = p;

          }
          if (name.equals("te")) {
            TeIcon f = teFactory;
            currentInfo = new Parameters();
            currentInfo.name = "te";
            currentInfo.index = 17;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 2;
            currentInfo.controlInputCount = 0;
            currentInfo.enabled = false;

            Module p = new RowCopy();
            p.typeIndex = 17;
            p.inputCount = 1;
            p.outputCount = 2;
            p.controlInputCount = 0;
            p.paramCount = 0;
            p.params = new double[p.paramCount];

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[2][2];
            currentParams = p;

          }
          if (name.equals("som")) {
            SoundIcons f = somFactory;
            currentInfo = new Parameters();
            currentInfo.name = "som";
            currentInfo.index = 18;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 2;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 0;
            currentInfo.enabled = false;

            Module p = new SumReducer();
            p.typeIndex = 18;
            p.inputCount = 2;
            p.outputCount = 1;
            p.controlInputCount = 0;
            p.paramCount = 0;
            p.params = new double[p.paramCount];

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[2][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            currentParams = p;

          }
          // params[2] to params[18] hold the char codes of a 17-character default text. Like the
          // other defaults, they are replaced by the stored parameters before initState runs.
          if (name.equals("trs_d")) {
            TrsDFactory f = trsDFactory;
            currentInfo = new Parameters();
            currentInfo.name = "trs_d";
            currentInfo.index = 19;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 0;
            currentInfo.controlOutputCount = 0;
            currentInfo.enabled = false;

            Module p = new NullBlock();
            p.typeIndex = 19;
            p.inputCount = 1;
            p.outputCount = 1;
            p.controlInputCount = 0;
            p.paramCount = 19;
            p.params = new double[p.paramCount];
            p.params[0] = 0;
            p.params[1] = 2;
            p.params[2] = 'A';
            p.params[3] = 'u';
            p.params[4] = 't';
            p.params[5] = 'e';
            p.params[6] = 'u';
            p.params[7] = 'r';
            p.params[8] = ' ';
            p.params[9] = 'E';
            p.params[10] = 'x';
            p.params[11] = 'e';
            p.params[12] = 'm';
            p.params[13] = 'p';
            p.params[14] = 'l';
            p.params[15] = 'a';
            p.params[16] = 'i';
            p.params[17] = 'r';
            p.params[18] = 'e';

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            currentParams = p;

          }
          if (name.equals("scope")) {
            ScopeIcons f = scopeFactory;
            currentInfo = new Parameters();
            currentInfo.name = "scope";
            currentInfo.index = 20;
            currentInfo.icon = f.scopeIcon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 1;

            currentInfo.enabled = false;

            Module p = new SinkBlock();
            p.typeIndex = 20;
            p.inputCount = 1;
            p.outputCount = 1;
            p.paramCount = 4;
            p.params = new double[p.paramCount];
            p.params[0] = 0;
            p.params[1] = 0;
            p.params[2] = 3;
            p.params[3] = 5;

            p.inputType = 1;
            p.inputWidth = 2;
            p.inputs = new double[1][2];
            p.outputType = 1;
            p.outputWidth = 2;
            p.outputs = new double[1][2];
            currentParams = p;

          }
          // From here on, the model comes from a static createModel on the helper class, so its
          // paramCount, which bounds the stored parameter count, is set there.
          if (name.equals("inter")) {
            InterFactory f = interFactory;
            currentInfo = new Parameters();
            currentInfo.name = "inter";
            currentInfo.index = 21;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 2;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 2;
            currentInfo.controlOutputCount = 0;
            currentInfo.enabled = false;

            currentParams = InterFactory.createModel();

          }
          if (name.equals("der")) {
            DerFactory f = derFactory;
            currentInfo = new Parameters();
            currentInfo.name = "der";
            currentInfo.index = 22;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 0;
            currentInfo.enabled = false;

            currentParams = DerFactory.createModel();

          }
          if (name.equals("int")) {
            IntFactory f = intFactory;
            currentInfo = new Parameters();
            currentInfo.name = "int";
            currentInfo.index = 23;
            currentInfo.icon = f.icon;
            currentInfo.inputCount = 1;
            currentInfo.outputCount = 1;
            currentInfo.controlInputCount = 0;
            currentInfo.enabled = false;

            currentParams = IntFactory.createModel();

          }

          // The descriptor also comes from the helper here, so its port counts set the limits that
          // checkCount applies to the stored link counts.
          if (name.equals("comp")) {
            CompFactory b = compFactory;
            currentInfo = b.createDescriptor();
            currentParams = CompFactory.createModel();

          }
          if (name.equals("mic")) {
            MicSettings b = micFactory;
            currentInfo = b.createDescriptor();
            currentParams = MicSettings.createModel();

          }
          if (name.equals("vd_")) {
            VdSettings b = vdFactory;
            currentInfo = b.createDescriptor();
            currentParams = VdSettings.createModel();

          }
          if (name.equals("vg_")) {
            VgSettings b = vgFactory;
            currentInfo = b.createDescriptor();
            currentParams = VgSettings.createModel();

          }
          if (name.equals("rac")) {
            RacSettings b = racFactory;
            currentInfo = b.createDescriptor();
            currentParams = RacSettings.createModel();

          }
          // fm2 uses createFmInfo and createDefaultParams instead of the createDescriptor and
          // createModel pair used by its neighbours.
          if (name.equals("fm2")) {
            SettingsFactory b = fm2Factory;
            currentInfo = b.createFmInfo();
            currentParams = SettingsFactory.createDefaultParams();

          }
          if (name.equals("tre_d")) {
            TreDFactory b = treDFactory;
            currentInfo = b.createDescriptor();
            currentParams = TreDFactory.createModel();

          }
          if (name.equals("count")) {
            CountFactory b = countFactory;
            currentInfo = b.createDescriptor();

            currentParams = CountFactory.createModel();

          }
          if (name.equals("logiq")) {
            LogiqFactory b = logiqFactory;
            currentInfo = b.createDescriptor();

            currentParams = LogiqFactory.createModel();

          }
          if (name.equals("serie2")) {
            Serial2Config b = serie2Factory;
            currentInfo = b.createDescriptor();
            currentParams = Serial2Config.createModel();

          }
          if (name.equals("paral2")) {
            Parallel2Config b = paral2Factory;
            currentInfo = b.createDescriptor();
            currentParams = Parallel2Config.createModel();

          }
          if (name.equals("serie4")) {
            Serial4Config b = serie4Factory;
            currentInfo = b.createDescriptor();
            currentParams = Serial4Config.createModel();

          }
          if (name.equals("paral4")) {
            Parallel4Config b = paral4Factory;
            currentInfo = b.createDescriptor();
            currentParams = Parallel4Config.createModel();

          }
          if (name.equals("cna4n")) {
            Cna4nFactory b = cna4nFactory;
            currentInfo = b.createDescriptor();
            currentParams = Cna4nFactory.createModel();

          }
          if (name.equals("can4n")) {
            Can4nConfig b = can4nFactory;
            currentInfo = b.createDescriptor();
            currentParams = Can4nConfig.createModel();

          }
          if (name.equals("schar")) {
            ScharFactory f = scharFactory;
            currentInfo = f.createDescriptor();
            currentParams = ScharFactory.createModel();

          }
          if (name.equals("texte")) {
            TexteFactory f = texteFactory;
            currentInfo = f.createDescriptor();
            currentParams = TexteFactory.createModel();

          }
          if (name.equals("compt")) {
            ComptFactory f = comptFactory;
            currentInfo = f.createDescriptor();
            currentParams = ComptFactory.createModel();

          }
          if (name.equals("c_b_d")) {
            CBDFactory f = cbdFactory;
            currentInfo = f.createDescriptor();
            currentParams = CBDFactory.createModel();

          }
          if (name.equals("sortm_t")) {
            SortmTFactory f = sortmtFactory;
            currentInfo = f.createDescriptor();
            currentParams = SortmTFactory.createModel();

          }
          if (name.equals("ascii")) {
            AsciiFactory f = asciiFactory;
            currentInfo = f.createDescriptor();
            currentParams = AsciiFactory.createModel();

          }
          if (name.equals("c_b_bit")) {
            CBBitFactory f = cbbitFactory;
            currentInfo = f.createDescriptor();
            currentParams = CBBitFactory.createModel();

          }
          if (name.equals("c_pa_se")) {
            CPaSeFactory f = cpaseFactory;
            currentInfo = f.createDescriptor();
            currentParams = CPaSeFactory.createModel();

          }
          if (name.equals("c_se_pa")) {
            CSePaFactory f = csepaFactory;
            currentInfo = f.createDescriptor();
            currentParams = CSePaFactory.createModel();

          }

          // The icon resource name is the block name followed by the stored orientation. Example: "osc"
          // with orientation 2 loads "osc2.GIF". Only the orientations 0 to 3 have an icon; any other value is
          // rejected as invalid.
          currentInfo.orientation = readCount(dis, 3);
          // getResource on the class loader resolves the name from the root of the class path, so
          // the .GIF files must sit at the top level of the resources. This icon replaces the one
          // set by the branch.
          currentInfo.icon = new ImageIcon(getClass().getClassLoader().getResource(currentInfo.name + currentInfo.orientation +
              ".GIF"));

          // Row 7 comes right after the orientation in entry 0, as save writes it.
          if (hasHidden && i == 0) {
            for (int idx = 0; idx < hiddenStates[7].length; idx++) {
              hiddenStates[7][idx] = dis.readInt();
            }
          }

          // Positions are read without any range check.
          currentInfo.x = dis.readInt();
          currentInfo.y = dis.readInt();

          if (hasHidden && i == 1) {
            for (int idx = 0; idx < hiddenStates[5].length; idx++) {
              hiddenStates[5][idx] = dis.readInt();
            }
          }

          // Copied back without a check, matching save.
          currentInfo.inputLinkCount = dis.readInt();

          if (hasHidden && i == 1) {
            for (int idx = 0; idx < hiddenStates[2].length; idx++) {
              hiddenStates[2][idx] = dis.readInt();
            }
          }

          // s is the stored input count. It is read before hidden row 0 and checked only after the
          // arrays are sized from the default descriptor.
          int s = dis.readInt();

          if (hasHidden && i == 0) {
            for (int idx = 0; idx < hiddenStates[0].length; idx++) {
              hiddenStates[0][idx] = dis.readInt();
            }
          }

          // The arrays take the default descriptor's size, not s, so a smaller stored count leaves
          // the trailing slots at 0 and false. Example: add has inputCount 20, and s = 3 fills
          // slots 0 to 2 only.
          currentInfo.inputSources = new int[currentInfo.inputCount];
          currentInfo.inputSourceRows = new int[currentInfo.inputCount];
          currentInfo.inputSourceIsControl = new boolean[currentInfo.inputCount];
          // Rejects s above inputCount before the loop writes into the arrays; the resulting
          // IOException ends the whole load.
          checkCount(s, currentInfo.inputCount);
          for (int idx = 0; idx < s; idx++) {
            currentInfo.inputSources[idx] = dis.readInt();
            currentInfo.inputSourceRows[idx] = dis.readInt();
            currentInfo.inputSourceIsControl[idx] = dis.readBoolean();
          }

          currentInfo.controlLinkCount = dis.readInt();

          if (hasHidden && i == 1) {
            for (int idx = 0; idx < hiddenStates[4].length; idx++) {
              hiddenStates[4][idx] = dis.readInt();
            }
          }

          // s is now the stored control input count, handled the same way as the inputs.
          s = dis.readInt();
          currentInfo.controlSources = new int[currentInfo.controlInputCount];
          currentInfo.controlSourceRows = new int[currentInfo.controlInputCount];
          currentInfo.controlSourceIsControl = new boolean[currentInfo.controlInputCount];
          // Rejects s above controlInputCount before the loop writes into the arrays, as for the
          // inputs.
          checkCount(s, currentInfo.controlInputCount);
          for (int idx = 0; idx < s; idx++) {

            currentInfo.controlSources[idx] = dis.readInt();
            currentInfo.controlSourceRows[idx] = dis.readInt();
            currentInfo.controlSourceIsControl[idx] = dis.readBoolean();
          }

          // Copied back without a check, matching save.
          currentInfo.outputLinkCount = dis.readInt();

          s = dis.readInt();

          if (hasHidden && i == 0) {
            for (int idx = 0; idx < hiddenStates[1].length; idx++) {
              hiddenStates[1][idx] = dis.readInt();
            }
          }

          currentInfo.outputTargets = new int[currentInfo.outputCount];
          // s is checked against outputCount, so both the target loop and the flag loop below stay
          // inside the arrays.
          checkCount(s, currentInfo.outputCount);
          for (int idx = 0; idx < s; idx++) {
            currentInfo.outputTargets[idx] = dis.readInt();
          }

          // The flags reuse the count s checked just above against outputCount, matching save,
          // which writes outputCount values and then outputCount flags.
          currentInfo.outputTargetIsControl = new boolean[currentInfo.outputCount];
          for (int idx = 0; idx < s; idx++) {
            currentInfo.outputTargetIsControl[idx] = dis.readBoolean();
          }

          currentInfo.controlOutputLinkCount = dis.readInt();

          if (hasHidden && i == 0) {
            for (int idx = 0; idx < hiddenStates[6].length; idx++) {
              hiddenStates[6][idx] = dis.readInt();
            }
          }

          // Only 0 passes checkCount here, matching the 0 that save always writes, so neither loop
          // body below runs.
          s = dis.readInt();
          // Both control output arrays are left empty on every load.
          currentInfo.controlOutputTargets = new int[0];
          checkCount(s, 0);
          for (int idx = 0; idx < s; idx++) {
            currentInfo.controlOutputTargets[idx] = dis.readInt();
          }

          currentInfo.controlOutputTargetIsControl = new boolean[0];
          for (int idx = 0; idx < s; idx++) {
            currentInfo.controlOutputTargetIsControl[idx] = dis.readBoolean();
          }

          s = dis.readInt();

          // The model's params array is reallocated at paramCount, which drops the defaults the
          // branch set, and checkCount then rejects s above paramCount. Example: osc with s = 5
          // reads params[0] to params[4], and params[6] and params[7] become 0 rather than -1.
          currentParams.params = new double[currentParams.paramCount];
          checkCount(s, currentParams.paramCount);

          // Hidden row 3 comes after the parameter count but before the doubles.
          if (hasHidden && i == 0) {
            for (int idx = 0; idx < hiddenStates[3].length; idx++) {
              hiddenStates[3][idx] = dis.readInt();
            }
          }

          for (int idx = 0; idx < s; idx++) {
            currentParams.params[idx] = dis.readDouble();

          }

          // Row 8 is the last hidden row and follows the parameters of entry 1.
          if (hasHidden && i == 1) {
            for (int idx = 0; idx < hiddenStates[8].length; idx++) {
              hiddenStates[8][idx] = dis.readInt();
            }
          }

          // Replaces the enabled value set by the branch.
          currentInfo.enabled = dis.readBoolean();

          // initState runs after the stored parameters are in place, so it sees the loaded values
          // rather than the defaults.
          if (name.equals("trs_d")) {
            TrsDFactory.initState(currentParams);
          }

          if (name.equals("tre_d")) {
            TreDFactory.initState(currentParams);
          }

          // page is the last field of each record; the next read belongs to the following entry's
          // name length.
          currentInfo.page = dis.readInt();

          // fileIndex records the entry's position in the file. It equals the entry's index in
          // blockParams only when the list started empty.
          currentParams.fileIndex = i;
          // The pair is added only after the whole record is read, so an EOF in the middle of a
          // record drops that entry but keeps the ones before it.
          blocks.add(currentInfo);
          blockParams.add(currentParams);
        }

      }
      catch (EOFException e) {
        // On EOFException the method returns true with a partial load.
      }
      finally {
        // The streams are closed on every path out of the inner try. This includes a failed count
        // check, whose IOException then reaches the outer catch.
        dis.close();
        bis.close();
        fis.close();
      }

    }
    catch (IOException e) {
      // Covers a file that cannot be opened and a count rejected by checkCount, whose message
      // names the bad value.
      JOptionPane.showMessageDialog(null, e.getMessage());
      return false;
    }
    // Also reached after an early EOF, so true does not guarantee that entryCount entries were
    // loaded.
    return true;
  }

  /**
   * Reads one int and passes it through checkCount, so each length or count is bounded before it
   * sizes an array. The limit is a long, so file-size based limits need no narrowing.
   */
  private static int readCount (DataInputStream dis, long limit) throws IOException {
    return checkCount(dis.readInt(), limit);
  }

  /**
   * Accepts n from 0 to limit inclusive and returns it unchanged; anything else throws an
   * IOException that names the bad value. Example: limit 3 accepts the orientations 0, 1, 2 and 3
   * and rejects 4 and -1.
   */
  private static int checkCount (int n, long limit) throws IOException {
    if (n < 0 || n > limit) {
      throw new IOException("taille invalide dans le fichier : " + n);
    }
    return n;
  }
}
