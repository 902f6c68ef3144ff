import java.awt.Graphics;

import javax.swing.JComponent;

//parent class for shapes
abstract class Shape{
    public static final int shapeRadius = 20;
    public int n;//number of shapes to draw
    public JComponent t;//component the shapes are drawn on
    /**
     * Subclasses read n and t, which ShapesPanel sets before any drawing.
     */
    abstract void draw(Graphics g);
}
