/*
 * Runs a counting task on the Task base class. It preloads spoken-number clips, holds per-task
 * button sequences and spoken numbers, and on each start builds or resets a 4x4 grid of frog
 * buttons. A Swing Timer then animates one task while playing a number clip at each step. When the
 * animation ends, YES and NO open, and the Delete and Page Down keys also answer through gotYesNo.
 * startTask, showPattern and the timer share currentTask, patternIndex and length, so startTask
 * must run before the timer has a pattern to show.
 */
import java.applet.AudioClip;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.Timer;

public class PrinciplesTask extends Task{

// for the task
 private FancyButton [] buttons;
 /**
  * buttons[] is indexed 1..16 with slot 0 empty, and sounds are preloaded for numbers 1..16.
  */
 private int maxButtons = 16;
 private int patternIndex = 0;
 private int [][] arrayToSay;
 /**
  * Column 0 of each row holds the visible button count, and columns 1..16 hold the button pressed
  * at each step.
  */
 private int [][] arrayTasks;
private JLabel lIcon;

private ImageIcon iUp = new  ImageIcon("Images/bO_Up.gif");
private ImageIcon iBUp = new  ImageIcon("Images/bB_Up.gif");
private ImageIcon iBDown = new  ImageIcon("Images/bB_DownFrog.gif");
private ImageIcon iDown = new  ImageIcon("Images/bO_DownFrog.gif");
private ImageIcon iHop =  new ImageIcon("Images/littlejumping_frog.gif");

 private int length = 0;
 private Timer timer;

 /**
  * Milliseconds per animation step, longer than the 900 ms each button is held pressed.
  */
 public static final int DURATION = 1500;
 private AudioClip frogSound = MathExp.frogClip;
 /**
  * Clip names are CNAME, a number and AIF, e.g. "TCount7.aif".
  */
 private static final String CNAME= "TCount";
 private static final String AIF=".aif";

 // number sounds

     SoundList soundList;
     String chosenFile;
     URL codeBase;
     AudioClip numberClip;

//********************************************************************************
//   Constructor
//********************************************************************************

  public PrinciplesTask(){
      super();
      // Clip loading begins at construction, before any pattern can ask for a clip.
      startLoadingSounds();
      lIcon = new JLabel(iHop);

      // maxTasks 8 gives task indices 0..8, so the arrays below get nine rows.
      maxTasks = 8;
      arrayTasks = new int[maxTasks+1][maxButtons+2]; // [tasks][channel lengths]
      arrayToSay = new int[maxTasks+1][maxButtons+1]; // length for each what to say.
      buttons = new FancyButton[maxButtons+1];
      maxWrong = 8;
      firstPrompt = "Watch Hoppy count";
      buildPanel ("Principles", MathExp.DARKGREEN,0);
      setUpStimuli (1, 9, "YN");

 // animation timer
     timer = new Timer(DURATION, new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                if (patternIndex > length){
                     timer.stop();
                     taskNew = false;
                     lPrompt.setText("Did Hoppy make a mistake? Or no mistakes?");
                     yesButton.setEnabled(true);
                     noButton.setEnabled(true);
                   }
                else{
                     int buttonNumber = arrayTasks[currentTask][patternIndex];
                     // arrayToSay is zero-based while patternIndex starts at 1.
                     int say= arrayToSay[currentTask][patternIndex -1];
                     String sayString = Integer.toString(say);
                     // A say value of 50 blanks the label and requests the clip "TCount.aif".
                     if (say == 50) sayString = "";
                     if (buttonNumber >=1 & buttonNumber <= maxButtons){
                     // Example: say 4 requests "TCount4.aif". Only 1..16 were started loading, and
                     // the null check skips the sound when no clip is returned.
                     numberClip = soundList.getClip(CNAME+sayString+AIF);
                     if (numberClip != null) numberClip.play();
                     // Holds the button pressed for 900 ms so its pressed icon shows.
                     buttons[buttonNumber].doClick(900);
                     buttons[buttonNumber].setText(sayString);
                   }
                   patternIndex++;
                  }
                }
               });
  }


//*************************************************************
// Starts loading the number sounds
//*************************************************************
    void startLoadingSounds() {
     try {
         // Clips are looked up in an Audio folder under the working directory.
         codeBase = new URL("file:"+System.getProperty("user.dir")+"/Audio/");
     } catch (MalformedURLException e) {
         // On failure only the message is printed, and codeBase keeps its null default when passed
         // to SoundList.
         System.err.println (e.getMessage());
     }
    // create a sound list and get the clips started loading
     soundList = new SoundList (codeBase);
     for (int i =1; i<=maxButtons; i++){
            String soundFileName = CNAME+i+AIF;
            soundList.startLoading(soundFileName);
     }
 }

//*************************  Set up/display of experiment panel  *******************************************************************
  public void addAnimation(){
      digitPanel.add(lIcon);
  }

//********************************************************************************
// Lays out component in exp panel
//********************************************************************************
    public void layOutExpPanel(){
      // YES and NO start disabled and open only when the timer finishes a pattern.
      expPanel.setLayout(new GridLayout(1,6));
      expPanel.setBorder(BorderFactory.createEmptyBorder (10,20,10,20));
      expPanel.add(startButton);
      expPanel.add(expArea);
      expPanel.add(yesButton);
      expPanel.add(noButton);
      expPanel.add(responseField);
      expPanel.add(mkButton);
      yesButton.setEnabled(false);
      noButton.setEnabled(false);
   }


