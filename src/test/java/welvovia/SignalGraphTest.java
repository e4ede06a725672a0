/*
 * Checks how SignalGraph moves values between modules under a link matrix. setChannels takes the
 * module list. applyMatrixUpdates reads the links and copies each sender's row into the receiver's
 * input or table, runChannel then computes the blocks, and process without a matrix is checked to
 * leave the receiver's input at zero.
 */
package welvovia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import welvovia.gui.GainBlock;
import welvovia.gui.Module;

class SignalGraphTest {

	/**
	 * Builds a one-row, two-wide gain block whose gain is g, with its input and output arrays
	 * allocated.
	 */
	private static GainBlock gain(double g) {
		GainBlock b = new GainBlock();
		b.params = new double[] {g, -1, 0};
		b.inputType = 1;
		b.outputType = 1;
		b.outputWidth = 2;
		b.inputs = new double[1][2];
		b.outputs = new double[1][2];
		return b;
	}

	@Test
	void scheduleMovesASampleFromOneBlockToTheNextAndComputesIt() {
		ArrayList<Module> blocks = new ArrayList<>();
		GainBlock first = gain(2), second = gain(3);
		blocks.add(first);
		blocks.add(second);
		SignalGraph graph = new SignalGraph();
		graph.setChannels(blocks);
		second.inputs[0][0] = 9;
		// The 9 written into second's input is gone after this call, as the next assertion shows.
		graph.process();
		assertArrayEquals(new double[] {0, 0}, second.inputs[0]);

		int[][] matrix = new int[9][1]; // sender 0, output row 0 -> receiver 1, input row 0, sender run first
		matrix[4][0] = 1;
		matrix[8][0] = 1;
		first.inputs[0][0] = 0.5;
		first.inputs[0][1] = -0.25;
		graph.applyMatrixUpdates(matrix, 1);
		graph.runChannel(1);
		// The value passes through both gains: 0.5 × 2 = 1.0 reaches the second block, and 1.0 × 3
		// = 3.0 leaves it; likewise -0.25 gives -0.5 and then -1.5.
		assertArrayEquals(new double[] {1.0, -0.5}, second.inputs[0]);
		assertArrayEquals(new double[] {3.0, -1.5}, second.outputs[0]);
	}

	@Test
	void tableLinksCopyTheSenderTableRowIntoAnInputAndIntoATable() {
		Module realTable = new Module(), byteTable = new Module(), receiver = new Module();
		// Type 1 marks a real-valued table row of width 2, and type 4 below a byte table row of
		// width 1.
		realTable.controlOutputType = 1;
		realTable.controlOutputWidth = 2;
		realTable.controlOutputs = new double[][] {{0.5, -0.25}};
		byteTable.controlOutputType = 4;
		byteTable.byteControlOutputWidth = 1;
		byteTable.byteControlOutputs = new byte[][] {{'A'}};
		receiver.inputs = new double[1][2];
		receiver.byteControlInputs = new byte[1][1];
		ArrayList<Module> blocks = new ArrayList<>();
		blocks.add(realTable);
		blocks.add(byteTable);
		blocks.add(receiver);
		SignalGraph graph = new SignalGraph();
		graph.setChannels(blocks);

		int[][] matrix = new int[9][2]; // table row 0 of blocks 0 and 1 -> input row 0 (kind 2) and table row 0 (kind 3) of block 2
		matrix[1][0] = 2;
		matrix[4][0] = 2;
		matrix[0][1] = 1;
		matrix[1][1] = 3;
		matrix[4][1] = 2;
		// The table copies show up without runChannel; applying the matrix alone moves them.
		graph.applyMatrixUpdates(matrix, 2);
		assertArrayEquals(new double[] {0.5, -0.25}, receiver.inputs[0]);
		assertArrayEquals(new byte[] {'A'}, receiver.byteControlInputs[0]);
	}
}
