/*
 * Shows two 60-by-15 grids of byte samples, one per signal, as characters, and lets the user click
 * cells to inspect them. Callers store a byte and its sample index through setSignal1Value or
 * setSignal2Value, which also keep a formatted time for that cell. paint draws the non-zero cells
 * into an offscreen image and copies it 120 pixels to the right. Each signal has two cursor slots
 * that mouseClicked fills in turn with the clicked byte, its nibble digits, its bits and its time,
 * and paint prints them in red. Visibility flags, labels and the single-shot mode only change what
 * paint draws.
 */
package welvovia.spectrum;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

public final class ByteGridPanel extends JPanel implements MouseListener {
	/**
	 * Created on the first paint at 900 by 700 and reused afterwards; the signal cells are drawn
	 * into it rather than onto the screen graphics.
	 */
	private Image offscreenImage;
	private Graphics offscreenGraphics;
	/**
	 * Divisor in formatTime; nothing here changes it, so times always assume 44100 samples per
	 * second.
	 */
	private double sampleRate = 44100.0D;
	private boolean showSignal1 = true;
	private boolean showSignal2 = false;
	private String label1 = "aucun";
	private String label2 = "aucun";
	private String timeText1;
	private String timeText2;

	/**
	 * Single-shot state set by MainFrame, as ChronoFrame sets it on its canvas: "off", "start"
	 * (waiting for the next byte) or "stop" (grid full).
	 */
	private String monocoupMode = "off";

	/**
	 * Must be declared before sampleValues, because the arrays below are sized from gridColumns
	 * and gridRows when the object is built. Changing these afterwards would change the click
	 * bounds in mouseClicked but not the array sizes.
	 */
	private int gridColumns = 60;

	private int gridRows = 15;

	/**
	 * Indexed [signal][column][row]; a zero byte counts as an empty cell and is not drawn.
	 */
	byte[][][] sampleValues = new byte[2][gridColumns][gridRows];
	/**
	 * Same layout as sampleValues; it stays null for cells never set, so a cursor placed on such a
	 * cell shows "null" as its time.
	 */
	private String[][][] sampleTimes = new String[2][gridColumns][gridRows];
	/**
	 * Next cursor slot, 0 or 1, for each signal; mouseClicked writes that slot and then advances
	 * it, so clicks alternate between the two slots.
	 */
	private int[] cursorCount = new int[2];

	/**
	 * Indexed [signal][slot][0 = column, 1 = row].
	 */
	private int[][][] cursorPositions = new int[2][2][2];

	private byte[][] cursorValues = new byte[2][2];

	/**
	 * Indexed [signal][slot][digit]; index 0 comes from the low four bits and index 1 from the
	 * high four, and paint prints index 1 first.
	 */
	private String[][][] cursorHex = {{{"0", "0"}, {"0", "0"}}, {{"0", "0"}, {"0", "0"}}};

	/**
	 * Indexed [signal][slot][bit] with bit 0 the least significant; paint prints them from bit 7
	 * down.
	 */
	private byte[][][] cursorBits = new byte[2][2][8];

	private String[][] cursorTimes = {{"", ""}, {"", ""}};

	public ByteGridPanel() {
		setBackground(Color.white);
		addMouseListener(this);
	}

	/**
	 * Splits sampleIndex / sampleRate into whole minutes, seconds, milliseconds and microseconds
	 * by truncation. For example, 2690100 samples at 44100 Hz give 61.0 s, so minutes is 1, the
	 * remainder 1.0, seconds 1 and both sub-second parts 0, and the result is "1min 1s 0ms 0us "
	 * with a trailing space.
	 */
	private String formatTime(int sampleIndex) {
		double totalTime;
		totalTime = sampleIndex / sampleRate;
		int minutes = (int) (totalTime / 60.0D);
		double remainingTime;
		totalTime = remainingTime = totalTime - 60 * minutes;
		int seconds = (int) (totalTime = remainingTime);
		int milliseconds = (int) ((totalTime -= seconds) * 1000.0D);
		int microseconds = (int) ((totalTime * 1000.0D - milliseconds) * 1000.0D);
		return String.valueOf(minutes) + "min " + String.valueOf(seconds) + "s "
				+ String.valueOf(milliseconds) + "ms " + String.valueOf(microseconds) + "us ";
	}

