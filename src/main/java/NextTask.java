public class NextTask extends Task{
//********************************************************************************
//   Constructor
//********************************************************************************

    public NextTask(){
      super();
      firstPrompt = "When counting, what number comes after this number?";
      buildPanel ("Next", MathExp.DARKFUSCHIA, -1);
      setUpStimuli (5, 3, "");
    }

//********************************************************************************
// Sets up the current digit and shows it
//********************************************************************************
  public void setUpDigits(int k, int i){
      // k picks the set and i the position within it. The label shows the digit as plain text.
      currentDigit = arraySets[k][i];
      lDigit.setText(""+currentDigit);
      }

//********************************************************************************
// Writes task info to file
//********************************************************************************
   public void writeTaskToFile(){
       Subject.writeStimToFile("Next", tCount, currentDigit, 0, 'X');
       // The expected answer recorded is always the shown digit plus one, e.g. 7 is recorded with
       // 8.
       Subject.writeDataToFile(sTaskTime, eTaskTime, currentDigit+1, numAnswer, correctTag, strat);
   }

   //********************************************************************************
// Takes the response string and tries to interpret it as an integer answer.
// Return codes: 0 = incorrect answer
//               1 = correct answer
//               5 = dash given
//********************************************************************************
   public int getAnswer(String answer){
     int hasDash;
     int ct = 0;

        // The dash test wins over the number. "-8" returns 5 even when 8 is the next number, yet
        // numAnswer is still stored. A null answer throws here.
        hasDash = answer.indexOf('-');
         numAnswer = convertToInt(answer);
        if (hasDash != -1) ct =5;
         else if(numAnswer == currentDigit+1) ct = 1;

     return ct;
   }
}
