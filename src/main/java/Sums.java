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

/**
 * Provides the Sums experiment for Math Exp. Also includes a panel for
 * introductory text. This text is extracted from the StimuliFiles/SumsIntro.txt
 * file.
 */
class Sums extends JPanel implements KeyListener, ActionListener
{
	// Constants
	protected final static String DIGITFILE = "StimuliFiles/Sums.csv";

	protected final static String INTROFILE = "StimuliFiles/SumsIntro.txt";

	// Fonts
	private Font bigFont = new Font("Arial", Font.BOLD, 64);

	private Font smallFont = new Font("Arial", Font.PLAIN, 24);

	// GUI
	private JLabel lBlank, lLeftDigit, lRightDigit, lPrompt, lOperator,
			lEquals;

	private JButton startButton;

	private MakeMarkButton mkButton;

	protected JTextField subjectIDField;

	private MakeResponseField responseField;

	protected JTextArea expArea;

	GridBagConstraints digitConstraints;

	private TopPanel topPanel;

	private CenterPanel digitPanel;

	private BottomPanel expPanel;
	
	private IntroPanel introPanel;

	// Task Management
	private int[][][] arraySets; // (set, side, task)
	private String[][] arrayTags;

	private int[] arrayDigitFile;

	private String[] arrayTagFile;

	private int[] indexes;

	int MAXTASKS = MathExp.SETSIZE;

	int MAXTASKINDEX = MAXTASKS - 1;// zero based in for loops

	int MAXSETS = MathExp.NUMSETS;

	/**
	 * Sets 0 to lastSet are shown, so with 2 only three of the seven loaded sets (18 trials) are
	 * run. maxWrong can end the session earlier.
	 */
	public static int lastSet = 2;

	/**
	 * Wrong answers within one set that end the session at that set's end. With six tasks per set,
	 * any value above 6 never triggers.
	 */
	public static int maxWrong = MathExp.MAXWRONG;

	// Strings
	protected final static String ST = "Go";

	protected final static String STTIP = "Click to start the task";

	protected final static String RE = "Response";

	protected final static String YAY = "YAY, You did it!";

	protected final static String SUMPROMPT = "What is the answer?";

	private String stringFromFile = "";

	private String sCurrentOp = ""; // current operator +, - or x

	// Colors
	private static Color LY = MathExp.LIGHTYELLOW;

	private static Color DF = MathExp.DARKFLESH;

	// Variables

	// digit management
	private int rightDigit;

	private int leftDigit;

	// response management
	private int numAnswer;

	private int correctAnswer;

	// flow management
	protected int currentTask;

	protected int currentSet;

	private int tCount = 0;

	private int totalWrong = 0;

	private int correctTag;

	// timing
	public long startTime;

	public long endTime;

	public long sTaskTime;

	public long eTaskTime;

	// Flags
	private boolean taskNew = false;

	public Sums()
	{

		// top panel
		topPanel = new TopPanel(DF);
		topPanel.setLayout(new FlowLayout());
		lPrompt = new JLabel(SUMPROMPT);
		lPrompt.setForeground(Color.white);
		lPrompt.setFont(new Font("sans-serif", Font.BOLD, 24));
		topPanel.add(lPrompt);

		// digit panel
		digitPanel = new CenterPanel(LY, 1);
		lLeftDigit = new JLabel(" ");
		lRightDigit = new JLabel(" ");
		lOperator = new JLabel("   ");
		lEquals = new JLabel("    ");
		digitPanel.setLayout(new GridBagLayout());
		digitConstraints = CenterPanel.createConstraints();

		stringFromFile = Task.readFileIntoString(INTROFILE, "\n");

		introPanel = new IntroPanel(stringFromFile);

		// start with the intro panel
		digitPanel.add(introPanel,digitConstraints);

		// exp panel
		expPanel = new BottomPanel(DF);
		buildExpPanel();

		// tasks

		arraySets = new int[MAXSETS][MAXTASKS][MAXTASKS];
		arrayTags = new String[MAXSETS][MAXTASKS];
		currentSet = 0;
		currentTask = -1;

		// stimuli bank from flat file

		stringFromFile = Task.readFileIntoString(DIGITFILE);
		System.out.println(stringFromFile);
		arrayDigitFile = Task.stripToInt(stringFromFile);
		// Tags are the operators "+", "-" and "x".
		arrayTagFile = Task.stripToTags(stringFromFile, "+-x");

		buildSetArray(arrayDigitFile, arrayTagFile);

		// order in which the sets are shown
		indexes = Task.createIndexArray(MAXSETS, false);

		/* SCREEN CREATION */
		Task.createScreen(this, topPanel, digitPanel, expPanel);
	}

