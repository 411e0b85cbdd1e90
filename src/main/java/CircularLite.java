/*
 * Animates a ball running around a circular platform at a speed and mass set by sliders. A
 * vertical slider squashes the platform into an ellipse to suggest tilting it. The ball's
 * velocity, inward acceleration and force are drawn as arrows, and their x and y parts are plotted
 * on a scrolling strip chart. A daemon thread ticks every 50 ms: it copies the slider values into
 * the Circle canvas, advances its angle, flags the Graph canvas for one new column and asks both
 * to repaint. Both canvases compose each frame in update into an off-screen buffer that is rebuilt
 * when their size changes, and their paint methods only redraw that buffer. init must create the
 * images, the control panel and the canvases before starting the thread, because the thread and
 * both update methods read the scrollbars, checkboxes and canvases through the applet.
 */
import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.text.NumberFormat;

/**
 * Acts as the listener for the sliders, checkboxes and buttons it builds, and as the shared holder
 * that the nested static classes reach through their app reference. The layout is absolute, so
 * every bound set below is in applet pixels.
 */
public class CircularLite extends Applet implements AdjustmentListener, MouseListener, ItemListener, ActionListener {
    // Constants
    final int appWidth = 750;
    final int appHeight = 480;
    /**
     * Left edge of the 125-pixel control column built by buildGuiFull; 625 plus 125 fills the
     * 750-pixel applet width.
     */
    final int contentWidth = 625;
    /**
     * Base tint; chains of two to four darker() calls derive the panel, label and border shades
     * from it.
     */
    final Color contentColor = new Color(0.95f,0.95f,0.8f);
    final int guiBorder = 10;
    final int guiElementHeight = 20;

    // image
    public Image ie_background;
    /**
     * Source for the 66 pre-scaled ball sprites, so it must be loaded before a Circle is built.
     */
    Image ball;

    // objects
    Circle circle;

    // thread
    animationThread animation;

    // dynamic widgets
    Graph graph;
    Equations equations;

    // widgets
    ScrollbarM rotationScrollbar;
    
    Label unusedLabel;

    Label velocityLabel;
    Label massLabel;

    /**
     * Both hold tenths: velocity in tenths of m/s, mass in tenths of kg; the thread, the canvases
     * and the listeners all divide getValue() by 10.
     */
    ScrollbarM velocityScrollbar;
    ScrollbarM massScrollbar;

    /**
     * Step is enabled only while paused; actionPerformed swaps the Pause label to Play and back
     * together with that flag.
     */
    ButtonM pauseButton;
    ButtonM stepButton;

    Label showVectorsLabel;
    /**
     * Read on every Circle update to decide which arrows appear in the frame.
     */
    Checkbox showVelocityCheck;
    Checkbox showAccelerationCheck;
    Checkbox showForceCheck;

    Label graphsLabel;
    /**
     * Read on every Graph tick to decide which series get a new point.
     */
    Checkbox graphVelocityXCheck;
    Checkbox graphVelocityYCheck;
    Checkbox graphAccelerationXCheck;
    Checkbox graphAccelerationYCheck;
    Checkbox graphForceXCheck;
    Checkbox graphForceYCheck;

    /**
     * Column of equally tall monospaced labels in a one-column grid; rows are addressed by index 0
     * to size-1, and an index at or beyond size makes setText throw
     * ArrayIndexOutOfBoundsException.
     */
    private static class Equations extends Panel {
        Label labels[];
        private final CircularLite app;

        public Equations(CircularLite inApp, int size) {
            super();
            app = inApp;
            setLayout(new GridLayout(size,1));

            labels = new Label[size];
            for (int i=0; i<labels.length; i++) {
                labels[i] = new Label("");
                // Two darker() steps of the applet tint keep the text color tied to contentColor.
                labels[i].setForeground(app.contentColor.darker().darker());
                labels[i].setFont(new Font("Monospaced", Font.PLAIN, 12));
                add(labels[i]);
            }
        }

        public void setText(int which, String text) {
            labels[which].setText(text);
        }
    }

    // inner class for the circle canvas
    private static class Circle extends Canvas {
        // properties
        public volatile double position;
        /**
         * Vertical squash factor from the rotation slider, 1.0 for a full circle down to 0.0 for a
         * flat line; it multiplies every y coordinate.
         */
        public double scale;

        public volatile double mass;
        public volatile double velocity;

        // drawing constants
        public final int minVel = 20;
        public final int maxVel = (200 / 2);
        public final int minAcc = 20;
        public final int maxAcc = (200 / 2);
        public final int minFrc = 20;
        public final int maxFrc = (500 / 2);

        // buffering
        Image buffer;
        Graphics bufferGraphics;
        Dimension canvasSize;

        Image balls[];
        Point location;
        private final CircularLite app;

        public Circle(CircularLite inApp) {
            super();
            app = inApp;
            position = 0.0;
            scale = 1.0;

            buffer = null;

            // Entry i is the ball scaled to i+1 pixels square, so a mass slider value serves
            // directly as a sprite index; prepareImage starts each scaling now rather than on
            // first draw.
            balls = new Image[66];
            for (int i=0; i<66; i++) {
                balls[i] = app.ball.getScaledInstance(i+1, i+1, Image.SCALE_SMOOTH);
                prepareImage(balls[i], this);
            }
        }

        /**
         * Only redraws the last composed frame; all drawing happens in update, which the animation
         * thread triggers through repaint.
         */
        public void paint(Graphics g) {
            if (buffer != null) {
                g.drawImage(buffer, 0, 0, null);
            }
        }

