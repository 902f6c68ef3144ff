/*
 * Runs a number-comparison trial screen. The constructor reads digit pairs and C/N/I tags from a
 * CSV, packs them into per-set arrays, and builds the prompt, digit and control panels. Each Go
 * press advances through showDigits and setUpDigits to the next pair, sizing fonts by tag and
 * starting the clock. Arrow and space keys in the response field store elapsed times. Enter checks
 * the answer against the larger digit, writes the trial through Subject, and re-enables Go. Go
 * must come before a response, because the response step reads the digits and tag that setUpDigits
 * stored.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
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
 * Provides the Stroop experiment for Math Exp.
 */
class Stroop extends JPanel implements KeyListener, ActionListener
{
	// Constants
	protected final static String DIGITFILE = "StimuliFiles/Stroop.csv";

	// Fonts
	private Font bigFont = new Font("Arial", Font.BOLD, 144);
	private Font smallFont = new Font("Arial", Font.PLAIN, 64);

	// GUI
	private JLabel lBlank, lLeftDigit, lRightDigit, lPrompt;

	private JButton startButton;

	private MakeMarkButton mkButton;

	protected JTextField subjectIDField;

	private MakeResponseField responseField;

	protected JTextArea expArea;

	private TopPanel topPanel;

	private CenterPanel digitPanel;

	private BottomPanel expPanel;

	// Task Management
	private int[][][] arraySets; // (set, side, task)
	/**
	 * One tag string per set and task, taken in file order; setUpDigits compares it with "C" and
	 * "I" to pick font sizes.
	 */
	private String[][] arrayTags;

	private String currentTag;

	private int[] arrayDigitFile;

	private String[] arrayTagFile;

	private int[] indexes;

	int MAXTASKS = MathExp.SETSIZE;

	int MAXTASKINDEX = MAXTASKS - 1;// zero based in for loops

	int MAXSETS = MathExp.NUMSETS;

	/**
	 * Zero-based index of the final set position, so 2 runs positions 0, 1 and 2 of indexes.
	 */
	public static int lastSet = 2;

	// Strings
	protected final static String ST = "Go";

	protected final static String STTIP = "Click to start the task";

	protected final static String RE = "Response";

	protected final static String YAY = "YAY, You did it!";

	protected final static String STROOPPROMPT = "Which number is more than the other number?";

	// Colors
	private static Color DG = MathExp.DARKGREEN;

	private static Color LY = MathExp.LIGHTYELLOW;

	private static Color LB = MathExp.LIGHTBLUE;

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

	/**
	 * Counts responses and serves as the 1-based trial number written with each stimulus.
	 */
	private int tCount = 0;

	// timing
	public long startTime;

	public long endTime;

	public long sTaskTime;

	public long eTaskTime;

	// Flags
	private boolean taskNew = false;

	private String stringFromFile = "";

	/**
	 * 0 when the typed answer matches correctAnswer, 1 otherwise; written to the data file.
	 */
	private int correctTag;

