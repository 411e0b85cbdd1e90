import java.awt.Graphics;

//Draws the vector arrows of the Circle objects, in plain AWT so that
//CircularLite can use it on Java 1.1.  The caller sets the colour (and
//stroke) first and passes screen points: (x1, y1) the ball, (x2, y2) the tip.
public class Arrow
{
  //The ordinary arrow: a shaft with a head of fixed size (3 times
  //the widest stroke, as in drawHead) at the tip.
  public static void drawArrow(Graphics g, int x1, int y1, int x2, int y2)
  {
    double length = Math.max(1.0, Math.sqrt((x2 - x1) * (x2 - x1) + 
                                            (y2 - y1) * (y2 - y1)));
    drawArrow(g, x1, y1, x2, y2, (float)(15 / length));
  }

  //A shaft with a head at the tip whose strokes are headSize times
  //the arrow's length, 45 degrees back from the tip on either side.
  public static void drawArrow(Graphics g, int x1, int y1, int x2, int y2, 
                               float headSize)
  {
    g.drawLine(x1, y1, x2, y2);
    double back = Math.atan2(y1 - y2, x1 - x2); //Direction from the tip to the ball
    double len = headSize * Math.sqrt((x2 - x1) * (x2 - x1) + 
                                      (y2 - y1) * (y2 - y1));
    for (int side = -1; side <= 1; side += 2)
    {
      double theta = back + side * Math.PI / 4;
      g.drawLine(x2, y2, x2 + (int)Math.round(len * Math.cos(theta)), 
                         y2 + (int)Math.round(len * Math.sin(theta)));
    }
  }
}
