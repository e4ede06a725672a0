package welvovia.gui;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JOptionPane;

import welvovia.FileCopier;

/**
 * De FileByteReader klasse is afgeleid van de Module klasse om
 * een bronentrein van bytelezingen te creëren.
 *
 * Ingangsparameters zijn als volgt:
 * 0: Verhouding waarbij het bronsignaal wordt herhaald.
 * 2: Selectiecode voor audiosignalen.
 * 3: Controle ingangsnummer voor het herladen. (Herlaadt het bestand wanneer het signaal 1 is)
*/
public final class FileByteReader extends Module {

	/**
	* Periode in seconden tussen twee gelezen bytes.
	 */
	private double period=0.01;

	/**
	* het signaalnummer van de ingang voor het herladen van het bestand
	 */
	private int indexInput=-1;




	/**
	* de waarde van de herlaadingang; 1 herlaadt het bestand
	 */
	private int indexValue=0;

	/**
	* 0 voor het aantal gelezen bytes
	* 1 voor de verstreken tijd binnen de periode
	* 2 voor het aantal gelezen bytes binnen de periode
	 */
	private double[] readState=new double[0];

	/**
	* het gelezen bestand
	 */
	private File file;

	/**
	* FileInputStream is een klas voor het lezen van gegevens uit een bestand.
	 */
	private FileInputStream fileStream;

	/**
	* BufferedInputStream biedt ondersteuning voor invoerbuffers.
	* het bestand wordt gelezen uit de buffer wanneer dat nodig is.
	 */
	private BufferedInputStream bufferedStream;

	/**
	* DataInputStream is een klasse die gebruikt kan worden om een bestand de gegevens op te laten lezen.
	 */
	private DataInputStream dataStream;


	/** Dit zijn de gedetecteerde bestandsgroottes. */
	private long fileLength;

	/** Voor het openen van tussenbestanden. */
	@Override
	public final void init(){
		readState =new double[3];
		// The source file is estruct<fileIndex>.dat in WORK_DIR, copied there from label before it
		// is opened.
		file=new File(WORK_DIR, "estruct"+fileIndex+".dat");

		new FileCopier(label,WORK_DIR+File.separator+"estruct"+fileIndex+".dat");

		try{
			fileLength=file.length();
			fileStream=new FileInputStream(file);
			bufferedStream=new BufferedInputStream(fileStream);
			dataStream=new DataInputStream(bufferedStream);
		}
		catch (FileNotFoundException e){
			 // On failure the streams stay null; process and release then leave them alone.
			 JOptionPane.showMessageDialog(null, e.getMessage() +"fichier estruct"+fileIndex+".dat non initialisé");

			// Bestandslezer indexeren nul.
			readState[0]=0;
			readState[1]=0;
			readState[2]=0;
		}
	}

