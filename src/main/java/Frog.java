import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * Creates frogs on the screen.
 */
class Frog extends Shape {

    /**
     * Nine paired x/y positions, so at most nine frogs can be drawn.
     */
    static int[] xlocs = { 60, 140, 220, 60, 140, 220, 60, 140, 220 };
    static int[] ylocs = { 40, 40, 40, 130, 130, 130, 220, 220, 220 };
    ImageIcon iFrog = MathExp.FUNFROG;
    /**
     * Frog uses xlocs and ylocs for location of objects; and paintIcon for image of object.
     */
    void draw(Graphics g) {
        for (int i=0; i<n; i++) {
        	iFrog.paintIcon(t, g, xlocs[i], ylocs[i]);
        }
    }
}