	public final void setLabels(int index1, int index2) {
		label1 = "Visu " + index1;
		label2 = "visu " + index2;
	}

	/**
	 * Zeroes only the byte values, which blanks every cell because drawSignal skips zeros;
	 * sampleTimes and the cursor readouts keep their contents.
	 */
	public final void clearSamples() {
		for (int row = 0; row < sampleValues[0][0].length; row++) {
			for (int column = 0; column < sampleValues[0].length; column++) {
				sampleValues[0][column][row] = 0;
				sampleValues[1][column][row] = 0;
			}
		}

		repaint();
	}

	/**
	 * column must lie in 0 to gridColumns - 1 and row in 0 to gridRows - 1, or the array access
	 * throws. The time is formatted once and stored both in timeText1 and in the cell.
	 */
	public final void setSignal1Value(byte value, int column, int row, int sampleIndex) {
		sampleValues[0][column][row] = value;
		timeText1 = formatTime(sampleIndex);
		sampleTimes[0][column][row] = timeText1;
		repaint();
	}

	/**
	 * Same as setSignal1Value, but for the second signal's grid and timeText2.
	 */
	public final void setSignal2Value(byte value, int column, int row, int sampleIndex) {
		sampleValues[1][column][row] = value;
		timeText2 = formatTime(sampleIndex);
		sampleTimes[1][column][row] = timeText2;
		repaint();
	}

	/**
	 * Tests the masks in increasing order, and each later match overwrites the earlier digit. For
	 * value 0x05 the masks 1, 4 and 5 match in turn, so index 0 ends as "5". A nibble with no bits
	 * set keeps "0".
	 */
	private static String[] toHexDigits(byte value) {
		String[] hexValues = new String[2];

		hexValues[0] = "0";
		if ((value & 1) == 1)
			hexValues[0] = "1";
		if ((value & 2) == 2)
			hexValues[0] = "2";
		if ((value & 3) == 3)
			hexValues[0] = "3";
		if ((value & 4) == 4)
			hexValues[0] = "4";
		if ((value & 5) == 5)
			hexValues[0] = "5";
		if ((value & 6) == 6)
			hexValues[0] = "6";
		if ((value & 7) == 7)
			hexValues[0] = "7";
		if ((value & 8) == 8)
			hexValues[0] = "8";
		if ((value & 9) == 9)
			hexValues[0] = "9";
		if ((value & 10) == 10)
			hexValues[0] = "A";
		if ((value & 11) == 11)
			hexValues[0] = "B";
		if ((value & 12) == 12)
			hexValues[0] = "C";
		if ((value & 13) == 13)
			hexValues[0] = "D";
		if ((value & 14) == 14)
			hexValues[0] = "E";
		if ((value & 15) == 15)
			hexValues[0] = "F";

		hexValues[1] = "0";
		if ((value & 16) == 16)
			hexValues[1] = "1";
		if ((value & 32) == 32)
			hexValues[1] = "2";
		if ((value & 48) == 48)
			hexValues[1] = "3";
		if ((value & 64) == 64)
			hexValues[1] = "4";
		if ((value & 80) == 80)
			hexValues[1] = "5";
		if ((value & 96) == 96)
			hexValues[1] = "6";
		if ((value & 112) == 112)
			hexValues[1] = "7";
		if ((value & 128) == 128)
			hexValues[1] = "8";
		if ((value & 144) == 144)
			hexValues[1] = "9";
		if ((value & 160) == 160)
			hexValues[1] = "A";
		if ((value & 176) == 176)
			hexValues[1] = "B";
		if ((value & 192) == 192)
			hexValues[1] = "C";
		if ((value & 208) == 208)
			hexValues[1] = "D";
		if ((value & 224) == 224)
			hexValues[1] = "E";
		if ((value & 240) == 240) {
			hexValues[1] = "F";
		}

		return hexValues;
	}