        public void update(Graphics g) {
            Dimension size = getSize();

            // if canvas size changed, reallocate handles
            if (bufferGraphics==null || size.width!=canvasSize.width || size.height!=canvasSize.height) {
                location = getLocation();
                canvasSize = size;
                buffer = createImage(size.width, size.height);
                bufferGraphics = buffer.getGraphics();
            }

            // draw background
            bufferGraphics.drawImage(app.ie_background, -location.x, -location.y, null);

            // -----------------------------------------------------------------------
            // compute core properties
            // -----------------------------------------------------------------------

            int radius = (size.height/2)-25;
            int center = size.width/2;
            int middle = size.height/2;

            // The angle is truncated to whole degrees first. At position 30 the offsets are
            // round(180*cos 30°) = 156 and round(180*sin 30°) = 90, with y pointing up.
            int ballXCenter = (int) Math.round(radius*Math.cos(0.017453292519943295*(int)position));
            int ballYCenter = (int) Math.round(radius*Math.sin(0.017453292519943295*(int)position));

            int ballX = (size.width/2)+ ballXCenter;
            // Screen y is flipped and squashed by the tilt: with scale 0.5 and a y offset of 90,
            // ballY = round(205 - 45) = 160.
            int ballY = (int) Math.round((size.height/2)-(ballYCenter*scale));

            // -----------------------------------------------------------------------
            // now draw dynamic objects
            // -----------------------------------------------------------------------

            // draw horizontal reference
            bufferGraphics.setColor(Color.gray);
            bufferGraphics.drawLine(center, middle, center+radius, middle);
            bufferGraphics.drawString("1 m", center + radius/2 - 10, middle - 5);
            
            // draw platform
            bufferGraphics.setColor(new Color(0.5f,0.9f,0.9f));
            bufferGraphics.fillOval(center-radius, (int) (middle-(scale*radius)), radius*2, (int) ((scale*radius)*2));
            bufferGraphics.setColor(Color.black);
            bufferGraphics.drawOval(center-radius, (int) (middle-(scale*radius)), radius*2, (int) ((scale*radius)*2));

            // draw center
            bufferGraphics.drawOval(center-5, middle-((int)(scale*10)/2), 10, (int)(scale*10));
            {
                // center stalk
                int stalkHeight = (int) (10  * (1.0 - scale) );
                bufferGraphics.setColor(new Color(0.4f,0.4f,0.4f));
                bufferGraphics.drawLine(center, middle, center, middle-stalkHeight);
                bufferGraphics.setColor(new Color(0.4f,0.4f,0.4f));
                bufferGraphics.fillOval(center-6, middle-stalkHeight-((int)(scale*6)), 12, (int)(scale*12));
            }

            // Usable slider values top out at maximum minus visible amount; with the arguments in
            // buildGuiFull that is (40-10)/10 = 3.0 m/s and (60-10)/10 = 5.0 kg, so
            // accelerationMax is 9.0.
            double velocityMax = (app.velocityScrollbar.getMaximum() - app.velocityScrollbar.getVisibleAmount()) / 10.0;
            double massMax = (app.massScrollbar.getMaximum() - app.massScrollbar.getVisibleAmount()) / 10.0;
            double accelerationMax =  (velocityMax * velocityMax);

            // Centripetal acceleration v*v/r with r fixed at 1 m, the length of the labeled
            // reference line.
            double acceleration = velocity * velocity;
            double force = acceleration * mass;

            // draw force vector
            int forceLength = (int) ((maxFrc-minFrc) * force / (accelerationMax * massMax)) + minFrc;
            int forceX = (int) Math.round((radius-forceLength)*Math.cos(0.017453292519943295*(int)position));
            int forceY = (int) Math.round((radius-forceLength)*Math.sin(0.017453292519943295*(int)position));
            // Force is drawn first, then acceleration, then velocity, so where the arrows overlap,
            // velocity lies on top.
            if (app.showForceCheck.getState()) {
                bufferGraphics.setColor(new Color(0.0f,0.5f,0.0f));
                Arrow.drawArrow(bufferGraphics, tX(ballXCenter), tsY(ballYCenter), tX(forceX), tsY(forceY));
            }

            // draw acceleration vector
            int accelerationLength = (int) ((maxAcc-minAcc) * acceleration / accelerationMax) + minAcc;
            int accelerationX = (int) Math.round((radius-accelerationLength)*Math.cos(0.017453292519943295*(int)position));
            int accelerationY = (int) Math.round((radius-accelerationLength)*Math.sin(0.017453292519943295*(int)position));
            if (app.showAccelerationCheck.getState()) {
                bufferGraphics.setColor(new Color(1.0f,0.0f,0.0f));
                Arrow.drawArrow(bufferGraphics, tX(ballXCenter), tsY(ballYCenter), tX(accelerationX), tsY(accelerationY));
            }

            // draw velocity vector
            int velocityLength = (int) ((maxVel-minVel) * (velocity / velocityMax)) + minVel;
            int velocityX = (int) Math.round((radius-velocityLength)*Math.cos(0.017453292519943295*(int)position));
            int velocityY = (int) Math.round((radius-velocityLength)*Math.sin(0.017453292519943295*(int)position));

            if (app.showVelocityCheck.getState()) {
                // A 90-degree turn about the ball maps the offset (dx, dy) to (dy, -dx). At
                // position 0 the ball is at (180, 0) and the inward point at (107, 0), which gives
                // (180, 73): straight up, the counter-clockwise direction in which position grows.
                Point velocityTransformed = rotateAround(new Point(ballXCenter, ballYCenter), new Point(velocityX, velocityY), 90.0);
                bufferGraphics.setColor(new Color(0.0f,0.0f,1.0f));
                // The horizontal and vertical components are drawn as separate arrows from the
                // ball, passing an extra 0.2f that the full velocity arrow after them omits.
                Arrow.drawArrow(bufferGraphics, tX(ballXCenter), tsY(ballYCenter), tX(velocityTransformed.x), tsY(ballYCenter), 0.2f);
                bufferGraphics.setColor(new Color(0.0f,0.0f,1.0f));
                Arrow.drawArrow(bufferGraphics, tX(ballXCenter), tsY(ballYCenter), tX(ballXCenter), tsY(velocityTransformed.y), 0.2f);
                bufferGraphics.setColor(new Color(0.0f,0.0f,1.0f));
                Arrow.drawArrow(bufferGraphics, tX(ballXCenter), tsY(ballYCenter), tX(velocityTransformed.x), tsY(velocityTransformed.y));
            }

            bufferGraphics.setColor(Color.black);

            // draw radius "string"
            bufferGraphics.drawLine(center, middle, ballX, ballY);

            // draw moving ball
            // based upon distance to center
            int massValue = (app.massScrollbar.getValue());
            // The constants reduce to -sin(angle)*(1-scale)*0.25*massValue, and this uses the
            // untruncated angle. As a flat line at mass value 50 it spans round(-12.5) = -12 at
            // the top to round(12.5) = 13 at the bottom. The index therefore stays within 38..63,
            // inside the 66 sprites, shrinking the ball in the upper half of the ellipse and
            // enlarging it in the lower half.
            int sizeCorrection = (int) Math.round(-Math.sin(0.017453292519943295*position)/2*(1.0-scale)*100/20*0.10*massValue);
            // Subtracting half the sprite size centers the sprite on (ballX, ballY).
            bufferGraphics.drawImage(balls[massValue + sizeCorrection], ballX - ((massValue + sizeCorrection+1)/2), ballY - ((massValue + sizeCorrection+1)/2), this);

            // -----------------------------------------------------------------------
            // now draw buffer
            // -----------------------------------------------------------------------

            // output buffer on canvas
            g.drawImage(buffer, 0, 0, this);

        }

