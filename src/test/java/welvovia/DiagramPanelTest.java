package welvovia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import welvovia.gui.GainBlock;
import welvovia.gui.Module;
import welvovia.gui.ParamFrame;
import welvovia.gui.Parameters;

class DiagramPanelTest {

	@TempDir
	Path dir;
	private DiagramPanel panel;
	private Main main;

	@BeforeAll
	static void loadMouseEvent() throws Exception {
		// MouseEvent's class initialiser takes the X toolkit's lock, which the X event thread holds while it
		// waits for that same initialiser on a window's crossing event: the test thread would deadlock with it
		// if its first MouseEvent came after a window is shown. The other tests close all of their windows.
		Class.forName(MouseEvent.class.getName());
	}

	@BeforeEach
	void showPanel() {
		// No validation_licence.txt here: Main only builds its panel, so the panel is shown in a frame of its own.
		main = new Main();
		panel = main.schemaPanel;
		JFrame frame = new JFrame();
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
	}

	@AfterEach
	void closeWindows() {
		// Every editor and popup is disposed, so the next test's lookups find only its own
		// windows.
		for (Window w : Window.getWindows()) w.dispose();
	}

	/**
	 * The tests click 15 pixels right of and below x and y, so x decides which block is hit.
	 */
	private static Parameters amp(int x) {
		Parameters p = new Parameters();
		p.name = "amp";
		p.x = x;
		p.y = 100;
		return p;
	}

	private static Module gain() {
		Module m = new GainBlock();
		m.paramCount = 3;
		// params[0] is the value the block editor's field shows and stores.
		m.params = new double[] {1, -1, 0};
		return m;
	}

	/** Saves the blocks and opens the file into the panel the way SchemaOpenDialog does. */
	private void open(ArrayList blocks, ArrayList modules) {
		// Saved without a schedule, then loaded into lists that replace the panel's own.
		String path = new File(dir.toFile(), "t.sch").getPath();
		new ProjectFile(blocks, modules, 1, 1000, 750).save(path, false, null);
		ProjectFile schema = new ProjectFile(panel.elements, panel.linkProperties, 0, 0, 0);
		schema.load(path);
		panel.elements = schema.blocks;
		panel.linkProperties = schema.blockParams;
		panel.paintBackground();
		panel.redraw();
	}

	private void mouse(int id, int x, int y, int clicks) {
		// Left button, no modifiers, never a popup trigger.
		panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, x, y, clicks, false, MouseEvent.BUTTON1));
	}

	private static JTextField gainField() {
		// Only a showing ParamFrame counts, so an editor hidden earlier is passed over; its
		// component 1 is the text field.
		for (Window w : Window.getWindows())
			if (w instanceof ParamFrame && w.isShowing())
				return (JTextField) ((ParamFrame) w).getContentPane().getComponent(1);
		throw new AssertionError("éditeur amp non ouvert");
	}

	@Test
	void doubleClickOpensTheBlockEditorWhichStoresTheEnteredValue() {
		ArrayList blocks = new ArrayList(), modules = new ArrayList();
		blocks.add(amp(100));
		modules.add(gain());
		open(blocks, modules);

		mouse(MouseEvent.MOUSE_CLICKED, 115, 115, 2);
		JTextField field = gainField();
		field.setText("2.5");
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		assertEquals(2.5, ((Module) panel.linkProperties.get(0)).params[0]);

		// Opened again after hiding, the editor must show the stored 2.5.
		field.getTopLevelAncestor().setVisible(false);
		mouse(MouseEvent.MOUSE_CLICKED, 115, 115, 2);
		assertEquals("2.5", gainField().getText());
	}

	@Test
	void pressInLinkModeListsTheLinksFromTheSelectedBlock() {
		Parameters source = amp(30), target = amp(100);
		// Both ends of one link are set: block 0's output here, block 1's input below.
		source.outputLinkCount = 1;
		source.outputCount = 1;
		source.outputTargets = new int[] {1};
		source.outputTargetIsControl = new boolean[] {false};
		// data input 0 of block 1 comes from output 0 of block 0
		target.inputLinkCount = 1;
		target.inputCount = 1;
		target.inputSources = new int[] {0};
		target.inputSourceRows = new int[] {0};
		target.inputSourceIsControl = new boolean[] {false};
		ArrayList blocks = new ArrayList(), modules = new ArrayList();
		blocks.add(source);
		modules.add(gain());
		blocks.add(target);
		modules.add(gain());
		open(blocks, modules);

		// right-click on block 0 (the X11 popup trigger comes with the press), then the menu's data-->data item
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 45, 115, 1, true, MouseEvent.BUTTON3));
		// Element 0 of the selected path is the popup the press opened.
		JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		((JMenuItem) menu.getComponent(0)).doClick();
		mouse(MouseEvent.MOUSE_PRESSED, 115, 115, 1);
		Component[] lines = ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponents();
		assertEquals("Str n°0 sortie(s) donnée(s) : 0", ((JLabel) lines[0]).getText());
		assertEquals("Str n°1 entrée(s) donnée(s) : 0", ((JLabel) lines[1]).getText());
	}
}
