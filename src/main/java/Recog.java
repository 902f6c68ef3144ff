public class Recog extends Task {

    public Recog() {

        firstPrompt = "What number is this?";//this task uses digits one at a time

        //build the digit recognition panel
        buildPanel("DigitRec", MathExp.LIGHTBLUE, 1);
        setUpStimuli(3,6,"");

    }

    /*
     ** Write the stimulus, subject sResponse, and data to a file
     */
    public void writeTaskToFile() {
        //                        file  , taskCount ,Num,Size,Tag
        Subject.writeStimToFile("Digit", tCount, currentDigit,0, 'R');
        Subject.writeDataToFile(sTaskTime, eTaskTime, currentDigit,numAnswer,
                correctTag,strat);

    }//end write task file

    /* Checks for the correct interpretation of the data entered
     * and determines if it is valid.
     *
     * Note: The student sResponse may be  number, but an experimenter 
     * may have entered bad data such as a string of numbers
     */
    public int getAnswer(String answer) {
        // Returns 5 for any input containing '-', 1 when the number matches the shown digit, and 0
        // otherwise. Example: "-4" gives 5 even when 4 is shown.
        int ct = 0;
        int hasDash = answer.indexOf('-');
        numAnswer = convertToInt(answer);
        //struggling kids may enter a string of random numbers
        //path is right if the string matches the digit entered
        if (hasDash != -1) {
            ct = 5;//big bad exp error
        } else if (numAnswer == currentDigit) {
            ct = 1;
        }//else ct stays 0, returned as default 
        return ct;
    }//end getAnswer

}//end classRecog
