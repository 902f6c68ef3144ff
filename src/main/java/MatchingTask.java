import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

//*******************************************************************************************

public class MatchingTask extends Task implements KeyListener {

private JLabel lLeftDigit;
private JLabel lRightDigit;

private int rightDigit;
private int leftDigit;

//*******************************************************************************************

public MatchingTask() {
	firstPrompt = "Are these numbers the SAME?";
	buildPanel("Matching", MathExp.DARKGREEN, 2);

//Set Variables
	setUpStimuli(6, 6, "SLB");

// Left and right digits
	lRightDigit = new JLabel("");
	lLeftDigit = new JLabel("");
	maxWrong = 6;
	strategy1 = "Silent then Yes/No";
	strategy2 = "Read #'s out loud first";
	strategy3 = "Other";
}// end MatchingTask constructor

//***************************************************************************************
//************************************ Panel Layout Methods **********************
//***************************************************************************************

public void layOutExpPanel() {
	// Seven components fill one row of seven cells. YES sits left of NO, on the same sides as the
	// Left and Right keys.
	expPanel.setLayout(new GridLayout(1,7));
	expPanel.setBorder(BorderFactory.createEmptyBorder(10,20,10,20));
	expPanel.add(startButton);
	expPanel.add(expArea);
	expPanel.add(yesButton);
	expPanel.add(noButton);

	expPanel.add(responseField);
	expPanel.add(lTrialNum);
	expPanel.add(mkButton);
	yesButton.setEnabled(false);
	noButton.setEnabled(false);
} //end layOutExpPanel

//***************************************************************************************

public void buildDigitPanel() {
	// Add labels to hold the digits - left and right
	lLeftDigit.setFont(bigFont);
	lRightDigit.setFont(bigFont);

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

public void setUpDigits(int k, int i) {
//Sets up current left and right digits according to current indices

		leftDigit = arraySets3D[k][0][i];
		rightDigit = arraySets3D[k][1][i];
		currentTag = arrayTags[k][i];
		lLeftDigit.setText(" " + leftDigit);
		lRightDigit.setText(" " + rightDigit);
}

//***************************************************************************************

public void keyPressed(KeyEvent e) {
//this method records the time of a spacebar press and turns the
//delete/left keys into YES and the page down/right keys into NO.

	int keyCode = e.getKeyCode();
	// Space only records sTaskTime. On a fresh pair, any other key shows the trial number, and
	// Delete, Page Down, Left or Right also stops the E timer.
	if(keyCode == KeyEvent.VK_SPACE ){ 					// SPACE BAR
		endTime = System.currentTimeMillis();
		sTaskTime = endTime - startTime;
	} //end if

	if (taskNew){	// if a fresh stimulus, show the trial number and stop the timer
		if (keyCode != KeyEvent.VK_SPACE){
			// Shows tCount+1, for example T1 while tCount is 0.
			lTrialNum.setText("T" + (tCount+1));
		}
		if(keyCode == KeyEvent.VK_DELETE
				|| keyCode == KeyEvent.VK_PAGE_DOWN
				|| keyCode == KeyEvent.VK_LEFT
				|| keyCode == KeyEvent.VK_RIGHT  ) {
			stopETimer();
			taskNew = false;
		} // end 2nd if
	} //end 1st if
	// Delete and Left answer YES, and Page Down and Right answer NO, whether or not the pair is
	// fresh. Up and Down give no answer.
	if(keyCode == KeyEvent.VK_DELETE || keyCode == KeyEvent.VK_LEFT) {
		gotYesNo(YES);
	} //end if
	if(keyCode == KeyEvent.VK_PAGE_DOWN || keyCode == KeyEvent.VK_RIGHT) {
		gotYesNo(NO);
	}
} //end keyPressed

public void keyTyped(KeyEvent e) {

}

public void keyReleased(KeyEvent e) {}

//***************************************************************************************
public void writeTaskToFile() {
	Subject.writeStimToFile("Match", tCount, leftDigit, rightDigit, currentTag.charAt(0));	//FILE WRITE
	Subject.writeDataToFile(sTaskTime, eTaskTime, currentDigit, numAnswer, correctTag, strat);	//FILE WRITE
} //end writeTaskToFile


public void enableYesNo() {
	yesButton.setEnabled(true);
	noButton.setEnabled(true);
}

public void resetAll() {
	yesButton.setEnabled(false);
	noButton.setEnabled(false);
	responseField.setEnabled(false); //can't write anything into box
	lRightDigit.setText("");
	lLeftDigit.setText("");
	digitPanel.repaint();
	startButton.requestFocusInWindow(); // get focus back to Go button
	startButton.setSelected(true);
}

/**
 * Returns 1 for tag "S" and 0 for any other tag, and tg must not be null. This is the reverse of
 * the expAns coding in Matching, where 0 means same.
 */
public int translateCurrentTag(String tg) {
	int expAns = 0; // not same is expected
	if (tg.equals("S")) {	// same
	expAns = 1;
	} //endif

	return expAns;
}

}	// end MatchingTask