	public Stroop()
	{
		// top panel
		topPanel = new TopPanel(DG);
		topPanel.setLayout(new FlowLayout());
		lPrompt = new JLabel(STROOPPROMPT);
		lPrompt.setForeground(Color.white);
		lPrompt.setFont(new Font("sans-serif", Font.BOLD, 24));
		topPanel.add(lPrompt);

		// digit panel
		digitPanel = new CenterPanel(LY, 2);
		lLeftDigit = new JLabel(" ");
		lRightDigit = new JLabel(" ");
		buildDigitPanel();

		// exp panel
		expPanel = new BottomPanel(DG);
		buildExpPanel();

		// tasks
		arraySets = new int[MAXSETS][MAXTASKS][MAXTASKS];
		arrayTags = new String[MAXSETS][MAXTASKS];
		currentSet = 0;
		// Starts at -1 so the first showDigits call increments it to task 0 of set 0.
		currentTask = -1;

		// stimuli bank from flat file

		stringFromFile = Task.readFileIntoString(DIGITFILE);
		System.out.println(stringFromFile);
		arrayDigitFile = Task.stripToInt(stringFromFile);
		// Only characters from "NCI" become tags, one per digit pair.
		arrayTagFile = Task.stripToTags(stringFromFile, "NCI");

		buildSetArray(arrayDigitFile, arrayTagFile);

		// indexes[currentSet] picks which stored set is shown at each position.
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

		mkButton = new MakeMarkButton();
		responseField = new MakeResponseField(DG);

		expArea = new JTextArea(1, 14);
		expArea.setEditable(false);
		expArea.setBackground(DG);
		expArea.setForeground(Color.white);
		expArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		lBlank = new JLabel("   ");

		startButton.setActionCommand(ST);
		responseField.setActionCommand(RE);

		startButton.addActionListener(this);
		responseField.addActionListener(this);
		responseField.addKeyListener(this);

		expPanel.setLayout(new GridLayout(1, 6));// columns
		expPanel.add(startButton);
		expPanel.add(expArea);
		expPanel.add(lBlank);
		expPanel.add(responseField);
		expPanel.add(mkButton);
	}

	/**
	 * Lays out the digit labels on the digit panel.
	 */
	private void buildDigitPanel()
	{
		digitPanel.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;

		// lLeftDigit
		c.weightx = 0.5;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.LINE_START;
		c.gridx = 0; // left-to-right
		c.gridy = 0; // top-to-bottom
		c.insets = new Insets(0, 120, 0, 0);
		digitPanel.add(lLeftDigit, c);

		// lRightDigit
		c.weightx = 0.5;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.LINE_END;
		c.gridx = 2; // left-to-right
		c.gridy = 0; // top-to-bottom
		c.insets = new Insets(0, 60, 0, 0);
		digitPanel.add(lRightDigit, c);
	}

	/**
	 * Reads digits two at a time and tags one at a time, both in file order. Set k, task i takes
	 * left = stimDigits[2*(k*MAXTASKS+i)] and right = the next value. With MAXTASKS 6, set 1 task
	 * 0 uses digits 12 and 13 and tag 6. The file needs at least 2*MAXSETS*MAXTASKS numbers and
	 * MAXSETS*MAXTASKS tags, or indexing throws. Only side indexes 0 and 1 of the middle dimension
	 * are filled.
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

		// resets
		lLeftDigit.setFont(bigFont);
		lRightDigit.setFont(bigFont);

		currentTag = arrayTags[k][i];
		if (currentTag.equals("C"))
		{
			if (leftDigit < rightDigit)
			{
				lLeftDigit.setFont(smallFont);
			}
			else if (rightDigit < leftDigit)
			{
				lRightDigit.setFont(smallFont);
			}
		}
		else if (currentTag.equals("I"))
		{
			if (leftDigit > rightDigit)
			{
				lLeftDigit.setFont(smallFont);
			}
			else if (rightDigit > leftDigit)
			{
				lRightDigit.setFont(smallFont);
			}

		}

		lLeftDigit.setText(" " + leftDigit);
		lRightDigit.setText(" " + rightDigit);

		// Set position 0 is the practice set, so it is labelled on every task.
		if (currentSet == 0)
		{
			expArea.setText("TRAINING");
		}

	}

	/**
	 * Moves to the next task, rolling over to task 0 of the next set after task MAXTASKINDEX. At
	 * the last task of lastSet neither counter changes, so the Go handler checks that case first.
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
		// indexes maps the position currentSet to the stored set, which allows the sets to be
		// shown in a different order.
		setUpDigits(indexes[currentSet], currentTask);

	}

	private void setUpResponseField()
	{
		responseField.setEnabled(true);
		responseField.requestFocusInWindow();
		responseField.setBackground(DG);
		responseField.setForeground(Color.white);
		responseField.setText("");
		responseField.selectAll();
	}

	/**
	 * Space stores the elapsed time since Go in sTaskTime. Up, down, left or right stores it in
	 * eTaskTime. A later press of the same kind overwrites the earlier value.
	 */
	public void keyPressed(KeyEvent e)
	{
		int keyCode = e.getKeyCode();

		if (keyCode == KeyEvent.VK_SPACE)
		{

			endTime = System.currentTimeMillis();
			sTaskTime = endTime - startTime; // ms smallest time unit
			expArea.setText("S-Time(ms)=" + sTaskTime);

		}
		else if ((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN))
		{
			endTime = System.currentTimeMillis();
			eTaskTime = endTime - startTime; // ms

			expArea.setText("E-Time(ms)=" + eTaskTime);
		}
		else if ((keyCode == KeyEvent.VK_RIGHT) || (keyCode == KeyEvent.VK_LEFT))
		{
			endTime = System.currentTimeMillis();
			eTaskTime = endTime - startTime; // ms

			expArea.setText("E-Time(ms)=" + eTaskTime);
		}
		// The first key press after Go changes the field from dark to light colours to show that
		// input has begun.
		if (taskNew)
		{
			taskNew = false;
			responseField.setBackground(LY);
			responseField.setForeground(Color.black);
		}
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
	}

