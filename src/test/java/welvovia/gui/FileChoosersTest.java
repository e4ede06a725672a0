/*
 * Checks the WAV and TXT file choosers, which list drives in one list and the chosen folder's
 * contents in another. walk reaches a folder by selecting each of its names in turn, as a user
 * would. One test deletes a listed folder before opening it and expects an empty list; the other
 * picks a file, then a drive, and expects the open button disabled and the name field cleared.
 */
package welvovia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileChoosersTest {

	@TempDir
	Path dir;

	/**
	 * The file list is the view inside the scroll pane that is the content pane's second
	 * component.
	 */
	private static JList files(JFrame chooser) {
		return (JList) ((JScrollPane) chooser.getContentPane().getComponent(1)).getViewport().getView();
	}

	/** Walks from the drive "/" the chooser starts on down to the folder, as a user clicks each name. */
	private static void walk(JFrame chooser, Path folder) throws Exception {
		// toRealPath resolves links so that each name matches what the chooser lists; iterating
		// the path gives its names without the root, as "tmp" then the folder's name.
		for (Path part : folder.toRealPath()) files(chooser).setSelectedValue(part.toString(), false);
	}

	@Test
	void aFolderThatCannotBeListedShowsEmpty() throws Exception {
		Files.createDirectory(dir.resolve("d"));
		for (JFrame chooser : new JFrame[] {new WavFileChooser(null), new TxtFileChooser(null)}) {
			walk(chooser, dir);
			// The folder was listed while walking; once it is removed, opening it must give an
			// empty list rather than fail.
			Files.deleteIfExists(dir.resolve("d")); // removed after it was listed
			files(chooser).setSelectedValue("d", false);
			assertEquals(0, files(chooser).getModel().getSize());
			chooser.dispose();
		}
	}

	@Test
	void pickingADriveLeavesNoFileToOpen() throws Exception {
		Files.createFile(dir.resolve("a.wav"));
		Files.createFile(dir.resolve("a.txt"));
		String[] names = {"a.wav", "a.txt"};
		JFrame[] choosers = {new WavFileChooser(null), new TxtFileChooser(null)};
		for (int i = 0; i < 2; i++) {
			JFrame chooser = choosers[i];
			// The menu bar holds the name field at index 1 and the open button at index 2.
			JButton open = (JButton) chooser.getJMenuBar().getComponent(2);
			walk(chooser, dir);
			files(chooser).setSelectedValue(names[i], false);
			assertTrue(open.isEnabled());
			((JList) chooser.getContentPane().getComponent(0)).setSelectedValue(File.listRoots()[0].getPath(), false);
			assertFalse(open.isEnabled());
			assertEquals("", ((JTextField) chooser.getJMenuBar().getComponent(1)).getText());
			chooser.dispose();
		}
	}
}