	/**
	 * Builds a char code from two parts chosen as in toHexDigits, taking the last fully matching
	 * mask in each nibble, and adds them. For value 0x41 the high part ends at 64 and the low part
	 * at 1, giving 65, the char 'A'.
	 */
	private static char byteToChar(byte value) {
		int[] temp = new int[2];

		temp[0] = 0;
		if ((value & 1) == 1)
			temp[0] = 1;
		if ((value & 2) == 2)
			temp[0] = 2;
		if ((value & 3) == 3)
			temp[0] = 3;
		if ((value & 4) == 4)
			temp[0] = 4;
		if ((value & 5) == 5)
			temp[0] = 5;
		if ((value & 6) == 6)
			temp[0] = 6;
		if ((value & 7) == 7)
			temp[0] = 7;
		if ((value & 8) == 8)
			temp[0] = 8;
		if ((value & 9) == 9)
			temp[0] = 9;
		if ((value & 10) == 10)
			temp[0] = 10;
		if ((value & 11) == 11)
			temp[0] = 11;
		if ((value & 12) == 12)
			temp[0] = 12;
		if ((value & 13) == 13)
			temp[0] = 13;
		if ((value & 14) == 14)
			temp[0] = 14;
		if ((value & 15) == 15) {
			temp[0] = 15;
		}

		temp[1] = 0;
		if ((value & 16) == 16)
			temp[1] = 16;
		if ((value & 32) == 32)
			temp[1] = 32;
		if ((value & 48) == 48)
			temp[1] = 48;
		if ((value & 64) == 64)
			temp[1] = 64;
		if ((value & 80) == 80)
			temp[1] = 80;
		if ((value & 96) == 96)
			temp[1] = 96;
		if ((value & 112) == 112)
			temp[1] = 112;
		if ((value & 128) == 128)
			temp[1] = 128;
		if ((value & 144) == 144)
			temp[1] = 144;
		if ((value & 160) == 160)
			temp[1] = 160;
		if ((value & 176) == 176)
			temp[1] = 176;
		if ((value & 192) == 192)
			temp[1] = 192;
		if ((value & 208) == 208)
			temp[1] = 208;
		if ((value & 224) == 224)
			temp[1] = 224;
		if ((value & 240) == 240) {
			temp[1] = 240;
		}

		return (char) (temp[1] + temp[0]);
	}

	/**
	 * Sets bits[i] to 1 when bit i of value is set; the -128 mask tests the sign bit.
	 */
	private static byte[] toBits(byte value) {
		byte[] bits = new byte[8];

		if ((value & (byte) 1) == (byte) 1) {
			bits[0] = (byte) 1;
		}
		if ((value & (byte) 2) == (byte) 2) {
			bits[1] = (byte) 1;
		}
		if ((value & (byte) 4) == (byte) 4) {
			bits[2] = (byte) 1;
		}
		if ((value & (byte) 8) == (byte) 8) {
			bits[3] = (byte) 1;
		}
		if ((value & (byte) 16) == (byte) 16) {
			bits[4] = (byte) 1;
		}
		if ((value & (byte) 32) == (byte) 32) {
			bits[5] = (byte) 1;
		}
		if ((value & (byte) 64) == (byte) 64) {
			bits[6] = (byte) 1;
		}
		if ((value & (byte) -128) == (byte) -128) {
			bits[7] = (byte) 1;
		}
		return bits;
	}

	/**
	 * Each non-zero cell is drawn as its character at x = column * 10 and y = 45 + row * 15. The
	 * second signal is shifted down by 270, so its first row falls at 315, the same y paint uses
	 * for that signal's cursors.
	 */
	private void drawSignal(Graphics g, int signalIndex) {
		g.setColor(Color.black);
		for (int row = 0; row < sampleValues[signalIndex][0].length; row++) {
			for (int column = 0; column < sampleValues[signalIndex].length; column++) {
				if (sampleValues[signalIndex][column][row] != 0)
					g.drawString(String.valueOf(byteToChar(sampleValues[signalIndex][column][row])),
							column * 10, 45 + row * 15 + signalIndex * 270);
			}
		}
	}

	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		// The offscreen image and its graphics are made once and then kept for every later paint.
		if (offscreenGraphics == null) {
			offscreenImage = createImage(900, 700);
			offscreenGraphics = offscreenImage.getGraphics();
			offscreenGraphics.setColor(Color.white);
		}

