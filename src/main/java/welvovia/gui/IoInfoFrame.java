/*
 * Read-only window reporting a block's connection layout in four sections: inputs, control inputs,
 * outputs and control outputs. The constructor builds a fixed grid of labels and non-editable
 * fields. showInfo then fills every field from a Parameters (port and used-link counts) and a
 * Module (data type code and width), turning codes into text through typeName and dimName. For the
 * block built by Cna4nFactory.createModel, the input type shows "nb réels" and the dimension shows
 * "2".
 */
package welvovia.gui;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class IoInfoFrame extends JFrame {

    private JPanel contentPanel = new JPanel();

    /**
     * 20 rows by 2 columns with 1-pixel gaps; the four sections of five rows each add exactly 40
     * components. GridLayout fills the cells row by row in add order, so each label must be added
     * just before its field.
     */
    private GridLayout layout = new GridLayout(20, 2, 1, 1);

    /**
     * Heading of the inputs section; it and the other section headings sit in column one of their
     * own row.
     */
    private JLabel inputLabel = new JLabel("Entrée (s) : ");

    /**
     * Fills the second cell of the section's heading row so the label/field pairs below stay in
     * their columns.
     */
    private JLabel inputBlankLabel = new JLabel("");

    private JLabel inputCountLabel = new JLabel("nb : ");

    /**
     * Placeholder text until showInfo replaces it; the type fields start at -1 and the rest at 0.
     */
    private JTextField inputCountField = new JTextField(String.valueOf(0));

    private JLabel inputUsedLabel = new JLabel("utilisée (s) : ");

    private JTextField inputUsedField = new JTextField(String.valueOf(0));

    private JLabel inputTypeLabel = new JLabel("type de données: ");

    private JTextField inputTypeField = new JTextField(String.valueOf(-1));

    private JLabel inputDimLabel = new JLabel("dimension données: ");

    private JTextField inputDimField = new JTextField(String.valueOf(0));

    /**
     * Heading of the control-inputs section, which lists controlInputCount and controlLinkCount.
     */
    private JLabel controlInputLabel = new JLabel("Entrée (s) contrôle (s): ");

    private JLabel controlInputBlankLabel = new JLabel("");

    private JLabel controlInputCountLabel = new JLabel("nb : ");

    private JTextField controlInputCountField = new JTextField(String.valueOf(0));

    private JLabel controlInputUsedLabel = new JLabel("utilisée (s) : ");

    private JTextField controlInputUsedField = new JTextField(String.valueOf(0));

    private JLabel controlInputTypeLabel = new JLabel("type de données: ");

    private JTextField controlInputTypeField = new JTextField(String.valueOf(-1));

    private JLabel controlInputDimLabel = new JLabel("dimension données: ");

    private JTextField controlInputDimField = new JTextField(String.valueOf(0));

    private JLabel outputLabel = new JLabel("Sortie (s): ");

    private JLabel outputBlankLabel = new JLabel("");

    private JLabel outputCountLabel = new JLabel("nb : ");

    private JTextField outputCountField = new JTextField(String.valueOf(0));

    private JLabel outputUsedLabel = new JLabel("utilisée (s) : ");

    private JTextField outputUsedField = new JTextField(String.valueOf(0));

    private JLabel outputTypeLabel = new JLabel("type de données: ");

    private JTextField outputTypeField = new JTextField(String.valueOf(-1));

    private JLabel outputDimLabel = new JLabel("dimension données: ");

    private JTextField outputDimField = new JTextField(String.valueOf(0));

    /**
     * Heading of the control-outputs section; its count field always reads 0 after showInfo.
     */
    private JLabel controlOutputLabel = new JLabel("Sortie (s) contrôle (s):  ");

    private JLabel controlOutputBlankLabel = new JLabel("");

    private JLabel controlOutputCountLabel = new JLabel("nb : ");

    private JTextField controlOutputCountField = new JTextField(String.valueOf(0));

    private JLabel controlOutputUsedLabel = new JLabel("utilisée (s) : ");

    private JTextField controlOutputUsedField = new JTextField(String.valueOf(0));

    private JLabel controlOutputTypeLabel = new JLabel("type de données: ");

    private JTextField controlOutputTypeField = new JTextField(String.valueOf(-1));

    private JLabel controlOutputDimLabel = new JLabel("dimension données: ");

    private JTextField controlOutputDimField = new JTextField(String.valueOf(0));

    /**
     * Every field is made non-editable, since only showInfo writes the values.
     */
    public IoInfoFrame() {
        setResizable(false);
        setSize(300, 400);

        contentPanel.setLayout(layout);

        contentPanel.add(inputLabel);
        contentPanel.add(inputBlankLabel);
        contentPanel.add(inputCountLabel);
        inputCountField.setEditable(false);
        contentPanel.add(inputCountField);
        contentPanel.add(inputUsedLabel);
        inputUsedField.setEditable(false);
        contentPanel.add(inputUsedField);
        contentPanel.add(inputTypeLabel);
        inputTypeField.setEditable(false);
        contentPanel.add(inputTypeField);
        contentPanel.add(inputDimLabel);
        inputDimField.setEditable(false);
        contentPanel.add(inputDimField);
        contentPanel.add(controlInputLabel);
        contentPanel.add(controlInputBlankLabel);
        contentPanel.add(controlInputCountLabel);
        controlInputCountField.setEditable(false);
        contentPanel.add(controlInputCountField);
        contentPanel.add(controlInputUsedLabel);
        controlInputUsedField.setEditable(false);
        contentPanel.add(controlInputUsedField);
        contentPanel.add(controlInputTypeLabel);
        controlInputTypeField.setEditable(false);
        contentPanel.add(controlInputTypeField);
        contentPanel.add(controlInputDimLabel);
        controlInputDimField.setEditable(false);
        contentPanel.add(controlInputDimField);
        contentPanel.add(outputLabel);
        contentPanel.add(outputBlankLabel);
        contentPanel.add(outputCountLabel);
        outputCountField.setEditable(false);
        contentPanel.add(outputCountField);
        contentPanel.add(outputUsedLabel);
        outputUsedField.setEditable(false);
        contentPanel.add(outputUsedField);
        contentPanel.add(outputTypeLabel);
        outputTypeField.setEditable(false);
        contentPanel.add(outputTypeField);
        contentPanel.add(outputDimLabel);
        outputDimField.setEditable(false);
        contentPanel.add(outputDimField);
        contentPanel.add(controlOutputLabel);
        contentPanel.add(controlOutputBlankLabel);
        contentPanel.add(controlOutputCountLabel);
        controlOutputCountField.setEditable(false);
        contentPanel.add(controlOutputCountField);
        contentPanel.add(controlOutputUsedLabel);
        controlOutputUsedField.setEditable(false);
        contentPanel.add(controlOutputUsedField);
        contentPanel.add(controlOutputTypeLabel);
        controlOutputTypeField.setEditable(false);
        contentPanel.add(controlOutputTypeField);
        contentPanel.add(controlOutputDimLabel);
        controlOutputDimField.setEditable(false);
        contentPanel.add(controlOutputDimField);

        // The grid panel replaces the frame's content pane, at a fixed size of 300 by 400.
        this.setContentPane(contentPanel);
    }

    public final void showInfo(Parameters circuit, Module block, int index) {
        setTitle(circuit.name + " " + String.valueOf(index));
        inputCountField.setText(String.valueOf(circuit.inputCount));
        // The used counts come from the Parameters link counters, while type and width come from
        // the Module.
        inputUsedField.setText(String.valueOf(circuit.inputLinkCount));
        // typeName and dimName both read the same inputType, so a type without a width case shows
        // a name but no dimension.
        inputTypeField.setText(typeName(block.inputType));
        // For byte data the dimension comes from byteInputWidth, for real data from inputWidth.
        inputDimField.setText(dimName(block.inputType, block.inputWidth, block.byteInputWidth));
        controlInputCountField.setText(String.valueOf(circuit.controlInputCount));
        controlInputUsedField.setText(String.valueOf(circuit.controlLinkCount));
        controlInputTypeField.setText(typeName(block.controlInputType));
        // No byte width is passed for control inputs, so a byte-typed control input shows 0.
        controlInputDimField.setText(dimName(block.controlInputType, block.controlInputWidth, 0));
        outputCountField.setText(String.valueOf(circuit.outputCount));
        outputUsedField.setText(String.valueOf(circuit.outputLinkCount));
        // For the Cna4nFactory model, outputType 1 and outputWidth 2 give "nb réels" and "2".
        outputTypeField.setText(typeName(block.outputType));
        outputDimField.setText(dimName(block.outputType, block.outputWidth, block.byteOutputWidth));
        // The control output count is fixed at 0 whatever the block holds.
        controlOutputCountField.setText(String.valueOf(0));
        controlOutputUsedField.setText(String.valueOf(circuit.controlOutputLinkCount));
        controlOutputTypeField.setText(typeName(block.controlOutputType));
        // Both widths are passed as 0, so this reads "0" for types 1 and 4 and stays blank
        // otherwise.
        controlOutputDimField.setText(dimName(block.controlOutputType, 0, 0));
    }

    // dimension shown for real-number data (type 1) or byte data (type 4)
    private static String dimName(int itype, int realCount, int byteCount) {
        String dimension = "";
        // Types 0, 2, 3 and 5 and any unknown code give an empty string, as no case matches.
        switch (itype) {
        case 1:
            dimension = String.valueOf(realCount);
            break;
        case 4:
            dimension = String.valueOf(byteCount);
            break;
        }
        return dimension;
    }

    /**
     * Turns a type code from 0 to 5 into its display name; any other code, such as -1, gives an
     * empty string.
     */
    private static String typeName(int itype) {
        String typeName = "";

        switch (itype) {
        case 0:
            typeName = "Matrices";
            break;
        case 1:
            typeName = "nb réels";
            break;
        case 2:
            typeName = "nb entiers";
            break;
        case 3:
            typeName = "nb long entiers";
            break;
        case 4:
            typeName = "bytes ";
            break;
        case 5:
            typeName = "chars";
            break;
        }
        return typeName;
    }
}
