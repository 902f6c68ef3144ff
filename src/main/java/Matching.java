import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

//******************************************************************************************

class Matching extends JPanel implements KeyListener, ActionListener {
protected static final String DIGITFILE = "StimuliFiles/Matching.csv";
protected static final String INTROFILE = "StimuliFiles/MatchingIntro.txt";

private Font bigFont = new Font("Arial", Font.BOLD, 64);
private JLabel lBlank;
private JLabel lLeftDigit;
private JLabel lRightDigit;
private JLabel lPrompt;
private JButton startButton;
private JButton yesButton;
private JButton noButton;
private MakeMarkButton mkButton;
protected JTextField subjectIDField;
private MakeResponseField responseField;
protected JTextArea expArea;
private GridBagConstraints digitConstraints;
private TopPanel topPanel;
private CenterPanel digitPanel;
private BottomPanel expPanel;
private IntroPanel introPanel;
private int[][][] arraySets;
private String[][] arrayTags;
private String currentTag;
private int [] arrayDigitFile;
private String [] arrayTagFile;
private int [] indexes;
		private String stringFromFile = "";

//Set Variables
int MAXTASKS = MathExp.SETSIZE;	// total number of tasks in each set
/**
 * Computed from MAXTASKS, which must be declared above it. With 6 tasks this is 5.
 */
int MAXTASKINDEX = MAXTASKS -1;	// last task index
int MAXSETS = MathExp.NUMSETS;	// total number of sets
/**
 * Sets at display index 0 to lastSet are shown, so 3 sets of 6 give 18 trials. It is static, so a
 * change reaches every Matching panel.
 */
public static int lastSet = 2;	// index of the last set shown
protected static final String ST = "Go";
protected static final String STTIP = "Click to start the task";
protected static final String RE = "Response";
protected static final String YAY = "YAY, You did it!";
protected static final String MATCHPROMPT = "Are these numbers the SAME?";
protected static final String YES = "YES";
protected static final String NO = "NO";

/**
 * Copied once when the class loads, so later changes to the MathExp colors do not reach here.
 */
private static Color LY = MathExp.LIGHTYELLOW;
private static Color DG = MathExp.DARKGREEN;

private int rightDigit;
private int leftDigit;

protected int currentTask;
protected int currentSet;
private int tCount = 0;
private int correctTag;
private int numAnswer;
private int expAns;

public long startTime;	// for taskTime
public long endTime;

public long sTaskTime;	// millis from startTime to the space bar press
public long eTaskTime;	// millis from startTime to the arrow key press
private boolean taskNew = false;

//*******************************************************************************************

public Matching() {
topPanel = new TopPanel(DG);				//Create the top panel
topPanel.setLayout(new FlowLayout());

// Create the top label - prompt
lPrompt = new JLabel(MATCHPROMPT);
lPrompt.setForeground(Color.white);
lPrompt.setFont(new Font("sans-serif", Font.BOLD, 24));
topPanel.add(lPrompt);

// Create the digit panel
digitPanel = new CenterPanel(LY, 2);
digitPanel.setLayout(new GridBagLayout());

// Show the intro text until Go is clicked
lLeftDigit = new JLabel(" ");
lRightDigit = new JLabel(" ");
digitConstraints = CenterPanel.createConstraints();
stringFromFile = Task.readFileIntoString(INTROFILE, "\n");
introPanel = new IntroPanel(stringFromFile);
digitPanel.add(introPanel, digitConstraints);

// Create the buttons panel
expPanel = new BottomPanel(DG);
buildExpPanel();

// Allocate the set arrays
arraySets = new int[MAXSETS][MAXTASKS][MAXTASKS];
arrayTags = new String[MAXSETS][MAXTASKS];
currentSet = 0;
// -1 means no pair has been shown yet. The first Go replaces the intro, and showDigits steps this
// to 0.
currentTask = -1;

// Read in numbers and build Set Arrays
stringFromFile = Task.readFileIntoString(DIGITFILE);
arrayDigitFile = Task.stripToInt(stringFromFile);
arrayTagFile = Task.stripToTags(stringFromFile, "SLB");
buildSetArray(arrayDigitFile,arrayTagFile);

// Order in which the sets are shown
// Maps display order to set number. Only entries 0 to lastSet are read.
indexes = Task.createIndexArray(MAXSETS, false);


Task.createScreen(this, topPanel, digitPanel, expPanel); 		// Screen layout
}// end Matching constructor

//***************************************************************************************
//************************************ Panel Layout Methods **********************
//***************************************************************************************


private void buildExpPanel() {
	startButton = new JButton(ST);
	startButton.setToolTipText(STTIP);
	startButton.setMnemonic(KeyEvent.VK_G);
	startButton.setBackground(DG);

	mkButton = new MakeMarkButton();

	yesButton = new JButton(YES);
	yesButton.setMnemonic(KeyEvent.VK_Y);
	yesButton.setBackground(DG);
	yesButton.setToolTipText("Keyboard: option y");

	noButton = new JButton(NO);
	noButton.setMnemonic(KeyEvent.VK_N);
	noButton.setToolTipText("Keyboard: option n");
	noButton.setBackground(DG);

	responseField = new MakeResponseField(DG);

	expArea = new JTextArea(1,14);
	expArea.setEditable(false);
	expArea.setBackground(DG);
	expArea.setForeground(Color.white);
	expArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

	lBlank = new JLabel("   ");

	startButton.setActionCommand(ST);
	responseField.setActionCommand(RE);
	yesButton.setActionCommand(YES);
	noButton.setActionCommand(NO);

	startButton.addActionListener(this);	// listens here in this class for these objects
	yesButton.addActionListener(this);
	noButton.addActionListener(this);
	responseField.addActionListener(this);
	// Keys count only while this field has focus, which setUpResponseField gives it on each Go.
	responseField.addKeyListener(this);		// listens for spacebar

	expPanel.setLayout(new GridLayout(1,6));
	expPanel.setBorder(BorderFactory.createEmptyBorder(10,20,10,20));
	expPanel.add(startButton);
	expPanel.add(expArea);
	expPanel.add(noButton);
	expPanel.add(yesButton);

	expPanel.add(responseField);
	expPanel.add(mkButton);
	// The answer buttons stay off until a key is pressed on a fresh pair.
	yesButton.setEnabled(false);
	noButton.setEnabled(false);
} //end buildExpPanel

//***************************************************************************************

private void buildDigitPanel() {
	// Add labels to hold the digits - left and right
	lLeftDigit.setFont(bigFont);
	lRightDigit.setFont(bigFont);

	// The left label goes in column 0 and the right in column 2. Equal weightx of 0.5 splits the
	// spare width evenly between them.
	GridBagConstraints c = new GridBagConstraints() ;
	c.fill = GridBagConstraints.BOTH;		// width fills each cell horizontally & vertically

	// Put the left label in column 0
	c.weightx = 0.5;
	c.weighty = 0.0;
	c.anchor = GridBagConstraints.LINE_START;
	c.gridx = 0;
	c.gridy = 0;
	c.insets = new Insets(0, 120, 0, 0);
	digitPanel.add(lLeftDigit, c);

	// and the right label in column 2
	c.weightx = 0.5;
	c.weighty = 0.0;
	c.anchor = GridBagConstraints.LINE_END;
	c.gridx = 2;
	c.gridy = 0;
	c.insets = new Insets(0, 60, 0, 0);
	digitPanel.add(lRightDigit, c);
} // end buildDigitPanel


//****************************************************************************************
//******************************** Other Methods *****************************************
//****************************************************************************************

private void buildSetArray(int [] stimDigits, String [] stimTags) {
	// build a 3D array[sets][2][tasks] for the matching digits
	int m = 0;	//position of left digit in file
	int j = 1;	//position of right digit in file
	int t = 0;	//pos for tag

	// Pairs are read left, right in file order: set k, task i takes digits 12k+2i and 12k+2i+1 and
	// tag 6k+i. For example, set 1, task 2 uses digits 16 and 17 and tag 8. The file must hold at
	// least 84 digits and 42 tags, or this throws ArrayIndexOutOfBoundsException.
	for (int k = 0; k < MAXSETS; k++) {
		for (int i = 0; i < MAXTASKS; i++) {
			arraySets[k][0][i] = stimDigits[m]; //left digit is in row 0
			arraySets[k][1][i] = stimDigits[j]; //right digit in row 1
			j+=2;
			m+=2;
		} //end i for
		for (int i = 0; i < MAXTASKS; i++) {
			arrayTags[k][i] = stimTags[t]; //assign tags
			t++;
		} // end i for tags

	} // end k for sets
} // end buildSetArray


public void setUpDigits(int k, int i) {
//Sets up current left and right digits according to current indices

			leftDigit = arraySets[k][0][i];
			rightDigit = arraySets[k][1][i];
			currentTag = arrayTags[k][i];
			lLeftDigit.setText(" " + leftDigit);
			lRightDigit.setText(" " + rightDigit);
}

/**
 * Advances to the next task and rolls into the next set after task 5. At the last task of lastSet
 * neither branch runs and the same pair is loaded again. The Go handler checks for that case first
 * and does not call this.
 */
public void showDigits() {
//Increment currentTask and currentSet. Display current left and right digits.

	if (currentTask < MAXTASKINDEX) { //currentTask is an index
		currentTask++;
	} else if (currentSet < lastSet) {
		currentSet++;
		currentTask = 0; //reset one index for next set
	}

	setUpDigits(indexes[currentSet], currentTask);	// set chosen through the index array
}

//***************************************************************************************

public void keyPressed(KeyEvent e) {
//this method records the time of a spacebar press or an arrow key press.
//the order of the if loops indicates that spacebar is valued over the arrow keys

	int keyCode = e.getKeyCode();
		// Both times count from the startTime set by Go. A later press of the same kind overwrites
		// the earlier time.
		if(keyCode == KeyEvent.VK_SPACE ){ 					// SPACE BAR
			endTime = System.currentTimeMillis();
			sTaskTime = endTime - startTime;
			expArea.setText("S");
		} else if(keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN ||
				keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_RIGHT)  {
			endTime = System.currentTimeMillis();
			eTaskTime = endTime - startTime;
			expArea.setText("E");
		} //endifs

	// Any key ends the fresh state, not only space or an arrow, and hands the answer to the YES/NO
	// buttons.
	if (taskNew){	// if a fresh stimulus, enable the buttons and disable the response field
		taskNew = false;
		yesButton.setEnabled(true);
		noButton.setEnabled(true);
		responseField.setEnabled(false);
	}
} //end keyPressed

public void keyTyped(KeyEvent e) {}

public void keyReleased(KeyEvent e) {}

// *************************************************************************************
private void setUpResponseField() {
// clear the response field and give it the focus
						responseField.setEnabled(true);
						responseField.requestFocusInWindow();
						responseField.setText("");
						responseField.selectAll();
}

//***************************************************************************************

public void actionPerformed(ActionEvent e) {

	// Go shows the next pair and YES or NO records the answer. Any other command, including the
	// response field's, does nothing here.
	if (e.getActionCommand().equals(ST)) { // This starts each task
			//first time
			if (currentTask == -1) {
				// Runs once, on the first Go, to swap the intro text for the two digit labels.
				digitPanel.removeAll();
				buildDigitPanel();
			}

			startButton.setEnabled(false);

			// After the final trial, Go only shows the closing message.
			if (currentSet == lastSet && currentTask == MAXTASKINDEX) {
					lPrompt.setText(YAY);
			} else {

				if (currentSet == 0) {
					expArea.setText("");	// nothing between stim
				} else {
					expArea.setText(" ");
				}

				digitPanel.repaint();	// show up right away
				// Lets the next key press enable the answer buttons.
				taskNew = true;
				showDigits();
				setUpResponseField();
				// The times are cleared, so a trial without a space or arrow press writes 0.
				// startTime is taken last, after the new pair is set up.
				eTaskTime = 0;
				sTaskTime = 0;
				startTime = System.currentTimeMillis();


			} //end else
	} // end outer if
	else if (e.getActionCommand().equals(YES) || e.getActionCommand().equals(NO)) {
			// No clock!
			correctTag = 0;	//default to correct (0)
			expAns = 0;	//default to yes
			// File coding: numAnswer and expAns use 0 for yes and 1 for no, and correctTag uses 0
			// for correct and 1 for incorrect. Tag "S" means the pair is the same.
			if (e.getActionCommand().equals(YES)) {	// yes pressed
				numAnswer = 0;
				if (!currentTag.equals("S")){ 		// not same
					correctTag = 1;	// incorrect
					expAns = 1;		// expected answer is no
				}
			} else {		// NO pressed == 1
				numAnswer = 1;
				if (!currentTag.equals("S")) {	// not same
					expAns = 1;		// expected answer is no
				} else {
				correctTag = 1;	// incorrect
				}
			}

			tCount++;
			// Written only on YES or NO, so the first record has tCount 1. currentTag must be
			// non-empty for charAt(0).
			Subject.writeStimToFile("Match ", tCount, leftDigit, rightDigit, currentTag.charAt(0));
			Subject.writeDataToFile(sTaskTime, eTaskTime, expAns, numAnswer, correctTag, 0);

			startButton.setEnabled(true);	//wait for Start button
			// After the final trial, Go stays disabled and a beep sounds.
			if (currentSet == lastSet && currentTask == MAXTASKINDEX) {
					lPrompt.setText(YAY);
					startButton.setEnabled(false);
					Toolkit.getDefaultToolkit().beep();
			}
			else {
				startButton.setEnabled(true);	//wait for Start button
				lPrompt.setText(MATCHPROMPT);
			}

			try{
			// Blocks the Swing event thread for 500 ms. No repaint or input is handled until it
			// returns.
			Thread.sleep(500);
			} catch(Exception ex) {}

			yesButton.setEnabled(false);
			noButton.setEnabled(false);

			lLeftDigit.setText(" ");
			lRightDigit.setText(" ");
			digitPanel.repaint();
			startButton.requestFocusInWindow(); // get focus back to Go button


	} // end else if
} // end actionPerformed


}	// end Matching