        // --------------------------------------------------------------------------------------

        public int tX(int input) { return canvasSize.height/2 + input; }
        public int tY(int input) { return canvasSize.height/2 - input; }
        public int tsY(int input) { return (int) (Math.round(canvasSize.height/2 - input*scale)); }

        // --------------------------------------------------------------------------------------

        // rotates an object around another one 'rotate point' = center object , 'point' = object , angle = degrees
        public Point rotateAround (Point rotatePoint, Point point, double angle) {
            Point returnPoint = new Point();
            returnPoint.x = (int) ( ( (point.x - rotatePoint.x) * Math.cos(0.017453292519943295 * angle) + (point.y - rotatePoint.y) * Math.sin(0.017453292519943295 * angle) ) + rotatePoint.x);
            returnPoint.y = (int) ( (-(point.x - rotatePoint.x) * Math.sin(0.017453292519943295 * angle) + (point.y - rotatePoint.y) * Math.cos(0.017453292519943295 * angle) ) + rotatePoint.y);
            return returnPoint;
        }
    }

    // inner class for the graph canvas
    private static class Graph extends Canvas {
        // buffering
        Image buffer = null;
        Graphics bufferGraphics;
        Dimension canvasSize;
        /**
         * Set by the animation thread or the Step button and cleared once update draws the column,
         * so several ticks flagged before one update still add a single column.
         */
        volatile boolean newPoint = false;

        Image backImage = null;
        Graphics backGraphics = null;

        Image contentImage = null;
        Graphics contentGraphics;

        // drawing constants
        final int leftmargin = 25;
        final int bottommargin = 15;
        /**
         * Sets the dot size for a series' first point and the number of tick intervals on the
         * value axis, giving three ticks labeled -1, 0 and 1.
         */
        final int size = 2;
        /**
         * Counts columns since the last time marker and is reset when a marker is drawn.
         */
        int internalticker = 0;

        Point location;
        /**
         * Last plotted pixel for each series, null until the series first gets a point; that first
         * point is drawn as a dot instead of a line.
         */
        Point vx,vy,ax,ay,fx,fy;
        private final CircularLite app;

        private Graph(CircularLite inApp) {
            super();
            app = inApp;
        }

        public void paint(Graphics g) {
            if (buffer != null) {
                g.drawImage(buffer, 0, 0, null);
            }
        }