	/**
	 * Creates and adds action listeners for a JButton, a JTextArea, and a
	 * JTextField.
	 **/
	private void buildExpPanel()
	{
		startButton = new JButton(ST);
		startButton.setToolTipText(STTIP);
		startButton.setMnemonic('g');
		startButton.setBackground(DF);

		mkButton = new MakeMarkButton();
		responseField = new MakeResponseField(DF);

		expArea = new JTextArea(1, 14);
		expArea.setEditable(false);
		expArea.setBackground(DF);
		expArea.setForeground(Color.white);
		expArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		lBlank = new JLabel("   ");

		startButton.setActionCommand(ST);
		responseField.setActionCommand(RE);

		startButton.addActionListener(this);
		responseField.addActionListener(this);
		responseField.addKeyListener(this);

		expPanel.setLayout(new GridLayout(1, 6));// columns
		// start with some blank space around the edges
		expPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));

		expPanel.add(startButton);
		expPanel.add(expArea);
		expPanel.add(lBlank);
		expPanel.add(responseField);
		expPanel.add(mkButton);
	}

	/**
	 * Sets the fonts of and lays out the digit labels on the digit panel.
	 */
	private void buildDigitPanel()
	{
		lLeftDigit.setFont(bigFont);
		lRightDigit.setFont(bigFont);
		lOperator.setFont(bigFont);
		lEquals.setFont(bigFont);

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;

		// lLeftDigit
		c.weightx = 0.5;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.LINE_START;
		c.gridx = 0; // left-to-right
		c.gridy = 0; // top-to-bottom
		c.insets = new Insets(0, 180, 0, 0);// Adjust x as necessary
		digitPanel.add(lLeftDigit, c);

		// lOperator
		c.weightx = 0.5;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.LINE_START;
		c.gridx = 1; // left-to-right
		c.gridy = 0; // top-to-bottom
		c.insets = new Insets(0, 0, 0, 0);
		digitPanel.add(lOperator, c);

		// lRightDigit
		c.weightx = 0.5;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 2; // left-to-right
		c.gridy = 0; // top-to-bottom
		c.insets = new Insets(0, 0, 0, 0);
		digitPanel.add(lRightDigit, c);

		// lEquals
		c.weightx = 0.5;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 3; // left-to-right
		c.gridy = 0; // top-to-bottom
		c.insets = new Insets(0, 0, 0, 0);
		digitPanel.add(lEquals, c);
	}

	/**
	 * Digits come in left/right pairs: even positions go to side 0 and odd ones to side 1. Each
	 * set takes 12 digits and 6 tags, so set 2 task 0 reads stimDigits[24] and stimDigits[25].
	 */
	private void buildSetArray(int[] stimDigits, String[] stimTags)
	{
		int m = 0;
		int j = 1;
		int t = 0;

		for (int k = 0; k < MAXSETS; k++)
		{
			for (int i = 0; i < MAXTASKS; i++)
			{
				arraySets[k][0][i] = stimDigits[m];
				arraySets[k][1][i] = stimDigits[j];
				j = j + 2;
				m = m + 2;
			}
			for (int i = 0; i < MAXTASKS; i++)
			{
				arrayTags[k][i] = stimTags[t];
				t++;
			}
		}
	}

	public void setUpDigits(int k, int i)
	{

		leftDigit = arraySets[k][0][i];
		rightDigit = arraySets[k][1][i];

		// The tag is both the operator shown between the digits and the rule for the correct
		// answer.
		sCurrentOp = arrayTags[k][i];

		lLeftDigit.setText(" " + leftDigit);
		lOperator.setText("  " + sCurrentOp);
		lRightDigit.setText(" " + rightDigit);
	}

	/**
	 * After the sixth task of a set this starts the next set, but at lastSet it stays on the last
	 * task. actionPerformed stops the session before that happens.
	 */
	public void showDigits()
	{
		// show digits for that task
		if (currentTask < MAXTASKINDEX)
		{
			currentTask++;
		}
		else
		// if currentTask = MAXTASK
		{

			if (currentSet < lastSet)
			{
				currentSet++;
				currentTask = 0;
			}
		}
		setUpDigits(indexes[currentSet], currentTask);

	}

	/**
	 * Unlike Stroop, the field colours are not reset here, and keyPressed never changes them.
	 */
	private void setUpResponseField()
	{
		responseField.setEnabled(true);
		responseField.requestFocusInWindow();
		responseField.setText("");
		responseField.selectAll();
	}

	public void keyPressed(KeyEvent e)
	{
		int keyCode = e.getKeyCode();

		if (keyCode == KeyEvent.VK_SPACE)
		{

			endTime = System.currentTimeMillis();
			sTaskTime = endTime - startTime; // ms
			// Only a letter is shown here, not the measured time.
			expArea.setText("S");
		}
		else if ((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN))
		{
			endTime = System.currentTimeMillis();
			eTaskTime = endTime - startTime; // ms

			expArea.setText("E");
		}
		else if ((keyCode == KeyEvent.VK_RIGHT) || (keyCode == KeyEvent.VK_LEFT))
		{
			endTime = System.currentTimeMillis();
			eTaskTime = endTime - startTime; // ms

			expArea.setText("E");
		}
		if (taskNew)
		{
			taskNew = false;
		}
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals(ST)) // start action
		{
			// done with all sets?
			if ((currentSet == lastSet) && (currentTask == MAXTASKINDEX))
			{
				lPrompt.setText(YAY);
				startButton.setEnabled(false);
			}
			else
			{
				// show task; responseField ready, also clears digits from last
				// array
				if (currentTask == -1)
				{					
					// currentTask is -1 only before the first trial, so the intro panel is removed
					// and the digit labels are laid out just once.
					digitPanel.removeAll();// clears the welcome panel
					buildDigitPanel();
				}
				else
				{
					lPrompt.setText("     ");
					expArea.setText(" ");
				}

				digitPanel.repaint();
				numAnswer = 0;
				taskNew = true;
				// Off until the answer comes in, so a second Go cannot skip this trial.
				startButton.setEnabled(false);
				expArea.setText("");
				setUpResponseField();
				showDigits();
				// Start Time
				eTaskTime = 0;
				// Zeroed so a trial answered without a space or arrow press is logged with 0.
				sTaskTime = 0;
				// Taken after the new digits are set on the labels, so timing starts from them.
				startTime = System.currentTimeMillis();
			}
		}
		else if (e.getActionCommand().equals(RE))// response
		{
			// Correctness & Text Response
			String answer = responseField.getText();

			numAnswer = Task.convertToInt(answer);

			// "-" gives left minus right, which can be negative (7 - 9 gives -2). Any tag other
			// than + or - is multiplied.
			if (sCurrentOp.equals("+"))
			{
				correctAnswer = leftDigit + rightDigit;
			}
			else if (sCurrentOp.equals("-"))
			{
				correctAnswer = leftDigit - rightDigit;
			}
			else
			{
				correctAnswer = leftDigit * rightDigit;
			}

			correctTag = 1;// default is incorrect

			if (numAnswer == correctAnswer)
			{
				correctTag = 0;
			}

			// Data Recording
			tCount++;
			// Every operator is logged under the same label; the stored character is the operator
			// tag itself.
			Subject.writeStimToFile("Additn", tCount, leftDigit, rightDigit,
					sCurrentOp.charAt(0));

			Subject.writeDataToFile(sTaskTime, eTaskTime, correctAnswer,
					numAnswer, correctTag, 0);

			// mistakes are counted per set; turn the check on or off by
			// changing maxWrong
			totalWrong = totalWrong + correctTag;

			// At a set's end the session finishes if this was lastSet or the set had at least
			// maxWrong errors, e.g. 3 wrong of 6 with maxWrong 3. Either way the count restarts
			// for the next set. Go is enabled first so that the end check can disable it again.
			startButton.setEnabled(true);
			if (currentTask == MAXTASKINDEX)
			{
				// last set done or maxWrong reached
				if ((currentSet == lastSet) || (totalWrong >= maxWrong))
				{
					lPrompt.setText(YAY);
					startButton.setEnabled(false);

					Toolkit.getDefaultToolkit().beep();
				}

				// reset the wrong
				totalWrong = 0;
			}
			else
			{
				// Within a set the button and prompt come back for the next trial.
				startButton.setEnabled(true);
				lPrompt.setText(SUMPROMPT);

			}

			// Finish Up
			try
			{// pause display
				// Holds for half a second before the digits are cleared; an interruption is
				// ignored.
				Thread.sleep(500);
			}
			catch (Exception ex)
			{
			}

			// Disabled so no second answer can be entered until the next Go.
			responseField.setEnabled(false);
			lLeftDigit.setText(" ");
			lRightDigit.setText(" ");
			lOperator.setText("");
			digitPanel.repaint();
			startButton.requestFocusInWindow();

		}

	}
}
