/*
 * Presents arithmetic problems one at a time as large labels in a row, checks the typed answer and
 * records the outcome. The constructor sets prompts, strategy labels and stimuli through the Task
 * base. buildDigitPanel places the labels, setUpDigits fills them with problem i of set k, and
 * getAnswer computes the expected result and compares it with the input. writeTaskToFile logs that
 * problem and its response, and resetAll blanks the display between problems.
 */
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class SumsTask extends Task {

    private JLabel lLeftDigit;
    private JLabel lRightDigit;
    private JLabel lOperator;
    private JLabel lEquals;
    /**
     * Operands and operator tag of the problem currently on screen; getAnswer and writeTaskToFile
     * both read them.
     */
    private int rightDigit;
    private int leftDigit;
    private String sCurrentOp = "";
    private static ImageIcon[] arrayIcons;

    public SumsTask() {

        firstPrompt = "What is the answer?";
        buildPanel("Sums", MathExp.DARKFLESH, 2);
        setUpStimuli(3, 6, "+-x" );
        strategy1 = "Silent/None visible";
        strategy2 = "Used fingers";
        strategy3 = "Verbal counting up";

        lRightDigit = new JLabel("");
        lLeftDigit = new JLabel("");
        lOperator = new JLabel("");
        lEquals = new JLabel("");
    }
    // set up digits panel
    public void buildDigitPanel() {

        lLeftDigit.setFont(bigFont);
        lRightDigit.setFont(bigFont);
        lOperator.setFont(bigFont);
        lEquals.setFont(bigFont);
        // One constraints object is reused for all four labels, so every field that differs is set
        // again before each add.
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.5;
        c.weighty = 0;
        c.anchor = GridBagConstraints.LINE_START;
        c.gridx = 0;
        c.gridy = 0;
        // The 100-pixel left inset keeps the first operand away from the panel edge; the later
        // labels use smaller gaps.
        c.insets = new Insets(0, 100, 0, 0);
        digitPanel.add(lLeftDigit, c);

        c.weightx = 0.5;
        c.weighty = 0;
        c.anchor = GridBagConstraints.LINE_START;
        c.gridx = 1;
        c.gridy = 0;
        c.insets = new Insets(0, 20, 0, 0);
        digitPanel.add(lOperator, c);

        c.weightx = 0.5;
        c.weighty = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 2;
        c.gridy = 0;
        c.insets = new Insets(0, 40, 0, 0);
        digitPanel.add(lRightDigit, c);

        c.weightx = 0.5;
        c.weighty = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 3;
        c.gridy = 0;
        c.insets = new Insets(0, 0, 0, 0);
        digitPanel.add(lEquals, c);
    }

    // select current problem 
    public void setUpDigits(int k, int i) {
        // Set k holds left operands in slice 0 and right operands in slice 1, indexed in parallel
        // by problem i, with the operator tag in arrayTags[k][i].
        leftDigit = arraySets3D[k][0][i];
        rightDigit = arraySets3D[k][1][i];
        sCurrentOp = arrayTags[k][i];

        if (sCurrentOp.equals("C")) {
            showShapes(sCurrentOp, leftDigit, rightDigit);
        } else {
            lLeftDigit.setText(" " + leftDigit);
            // Clearing any icon lets the text replace an image left by an earlier problem.
            lLeftDigit.setIcon(null);
            lOperator.setText(" " + sCurrentOp);
            lRightDigit.setText("" + rightDigit);
            lRightDigit.setIcon(null);
        }
    }
     private void showShapes(String sh, int lDigit, int rDigit){
 
    }
    // write stimulus and response data for this task
    public void writeTaskToFile() {
        // setUpDigits must run first, because charAt(0) needs a non-empty operator and the field
        // starts empty.
        Subject.writeStimToFile("Addit", tCount, leftDigit, rightDigit, sCurrentOp.charAt(0));
        Subject.writeDataToFile(sTaskTime, eTaskTime, correctAnswer, numAnswer, correctTag, strat);
    }

    // validation; is it the correct answer?
    public int getAnswer(String answer) {
        numAnswer = convertToInt(answer);
        int ct = 0;
        // Only "x" and "-" are matched; any other tag, including "+", is scored as addition, so 7
        // and 9 with "-" expect -2 but with "+" expect 16.
        if (sCurrentOp.equals("x")) {
            correctAnswer = leftDigit * rightDigit;
        } else if (sCurrentOp.equals("-")) {
            correctAnswer = leftDigit - rightDigit;
        } else {
            correctAnswer = leftDigit + rightDigit;
        }
        if (numAnswer == correctAnswer) {
            ct = 1;
        }
        return ct;
    }
    // reset between tasks 
    @Override
    public void resetAll() {
        responseField.setEnabled(false);
        lRightDigit.setText("");
        lLeftDigit.setText("");
        lOperator.setText("");
        digitPanel.repaint();
        // Returning focus to the start button lets the next problem be started from the keyboard
        // without clicking.
        startButton.requestFocusInWindow();
        startButton.setSelected(true);
    }
}