	/**
	 * Handles two commands. ST shows the next trial and starts timing. RE scores the typed answer,
	 * records it and prepares for the next Go.
	 */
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
				if (currentSet == 0)
				{
					expArea.setText("TRAINING");
				}
				else
				{
					lPrompt.setText("     ");
					expArea.setText("");
				}

				digitPanel.repaint();
				// Clears the last answer before the new digits appear.
				numAnswer = 0;
				taskNew = true;
				// Off until the answer comes in, so a second Go cannot skip this trial.
				startButton.setEnabled(false);
				expArea.setText("");
				setUpResponseField();
				showDigits();
				// Start Time
				eTaskTime = 0;
				// Both times reset to 0, so a trial with no space or arrow press records zeros.
				sTaskTime = 0;
				startTime = System.currentTimeMillis();
			}
		}
		else if (e.getActionCommand().equals(RE))// response
		{
			// Correctness & Text Response
			boolean responseCorrect = false;
			String answer = responseField.getText();

			// The typed text becomes a number for comparison; how non-numeric input converts is up
			// to Task.convertToInt.
			numAnswer = Task.convertToInt(answer);
			tCount++;

			// The correct answer is the larger value; with equal digits, the right digit is used
			// and has the same value.
			if (leftDigit > rightDigit)
			{
				correctAnswer = leftDigit;
			}
			else
			{
				correctAnswer = rightDigit;
			}

			correctTag = 1;// default is incorrect

			if (numAnswer == correctAnswer)
			{
				responseCorrect = true;
				expArea.setText("Correct");
				correctTag = 0;// correct
			}

			// Data Recording
			Subject.writeStimToFile("Stroop", tCount, leftDigit, rightDigit,
					currentTag.charAt(0));
			// The final argument is always 0 here.
			Subject.writeDataToFile(sTaskTime, eTaskTime, correctAnswer,
					numAnswer, correctTag, 0);

			// update cue
			if ((currentSet == lastSet) && (currentTask == MAXTASKINDEX))
			{
				// After the last task of lastSet, Go stays disabled and the session ends.
				lPrompt.setText(YAY);
				startButton.setEnabled(false);
			}
			else
			{
				startButton.setEnabled(true);
				lPrompt.setText(STROOPPROMPT);

			}

			// Finish Up
			try
			{// pause display
				// Sleeps 500 ms inside the handler and ignores any interruption.
				Thread.sleep(500);
			}
			catch (Exception ex)
			{
			}

			// Turning off the field stops a second Enter from recording the same trial again
			// before Go is pressed.
			responseField.setEnabled(false);
			lLeftDigit.setText(" ");
			lRightDigit.setText(" ");

			// Moves focus back to Go so the mnemonic or Enter can start the next trial.
			startButton.requestFocusInWindow();
			digitPanel.repaint();

		}

	}
}
