/*
 * Moves signals through a graph of modules held in a shared list. A caller hands over the list
 * with setChannels, and every other method reads modules from it by index. process zeroes each
 * module's input, control, output and control-output buffers, in normalized or byte form according
 * to its type fields. applyMatrixUpdates then walks the columns of a nine-row link matrix,
 * optionally running the sending module first and then copying one of its output rows into one
 * input row of the receiving module. loadChannel, storeChannel and peakLevel work on a single
 * module.
 */
package welvovia;

import java.util.ArrayList;

import welvovia.gui.Module;

public final class SignalGraph {

	/**
	 * Stored by reference, not copied, and null until setChannels is called; every method reads
	 * it.
	 */
	private ArrayList channels = null;//modules constituant le graphe
	/**
	 * These three fields only hold the module of the current call; no value is carried from one
	 * call to the next.
	 */
	private Module currentChannel = null;
	private Module sourceChannel = null;
	private Module targetChannel = null;

	public final void setChannels(ArrayList list) {
		this.channels = list;
	}

	public final Module loadChannel(int row) {
		// Calls init on the module at the given index and returns that module.
		Module selected = (welvovia.gui.Module) channels.get(row);
		selected.init();
		return selected;
	}

	public final Module storeChannel(int row) {
		// The counterpart of loadChannel: calls release on the module and returns it.
		Module selected = (welvovia.gui.Module) channels.get(row);
		selected.release();
		return selected;
	}

	//réactualise les entrées des modules en fonction de l'état des sorties.
	//rangée 0 : module émetteur, 4 : module récepteur, 2/3 : ligne réceptrice, 6/7 : ligne émettrice, 1 : type de liaison, 8 : exécution de l'émetteur
	public final void applyMatrixUpdates(int[][] matrixAdjacence, int numberOfUpdates) {
		// numberOfUpdates must not exceed the matrix column count; columns are applied in order,
		// so a later link can read an output that an earlier column's run has just produced.
		for (int k = 0; k < numberOfUpdates; k++) {
			// Values other than 1 and 0 neither run the sender nor fail.
			switch (matrixAdjacence[8][k]) {
				case 1://exécute d'abord le module émetteur
					runChannel(matrixAdjacence[0][k]);
					break;
				case 0:
					break;
			}
			switch (matrixAdjacence[1][k]) {
				case 0://sortie vers entrée
					// Example: a column with row 1 = 0, row 0 = 3, row 6 = 1, row 2 = 0 and row 4
					// = 5 copies outputs[1] of module 3 into inputs[0] of module 5.
					int senderChannelCol = matrixAdjacence[0][k];
					int senderChannelRow = matrixAdjacence[6][k];
					int receiverChannelCol = matrixAdjacence[2][k];
					int receiverChannelRow = matrixAdjacence[4][k];

					sourceChannel = (Module) channels.get(senderChannelCol);
					// receiverChannelRow, read from row 4, is the receiving module's index in
					// channels, while receiverChannelCol, from row 2, picks the line inside that
					// module.
					targetChannel = (Module) channels.get(receiverChannelRow);

					// outputType picks the output storage: 1 for the normalized arrays, 4 for the byte
					// arrays; other values copy nothing.
					switch (sourceChannel.outputType) {
						case 1://données normalisées
							// arraycopy throws IndexOutOfBoundsException if the receiving line is
							// shorter than the sender's output width.
							System.arraycopy(sourceChannel.outputs[senderChannelRow], 0, targetChannel.inputs[receiverChannelCol], 0, sourceChannel.outputWidth);
							break;
						case 4:
							System.arraycopy(sourceChannel.byteOutputs[senderChannelRow], 0, targetChannel.byteInputs[receiverChannelCol], 0, sourceChannel.byteOutputWidth);
							break;
					}
					break;

				case 1://sortie vers table réceptrice
					senderChannelCol = matrixAdjacence[0][k];
					senderChannelRow = matrixAdjacence[6][k];
					// For a control-table target the receiving line comes from row 3 instead of
					// row 2.
					receiverChannelCol = matrixAdjacence[3][k];
					receiverChannelRow = matrixAdjacence[4][k];
					sourceChannel = (Module) channels.get(senderChannelCol);
					targetChannel = (Module) channels.get(receiverChannelRow);
					switch (sourceChannel.outputType) {
						case 1://données normalisées
							System.arraycopy(sourceChannel.outputs[senderChannelRow], 0, targetChannel.controlInputs[receiverChannelCol], 0, sourceChannel.outputWidth);
							break;
						case 4:
							System.arraycopy(sourceChannel.byteOutputs[senderChannelRow], 0, targetChannel.byteControlInputs[receiverChannelCol], 0, sourceChannel.byteOutputWidth);
							break;
					}
					break;

				case 2://table émettrice vers entrée
					senderChannelCol = matrixAdjacence[0][k];
					// A sending table takes its row from matrix row 7 instead of row 6.
					senderChannelRow = matrixAdjacence[7][k];
					receiverChannelCol = matrixAdjacence[2][k];
					receiverChannelRow = matrixAdjacence[4][k];

					sourceChannel = (Module) channels.get(senderChannelCol);
					targetChannel = (Module) channels.get(receiverChannelRow);

					// The length copied is the sender table's column count, controlOutputWidth for the
					// normalized table and byteControlOutputWidth for the byte table.
					switch (sourceChannel.controlOutputType) {
						case 1://données normalisées
							System.arraycopy(sourceChannel.controlOutputs[senderChannelRow], 0, targetChannel.inputs[receiverChannelCol], 0, sourceChannel.controlOutputWidth);
							break;
						case 4:
							System.arraycopy(sourceChannel.byteControlOutputs[senderChannelRow], 0, targetChannel.byteInputs[receiverChannelCol], 0, sourceChannel.byteControlOutputWidth);
							break;
					}
					break;

				case 3://table émettrice vers table réceptrice
					senderChannelCol = matrixAdjacence[0][k];
					senderChannelRow = matrixAdjacence[7][k];
					receiverChannelCol = matrixAdjacence[3][k];
					receiverChannelRow = matrixAdjacence[4][k];

					sourceChannel = (Module) channels.get(senderChannelCol);
					targetChannel = (Module) channels.get(receiverChannelRow);
					// As in the other link types, a type other than 1 or 4 copies nothing.
					switch (sourceChannel.controlOutputType) {
						case 1://données normalisées
							System.arraycopy(sourceChannel.controlOutputs[senderChannelRow], 0, targetChannel.controlInputs[receiverChannelCol], 0, sourceChannel.controlOutputWidth);
							break;
						case 4:
							System.arraycopy(sourceChannel.byteControlOutputs[senderChannelRow], 0, targetChannel.byteControlInputs[receiverChannelCol], 0, sourceChannel.byteControlOutputWidth);
							break;
					}
					break;
			}
		}
	}