//********************************************************************************
// Sets up digit icon panel
//********************************************************************************
  public void buildDigitPanel(){
    // Switches the digit panel to a 4x4 grid and creates all 16 buttons hidden; showPattern
    // reveals the number the task needs.
    digitPanel.setLayout(new GridLayout(4,4, 10,10));
    for(int i = 1; i<= maxButtons; i++) {
      // Even-numbered buttons use iUp and iDown; odd-numbered ones use iBUp and iBDown.
      if (i%2 ==0) {buttons[i] = new FancyButton(iUp, iDown, iDown);}
        else {buttons[i] = new FancyButton(iBUp, iBDown, iDown);}
      buttons[i].setActionCommand("b"+i);
      buttons[i].addActionListener(this);
      digitPanel.add (buttons[i]);
      buttons[i].setVisible (false);
    }
  }

//********************************************************************************
// Places the digit list into a 2D array
// Digit list is set up as follows:
//  [number on Screen, [Screen address], [which digit to say]]
//********************************************************************************
public void buildSetArray (int[] stimDigits){
    // Each task takes 17 values for arrayTasks and then 16 for arrayToSay, i.e. 33 per task and
    // 297 for tasks 0..8; a shorter list throws ArrayIndexOutOfBoundsException.
    int m = 0;
    for(int k = 0;k<= maxTasks; k++)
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
// Shows the pattern on the screen and plays the number sounds
//********************************************************************************

private void showPattern(){
   // Never moves past maxTasks; from -1 the first call shows task 0.
   if (currentTask < maxTasks) currentTask++;
   int numButtons = arrayTasks[currentTask][0];
   // Tags are read from row 0 of arrayTags, one per task.
   currentTag = arrayTags[0][currentTask];
   for (int i = 1; i <= numButtons; i++) {
     buttons[i].setVisible(true);

    }
    int z = 0;
    // length counts the positive addresses in columns 1..16 while the timer walks columns
    // 1..length, so each row's positive entries must come first.
    for (int i = 1; i <= maxButtons; i++) {if (arrayTasks[currentTask][i] >0) z++;}
    length = z;
     lPrompt.setText("Watch Hoppy count!");
     patternIndex = 1;
     timer.start();

}
//********************************************************************************
// Writes task info to file
//********************************************************************************
   public void writeTaskToFile(){
       // The task number is written 1-based, only the tag's first character is kept, and the data
       // row has zero times.
       Subject.writeStimToFile("CntOK", currentTask+1,0,0,currentTag.charAt(0));
       Subject.writeDataToFile(0L,0L, currentDigit,numAnswer,correctTag, strat);
   }
//***********************************************************************
// Enables YES-NO buttons
//***********************************************************************
    public void enableYesNo(){
    yesButton.setEnabled(true);
    noButton.setEnabled(true);
    }
//***********************************************************************
// Resets fields and stops showing  pattern
//***********************************************************************
    public void resetAll(){
    // Locks YES, NO and the response field and returns focus to Go.
    yesButton.setEnabled(false);
    noButton.setEnabled(false);
    responseField.setEnabled(false);
    digitPanel.repaint();
    startButton.requestFocusInWindow ();
    startButton.setSelected (true);
    }
//***********************************************************************
// Gives a numeric equiv value of current tag
//***********************************************************************
public int translateCurrentTag(String tg){
      // Maps "Y" to 1 and any other tag, e.g. "N", to 0.
      int expAns = 0;
      if (tg.equals("Y")) expAns = 1;
      return expAns;
    }


//***************************************************************************************
// Gets the key pressed by user and processes responses
//***************************************************************************************

 public void keyPressed(KeyEvent e){
 int keyCode = e.getKeyCode();
 	// Delete answers YES and Page Down answers NO.
 	if (keyCode == KeyEvent.VK_DELETE) {gotYesNo(YES);}
 	if (keyCode == KeyEvent.VK_PAGE_DOWN) {gotYesNo(NO);}
 }

//******************************************************************************
 public void keyTyped(KeyEvent e){
 }

 public void keyReleased(KeyEvent e){
 }
//****************************************************************
// what to do at start of a task
//****************************************************************
 public void startTask(){
    // On the first start the digit panel is emptied and the grid built; later starts hide and
    // blank the previous pattern's buttons.
    if (currentTask == -1) {digitPanel.removeAll();
                            digitPanel.repaint();
                            buildDigitPanel();
                            }
    else {lTrialNum.setText("");
          for(int i = 1; i<= maxButtons; i++){buttons[i].setVisible(false);buttons[i].setText("  ");}
          }
    // Cleared so an answer from the previous task does not carry into this one.
    numAnswer = 0;
    taskNew = true;
    taskFinished = false;
    startButton.setEnabled(false); // until the answer, so a second Go starts no second pattern
    setUpResponseField();
    showPattern();
 }
//********************************************************************************
// button class for animation
//********************************************************************************
class FancyButton extends JButton {
        /**
         * A private constructor is still reachable from the enclosing PrinciplesTask, which
         * creates every instance.
         */
        private FancyButton(Icon iMain,Icon iPressed,Icon iRollover){
          super(iMain);
          setFocusPainted(false);
          setPressedIcon(iPressed);
          setBorderPainted(false);
          setContentAreaFilled(false);
          setText("  ");
          setFont(FOURTEENFONT);
          }
    }
 }
