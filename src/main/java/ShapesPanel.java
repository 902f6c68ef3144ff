/*
 * Chooses a Shape from a one-letter tag, fixes its count and hands it this transparent panel to
 * paint on.
 */
import java.awt.BorderLayout;
import java.awt.Graphics;

import javax.swing.JPanel;

// The main shapes panel which switches between shapes
public class ShapesPanel extends JPanel {

    Shape shape;
    int numShapes = 0;
    //take num and type as params

    public ShapesPanel(int num, String tag) {

        setOpaque(false);
        setLayout(new BorderLayout());
        
        // For tags C, S, F and D a count above 9 leaves numShapes at 0; num 12 with tag "S" draws
        // nothing.
        if (num <= 9) {
            numShapes = num;
        }

        //process tag to select shape
        if (tag.equals("C")) {
            shape = new Circle();
        } else if (tag.equals("S")) {
            shape = new Square();
        } else if (tag.equals("F")) {
            shape = new Frog();
        } else if (tag.equals("D")) {
            shape = new Duck();
        } else {
            shape = new BigRowCircle();
            // Any other tag, such as "B", allows up to 16.
            if (num <= 16) {
                numShapes = num;
            }
        }
        shape.n = numShapes;
        shape.t = this;

    }

    protected void paintComponent(Graphics g) {
        if (shape != null) {
            shape.draw(g);
        }
    }

}