	public final void runChannel(int channelColumn) {//exécute le module d'indice donné
		currentChannel = (Module) channels.get(channelColumn);
		currentChannel.process();
	}

	/**
	 * Returns the larger magnitude of params[4] and params[5]; for 0.3 and -0.8 it gives 0.8.
	 */
	public final double peakLevel(int channel) {
		Module mTemp = (Module) channels.get(channel);
		return Math.max(Math.abs(mTemp.params[5]), Math.abs(mTemp.params[4]));
	}

	//remet à zéro les données de tous les modules du graphe
	public final void process() {//reset buffers before applying updates
		Module np;
		// Only the storage chosen by each type field (1 for normalized, 4 for bytes) is zeroed;
		// other type values leave the buffers untouched.
		for (int count = 0; count < channels.size(); count++) {
			np = (welvovia.gui.Module) channels.get(count);
			switch (np.inputType) {
				case 1:
					for (int j = 0; j < np.inputs.length; j++) {
						// The width of row 0 is used for every row, so each buffer's rows must all
						// be at least that long.
						for (int k = 0; k < np.inputs[0].length; k++) {
							np.inputs[j][k] = 0;
						}
					}
					break;
				case 4:
					for (int j = 0; j < np.byteInputs.length; j++) {
						for (int k = 0; k < np.byteInputs[0].length; k++) {
							np.byteInputs[j][k] = 0;
						}
					}
					break;
			}
			switch (np.controlInputType) {
				case 1:
					for (int j = 0; j < np.controlInputs.length; j++) {
						for (int k = 0; k < np.controlInputs[0].length; k++) {
							np.controlInputs[j][k] = 0;
						}
					}
					break;
				case 4:
					for (int j = 0; j < np.byteControlInputs.length; j++) {
						for (int k = 0; k < np.byteControlInputs[0].length; k++) {
							np.byteControlInputs[j][k] = 0;
						}
					}
					break;
			}
			switch (np.outputType) {
				case 1:
					for (int j = 0; j < np.outputs.length; j++) {
						for (int k = 0; k < np.outputs[0].length; k++) {
							np.outputs[j][k] = 0;
						}
					}
					break;
				case 4:
					for (int j = 0; j < np.byteOutputs.length; j++) {
						for (int k = 0; k < np.byteOutputs[0].length; k++) {
							np.byteOutputs[j][k] = 0;
						}
					}
					break;
			}
			switch (np.controlOutputType) {
				case 1:
					for (int j = 0; j < np.controlOutputs.length; j++) {
						for (int k = 0; k < np.controlOutputs[0].length; k++) {
							np.controlOutputs[j][k] = 0;
						}
					}
					break;
				case 4:
					for (int j = 0; j < np.byteControlOutputs.length; j++) {
						for (int k = 0; k < np.byteControlOutputs[0].length; k++) {
							np.byteControlOutputs[j][k] = 0;
						}
					}
					break;
			}
		}
	}
}
