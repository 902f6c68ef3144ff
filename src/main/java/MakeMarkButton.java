import javax.swing.JButton;

/**
 * The X button of the panels that do not extend Task: a click writes the mark through MkAction.
 */
public class MakeMarkButton extends JButton {

    public MakeMarkButton() {
        super(new MkAction());
        setBorderPainted(false);
        setContentAreaFilled(false);
        setPressedIcon(MathExp.iMarked);
        setToolTipText(Task.MARKTIP);
        setMnemonic('m');  // m or option m on Mac
    }
}