        public void update(Graphics g) {
            // elementary values
            Dimension currentSize = getSize();

            // need to reallocate buffers ?
            if (bufferGraphics==null || currentSize.width!=canvasSize.width || currentSize.height!=canvasSize.height) {
                location = getLocation();
                canvasSize = currentSize;
                buffer = createImage(currentSize.width, currentSize.height);
                bufferGraphics = buffer.getGraphics();

                // Background image
                backImage = createImage(currentSize.width, currentSize.height);
                backGraphics = backImage.getGraphics();

                // Content image
                contentImage = createImage(canvasSize.width-leftmargin, canvasSize.height-bottommargin);
                contentGraphics = contentImage.getGraphics();

                // render left and bottom margins
                backGraphics.setColor(app.contentColor);
                backGraphics.fillRect(0,0,leftmargin,canvasSize.height);
                backGraphics.fillRect(0,canvasSize.height-bottommargin, canvasSize.width, canvasSize.height);
                backGraphics.setColor(Color.black);

                // render axes
                backGraphics.setFont(new Font("SansSerif", Font.PLAIN, 10));
                backGraphics.drawLine(leftmargin, 0, leftmargin, canvasSize.height-bottommargin);
                // The vertical axis caption is drawn sideways using createRotatedImage.
                Image text = createRotatedImage("Value?", backGraphics.getFontMetrics(), new Font("SansSerif", Font.PLAIN, 10), app.contentColor, Color.black);
                backGraphics.drawImage(text, -4, 30, this);
                // translateY(0..2) gives rows 85, 46 and 7, labeled -1, 0 and 1, which are the
                // same rows tY gives for those values.
                for (int i=0; i<=size; i++) {
                    backGraphics.drawLine(leftmargin-2, translateY(i), leftmargin, translateY(i));
                    backGraphics.drawString( (i-1)+"", leftmargin-12, translateY(i)+5);
                }
                backGraphics.drawLine(leftmargin, canvasSize.height-bottommargin, canvasSize.width, canvasSize.height-bottommargin);
                backGraphics.drawString("Time", leftmargin + 35, canvasSize.height-bottommargin+12);
            }

            // draw background
            bufferGraphics.drawImage(backImage, 0, 0, null);

            // add new point ?
            if (newPoint) {
                // A copy is needed because the next steps clear contentImage before the old plot
                // is pasted back one pixel to the left.
                Image previousContent = createImage(canvasSize.width-leftmargin, canvasSize.height-bottommargin);
                previousContent.getGraphics().drawImage(contentImage, 0, 0, null);

                // scroll content
                contentGraphics.setColor(getBackground());
                contentGraphics.fillRect(0,0,canvasSize.width-leftmargin, canvasSize.height-bottommargin);

                // draw 1.0 , 0.0 and -1.0 layers
                contentGraphics.setColor(new Color(0.4f,0.4f,0.4f));
                contentGraphics.drawLine(0, tY(1.0),     canvasSize.width-leftmargin, tY(1.0));
                contentGraphics.drawLine(0, tY(0.0),     canvasSize.width-leftmargin, tY(0.0));
                contentGraphics.drawLine(0, tY(-1.0),    canvasSize.width-leftmargin, tY(-1.0));

                // paste previous content over it, shifted one pixel left
                contentGraphics.drawImage(previousContent, -1, 0, null);

                // draw marker lines ?
                int interval = 20;
                if( (internalticker)%interval == 0) {
                    contentGraphics.setColor(new Color(0.0f,0.0f,0.0f));
                    contentGraphics.drawLine(canvasSize.width-leftmargin-1, 0, canvasSize.width-leftmargin-1, canvasSize.height-bottommargin);
                    internalticker = 0;
                }
                internalticker++;

                // read data
                double velocity = (app.velocityScrollbar.getValue() /10.0);
                double velocityMax =  (app.velocityScrollbar.getMaximum() - app.velocityScrollbar.getVisibleAmount())/ 10.0;
                double mass = (app.massScrollbar.getValue() /10.0);
                double massMax = (app.massScrollbar.getMaximum() - app.massScrollbar.getVisibleAmount());
                double accelerationMax = velocityMax * velocityMax;
                double forceMax = massMax * accelerationMax / 10.0;

                double acceleration = velocity * velocity;
                double force = acceleration * mass;

                // draw velocity vector
                if (app.graphVelocityXCheck.getState()) {
                    // Tangential velocity for counter-clockwise motion, scaled by
                    // velocity/velocityMax. At defaults and position 0, X is about 0 and Y is
                    // about 0.667, plotted roughly two thirds of the way from the zero row up to
                    // the top row.
                    double plotVelocity = Math.cos(0.017453292519943295*(app.circle.position + 90)) * (velocity / velocityMax);
                    contentGraphics.setColor(new Color(0.0f,0.0f,1.0f));
                    // The x stored here is always the same rightmost column, so each later line is
                    // a vertical step at that column from the previous y to the new y. The
                    // previous column, just scrolled one pixel left, links these steps into a
                    // continuous trace.
                    if (vx==null) {
                        vx = new Point(0,0);
                        contentGraphics.fillOval( (canvasSize.width-leftmargin-1)-size/2, tY(plotVelocity)-size/2, size*2, size*2);
                        vx.x=(canvasSize.width-leftmargin-1)-size/2;
                        vx.y=tY(plotVelocity)-size/2;
                    } else {
                        contentGraphics.drawLine(vx.x,vx.y,(canvasSize.width-leftmargin-1)-size/2,tY(plotVelocity)-size/2);
                        vx.x=(canvasSize.width-leftmargin-1)-size/2;
                        vx.y=tY(plotVelocity)-size/2;
                    }
                }
                if (app.graphVelocityYCheck.getState()) {
                    double plotVelocity = Math.sin(0.017453292519943295*(app.circle.position + 90)) * (velocity / velocityMax);
                    contentGraphics.setColor(new Color(0.0f,0.0f,0.5f));
                    if (vy==null) {
                        vy = new Point(0,0);
                        contentGraphics.fillOval( (canvasSize.width-leftmargin-1)-size/2, tY(plotVelocity)-size/2, size*2, size*2);
                        vy.x=(canvasSize.width-leftmargin-1)-size/2;
                        vy.y=tY(plotVelocity)-size/2;
                    } else {
                        contentGraphics.drawLine(vy.x,vy.y,(canvasSize.width-leftmargin-1)-size/2,tY(plotVelocity)-size/2);
                        vy.x=(canvasSize.width-leftmargin-1)-size/2;
                        vy.y=tY(plotVelocity)-size/2;
                    }
                }

                // draw acceleration vector
                if (app.graphAccelerationXCheck.getState()) {
                    // Acceleration points toward the center, hence the extra 180 degrees: X plots
                    // -cos(position)*a/aMax, which at defaults and position 0 is -4/9, about
                    // -0.44.
                    double plotAcceleration = Math.cos(0.017453292519943295*(app.circle.position + 180)) * (acceleration / accelerationMax);
                    contentGraphics.setColor(new Color(1.0f,0.0f,0.0f));
                    if (ax==null) {
                        ax = new Point(0,0);
                        contentGraphics.fillOval( (canvasSize.width-leftmargin-1)-size/2, tY(plotAcceleration)-size/2, size*2, size*2);
                        ax.x=(canvasSize.width-leftmargin-1)-size/2;
                        ax.y=tY(plotAcceleration)-size/2;
                    } else {
                        contentGraphics.drawLine(ax.x,ax.y,(canvasSize.width-leftmargin-1)-size/2,tY(plotAcceleration)-size/2);
                        ax.x=(canvasSize.width-leftmargin-1)-size/2;
                        ax.y=tY(plotAcceleration)-size/2;
                    }
                }
                if (app.graphAccelerationYCheck.getState()) {
                    double plotAcceleration = Math.sin(0.017453292519943295*(app.circle.position + 180)) * (acceleration / accelerationMax);
                    contentGraphics.setColor(new Color(0.5f,0.0f,0.0f));
                    if (ay==null) {
                        ay = new Point(0,0);
                        contentGraphics.fillOval( (canvasSize.width-leftmargin-1)-size/2, tY(plotAcceleration)-size/2, size*2, size*2);
                        ay.x=(canvasSize.width-leftmargin-1)-size/2;
                        ay.y=tY(plotAcceleration)-size/2;
                    } else {
                        contentGraphics.drawLine(ay.x,ay.y,(canvasSize.width-leftmargin-1)-size/2,tY(plotAcceleration)-size/2);
                        ay.x=(canvasSize.width-leftmargin-1)-size/2;
                        ay.y=tY(plotAcceleration)-size/2;
                    }
                }

                // draw force vector
                if (app.graphForceXCheck.getState()) {
                    // Force points in the same inward direction as acceleration and is normalized
                    // by forceMax; at defaults its magnitude is 12/45, about 0.27.
                    double plotForce = Math.cos(0.017453292519943295*(app.circle.position + 180)) * (force / forceMax);
                    contentGraphics.setColor(new Color(0.0f,1.0f,0.0f));
                    if (fx==null) {
                        fx = new Point(0,0);
                        contentGraphics.fillOval( (canvasSize.width-leftmargin-1)-size/2, tY(plotForce)-size/2, size*2, size*2);
                        fx.x=(canvasSize.width-leftmargin-1)-size/2;
                        fx.y=tY(plotForce)-size/2;
                    } else {
                        contentGraphics.drawLine(fx.x,fx.y,(canvasSize.width-leftmargin-1)-size/2,tY(plotForce)-size/2);
                        fx.x=(canvasSize.width-leftmargin-1)-size/2;
                        fx.y=tY(plotForce)-size/2;
                    }
                }
                if (app.graphForceYCheck.getState()) {
                    double plotForce = Math.sin(0.017453292519943295*(app.circle.position + 180)) * (force / forceMax);
                    contentGraphics.setColor(new Color(0.0f,0.5f,0.0f));
                    if (fy==null) {
                        fy = new Point(0,0);
                        contentGraphics.fillOval( (canvasSize.width-leftmargin-1)-size/2, tY(plotForce)-size/2, size*2, size*2);
                        fy.x=(canvasSize.width-leftmargin-1)-size/2;
                        fy.y=tY(plotForce)-size/2;
                    } else {
                        contentGraphics.drawLine(fy.x,fy.y,(canvasSize.width-leftmargin-1)-size/2,tY(plotForce)-size/2);
                        fy.x=(canvasSize.width-leftmargin-1)-size/2;
                        fy.y=tY(plotForce)-size/2;
                    }
                }


                // copy content into buffer next to the axes
                bufferGraphics.drawImage(contentImage, leftmargin+1, 0, null);
                bufferGraphics.setColor(new Color(1.0f,0.0f,1.0f));
                bufferGraphics.drawLine(canvasSize.width-1, 0, canvasSize.width-1, canvasSize.height-bottommargin);

                // Cleared here so the next update only redraws until the thread or Step flags
                // another tick.
                newPoint = false;
            }

            // output buffer on canvas
            g.drawImage(buffer, 0, 0, this);
        }

