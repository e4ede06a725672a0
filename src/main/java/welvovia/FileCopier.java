package welvovia;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

public final class FileCopier {

	public FileCopier() {//constructeur par défaut
	}

	public FileCopier(String source, String destination) {//constructeur
		copyFile(source, destination);//copie le fichier
	}

	/**
	 * Copies byte by byte for source.length() bytes; a missing source is silently skipped, and any
	 * read or write error shows a message without creating anything else.
	 */
	private static void copyFile(String sourceBase, String destinationBase) {
		File source = new File(sourceBase);//fichier original
		File destination = new File(destinationBase);//fichier à créer
		if (source.exists()) {//si le fichier original existe
			try (FileInputStream fileInputStream = new FileInputStream(source);
				BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
				DataInputStream dataInputStream = new DataInputStream(bufferedInputStream);
				// Creating the output stream creates or truncates the destination before any byte
				// is copied.
				FileOutputStream fileOutputStream = new FileOutputStream(destination);//je vais copier le fichier original
				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
				DataOutputStream dataOutputStream = new DataOutputStream(bufferedOutputStream)) {
				// The length is read again on each pass; if the file shrinks during the copy,
				// readByte throws EOFException, which is caught as an IOException.
				for (int count = 0; count < source.length(); count++) {
					byte donnee = dataInputStream.readByte();
					dataOutputStream.write(donnee);
				}
			} catch (IOException exception) {
				JOptionPane.showMessageDialog(null, "fichier texte introuvable" + exception.getMessage());
			}
		}//fin premier if
	}//fin methode copy file
}
