/*
 * Fills n blue squares, the i-th at xlocs[i], ylocs[i].
 */
import java.awt.Color;
import java.awt.Graphics;

class Square extends Shape {

    static int[] xlocs = {200, 130, 200, 60, 270, 60, 130, 200, 60};
    static int[] ylocs = {120, 160, 50, 60, 200, 240, 60, 200, 140};
    int side=60; // side length of the square

    void draw(Graphics g) {
        g.setColor(Color.blue);
        // n must stay at most 9, the count of stored positions.
        for(int i = 0; i < n; i++){
            g.fillRect(xlocs[i], ylocs[i], side, side);
        }
    }
}