		g.setColor(Color.black);
		// Labels go straight onto g, while cells go into the offscreen image. Both grid areas are
		// cleared to white before redrawing so that old values disappear.
		if ((showSignal1) && (showSignal2)) {
			g.setColor(Color.blue);
			g.drawString("Signal n°1 :", 30, 30);
			g.drawString(label1, 50, 65);
			g.setColor(Color.magenta);
			g.drawString("Signal n°2 :", 30, 300);
			g.drawString(label2, 50, 335);
			offscreenGraphics.setColor(Color.white);
			offscreenGraphics.fillRect(0, 30, 600, 230);
			offscreenGraphics.fillRect(0, 300, 600, 230);
			for (int i = 0; i < 2; i++)
				drawSignal(offscreenGraphics, i);
		} else {
			if (showSignal1) {
				g.setColor(Color.blue);
				g.drawString("Signal n°1 :", 30, 30);
				g.drawString(label1, 50, 65);
				offscreenGraphics.setColor(Color.white);
				offscreenGraphics.fillRect(0, 30, 600, 230);
				offscreenGraphics.fillRect(0, 300, 600, 230);
				drawSignal(offscreenGraphics, 0);
			}
			if (showSignal2) {
				g.setColor(Color.magenta);
				g.drawString("Signal n°2 :", 30, 300);
				g.drawString(label2, 50, 335);
				offscreenGraphics.setColor(Color.white);
				offscreenGraphics.fillRect(0, 30, 600, 230);
				offscreenGraphics.fillRect(0, 300, 600, 230);
				drawSignal(offscreenGraphics, 1);
			}
			// With both signals hidden the grid areas are only cleared; the cursor readouts are
			// still drawn below.
			if (!showSignal1 && !showSignal2) {
				offscreenGraphics.setColor(Color.white);
				offscreenGraphics.fillRect(0, 30, 600, 230);
				offscreenGraphics.fillRect(0, 300, 600, 230);
			}
		}
		// Cursor readouts are drawn after the image is copied so they appear on top of it. The x
		// offset of 120 must match the one mouseClicked subtracts.
		g.drawImage(offscreenImage, 120, 0, this);
		g.setColor(Color.red);
		g.drawString(String.valueOf(byteToChar(cursorValues[0][0])), 10 * cursorPositions[0][0][0]
				+ 120, 45 + cursorPositions[0][0][1] * 15);
		g.drawString(String.valueOf(byteToChar(cursorValues[0][1])), 10 * cursorPositions[0][1][0]
				+ 120, 45 + cursorPositions[0][1][1] * 15);
		g.drawString("char: " + byteToChar(cursorValues[0][0]), 120, 15);
		g.drawString("Hexa: 0x" + cursorHex[0][0][1] + cursorHex[0][0][0], 190, 15);
		g.drawString("byte:" + cursorBits[0][0][7] + cursorBits[0][0][6] + cursorBits[0][0][5]
				+ cursorBits[0][0][4] + cursorBits[0][0][3] + cursorBits[0][0][2]
				+ cursorBits[0][0][1] + cursorBits[0][0][0], 310, 15);
		g.drawString("temps absolu :" + cursorTimes[0][0], 430, 15);
		g.drawString("char: " + byteToChar(cursorValues[0][1]), 120, 30);
		g.drawString("Hexa: 0x" + cursorHex[0][1][1] + cursorHex[0][1][0], 190, 30);
		g.drawString("byte:" + cursorBits[0][1][7] + cursorBits[0][1][6] + cursorBits[0][1][5]
				+ cursorBits[0][1][4] + cursorBits[0][1][3] + cursorBits[0][1][2]
				+ cursorBits[0][1][1] + cursorBits[0][1][0], 310, 30);
		g.drawString("temps absolu :" + cursorTimes[0][1], 430, 30);
		g.drawString(String.valueOf(byteToChar(cursorValues[1][0])), 10 * cursorPositions[1][0][0]
				+ 120, 315 + cursorPositions[1][0][1] * 15);
		g.drawString(String.valueOf(byteToChar(cursorValues[1][1])), 10 * cursorPositions[1][1][0]
				+ 120, 315 + cursorPositions[1][1][1] * 15);
		g.drawString("char: " + byteToChar(cursorValues[1][0]), 120, 285);
		g.drawString("Hexa: 0x" + cursorHex[1][0][1] + cursorHex[1][0][0], 190, 285);
		g.drawString("byte:" + cursorBits[1][0][7] + cursorBits[1][0][6] + cursorBits[1][0][5]
				+ cursorBits[1][0][4] + cursorBits[1][0][3] + cursorBits[1][0][2]
				+ cursorBits[1][0][1] + cursorBits[1][0][0], 310, 285);
		g.drawString("temps absolu :" + cursorTimes[1][0], 430, 285);
		g.drawString("char: " + byteToChar(cursorValues[1][1]), 120, 300);
		g.drawString("Hexa: 0x" + cursorHex[1][1][1] + cursorHex[1][1][0], 190, 300);
		g.drawString("byte:" + cursorBits[1][1][7] + cursorBits[1][1][6] + cursorBits[1][1][5]
				+ cursorBits[1][1][4] + cursorBits[1][1][3] + cursorBits[1][1][2]
				+ cursorBits[1][1][1] + cursorBits[1][1][0], 310, 300);
		g.drawString("temps absolu :" + cursorTimes[1][1], 430, 300);
		// Any other mode, including "off", draws no status line; the mode must not be null,
		// because equals is called on it.
		if (monocoupMode.equals("start"))
			g.drawString("monocoup : attente du déclenchement", 120, 555);
		if (monocoupMode.equals("stop"))
			g.drawString("monocoup : terminé", 120, 555);
	}

	public final void setMonocoupMode(String mode) {
		monocoupMode = mode;
		repaint();
	}

	public final void setSignal1Visible(boolean visible) {
		showSignal1 = visible;
		repaint();
	}

	public final void setSignal2Visible(boolean visible) {
		showSignal2 = visible;
		repaint();
	}

	public final void mouseClicked(MouseEvent evt) {
		// floorDiv rounds toward minus infinity, so a click just left of or above a grid gives -1
		// and is rejected, where plain division would round to 0 and accept it. Valid rows need y
		// from 30 to 254 for the first grid and 300 to 524 for the second, so one click updates at
		// most one signal. A click at (145, 62) gives column 2 and row 2 in the first grid, while
		// the second grid's row is floorDiv(-238, 15) = -16 and is ignored.
		int column1 = Math.floorDiv(evt.getX() - 120, 10);
		int row1 = Math.floorDiv(evt.getY() - 30, 15);
		int column2 = Math.floorDiv(evt.getX() - 120, 10);
		int row2 = Math.floorDiv(evt.getY() - 300, 15);
		if ((column1 >= 0) && (column1 <= gridColumns - 1) && (row1 >= 0)
				&& (row1 <= gridRows - 1)) {
			// Fills the current slot with the clicked cell's position, value, nibble digits, bits
			// and stored time, then advances the slot, wrapping from 2 back to 0.
			cursorPositions[0][cursorCount[0]][0] = column1;
			cursorPositions[0][cursorCount[0]][1] = row1;
			cursorValues[0][cursorCount[0]] = sampleValues[0][column1][row1];
			cursorHex[0][cursorCount[0]] = toHexDigits(sampleValues[0][column1][row1]);
			cursorBits[0][cursorCount[0]] = toBits(sampleValues[0][column1][row1]);
			cursorTimes[0][cursorCount[0]] = sampleTimes[0][column1][row1];
			cursorCount[0]++;
			if (cursorCount[0] == 2) {
				cursorCount[0] = 0;
			}
		}
		if ((column2 >= 0) && (column2 <= gridColumns - 1) && (row2 >= 0)
				&& (row2 <= gridRows - 1)) {
			cursorPositions[1][cursorCount[1]][0] = column2;
			cursorPositions[1][cursorCount[1]][1] = row2;
			cursorValues[1][cursorCount[1]] = sampleValues[1][column2][row2];
			cursorHex[1][cursorCount[1]] = toHexDigits(sampleValues[1][column2][row2]);
			cursorBits[1][cursorCount[1]] = toBits(sampleValues[1][column2][row2]);
			cursorTimes[1][cursorCount[1]] = sampleTimes[1][column2][row2];
			cursorCount[1]++;
			if (cursorCount[1] == 2) {
				cursorCount[1] = 0;
			}
		}
		repaint();
	}

	public final void mousePressed(MouseEvent e) {
	}

	public final void mouseReleased(MouseEvent e) {
	}

	public final void mouseEntered(MouseEvent e) {
	}

	public final void mouseExited(MouseEvent e) {
	}
}
