/*
 * Runs a counting game as a Swing panel. It reads intro text and a flat list of stimulus integers
 * and tags, shows the intro, and on each Go press builds or resets a 4x4 grid of frog buttons. A
 * Swing Timer then animates one task a step at a time. When the animation ends, YES and NO open,
 * and the answer is scored against the task's tag and written through Subject. The fields
 * currentTask, patternIndex and length are shared by showPattern, the timer and actionPerformed,
 * so the order is always Go, animation, then YES or NO, across tasks 0 to 8.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

public class Principles extends JPanel implements ActionListener{
  /**
   * buildSetArray takes 33 integers per task from this file, in file order.
   */
  protected static final String DIGITFILE = "StimuliFiles/Principles.csv";  //stimuli file name
  protected static final String INTROFILE = "StimuliFiles/PrinciplesIntro.txt";
  protected static final String COUNTINTRO = "Hoppy learns to count";
  protected static final String COUNTPROMPT= "Did Hoppy make a mistake?";
  protected static final String YES = "YES";
  protected static final String NO = "NO";
  protected static final String DUNNO = "SORT-OF";

  // fonts
  private Font bigFont = new Font ("Arial", Font.BOLD, 24);
  private Font smallFont = new Font ("Arial", Font.PLAIN, 14);

  // objects
  private JLabel lBlank, lIcon, lPrompt, lResponse;
  private JButton startButton, yesButton, noButton;
  protected JTextField subjectIDField;
  protected JTextArea expArea, responseArea;
  private MakeMarkButton mkButton;
  /**
   * Even-numbered grid buttons use iUp and iDown; odd-numbered ones use iBUp and iBDown.
   */
  private ImageIcon iUp = new  ImageIcon("Images/bO_Up.gif");
  private ImageIcon iBUp = new  ImageIcon("Images/bB_Up.gif");
  private ImageIcon iBDown = new  ImageIcon("Images/bB_DownFrog.gif");
  private ImageIcon iDown = new  ImageIcon("Images/bO_DownFrog.gif");
  private ImageIcon iHop =  new ImageIcon("Images/littlejumping_frog.gif");

  private TopPanel topPanel;
  private CenterPanel digitPanel;
  private BottomPanel expPanel;
  private IntroPanel introPanel;

  private GridBagConstraints digitConstraints;

  // stimuli
  private int[][] arrayTasks;
  /**
   * One tag per task, indexed by currentTask; a tag equal to "Y" reverses how YES and NO are
   * scored.
   */
  private String[] arrayTags;
  private int[] arrayDigitFile;
  /**
   * One row per task; column i-1 holds the number shown on the button pressed at animation step i.
   */
  private int[][] arrayToSay;
  private int expAns;
  private String currentTag;

  /**
   * Highest task index, so tasks run 0 through 8 and the per-task arrays have MAXTASKS+1 rows.
   */
  int MAXTASKS = 8;
  private FancyButton [] buttons;
  /**
   * buttons[] is indexed 1..16 and slot 0 stays empty, which is why it is sized maxButtons+1.
   */
  protected int maxButtons = 16;

  // button text
  String ST = "Go";
  String STTIP = "Click to start the task";
  String RE = "Response";

  // text on prompt line at the end of the task
  String YAY = "YAY, You did it!";

  // strings for file I/O
  private String responsePattern; //response pattern
  private String pattern; //answer pattern
  private static Color LY = MathExp.LIGHTYELLOW;
  private static Color BG = Color.gray;

// for the ongoing task
  private int currentDigit;
  private int numAnswer;
  private int correctAnswer;
  protected int currentTask;
  protected  int currentSet;
  /**
   * buttonNumber is the grid address for the current timer step; length is the number of steps in
   * the current task; patternIndex is the step the next tick handles.
   */
  private int buttonNumber;
  private int length = 0;
  private int patternIndex = 0;
  private long startTime;
  private long endTime;
  private long sTaskTime;
  private long eTaskTime;
  private Timer timer;

  /**
   * Timer delay, so each animation step lasts one second.
   */
  public static final int ONE_SECOND = 1000;

 // used in the task
  private boolean taskNew = false;
  private String stringFromFile = "";
  private int correctTag;