        // maps a value in -1.0 .. 1.0 to a content row, leaving 7 pixels at the top
        private int tY(double input) {
            // With the 100-pixel canvas, integer division makes the half height 78/2 = 39, so 1.0
            // maps to row 7, 0.0 to 46 and -1.0 to 85.
            double len = input * ( (canvasSize.height-bottommargin-7) / 2);
            return (int) ( (canvasSize.height-bottommargin-7)/2 - len + 7.0 );
        }
        /**
         * Maps a tick index from 0 to size to canvas rows: with a 100-pixel height, 0 maps to 85,
         * 1 to 46 and 2 to 7.
         */
        private int translateY(double input) { return (int) Math.round(canvasSize.height - bottommargin-7 - ( (canvasSize.height-bottommargin-7)*(input / 2.0)) ) + 7; }

        // quick non-antialiased rotator: draws the text and turns its pixels 90 degrees counter-clockwise
        public Image createRotatedImage(String text, FontMetrics fm, Font font, Color backgroundColor, Color foregroundColor) {
            if (fm == null) {
                System.out.println("FontMetrics is null.");
                return null;
            }
            // Adds one pixel of padding on each side around the text's measured extent.
            int width = fm.stringWidth(text)+2;
            int height = fm.getMaxAscent()+fm.getMaxDescent()+2;
            Image image = createImage(width, height);
            Graphics g = image.getGraphics();
            g.setColor(backgroundColor);
            g.fillRect(0, 0, width, height);
            g.setColor(foregroundColor);
            g.setFont(font);
            g.drawString(text, 1, fm.getMaxAscent()+1);
            g.dispose();
            // PixelGrabber copies the drawn text into ARGB ints, row-major with stride width; an
            // interruption is ignored and leaves whatever was grabbed so far.
            int[] pixels = new int[width * height];
            PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
            try {
                pg.grabPixels();
            } catch (InterruptedException e) {}
            int[] rotatedPixels = new int[width * height];
            // The output is height pixels wide and width pixels tall. Output pixel (x=row, y=col)
            // takes input pixel (x=width-1-col, y=row), so the input's top-right corner becomes
            // the output's top-left.
            for (int row=0; row<height; row++)
                for (int col=0; col<width; col++)
                    rotatedPixels[col*height+row] = pixels[row*width+(width-col-1)];
            Image rotated = createImage(new MemoryImageSource(height, width, ColorModel.getRGBdefault(), rotatedPixels, 0, height));
            // Waits until the memory image is produced so the caller can draw it at once.
            MediaTracker mt = new MediaTracker(this);
            mt.addImage(rotated, 0);
            try {
                mt.waitForAll();
            } catch (InterruptedException e) {}
            return rotated;
        }

    }

    /**
     * The rotation slider registers the applet for mouse events, but every handler is empty, so
     * the slider acts only through its adjustment events.
     */
    public void mouseClicked (MouseEvent e) { }
    public void mouseEntered (MouseEvent e) { }
    public void mouseExited(MouseEvent e) { }
    public void mousePressed(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) { }