	@Override
	public final void process(){
		// params[0] is a rate in bytes per second. Example: 100 gives one byte every 0.01 s; a
		// rate of 0 gives an infinite period.
		period=1/params[0];

		// Herlaadingang
		indexInput = (int)params[3];
		if(indexInput != -1){
			indexValue = (int)((controlInputs[indexInput][0]+controlInputs[indexInput][1])/2);
			// The reload fires on every sample while the control signal stays at 1, reopening the
			// file each time.
			if(indexValue == 1){

				// Het bestand opnieuw openen.
				if(dataStream != null) try{
					dataStream.close();
					bufferedStream.close();
					fileStream.close();
				}
				catch (IOException e){
					JOptionPane.showMessageDialog(null,"erreur"+e.getMessage());  //$NON-NLS-1$
				}

				try{
					fileLength=file.length();
					fileStream=new FileInputStream(file);
					bufferedStream=new BufferedInputStream(fileStream);
					dataStream=new DataInputStream(bufferedStream);
				}
				catch (FileNotFoundException e){
					JOptionPane.showMessageDialog(null,"erreur"+e.getMessage());  //$NON-NLS-1$
				}

				// Bestandslezer indexeren nul.
				readState[0]=0;
				readState[1]=0;
				readState[2]=0;
			}
		}

		//geef de uitgangstabel de uit te voeren bytes om terug te spelen.
		switch ((int)params[2]) {
			case 0:
				if (fileLength>(long)readState[0]){// indien de verwerkte bytes kleiner zijn dan de totale bestandsgrootte
					// readState[2] lets only one byte be read per period; the output then stays at
					// 0 until the period elapses.
					if (readState[2]<1){
						try{
							byteOutputs[0][0] = dataStream.readByte();

							readState[2]=readState[2]+1;
							readState[0]=readState[0]+1;
						}catch(IOException e){}
					} else {

						// Na het lezen van een byte wordt de uitgang op nul gezet tot de periode voorbij is.
						byteOutputs[0][0] = 0;

						readState[1]=readState[1]+1.0d/SAMPLE_RATE;

						if (readState[1]>period){ // als de periode voorbij is, wordt de teller teruggezet.
							readState[1]=0;
							readState[2]=0;
						};
					}
				}

				// Modes 0 and 2 loop: at the end of the file the streams are reopened and reading
				// starts over. readState[1] and readState[2] are kept, so the timing continues.
				if(dataStream != null && fileLength == (long)readState[0]){ // Als de bestandsgrootte gelijk is aan de gelezen bytes
					try{
						dataStream.close();
						bufferedStream.close();
						fileStream.close();
					}
					catch (IOException e){
						JOptionPane.showMessageDialog(null,"erreur"+e.getMessage());  //$NON-NLS-1$
					}

					try{
						fileLength=file.length();
						fileStream=new FileInputStream(file);
						bufferedStream=new BufferedInputStream(fileStream);
						dataStream=new DataInputStream(bufferedStream);
					}
					catch (FileNotFoundException e){
						JOptionPane.showMessageDialog(null,"erreur"+e.getMessage());  //$NON-NLS-1$
					}

					readState[0]=0; // opnieuw vanaf het begin van het bestand lezen

					return;
				};


			break;
			case 1:
				if (fileLength>(long)readState[0]){// indien de verwerkte bytes kleiner zijn dan de totale bestandsgrootte
					if (readState[2]<1){
						try{
							byteOutputs[0][0] = dataStream.readByte();

							readState[2]=readState[2]+1;
							readState[0]=readState[0]+1;
						}catch(IOException e){return;}
					} else {

						// Na het lezen van een byte wordt de uitgang op nul gezet tot de periode voorbij is.
						byteOutputs[0][0] = 0;

						readState[1]=readState[1]+1.0d/SAMPLE_RATE;

						if (readState[1]>period){ // als de periode voorbij is, wordt de teller teruggezet.
							readState[1]=0;
							readState[2]=0;
							return;
						};
					}
				} else { // als het einde van het bestand is bereikt.


					// Mode 1 plays once. The end branch closes the streams again on every later
					// sample, because the read count is never reset.
					if(dataStream != null) try{
						dataStream.close();
						bufferedStream.close();
						fileStream.close();
					}
					catch (IOException e){
						JOptionPane.showMessageDialog(null,"erreur"+e.getMessage());  //$NON-NLS-1$
					}

					// de uitgangen worden op nul gezet; het bestand wordt niet opnieuw gelezen.
					byteOutputs[0][0] = 0;

					readState[1]=readState[1]+1.0d/SAMPLE_RATE;

					if (readState[1]>period){ // als de periode voorbij is, wordt de teller teruggezet.
						readState[1]=0;
						readState[2]=0;
						return;
					};


				}



			break;
			case 2:
				if (fileLength>(long)readState[0]){// indien de verwerkte bytes kleiner zijn dan de totale bestandsgrootte
					if (readState[2]<1){
						try{

							byteOutputs[0][0] = dataStream.readByte();

							readState[2]=readState[2]+1;
							readState[0]=readState[0]+1;
						}catch(IOException e){}
					} else {

						// de uitgang houdt de laatst gelezen byte tot de periode voorbij is.
						readState[1]=readState[1]+1.0d/SAMPLE_RATE;

						if (readState[1]>period){ // als de periode voorbij is, wordt de teller teruggezet.
							readState[1]=0;
							readState[2]=0;
						};
					}
				}

				if(dataStream != null && fileLength == (long)readState[0]){ // Als de bestandsgrootte gelijk is aan de gelezen bytes
					try{
						dataStream.close();
						bufferedStream.close();
						fileStream.close();
					}
					catch (IOException e){
						JOptionPane.showMessageDialog(null,"erreur"+e.getMessage());  //$NON-NLS-1$
					}

					try{
						fileLength=file.length();
						fileStream=new FileInputStream(file);
						bufferedStream=new BufferedInputStream(fileStream);
						dataStream=new DataInputStream(bufferedStream);
					}
					catch (FileNotFoundException e){
						JOptionPane.showMessageDialog(null,"erreur"+e.getMessage());  //$NON-NLS-1$
					}

					readState[0]=0; // opnieuw vanaf het begin van het bestand lezen

					return;
				};

			break;
		}
	}

	@Override
	public final void release(){
		// sluit de streams
		if(dataStream != null){
			try{
				dataStream.close();
				bufferedStream.close();
				fileStream.close();
			}
			catch (IOException e){
				JOptionPane.showMessageDialog(null,"erreur"+e.getMessage());  //$NON-NLS-1$
			}
		}
	}
}