//********************************************************************************
//   Constructor
//********************************************************************************

  public Principles(){

// top panel with game title
    topPanel = new TopPanel(BG);
    lPrompt = new JLabel(COUNTINTRO);
    lPrompt.setForeground(Color.white);
    lPrompt.setFont(new Font("sans-serif", Font.BOLD, 24 ));
    topPanel.add(lPrompt);

// center panel with animation area
    digitPanel = new CenterPanel(LY,0);
     lIcon = new JLabel(iHop);
    buttons = new FancyButton[maxButtons+1];

    digitPanel.add(lIcon);
    digitPanel.setLayout(new GridBagLayout());
    digitConstraints = CenterPanel.createConstraints();
// Read in intro text
    stringFromFile = Task.readFileIntoString(INTROFILE, "\n");
    introPanel = new IntroPanel(stringFromFile);
    digitPanel.add(introPanel, digitConstraints);

// setting up the experiment panel at the bottom
    expPanel = new BottomPanel(BG);
// for game
    responsePattern = "";
    pattern = "";
    buildExpPanel();

    // Column 0 holds how many buttons to show, and columns 1..16 hold the button pressed at each
    // step.
    arrayTasks = new int[MAXTASKS+1][maxButtons+2]; // [tasks][channel lengths]
    arrayToSay = new int[MAXTASKS+1][maxButtons+1]; // length for each what to say.
    // -1 means no task has been shown yet; the first Go uses it to swap the intro for the grid.
    currentTask = -1;


// Read in stimuli
    stringFromFile = Task.readFileIntoString(DIGITFILE);
    arrayDigitFile = Task.stripToIntL(stringFromFile);
    arrayTags = Task.stripToTags(stringFromFile, "YN");
    // Must run after both arrays are allocated, since buildSetArray writes into them.
    buildSetArray (arrayDigitFile);

    Task.createScreen(this, topPanel, digitPanel, expPanel);

    // Each tick animates one step or, once patternIndex passes length, stops the timer and opens
    // YES and NO. Example: length 3 animates on ticks 1, 2 and 3, and the fourth tick ends the
    // animation.
    timer = new Timer(ONE_SECOND, new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                if (patternIndex > length){
                     timer.stop();
                     taskNew = false;
                     lPrompt.setText(COUNTPROMPT);
                     yesButton.setEnabled(true);
                     noButton.setEnabled(true);
                   }
                else{
                     buttonNumber = arrayTasks[currentTask][patternIndex];
                     // arrayToSay is zero-based while patternIndex starts at 1.
                     int say= arrayToSay[currentTask][patternIndex -1];
                     String sayString = Integer.toString(say);
                     // A say value of 50 leaves the button label blank instead of showing a
                     // number.
                     if (say == 50) sayString = "";
                     // An address outside 1..16 presses no button but still uses up its step.
                     if (buttonNumber >=1 & buttonNumber <= maxButtons){
                        Toolkit.getDefaultToolkit().beep();
                     // doClick(900) holds the button pressed for 900 ms, so the pressed icon shows
                     // for most of the one-second step.
                     buttons[buttonNumber].doClick(900);
                     buttons[buttonNumber].setText(sayString);
                   }
                   patternIndex++;
                  }
                 }
               });
  }


//*************************  Set up of experiment panel  *******************************************************************
  private void buildExpPanel(){
// Start Button for timed response or start game
      startButton = new JButton (ST);
      // Each control reaches actionPerformed through its action command, so those strings must
      // stay distinct.
      startButton.setToolTipText(STTIP);
      startButton.setMnemonic('g');
      startButton.setBackground(BG);

    //Make Mark button
      mkButton = new MakeMarkButton();

// for Principles game
      yesButton = new JButton (YES);
      // The mnemonics let the keys named in the tooltips answer YES and NO.
      yesButton.setMnemonic(KeyEvent.VK_DELETE);
      yesButton.setToolTipText("Keyboard: option del");
      yesButton.setBackground(BG);
      noButton = new JButton (NO);
      noButton.setMnemonic(KeyEvent.VK_PAGE_DOWN);
      noButton.setToolTipText("Keyboard: option page down");
      noButton.setBackground(BG);
      responseArea = new JTextArea(1,15);
      responseArea.setEditable(false);
      responseArea.setBackground(BG);
      expArea = new JTextArea (1, 15);
      expArea.setEditable(false);
      expArea.setBackground(BG);
      expArea.setForeground(Color.white);

     expArea.setBorder(BorderFactory.createEmptyBorder (5,5,5,5));
     lBlank = new JLabel ("   ");

// listeners
     startButton.setActionCommand (ST);
     yesButton.setActionCommand(YES);
     noButton.setActionCommand(NO);
     startButton.addActionListener(this);
     yesButton.addActionListener(this);
     noButton.addActionListener(this);

      expPanel.setBorder(BorderFactory.createEmptyBorder (10,20,10,20));
      expPanel.setLayout(new GridLayout(1,6));
      expPanel.add(startButton);
      expPanel.add(expArea);
      expPanel.add(yesButton);
      expPanel.add(noButton);
      expPanel.add(mkButton);
       // YES and NO stay disabled until the timer finishes a pattern.
       yesButton.setEnabled(false);
       noButton.setEnabled(false);
  }

//********************************************************************************
// Sets up digit icon panel
//********************************************************************************
  private void buildDigitPanel(){
    // Replaces the intro's GridBagLayout with a 4x4 grid, and creates all 16 buttons hidden;
    // showPattern reveals only as many as the task needs.
    digitPanel.setLayout(new GridLayout(4,4, 10,10));
    for(int i = 1; i<= maxButtons; i++) {
      if (i%2 ==0) {buttons[i] = new FancyButton(iUp, iDown, iDown);}
        else {buttons[i] = new FancyButton(iBUp, iBDown, iDown);}
      // The b1..b16 commands match no branch in actionPerformed, so clicking a grid button has no
      // further effect.
      buttons[i].setActionCommand("b"+i);
      buttons[i].addActionListener(this);
      digitPanel.add (buttons[i]);
      buttons[i].setVisible (false);
    }
  }