    /**
     * Resolves the name against the applet's code base and blocks until MediaTracker reports it
     * loaded or failed; an interruption returns the image as far as it got. init relies on this
     * blocking so that ball is ready before Circle scales it.
     */
    public Image loadImage(String str){
        Image image =  getImage( getCodeBase(), str );
        MediaTracker tracker = new MediaTracker(this);
        prepareImage(image, this);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
        }
        return image;
    }

    /**
     * The order matters. Images come first, because Circle's constructor scales ball. The control
     * panel comes next, because both canvases read its scrollbars and checkboxes while drawing.
     * The canvases follow, and the thread starts last, because its first tick touches the sliders,
     * circle and graph.
     */
    public void init() {
        setSize(appWidth, appHeight);

        setBackground(contentColor);
        setLayout(null);

        // load assets
        ie_background = loadImage("back.jpg");
        ball = loadImage("ball.gif");

        // instantiate GUI subcomponents
        Panel guiPanel = buildGuiFull();
        int width = 125;
        // The control column spans x 625 to 749 at the full applet height.
        guiPanel.setBounds(contentWidth, 0, width, appHeight);
        add(guiPanel);

        // Circle canvas
        circle = new Circle(this);
        circle.setBounds(guiBorder+30,guiBorder+25,410,410);
        add(circle);

        // Rotation  Weight Slider
        rotationScrollbar = new ScrollbarM(Scrollbar.VERTICAL, 0, 20, 0, 110);
        rotationScrollbar.setBackground(contentColor);
        rotationScrollbar.setBounds(10,10,20,appHeight-20);
        add(rotationScrollbar);
        rotationScrollbar.addAdjustmentListener(this);
        rotationScrollbar.addMouseListener(this);

        // Bottom right GUI

        // Graph canvas
        graph = new Graph(this);
        graph.setBackground(Color.lightGray);
        // Plot area of 125 by 85 after the 25-pixel left margin and the 15-pixel bottom margin.
        graph.setBounds(465, 370, 150, 100);
        add(graph);

        // Graph Label
        int labelHeight = 28;
        Panel labelPanel = new Panel();
        labelPanel.setLayout(null);

        labelPanel.setBackground(contentColor.darker().darker());
        Label label = new Label("Graph:", Label.CENTER);
        label.setFont(new Font("SansSerif", Font.BOLD, 12));
        label.setBounds(0, 0, 150, labelHeight);
        label.setForeground(contentColor);
        labelPanel.add(label);
        labelPanel.setBounds(463, 340, 154, labelHeight);
        add(labelPanel);

        // Equations read widget
        equations = new Equations(this, 9);
        equations.setBackground(contentColor);

        equations.setBounds(465, 40, 150, 200);
        equations.setText(0, " A = V * V / R");
        equations.setText(1, " A = m/s * m/s / m");
        equations.setText(2, " A = 2.0 * 2.0 / 1.0");
        equations.setText(3, " A =  4.0 m/s/s");
        equations.setText(4, " ");
        equations.setText(5, " F = M * A");
        equations.setText(6, " F = kg * m/s/s");
        equations.setText(7, " F = 3.0 *  4.0");
        equations.setText(8, " F =  12.0 kg*m/s/s");
        add(equations);

        // Equations Label
        labelHeight = 28;
        labelPanel = new Panel();
        labelPanel.setLayout(null);
        labelPanel.setBackground(contentColor.darker().darker());
        label = new Label("Equations:", Label.CENTER);
        label.setFont(new Font("SansSerif", Font.BOLD, 12));
        label.setBounds(0, 0, 150, labelHeight);
        label.setForeground(contentColor);
        labelPanel.add(label);
        labelPanel.setBounds(463, 10, 154, labelHeight);
        add(labelPanel);

        // Start animation thread
        animation = new animationThread(this);
        animation.start();

        // refresh applet display
        repaint();

        // repaint circle canvas
        circle.repaint();
    }

    /**
     * The interrupt ends the thread's loop through the InterruptedException from sleep; the thread
     * is a daemon, so it does not keep the VM alive either way.
     */
    public void destroy() {
        // end animation thread
        animation.interrupt();
    }

    /**
     * The borders sit one and two pixels outside the graph (465, 370, 150, 100) and equations
     * (465, 40, 150, 200) bounds set in init, so moving either widget means changing these numbers
     * too.
     */
    public void paint(Graphics g) {
        g.drawImage(ie_background,0,0,this);

        g.setColor(contentColor.darker().darker());

        // draw graph border
        g.draw3DRect(464,369,151,101,true);  // left,top,width,height
        g.draw3DRect(463,368,153,103,true);  // left,top,width,height

        // draw equations border
        g.draw3DRect(464,39,151,201,true);  // left,top,width,height
        g.draw3DRect(463,38,153,203,true);  // left,top,width,height
    }

    /**
     * Fixed-rate 20 Hz ticker; pause is volatile because the event thread sets it while this loop
     * reads it.
     */
    private static class animationThread extends Thread {
        volatile boolean pause;
        private final CircularLite app;

        public animationThread(CircularLite inApp) {
            super();
            app = inApp;
            pause = false;
            setDaemon(true);
        }

        public void run() {
            // run at lowest priority
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

            long startTime = System.currentTimeMillis();

            while (true) {
                if (!pause) {
                    // calculate new position 
                    app.circle.mass = app.massScrollbar.getValue() /10.0;
                    app.circle.velocity = app.velocityScrollbar.getValue() /10.0;
                    app.circle.position = (app.circle.position + app.circle.velocity*20.0 / (Math.PI*2) ) % 360.0;

                    // repaint only queues a redraw on the AWT event thread; the loop carries on
                    // without waiting for it.
                    app.circle.repaint();

                    // Tick graph
                    app.graph.newPoint = true;
                    app.graph.repaint();
                }

                try {
                    // Advancing a deadline instead of sleeping a fixed 50 ms keeps the average
                    // rate even after a slow tick, and sleep(0) lets a late loop catch up. An
                    // interrupt that arrives between sleeps still makes the next sleep throw, so
                    // destroy always ends the loop.
                    startTime += 50;
                    Thread.sleep(Math.max(0,startTime - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    // *******************************************************************************************************
    // gui definition
    // *******************************************************************************************************

    //
    // builds the gui 
    //
    public Panel buildGuiFull() {
        Panel p, s;

        // Bottom panel
        p = new Panel();
        p.setLayout(null);
        p.setBackground(contentColor.darker().darker().darker().darker());

        // ===========================================================================================================

        // Control parameters
        Panel cp = new Panel();
        cp.setLayout(null);
        cp.setBounds(0, 0, 125, 170);
        cp.setBackground(contentColor.darker().darker().darker());

        // Title   
        int labelHeight = 30;

        s = new Panel();
        s.setLayout(null);
        s.setBounds(0, 0, 125, labelHeight);
        s.setBackground(contentColor.darker().darker());
        Label label = new Label("Controls:", Label.CENTER);
        label.setFont(new Font("SansSerif", Font.BOLD, 14));
        label.setBounds(0, 0, 125, labelHeight);
        label.setForeground(contentColor);
        s.add(label);
        cp.add(s);

        // Sliders
        s = new Panel();
        s.setLayout(null);
        s.setBounds(10, 40, 105, 130);
        s.setBackground(contentColor.darker().darker().darker());

        // Velocity Weight Slider  - 0.5 <---> 3.0
        velocityLabel = new Label("Velocity: 2 m/s");
        velocityLabel.setForeground(Color.white);
        velocityLabel.setBounds(0, 0, 105, guiElementHeight);
        s.add(velocityLabel);

        // Value 20 means 2.0 m/s; minimum 5 and maximum 40 less the visible 10 give the 0.5 to 3.0
        // range noted above.
        velocityScrollbar = new ScrollbarM(Scrollbar.HORIZONTAL, 20, 10, 5, 40);
        velocityScrollbar.addAdjustmentListener(this);
        velocityScrollbar.setForeground(Color.white);
        velocityScrollbar.setBackground(contentColor.darker().darker().darker());
        velocityScrollbar.setBounds(0, 20, 105, guiElementHeight);
        s.add(velocityScrollbar);

        // Mass Weight Slider 1.0 <---> 5.0
        massLabel = new Label("Mass: 3.0 kg");
        massLabel.setForeground(Color.white);
        massLabel.setBounds(0, 50, 105, guiElementHeight);
        s.add(massLabel);

        // Value 30 means 3.0 kg; the usable range of 10 to 50 gives 1.0 to 5.0 kg and also bounds
        // the Circle sprite index.
        massScrollbar = new ScrollbarM(Scrollbar.HORIZONTAL, 30, 10, 10, 60);
        massScrollbar.addAdjustmentListener(this);
        massScrollbar.setForeground(Color.white);
        massScrollbar.setBackground(contentColor.darker().darker().darker());
        massScrollbar.setBounds(0, 70, 105, guiElementHeight);
        s.add(massScrollbar);

        cp.add(s);

        // Button
        pauseButton = new ButtonM("Pause");
        pauseButton.addActionListener(this);
        pauseButton.setForeground(Color.white);
        pauseButton.setBackground(contentColor.darker().darker().darker());
        pauseButton.setBounds(0, 100, 52, guiElementHeight);
        s.add(pauseButton);

        stepButton = new ButtonM("Step");
        stepButton.setEnabled(false);
        stepButton.addActionListener(this);
        stepButton.setForeground(Color.white);
        stepButton.setBackground(contentColor.darker().darker().darker());
        stepButton.setBounds(52, 100, 52, guiElementHeight);
        s.add(stepButton);

        cp.add(s);
        p.add(cp);

        // ===========================================================================================================

        // Displpay parameters
        Panel dp = new Panel();
        dp.setLayout(null);
        // cp's bounds were set above, so getSize already returns 170 here; the three sections sit
        // at y 0, 170 and 280.
        dp.setBounds(0, cp.getSize().height, 125, 110);
        dp.setBackground(contentColor.darker().darker().darker());

        // Title   
        s = new Panel();
        s.setLayout(null);
        s.setBounds(0, 0, 125, labelHeight);
        s.setBackground(contentColor.darker().darker());
        showVectorsLabel = new Label("Show Vectors:", Label.CENTER);

        showVectorsLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        showVectorsLabel.setBounds(0, 0, 125, labelHeight);
        showVectorsLabel.setForeground(contentColor);
        s.add(showVectorsLabel);
        dp.add(s);

        // Checkboxes
        s = new Panel();
        s.setLayout(null);
        s.setBounds(10, 40, 105, 80);
        s.setBackground(contentColor.darker().darker().darker());

        showVelocityCheck = new Checkbox("Velocity", true);
        showVelocityCheck.setForeground(new Color(0.75f,0.75f,1.0f));
        showVelocityCheck.addItemListener(this);
        showVelocityCheck.setBounds(0, 0, 105, guiElementHeight);
        s.add(showVelocityCheck);

        showAccelerationCheck = new Checkbox("Acceleration", true);
        showAccelerationCheck.setForeground(new Color(1.0f,0.75f,0.75f));
        showAccelerationCheck.addItemListener(this);
        showAccelerationCheck.setBounds(0, 20, 105, guiElementHeight);
        s.add(showAccelerationCheck);

        showForceCheck = new Checkbox("Force", true);
        showForceCheck.setForeground(new Color(0.75f,1.0f,0.75f));
        showForceCheck.addItemListener(this);
        showForceCheck.setBounds(0, 40, 105, guiElementHeight);
        s.add(showForceCheck);

        dp.add(s);
        p.add(dp);

        // ===========================================================================================================

        // Graph parameters
        Panel gp = new Panel();
        gp.setLayout(null);
        gp.setBounds(0, cp.getSize().height+dp.getSize().height, 125, 170);
        gp.setBackground(contentColor.darker().darker().darker());

        // Title   
        s = new Panel();
        // FlowLayout sizes the label to its preferred size, so the setSize below does not fix its
        // dimensions.
        s.setLayout(new FlowLayout());
        s.setBounds(0, 0, 125, labelHeight);
        s.setBackground(contentColor.darker().darker());
        Label graphsLabel = new Label("Graphs:", Label.CENTER);
        graphsLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        graphsLabel.setSize(100, 20);
        graphsLabel.setForeground(contentColor);
        graphsLabel.setBackground(contentColor.darker().darker());

        s.add(graphsLabel);

        gp.add(s);

        // Checkboxes
        s = new Panel();
        s.setLayout(null);
        s.setBounds(10, 40, 105, 140);
        s.setBackground(contentColor.darker().darker().darker());

        // Velocity components are graphed by default; acceleration and force start unchecked.
        graphVelocityXCheck = new Checkbox("Velocity X", true);
        graphVelocityXCheck.setForeground(new Color(0.8f,0.8f,1.0f));
        graphVelocityXCheck.addItemListener(this);
        graphVelocityXCheck.setBounds(0, 0, 105, guiElementHeight);
        s.add(graphVelocityXCheck);

        graphVelocityYCheck = new Checkbox("Velocity Y", true);
        graphVelocityYCheck.setForeground(new Color(0.6f,0.6f,0.8f));
        graphVelocityYCheck.addItemListener(this);
        graphVelocityYCheck.setBounds(0, 20, 105, guiElementHeight);
        s.add(graphVelocityYCheck);

        graphAccelerationXCheck = new Checkbox("Acceleration X", false);
        graphAccelerationXCheck.setForeground(new Color(1.0f,0.8f,0.8f));
        graphAccelerationXCheck.addItemListener(this);
        graphAccelerationXCheck.setBounds(0, 40, 105, guiElementHeight);
        s.add(graphAccelerationXCheck);

        graphAccelerationYCheck = new Checkbox("Acceleration Y", false);
        graphAccelerationYCheck.setForeground(new Color(0.8f,0.6f,0.6f));
        graphAccelerationYCheck.addItemListener(this);
        graphAccelerationYCheck.setBounds(0, 60, 105, guiElementHeight);
        s.add(graphAccelerationYCheck);

        graphForceXCheck = new Checkbox("Force X", false);
        graphForceXCheck.setForeground(new Color(0.8f,1.0f,0.8f));
        graphForceXCheck.addItemListener(this);
        graphForceXCheck.setBounds(0, 80, 105, guiElementHeight);
        s.add(graphForceXCheck);

        graphForceYCheck = new Checkbox("Force Y", false);
        graphForceYCheck.setForeground(new Color(0.6f,0.8f,0.6f));
        graphForceYCheck.addItemListener(this);
        graphForceYCheck.setBounds(0, 100, 105, guiElementHeight);
        s.add(graphForceYCheck);

        gp.add(s);

        p.add(gp);

        return p;
    }

    // --------------------------------------------------------------------------------------

    // rounds to two decimals
    public double roundy(double input) {
        return Math.round(input*100.0)/100.0;
    }

    // --------------------------------------------------------------------------------------

    //
    public void actionPerformed (ActionEvent event){
        if ( event.getSource().equals(pauseButton)) {
            if (animation.pause) {
                pauseButton.setLabel("Pause");
                stepButton.setEnabled(false);
                animation.pause = false;
            }else{
                pauseButton.setLabel("Play");
                stepButton.setEnabled(true);
                animation.pause = true;
            }
        }

        if ( event.getSource().equals(stepButton)) {
            // Override to execute a single step

            // calculate new position 
            circle.mass = massScrollbar.getValue() /10.0;
            circle.velocity = velocityScrollbar.getValue() /10.0;
            circle.position = (circle.position + circle.velocity*20.0 / (Math.PI*2) ) % 360.0;

            circle.repaint();

            // Tick graph
            graph.newPoint = true;
            graph.repaint();
        }
    }

    // --------------------------------------------------------------------------------------

    //
    public void adjustmentValueChanged(AdjustmentEvent event){

        Object s = event.getSource();

        if (s.equals(rotationScrollbar)) {
            // Value 0 gives scale 1.0, a full circle; 45 gives 0.5; 90 gives 0.0, a flat line.
            circle.scale = 1.0 - rotationScrollbar.getValue()/90.0;
            if (animation.pause) circle.repaint();
        }

        if (s.equals(massScrollbar)) {
            massLabel.setText("Mass: "+ massScrollbar.getValue() /10.0 +" kg");
            circle.mass = massScrollbar.getValue() /10.0;
            circle.velocity = velocityScrollbar.getValue() /10.0;
            if (animation.pause) circle.repaint();

            double acceleration = circle.velocity * circle.velocity;
            double force = acceleration * circle.mass;
            // At 3.0 m/s and 5.0 kg the rows read " A = 3.0 * 3.0 / 1.0", " A =  9.0 m/s/s", " F =
            // 5.0 *  9.0" and " F =  45.0 kg*m/s/s", with myfmt's padding supplying the extra
            // spaces.
            equations.setText(2, " A = " + myfmt(1, 1, circle.velocity) + " * " + myfmt(1, 1, circle.velocity) + " / 1.0");
            equations.setText(3, " A = " + myfmt(2, 1,  acceleration) + " m/s/s");
            equations.setText(7, " F = " + myfmt(1, 1, circle.mass) + " * " + myfmt(2, 1,  acceleration) + "");
            equations.setText(8, " F = " + myfmt(3, 1,  force) + " kg*m/s/s");
        }

        // Same update as the mass branch; both branches read both sliders, so either event leaves
        // the equations matching the circle.
        if (s.equals(velocityScrollbar)) {
            velocityLabel.setText("Velocity: "+ velocityScrollbar.getValue() /10.0 + " m/s");
            circle.mass = massScrollbar.getValue() /10.0;
            circle.velocity = velocityScrollbar.getValue() /10.0;
            if (animation.pause) circle.repaint();

            double acceleration = circle.velocity * circle.velocity;
            double force = acceleration * circle.mass;
            equations.setText(2, " A = " + myfmt(1, 1, circle.velocity) + " * " + myfmt(1, 1, circle.velocity) + " / 1.0");
            equations.setText(3, " A = " + myfmt(2, 1,  acceleration) + " m/s/s");
            equations.setText(7, " F = " + myfmt(1, 1, circle.mass) + " * " + myfmt(2, 1,  acceleration) + "");
            equations.setText(8, " F = " + myfmt(3, 1,  force) + " kg*m/s/s");
        }

    }
    // --------------------------------------------------------------------------------------

    public void itemStateChanged(ItemEvent event) {
        // A checkbox change only affects what the next frame draws. While running, the next tick
        // shows it, so a repaint is needed only when paused; the graph is not repainted here.
        if (animation.pause) {
            circle.repaint();
        }
    }

    // --------------------------------------------------------------------------------------

    // formats with fixed digits and replaces leading zeros by spaces
    public String myfmt(int digits, int decimals, double value) {
        // The loop turns each leading '0' into a space, then at the first other character appends
        // the rest and stops, since the result has reached the formatted length. myfmt(3, 1, 12.0)
        // turns "012.0" into " 12.0", and myfmt(1, 1, 0.5) gives " .5" because the integer zero is
        // replaced too. NumberFormat follows the default locale, so the separator may not be a
        // point.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumIntegerDigits(digits); //leading zeros
        // Extra high-order digits are dropped: with 3 digits, 1045.0 prints as "045.0" before the
        // padding step.
        nf.setMaximumIntegerDigits(digits);
        nf.setMinimumFractionDigits(decimals);
        nf.setMaximumFractionDigits(decimals); //pad zeros
        String formatted = nf.format(value);
        int i=0;
        String result = "";
        while(result.length() < formatted.length()){
            if(formatted.charAt(i) == '0'){
                result = result + " ";
            }else{
                result = result + formatted.substring(i);
            }
            i++;
        }
        return(result);
    }
}

// EOF