//********************************************************************************
// Places the digit list into a 2D array
//********************************************************************************
private void buildSetArray (int[] stimDigits){
    // Reads the list in order: for each task, 17 values go into arrayTasks[k][0..16] and 16 go
    // into arrayToSay[k][0..15]. That is 33 per task and 297 for tasks 0..8; a shorter list throws
    // ArrayIndexOutOfBoundsException.
    int m = 0;
    for(int k = 0;k<= MAXTASKS; k++)
      {for (int i = 0; i <= maxButtons; i++)
          {arrayTasks[k][i] = stimDigits[m];
           m++;
           }
       for (int i = 0; i < maxButtons; i++)
          {arrayToSay[k][i] = stimDigits[m];
           m++;
           }
      }

  }


//********************************************************************************
// Shows the pattern on the screen and beeps
//********************************************************************************

private void showPattern(){
   // Never moves past MAXTASKS; starting from -1, the first call shows task 0.
   if (currentTask < MAXTASKS) currentTask++;
   // Column 0 decides how many buttons, counted from 1, become visible.
   int numButtons = arrayTasks[currentTask][0];
   currentTag = arrayTags[currentTask];
   for (int i = 1; i <= numButtons; i++) {
     buttons[i].setVisible(true);

    }
    int z = 0;
    // length counts the positive addresses in columns 1..16, but the timer walks columns 1..length
    // in order, so each row's positive entries must come first.
    for (int i = 1; i <= maxButtons; i++) {if (arrayTasks[currentTask][i] >0) z++;}
    length = z;
     lPrompt.setText("Watch Hoppy count!");
     // Resetting to 1 makes each task animate from its first step.
     patternIndex = 1;
     timer.start();
}

//*************************************************************
//*  Button/menu actions - proccess button clicks
//*************************************************************
   public void actionPerformed(ActionEvent e){

      if (e.getActionCommand ().equals(ST)){   // Start button to begin the task
         startButton.setEnabled(false);
         // On the first Go, the intro is removed and the grid built; on later presses, the
         // previous pattern's buttons are hidden and their labels blanked.
         if (currentTask == -1) {digitPanel.remove(introPanel);
                                 digitPanel.removeAll();
                                 digitPanel.repaint();
                                 buildDigitPanel();
                                 }
           else {for(int i = 1; i<= maxButtons; i++){buttons[i].setVisible(false);
                 buttons[i].setText("  ");}
          }
          responseArea.setText("");
          if (currentTask < 2){expArea.setText("");
            }
            else expArea.setText("");
          // Shows the closing text instead of a new pattern once the last task index is reached.
          if (currentTask == MAXTASKS) lPrompt.setText(YAY);
          else{
            taskNew = true;
            responsePattern = "";
            expArea.setText("");
            showPattern();
           }
      }

      else if (e.getActionCommand ().equals(YES) || e.getActionCommand ().equals(NO)){
        // correctTag is 1 when YES meets a tag other than "Y", or NO meets a "Y" tag. expAns is 1
        // exactly when the tag is not "Y". numAnswer is 0 for YES and 1 for NO. Example: tag "N"
        // with YES gives correctTag 1, expAns 1, numAnswer 0.
        correctTag = 0;
        expAns = 0;
        if (e.getActionCommand ().equals(YES)){
            numAnswer = 0;
            if (! currentTag.equals("Y"))
              {
                correctTag = 1;
                expAns = 1;
               }
           }//YES
          else{
            numAnswer = 1;
            if (currentTag.equals("Y")) correctTag = 1;
            else expAns =1;
           }//NO
         // The task number is written 1-based, and only the tag's first character is recorded. The
         // data row carries zero times.
         Subject.writeStimToFile("Princp", currentTask+1,0,0,currentTag.charAt(0));
         Subject.writeDataToFile(0L, 0L, expAns, numAnswer, correctTag, 0);

      // After the last task, Go stays disabled and a dialog ends the game; otherwise Go reopens
      // and YES and NO stay locked until the next animation ends.
      if (currentTask == MAXTASKS){
         lPrompt.setText(YAY);
         startButton.setEnabled(false);
         Toolkit.getDefaultToolkit().beep();
         JOptionPane.showMessageDialog(null, "You finished that game!",
                                 "Task completed",
                                 JOptionPane.INFORMATION_MESSAGE, iHop);
        }
      else{
      startButton.setEnabled(true);
      yesButton.setEnabled(false);
      noButton.setEnabled(false);
      // Puts keyboard focus back on Go for the next task.
      startButton.requestFocusInWindow ();
    }

   }
}

//************************************************************************************
// button class for animation
//************************************************************************************
class FancyButton extends JButton {
        /**
         * Border, focus ring and content fill are turned off so only the image and label show; the
         * label starts as two spaces in the enclosing panel's bold 24-point font.
         */
        public FancyButton(Icon iMain,Icon iPressed,Icon iRollover){
          super(iMain);
          setFocusPainted(false);
          setPressedIcon(iPressed);
          setBorderPainted(false);
          setContentAreaFilled(false);
          setText("  ");
          setFont(bigFont);
          }
    }
 }
