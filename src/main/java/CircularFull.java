import java.applet.Applet;
import java.awt.Adjustable;
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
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

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/*
<applet code="CircularFull.class" width=750 height=480></applet>
*/
public class CircularFull extends Applet implements AdjustmentListener, 
                                               MouseListener, ItemListener, 
                                               ActionListener  
{
  final int appWidth = 750; //Width of applet
  final int appHeight = 480; //Height of applet
  final int contentWidth = 625; //Width of applet area on the left (minus GUI)
  final Color contentColor = new Color(0.95f, 0.95f, 0.8f);
  final int guiBorder = 10; //Width of padding between GUI elements
  //Height of GUI elements which aren't a fixed size.
  final int guiElementHeight = 20; 
  Circle o_g_circle; //Main display, Circle object.
  ScrollbarM c_s_rotation; //Scrollbar for circle rotations
  Image ball; //Image object for the ball
  Image background; //Image object for background
  animationThread o_t_at; //Animation thread object
  Graph myGraph; //graph that is being used to display stuff
  Equations myEQs; //equations panel that keeps track
  //of values when they change.
  //Controls: Velocity, Mass
  Label c_l_bph, c_l_bpv, c_l_bpm;
  ScrollbarM c_s_bpv, c_s_bpm;
  ButtonM c_b_pause, c_b_step;
  //Displayed Vectors: Velocity, Acceleration, Force
  Label c_l_svh;
  CheckboxM c_ck_svv, c_ck_sva, c_ck_svf;
  //Charted Values: Velocity X, Velocity Y, Acceleration X, 
  //Acceleration Y, Force X, Force Y
  Label c_l_gh;
  CheckboxM c_ck_gxv, c_ck_gyv, c_ck_gxa, c_ck_gya,c_ck_gxf,c_ck_gyf; 

	//Unused mouse events
	public void mouseClicked(MouseEvent e) 
	{
	}

	//Unused mouse events
	public void mouseEntered(MouseEvent e) 
	{
	}

	//Unused mouse events
	public void mouseExited(MouseEvent e) 
	{
	}

	//Unused mouse events
	public void mousePressed(MouseEvent e) 
	{
	}

	//Unused mouse events
	public void mouseReleased(MouseEvent e) 
	{
	}

  //Load image from disk synchronously
  public Image loadImage(String imageFile) 
  {
    Image i_newImage = getImage(getCodeBase(), imageFile);
    MediaTracker mediaTracker = new MediaTracker(this);
    // prepareImage starts the fetch, and waitForID blocks until the image has loaded or failed.
    prepareImage(i_newImage, this);
    mediaTracker.addImage(i_newImage, 0);
    // An interrupt only ends the wait early; the image is returned whether or not it finished.
    try {mediaTracker.waitForID(0);} catch (InterruptedException ie) {}
    return(i_newImage);
  }
        
  //Init the Applet
  public void init() 
  {
    //Main Applet settings
    this.setSize(appWidth, appHeight);
    this.setBackground(contentColor);
    this.setLayout(null);
    //Load the static background image.
    background = loadImage("back.jpg");
    //Load the ball image.
    ball = loadImage("ball.png");
    //Make the GUI first.
    Panel gui = buildGuiFull();
    gui.setBounds(contentWidth, 0, appWidth - contentWidth, appHeight);
    this.add(gui);
    //Setup Circle.
    o_g_circle = new Circle(this);
    // The Circle built above scales ball in its constructor, which is why the images are loaded
    // first. These bounds come to 40, 35, 410 x 410.
    o_g_circle.setBounds(guiBorder + 30, guiBorder + 25, 
                         contentWidth - (guiBorder * 2) - 195, 
                         appHeight - (guiBorder * 2) - 50);
    this.add(o_g_circle);
    //Make scrollbar for rotation and add it to the interface.
    c_s_rotation = new ScrollbarM(Adjustable.VERTICAL, 0, 
                                  20, 0, 110);
    c_s_rotation.setBackground(contentColor);
    c_s_rotation.setBounds(guiBorder, guiBorder, 
                           guiBorder * 2, appHeight - (guiBorder * 2));
    this.add(c_s_rotation);
    c_s_rotation.addAdjustmentListener(this);
    c_s_rotation.addMouseListener(this);
    //Draw the graph
    myGraph = new Graph(this);
    myGraph.setBackground(Color.lightGray);
    myGraph.setBounds(contentWidth - 160, appHeight - 110, 150, 100);
    this.add(myGraph);
    //A nicely formatted header panel.
    Panel sectionGraph = new Panel();
    sectionGraph.setLayout(null);
    sectionGraph.setBackground(contentColor.darker().darker());
    sectionGraph.setBounds(contentWidth - 162, appHeight - 140, 152 + 2, 26+2);
    Label l_MyLabel = new Label("Graph:", Label.CENTER);
    l_MyLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
    l_MyLabel.setBounds(0, 0, 152 - 2, 26+2);
    l_MyLabel.setForeground(contentColor);
    sectionGraph.add(l_MyLabel);
    this.add(sectionGraph);
    //Make the equations panel stuff.
    myEQs = new Equations(this, 9);
    myEQs.setBackground(contentColor);
    // Nine rows share the 200 px given by guiElementHeight * 10, about 22 px each.
    myEQs.setBounds(contentWidth - 160, guiBorder + 30, 
                    150, (guiElementHeight * 10));      
    this.add(myEQs);
    // Rows 2, 3, 7 and 8 start with the values for the initial sliders (2.0 m/s, 3.0 kg) and are
    // rewritten by adjustmentValueChanged. Rows 0, 1, 5 and 6 stay as set here, and row 4 is a
    // spacer.
    myEQs.setText(0, "<html><pre><font size=\"-1\""  + ">" + 
                     " <b>A</b>" + " = " + "<b>V</b>"  + " * " + 
                     "<b>V</b>" + " / " + "<b>R</b>" + "</font></pre></html>");
    myEQs.setText(1, "<html><pre><font size=\"-1\""  + ">" + 
                     " <b>A</b>" + " = " + "<i>m/s</i>"  + " * " + 
                     "<i>m/s</i>" + " / " + "<i>m</i>" + "</font></pre></html>");   
    myEQs.setText(2, "<html><pre><font size=\"-1\""  + ">" + 
                     " <b>A</b>" + " = " + "<b>2.0</b>"  + " * " + 
                     "<b>2.0</b>" + 
                     " / " + "<b>1.0</b>" + "</font></pre></html>");
    myEQs.setText(3, "<html><pre><font size=\"-1\""  + ">" + " <b>A</b>" + 
                     " = " + "<b><u> 4.0</u></b>" + 
                     " <i>m/s/s</i>" + "</font></pre></html>");
    myEQs.setText(4, " ");
    myEQs.setText(5, "<html><pre><font size=\"-1\""  + ">" + 
                     " <b>F</b>" + " = " + "<b>M</b>"  + " * " + 
                     "<b>A</b>" + "</font></pre></html>");
    myEQs.setText(6, "<html><pre><font size=\"-1\""  + ">" + 
                     " <b>F</b>" + " = " + "<i>kg</i>"  + " * " + 
                     "<i>m/s/s</i>" + "</font></pre></html>");
    myEQs.setText(7, "<html><pre><font size=\"-1\""  + ">" + 
                     " <b>F</b>" + " = " + "<b>3.0</b>"  + " * " + 
                     "<b> 4.0</b>" + "</font></pre></html>");
    myEQs.setText(8, "<html><pre><font size=\"-1\""  + ">" + 
                     " <b>F</b>" + " = " + "<b><u> 12.0</u></b>" + 
                     " <i>kg*m/s/s</i>" + "</font></pre></html>");
    //A nicely formatted header panel.
    Panel sectionEqs = new Panel();
    sectionEqs.setLayout(null);
    sectionEqs.setBackground(contentColor.darker().darker());
    sectionEqs.setBounds(contentWidth - 162, guiBorder, 152 + 2, 26+2);
    Label l_EqHeader = new Label("Equations:", Label.CENTER);
    l_EqHeader.setFont(new Font("SansSerif", Font.BOLD, 12));
    l_EqHeader.setBounds(0, 0, 152 - 2, 26+2);
    l_EqHeader.setForeground(contentColor);
    sectionEqs.add(l_EqHeader);
    this.add(sectionEqs);
    //Now make the animation thread.
    o_t_at = new animationThread(this);
    // Started only after every component it touches exists: run() reads o_g_circle, myGraph,
    // c_s_bpm and c_s_bpv on its first tick.
    o_t_at.start();
    //Initial paints to get the program up and running.
    this.repaint();
    o_g_circle.repaint();
  }

  //Leaving the page ends the animation thread.
  public void destroy()
  {
    // run() exits only through its InterruptedException handler.
    o_t_at.interrupt();
  }

  //Paint the background image
  public void paint(Graphics g) 
  {
    g.drawImage(background, 0, 0, this);
    //Drawing the slight borders around the graph
    g.setColor(contentColor.darker().darker());
    // Two nested frames sit 1 and 2 px outside the 150 x 100 graph bounds set in init, so they
    // have to move with the graph.
    g.draw3DRect(contentWidth - 161, appHeight - 111, 151, 101, true);
    g.draw3DRect(contentWidth - 162, appHeight - 112, 153, 103, true);      
    //Now drawing the borders around the equations
    g.draw3DRect(contentWidth - 161, guiBorder + 29, 
                 151, (guiElementHeight * 10) + 1, true);
    g.draw3DRect(contentWidth - 162, guiBorder + 28, 
                 153, (guiElementHeight * 10) + 3, true);      
  }

  //Formats a number with a fixed count of integer and fraction digits,
  //replacing leading zeros with spaces.
  public String myfmt(int digits, int minimumdecplaces, double value)
  {
    String myFormat = "";
    // The default locale is used, so the decimal separator can be a comma.
    NumberFormat nf = NumberFormat.getNumberInstance();
    // Minimum and maximum integer digits are equal, so the integer part is padded with zeros to
    // exactly that many places and higher digits are dropped: myfmt(1, 1, 12.0) gives "2.0".
    nf.setMinimumIntegerDigits(digits);
    nf.setMaximumIntegerDigits(digits);
    nf.setMinimumFractionDigits(minimumdecplaces);
    nf.setMaximumFractionDigits(minimumdecplaces);
    String x = nf.format(value);
    int i1 = 0;
    // Each leading '0' becomes a space. The first other character appends the rest of x, which
    // makes the lengths equal and ends the loop. Example: myfmt(3, 1, 12.0) formats "012.0" and
    // returns " 12.0". Only zeros before the first other character are replaced, so 0.5 with one
    // integer digit gives " .5".
    while (myFormat.length() < x.length())
    {
      if (x.charAt(i1) == '0')
      {
        myFormat = myFormat + " ";
      }
      else
      {
        myFormat = myFormat + x.substring(i1);
      }
      i1++;
    }
    return(myFormat);
  }

  //The thread that does the calculations to handle the circle motion.
  private static class animationThread extends Thread
  {
    /**
     * Written by actionPerformed on the event thread and read here each tick, hence volatile.
     */
    volatile boolean pause; //Flag for animation pause status
    private final CircularFull outer;
 
    public animationThread(CircularFull applet) 
    {  //Animation Thread initialization code.
      outer = applet;
      pause = false;
      // A daemon thread does not keep the JVM alive if destroy() is never called.
      this.setDaemon(true);                    
    }

    //Notes: Ball Velocity will never be zero
    //Calculations of rotation count.
    //Velocity = TwoPI * rotations / seconds
    //=> Rotations / seconds = velocity / TwoPI
    //The position is kept in degrees, hence the mod 360
    public void run()
    {
      //Don't let the animation compete with user interface
      Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
      long t1 = System.currentTimeMillis();
      while (true) //Run until the applet is destroyed
      {
        if (!pause)
        {
          //Only move the ball along if the animation is not paused
          outer.o_g_circle.mass = outer.c_s_bpm.getValue() / 10.0;
          outer.o_g_circle.velocity = outer.c_s_bpv.getValue() / 10.0;
          //The "6.28" is 2 PI equivalent
          outer.o_g_circle.position = 
          (outer.o_g_circle.position + 
          (outer.o_g_circle.velocity * 20) / (2 * Math.PI)) % 360; 
          
          //Make sure we stay between 0 and 360
          outer.o_g_circle.repaint(); //Repaint the circle object
          // Set before repaint so that the graph's next update() adds a sample. It is volatile
          // because update() runs on the event thread, not this one.
          outer.myGraph.newPoint = true;
          outer.myGraph.repaint();//Repaint the graph
        }    
        //ANIMATION RATE: 50 MILLISECONDS
        try 
        {
          // The deadline moves in fixed 50 ms steps from the start time, not from when each sleep
          // ends, so time spent repainting does not stretch the period. When a tick runs late the
          // sleep is 0, and the following ticks run back to back until they catch up.
          t1 += 50;
          Thread.sleep(Math.max(0, t1 - System.currentTimeMillis()));
        }
        catch (InterruptedException e) 
        {
          // The interrupt from destroy() ends the loop. If it arrives while a tick is running
          // rather than sleeping, the pending interrupt makes the next sleep throw at once.
          break;
        }
      } 
    }
  }

  //Equation panel class to automatically display the equations.
  private static class Equations extends Panel
  {
    JLabel eqs[];
    private final CircularFull outer;
    public Equations(CircularFull applet, int numberOfLabels)
    {
      outer = applet;
      setLayout(new GridLayout(numberOfLabels,1)); //Display new Equation box
      eqs = new JLabel[numberOfLabels];
      //Create the label array.  JLabel is used because it
      //renders HTML text.
      for (int i=0; i < eqs.length; i++)
      {
        eqs[i] = new JLabel("");
        eqs[i].setForeground(Color.black);
        eqs[i].setFont(new Font("Monospaced", Font.PLAIN, 12));
        add(eqs[i]);  
      }
    }
  
    //Set a given label's text.
    public void setText(int labelToChange, String newText)
    {
      // labelToChange must be below the count passed to the constructor (9 in init).
      eqs[labelToChange].setText(newText);
    }
  
  }

  //This is of course the graph object itself.
  private static class Graph extends Canvas
  {
    Image i_b_graph;
    Graphics g_graph;
    Dimension d_graph;
    //If that flag is set, then a new point is added on the next update.
    //  Otherwise the current buffer is just blitted, which will result in 
    //  no displacement of "lines".
    volatile boolean newPoint;
    Image i_e_back;
    Graphics g_back;
    Image i_b_content; //Complete content buffer.
    Graphics g_content;
    final int leftmargin;
    final int bottommargin;
    final int size;
    int internalticker;
    private final CircularFull outer;

    private Graph(CircularFull applet)
    {
      //Hardcoded settings ...
      leftmargin = 25;
      bottommargin = 15;
      size = 2;
      internalticker = 0;
      //Until an update() is called, i_b_graph should be null,
      // so paint() draws nothing until then.
      outer = applet;
      i_b_graph = null;  
      newPoint = false;
      i_e_back = null;   
      g_back = null;   
      i_b_content = null;  
    }
  
    public void paint(Graphics g)
    {
      if (i_b_graph != null) 
      {
        //If there is an image possible, draw it.
        //If not, an uninitialized image will be painted eventually.
        g.drawImage(i_b_graph, 0, 0,null); 
      }
    }

    //This is where most of the code is for the graph.
    public void update(Graphics g)
    {
      // g_graph is tested first, so d_graph, still null before the first update, is never read
      // then. All three buffers and the static background are rebuilt only when the size changes.
      Dimension d_current = getSize();
      //First update, or the size has changed.
      if (g_graph == null || (d_current.width != d_graph.width) ||
                           (d_current.height != d_graph.height)) 
      {
        //Setup the component's current location.
        location = getLocation();
        //Set the drawing area in which all other operations are relative.
        d_graph = d_current;
        i_b_graph = createImage(d_current.width, d_current.height);
        g_graph = i_b_graph.getGraphics();
        //Setup all the elements available for straight copy on each
        //screen update.
        i_e_back = createImage(d_current.width,d_current.height);
        g_back = i_e_back.getGraphics();            
        //Setup the main content area that holds the plotted lines.
        i_b_content = createImage(d_graph.width - leftmargin, 
                                  d_graph.height - bottommargin);
        // For the 150 x 100 graph set in init, the content buffer is 125 x 85, and new samples go
        // in at x = 123 (width - leftmargin - 2).
        g_content = i_b_content.getGraphics();
        //Draw the margin parts in the back of the graph.
        g_back.setColor(outer.contentColor);
        g_back.fillRect(0, 0, leftmargin, d_graph.height);
        g_back.fillRect(0, d_graph.height - bottommargin, 
                        d_graph.width, d_graph.height);
        //Draw the scale on the y axis.
        g_back.setColor(Color.black);
        g_back.setFont(new Font("SansSerif", Font.PLAIN, 10));
        //Draw the axes
        g_back.drawLine(leftmargin, 0, leftmargin, 
                        d_graph.height - bottommargin);
        Image graphImage = createRotatedImage("Value?", 
                           g_back.getFontMetrics(), 
                           new Font("SansSerif", Font.PLAIN, 10), 
                           outer.contentColor, Color.black);
        g_back.drawImage(graphImage, -4, 30, this);
        //Create a for loop here to draw the possible values.
        for (int a1 = 0; a1 <= 2; a1++)
        {
          g_back.drawLine(leftmargin - size, 
                                  translateY(a1), 
                                  leftmargin, 
                                  translateY(a1));
          g_back.drawString((a1 - 1) + "", 
                                     leftmargin - size - 10, 
                                     translateY(a1 ) + 5);
        }
        //Now draw the x-axis at the right place.
        g_back.drawLine(leftmargin, d_graph.height-bottommargin, 
                        d_graph.width, d_graph.height - bottommargin);
        g_back.drawString("Time", 60, d_graph.height - bottommargin + 12); 
      }
      //Drop in all the background elements that are always displayed.
      g_graph.drawImage(i_e_back,0,0,null);     
      //Add the new point if it's available.
      Graphics2D g2 = (Graphics2D)g_graph; //The graphics O.O. class.
      if (newPoint) 
      {
        //Name: image that's KEPT with everything shifted over one pixel.
        Image i_e_graph = createImage(d_graph.width - leftmargin, 
                                      d_graph.height - bottommargin);
        //A quick copy of the current graph before any operations are done.
        Graphics g_temp = i_e_graph.getGraphics();
        // The copy is taken before the clear below. It is drawn back at x = -size + 1 = -1, which
        // moves every earlier sample one pixel left per new point.
        g_temp.drawImage(i_b_content, 0, 0, null);
        //Clear the content area to the background color.
        g_content.setColor(this.getBackground());
        // The shifted copy drawn next is opaque and covers everything except the rightmost column.
        // So the cleared background and these grid lines only show in the one column freed by the
        // shift; the rest of each line carries over from earlier frames.
        g_content.fillRect(0, 0, d_graph.width - leftmargin, 
                           d_graph.height - bottommargin);
        //Draw the grid lines for each "round number".
        g_content.setColor(new Color(0.4f, 0.4f, 0.4f, 1.0f));
        g_content.drawLine(0, tY(1.0), d_graph.width - leftmargin, tY(1.0));
        g_content.drawLine(0, tY(0.0), d_graph.width - leftmargin, tY(0.0));
        g_content.drawLine(0, tY(-1.0), d_graph.width - leftmargin, tY(-1.0));
        //Shift over the underlying image.
        g_content.drawImage(i_e_graph, -size + 1, 0, null);
        //Draw the vertical timing lines
        if (internalticker % 20 == 0) //Every 20 ticks
        { 
          // internalticker resets each time it reaches 20, so a timing line is drawn every 20
          // points. At one point per 50 ms tick and one pixel per point, the lines are 20 px
          // apart, one second of animation each.
          g_content.setColor(new Color(0.0f, 0.0f, 0.0f, 0.2f));
          g_content.drawLine(d_graph.width - leftmargin - 1, 0,
                             d_graph.width - leftmargin - 1, 
                             d_graph.height - bottommargin);
          internalticker = 0;
        }
        internalticker++;
        double velocity = outer.c_s_bpv.getValue() / 10.0;
        // Scrollbar values top out at maximum minus visible amount: (40 - 10) / 10 = 3.0 m/s, so
        // maxacceleration is 9.0. Velocity never goes below 0.5 and these maxima are never zero,
        // so every ratio plotted below lies in (0, 1].
        double maxvelocity = 
        (outer.c_s_bpv.getMaximum() - outer.c_s_bpv.getVisibleAmount()) / 10.0;
        double mass = outer.c_s_bpm.getValue() / 10.0;
        // Unlike in Circle, maxmass here stays in raw scrollbar units (50), and the /10 is applied
        // in maxforce instead. That gives 9.0 * 50 / 10 = 45.0, the same limit as Circle's 9.0 *
        // 5.0.
        double maxmass = outer.c_s_bpm.getMaximum() - outer.c_s_bpm.getVisibleAmount();
        // The radius is fixed at 1 m (the "1 m" scale on the circle and the "/ 1.0" in the
        // equations), so v * v / R reduces to v * v.
        double acceleration = velocity * velocity;
        double maxacceleration = maxvelocity * maxvelocity;
        double force = acceleration * mass;
        double maxforce = maxacceleration * maxmass / 10.0;
        //Draw proportional position indicators for x and y velocity
        if (outer.c_ck_gxv.getState()) //If draw x velocity is checked.
        {                    
          // Velocity is tangent to the path, 90 degrees ahead of the ball's angle. Acceleration
          // and force point to the centre, 180 degrees from it. Each value is divided by its
          // maximum, so the plot stays between -1 and 1.
          double xvel = Math.cos(Math.toRadians(outer.o_g_circle.position + 90.0)) * 
                                                              (velocity / maxvelocity);
          g_content.setColor(new Color(0.0f, 0.0f, 1.0f, 0.75f));
          // Each series keeps its own previous pixel. On its first plotted sample there is nothing
          // to join, so a dot is drawn instead of a line.
          if (vx == null)
          {
            vx = new Point(0,0);
            g_content.fillOval(d_graph.width - leftmargin - 1 - 1, 
                               tY(xvel) - 1, 4, 4);
            vx.x = d_graph.width - leftmargin - 1 - 1;
            vx.y = tY(xvel) - 1;
          }
          else
          {
            g_content.drawLine(vx.x, vx.y, 
                               d_graph.width - leftmargin - 1 - 1, 
                               tY(xvel) - 1);
            vx.x = d_graph.width - leftmargin - 1 - 1;
            vx.y = tY(xvel) - 1;
          }
        }
        if (outer.c_ck_gyv.getState()) //If draw y velocity is checked.
        {                    
          double yvel = Math.sin(Math.toRadians(outer.o_g_circle.position + 90.0)) * 
                                                  (velocity / maxvelocity); 
          g_content.setColor(new Color(0.0f, 0.0f, 0.5f, 0.75f));
          if (vy == null)
          {
            vy = new Point(0,0);
            g_content.fillOval(d_graph.width - leftmargin - 1 - 1, 
                               tY(yvel) - 1, 4, 4);
            vy.x = d_graph.width - leftmargin - 1 - 1;
            vy.y = tY(yvel) - 1;
          }
          else
          {
            g_content.drawLine(vy.x, vy.y, 
                               d_graph.width - leftmargin - 1 - 1, 
                               tY(yvel) - 1);
            vy.x = d_graph.width - leftmargin - 1 - 1;
            vy.y = tY(yvel) - 1;
          }
        }
        //Draw proportional position indicators for x and y acceleration                          
        if (outer.c_ck_gxa.getState()) //If draw x acceleration is checked.
        {                    
          double xac = Math.cos(Math.toRadians(outer.o_g_circle.position + 180.0)) * 
                                                   (acceleration / maxacceleration);
          g_content.setColor(new Color(1.0f, 0.0f, 0.0f, 0.75f));
          if (ax == null)
          {
            ax = new Point(0,0);
            g_content.fillOval(d_graph.width - leftmargin - 1 - 1, 
                               tY(xac) - 1, 4, 4);
            ax.x = d_graph.width - leftmargin - 1 - 1;
            ax.y = tY(xac) - 1;
          }
          else
          {
            g_content.drawLine(ax.x, ax.y, 
                               d_graph.width - leftmargin - 1 - 1, 
                               tY(xac) - 1);
            ax.x = d_graph.width - leftmargin - 1 - 1;
            ax.y = tY(xac) - 1;
          }
        }
        if (outer.c_ck_gya.getState()) //If draw y acceleration is checked.
        {                    
          double yac = Math.sin(Math.toRadians(outer.o_g_circle.position + 180.0)) * 
                                                                   (acceleration / maxacceleration);
          g_content.setColor(new Color(0.5f, 0.0f, 0.0f, 0.75f));
          if (ay == null)
          {
            ay = new Point(0,0);
            g_content.fillOval(d_graph.width - leftmargin - 1 - 1, 
                               tY(yac) - 1, 4, 4);
            ay.x = d_graph.width - leftmargin - 1 - 1;
            ay.y = tY(yac) - 1;
          }
          else
          {
            g_content.drawLine(ay.x, ay.y, 
                               d_graph.width - leftmargin - 1 - 1, 
                               tY(yac) - 1);
            ay.x = d_graph.width - leftmargin - 1 - 1;
            ay.y = tY(yac) - 1;
          }
        }
        //Draw proportional position indicators for x and y force
        if (outer.c_ck_gxf.getState()) //If draw x force is checked.
        {                    
          double xfc = Math.cos(Math.toRadians(outer.o_g_circle.position + 180.0)) * 
                                                    (force / maxforce);
          g_content.setColor(new Color(0.0f, 1.0f, 0.0f, 0.7f));
          if (fx == null)
          {
            fx = new Point(0,0);
            g_content.fillOval(d_graph.width - leftmargin - 1 - 1, 
                               tY(xfc) - 1, 4, 4);
            fx.x = d_graph.width - leftmargin - 1 - 1;
            fx.y = tY(xfc) - 1;
          }
          else
          {
            g_content.drawLine(fx.x, fx.y, 
                               d_graph.width - leftmargin - 1 - 1, 
                               tY(xfc) - 1);
            fx.x = d_graph.width - leftmargin - 1 - 1;
            fx.y = tY(xfc) - 1;
          }
        }
        if (outer.c_ck_gyf.getState()) //If draw y force is checked.
        {                    
          double yfc = Math.sin(Math.toRadians(outer.o_g_circle.position + 180.0)) * 
                                                                (force / maxforce);
          g_content.setColor(new Color(0.0f, 0.5f, 0.0f, 0.7f));
          if (fy == null)
          {
            fy = new Point(0,0);
            g_content.fillOval(d_graph.width - leftmargin - 1 - 1, 
                               tY(yfc) - 1, 4, 4);
            fy.x = d_graph.width - leftmargin - 1 - 1;
            fy.y = tY(yfc) - 1;
          }
          else
          {
            g_content.drawLine(fy.x, fy.y, 
                               d_graph.width - leftmargin - 1 - 1, 
                               tY(yfc) - 1);
            fy.x = d_graph.width - leftmargin - 1 - 1;
            fy.y = tY(yfc) - 1;
          }
        }
        //Copy the content area into the graph buffer.
        g2.drawImage(i_b_content, leftmargin + 1, 0, null);
        g2.setColor(new Color(1.0f, 0.0f, 1.0f, 0.2f));
        g2.setStroke(new BasicStroke(2));
        g2.drawLine(d_graph.width-1,0,d_graph.width-1,
                    d_graph.height-bottommargin);
        // Cleared so that repaints from other causes only re-blit the buffer. The next point waits
        // until the animation thread or Step sets the flag again.
        newPoint = false;  
      }
      //Now copy the graph buffer to the screen.
      g.drawImage(i_b_graph, 0, 0, this);            
    }

    Point location;
    Point vx, vy, ax, ay, fx, fy;

    //Converts a value in [-1, 1] to a y coordinate in the content area.
    private int tY(double value)
    {
      // Maps 1 to the top of the usable band and -1 to its bottom, leaving 2 * size + 3 = 7 px of
      // headroom. With height 100: h = 100 - 15 - 7 = 78, halved to 39 by integer division, so 1
      // maps to 7, 0 to 46 and -1 to 85.
      double zeroAdjustedY = value * ((d_graph.height - bottommargin - 
                                       (2 * size + 3)) / 2);
      return (int)((d_graph.height - bottommargin - (2 * size + 3)) / 2 - 
                                  zeroAdjustedY + 2 * size + 3);
    }
  
    //Converts a scale index (0..2) to a y coordinate on the axis.
    private int translateY(double value)
    {
      // Index 0 lands at the bottom and 2 at the top. translateY(i) matches tY(i - 1) whenever h
      // is even; for the 100-pixel graph both give 85, 46 and 7, so the axis ticks line up with
      // the grid lines.
      return (int)Math.round( d_graph.height - bottommargin - 
                              (2 * size + 3) - 
                              (d_graph.height-bottommargin-(2 * size + 3)) * 
                              (value / 2 )) + (2 * size + 3);
    }
  
    //Prepare a rotated label.
    public Image createRotatedImage(String strPlaintext, FontMetrics fm, 
                                    Font font, Color backgroundColor, 
                                    Color foregroundColor) 
    {
      // No size can be computed without metrics, so null is returned instead of an image.
      if (fm == null) 
      {
        System.out.println("FontMetrics is null.");
        return null;
      }
      //Build it unrotated, then rotate it myself.
      int stringwidth = fm.stringWidth(strPlaintext) + 1 + 1,
      fontheight = fm.getMaxAscent() + fm.getMaxDescent() + 1 + 1;
      // One pixel of padding on every side, with the baseline at 1 + max ascent.
      Image a = createImage(stringwidth, fontheight);
      Graphics g = a.getGraphics();  
      //Prepare base image
      g.setColor(backgroundColor);
      g.fillRect(0, 0, stringwidth, fontheight);
      g.setColor(foregroundColor);
      g.setFont(font);
      g.drawString(strPlaintext, 1, 1 + fm.getMaxAscent());  
      //Rotated image creation
      g.dispose();
      // Copying pixel values from image to pixel buffer
      int p[] = new int[stringwidth * fontheight];
      PixelGrabber pg = new PixelGrabber(a, 0, 0, stringwidth, 
                                         fontheight, p, 0, stringwidth);
      try 
      {
        pg.grabPixels();
      } 
      catch (InterruptedException e) {} 
      // Creating new pixel buffer for rotated image
      int pix[] = new int[stringwidth * fontheight];
      // Copying and rotating pixel values
      for (int y=0; y < (int) fontheight; y++) 
      {
        for (int x=0; x < (int) stringwidth; x++) 
        {
          // Turns the image 90 degrees anticlockwise: source column stringwidth - 1 - x becomes
          // row x of the output, so the text reads from bottom to top. The output is fontheight
          // wide and stringwidth tall, which is why MemoryImageSource gets the sizes swapped and a
          // scan width of fontheight.
          pix[x * fontheight + y] = p[y*stringwidth + (stringwidth - x - 1)];
        }
      }
      // Creating new rotated image
      MemoryImageSource mis = new MemoryImageSource(fontheight, 
                stringwidth, ColorModel.getRGBdefault(), pix, 0, fontheight);
      Image b = createImage(mis);
      // Wait until image is loaded. MediaTracker is used instead of 
      // simple b.getHeight() to prevent situations when 
      // getHeight returns -1 because of unavailable data
      MediaTracker mt = new MediaTracker(this); 
      mt.addImage(b, 0); 
      try 
      {
        mt.waitForAll(); 
      } 
      catch (InterruptedException e) {} 
      return b;
    }
  
  }

  //Builds the control panel on the right side.
  public Panel buildGuiFull()
  {
    Panel interface_static = new Panel();
    interface_static.setLayout(null);
    interface_static.setBackground(contentColor.darker().darker().darker().darker());
    
    Panel section1 = new Panel();
    section1.setLayout(null);
    section1.setBounds(0, 0, appWidth-contentWidth, 170);
    section1.setBackground(contentColor.darker().darker().darker());
    Panel section1Header = new Panel();
    section1Header.setLayout(null);
    section1Header.setBounds(0, 0, appWidth-contentWidth, 30);
    section1Header.setBackground(contentColor.darker().darker());
    Label l1_MyLabel = new Label("Controls:", Label.CENTER);
    l1_MyLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
    l1_MyLabel.setBounds(0,0, appWidth-contentWidth, 30);          
    l1_MyLabel.setForeground(contentColor);
    section1Header.add(l1_MyLabel);      
    section1.add(section1Header);
    Panel section1body = new Panel();
    section1body.setLayout(null);
    section1body.setBounds(guiBorder,30 + guiBorder, 
                           appWidth-contentWidth-guiBorder*2, 
                           guiElementHeight*4 + guiBorder*5);
    section1body.setBackground(contentColor.darker().darker().darker());
      
    c_l_bpv = new Label("Velocity: 2 m/s");
    c_l_bpv.setForeground(Color.white);
    c_l_bpv.setBounds(0,0, appWidth-contentWidth-guiBorder*2, 20);
    section1body.add(c_l_bpv);
    //Horizontal scrollbar for velocity
    c_s_bpv = new ScrollbarM(Scrollbar.HORIZONTAL, 20, 10, 5, 40);
    c_s_bpv.addAdjustmentListener(this);
    c_s_bpv.setForeground(Color.white);
    c_s_bpv.setBackground(contentColor.darker().darker().darker());
    c_s_bpv.setBounds(0,0+guiElementHeight, appWidth-contentWidth-guiBorder*2, 20);
    section1body.add(c_s_bpv);
    //Label for the mass scrollbar
    c_l_bpm = new Label("Mass: 3.0 kg");
    c_l_bpm.setForeground(Color.white);
    c_l_bpm.setBounds(0,guiElementHeight+guiElementHeight+guiBorder, 
                      appWidth-contentWidth-guiBorder*2, 20);
    section1body.add(c_l_bpm);
    //Horizontal scrollbar for mass
    c_s_bpm = new ScrollbarM(Scrollbar.HORIZONTAL, 30, 10, 10, 60);
    c_s_bpm.addAdjustmentListener(this);
    c_s_bpm.setForeground(Color.white);
    c_s_bpm.setBackground(contentColor.darker().darker().darker());
    c_s_bpm.setBounds(0,guiElementHeight+guiElementHeight+guiElementHeight+guiBorder, 
                      appWidth-contentWidth-guiBorder*2, 20);
    section1body.add(c_s_bpm);
    section1.add(section1body);
    //Add pause button!
    c_b_pause = new ButtonM("Pause");
    c_b_pause.addActionListener(this);
    c_b_pause.setForeground(Color.white);
    c_b_pause.setBackground(contentColor.darker().darker().darker());
    c_b_pause.setBounds(0, guiElementHeight+guiElementHeight+
                        guiElementHeight+guiElementHeight+guiBorder+guiBorder, 
                        (appWidth-contentWidth-guiBorder*2)/2, 
                        guiElementHeight); 
    section1body.add(c_b_pause);
    //Add single-step animation button!
    c_b_step = new ButtonM("Step");
    // Step is enabled only while paused, so stepping does not compete with the running animation.
    c_b_step.setEnabled(false); //Only after paused can you single-step
    c_b_step.addActionListener(this);
    c_b_step.setForeground(Color.white);
    c_b_step.setBackground(contentColor.darker().darker().darker());
    c_b_step.setBounds((appWidth-contentWidth-guiBorder*2)/2,
                       guiElementHeight+guiElementHeight+
                       guiElementHeight+guiElementHeight+guiBorder+guiBorder, 
                       (appWidth-contentWidth-guiBorder*2)/2, 
                       guiElementHeight); 
    section1body.add(c_b_step);
    
    section1.add(section1body);
    interface_static.add(section1);
      
    Panel section2 = new Panel();
    section2.setLayout(null);
    // getHeight already returns 170 here because setBounds was applied to section1 above. The
    // sections stack at y 0, 170 and 280, and the last ends at 450 of the 480 px panel.
    section2.setBounds(0, section1.getHeight(), 
                       appWidth-contentWidth, guiElementHeight*3 + guiBorder*5);
    section2.setBackground(contentColor.darker().darker().darker());
    Panel section2Header = new Panel();
    section2Header.setLayout(null);
    section2Header.setBounds(0, 0, appWidth-contentWidth, 30);
    section2Header.setBackground(contentColor.darker().darker());
    c_l_svh = new Label("Show Vectors:", Label.CENTER);
    c_l_svh.setFont(new Font("SansSerif", Font.BOLD, 14));
    c_l_svh.setBounds(0,0, appWidth-contentWidth, 30);          
    c_l_svh.setForeground(contentColor);
    section2Header.add(c_l_svh);      
    section2.add(section2Header);
    Panel section2body = new Panel();
    section2body.setLayout(null);
    section2body.setBounds(guiBorder,30 + guiBorder, 
                           appWidth-contentWidth-guiBorder*2, 
                           guiElementHeight*3 + guiBorder*2);
    section2body.setBackground(contentColor.darker().darker().darker());
    
    c_ck_svv = new CheckboxM ("Velocity", true);
    c_ck_svv.setForeground(new Color(0.75f, 0.75f, 1.0f));
    c_ck_svv.addItemListener(this);
    c_ck_svv.setBounds(0, 0, appWidth-contentWidth-guiBorder*2, guiElementHeight);
    section2body.add(c_ck_svv);
      
    c_ck_sva = new CheckboxM ("Acceleration", true);
    c_ck_sva.setForeground(new Color(1.0f, 0.75f, 0.75f));
    c_ck_sva.addItemListener(this);
    c_ck_sva.setBounds(0, guiElementHeight, 
                       appWidth-contentWidth-guiBorder*2, guiElementHeight);
    section2body.add(c_ck_sva);
      
    c_ck_svf = new CheckboxM ("Force", true);
    c_ck_svf.setForeground(new Color(0.75f, 1.0f, 0.75f));
    c_ck_svf.addItemListener(this);
    c_ck_svf.setBounds(0, guiElementHeight+guiElementHeight, 
                       appWidth-contentWidth-guiBorder*2, guiElementHeight);
    section2body.add(c_ck_svf);
    
    section2.add(section2body);
    
    interface_static.add(section2);
      
    Panel section3 = new Panel();
    section3.setLayout(null);
    section3.setBounds(0, section1.getHeight()+section2.getHeight(), 
                       appWidth-contentWidth, guiElementHeight*6+guiBorder*5);
    section3.setBackground(contentColor.darker().darker().darker());

    Panel section3Header = new Panel();
    // FlowLayout sizes the label to its preferred size, so the setSize below does not last.
    section3Header.setLayout(new FlowLayout());
    section3Header.setBounds(0, 0, appWidth-contentWidth, 30);
    section3Header.setBackground(contentColor.darker().darker());
    Label c_l_ghead = new Label("Graphs:", Label.CENTER);
    c_l_ghead.setFont(new Font("SansSerif", Font.BOLD, 14));
    c_l_ghead.setSize(100, guiElementHeight);          
    c_l_ghead.setForeground(contentColor);
    c_l_ghead.setBackground(contentColor.darker().darker());
    section3Header.add(c_l_ghead);      
    section3.add(section3Header);
    
    Panel section3body = new Panel();
    section3body.setLayout(null);
    section3body.setBounds(guiBorder,30 + guiBorder, 
                           appWidth-contentWidth-guiBorder*2, 
                           guiElementHeight*6 + guiBorder*2);
    section3body.setBackground(contentColor.darker().darker().darker());
      
    c_ck_gxv = new CheckboxM ("Velocity X", true);
    c_ck_gxv.setForeground(new Color(0.8f, 0.8f, 1.0f));
    c_ck_gxv.addItemListener(this);
    c_ck_gxv.setBounds(0, 0, appWidth-contentWidth-guiBorder*2, guiElementHeight);
    section3body.add(c_ck_gxv);
      
    c_ck_gyv = new CheckboxM ("Velocity Y", true);
    c_ck_gyv.setForeground(new Color(0.6f, 0.6f, 0.8f));
    c_ck_gyv.addItemListener(this);
    c_ck_gyv.setBounds(0, guiElementHeight, 
                       appWidth-contentWidth-guiBorder*2, guiElementHeight);
    section3body.add(c_ck_gyv);
      
    c_ck_gxa = new CheckboxM ("Acceleration X", false);
    c_ck_gxa.setForeground(new Color(1.0f, 0.8f, 0.8f));
    c_ck_gxa.addItemListener(this);
    c_ck_gxa.setBounds(0, guiElementHeight+guiElementHeight, 
                       appWidth-contentWidth-guiBorder*2, guiElementHeight);
    section3body.add(c_ck_gxa);
      
    c_ck_gya = new CheckboxM ("Acceleration Y", false);
    c_ck_gya.setForeground(new Color(0.8f, 0.6f, 0.6f));
    c_ck_gya.addItemListener(this);
    c_ck_gya.setBounds(0, guiElementHeight+guiElementHeight+guiElementHeight, 
                       appWidth-contentWidth-guiBorder*2, guiElementHeight);
    section3body.add(c_ck_gya);      

    c_ck_gxf = new CheckboxM ("Force X", false);
    c_ck_gxf.setForeground(new Color(0.8f, 1.0f, 0.8f));
    c_ck_gxf.addItemListener(this);
    c_ck_gxf.setBounds(0, guiElementHeight+guiElementHeight+
                           guiElementHeight + guiElementHeight, 
                       appWidth-contentWidth-guiBorder*2, guiElementHeight);
    section3body.add(c_ck_gxf);
      
    c_ck_gyf = new CheckboxM ("Force Y", false);
    c_ck_gyf.setForeground(new Color(0.6f, 0.8f, 0.6f));
    c_ck_gyf.addItemListener(this);
    c_ck_gyf.setBounds(0, guiElementHeight+guiElementHeight+guiElementHeight +
                           guiElementHeight + guiElementHeight, 
                       appWidth-contentWidth-guiBorder*2, guiElementHeight);
    section3body.add(c_ck_gyf);
    
    section3.add(section3body);
    
    interface_static.add(section3);
      
    return(interface_static);
  }

  //Round a double number by two decimal places.
  public double roundy(double arg)
  {
    // Example: 2.346 becomes 234.6, rounds to 235, and returns 2.35; halves round up via
    // Math.round.
    arg *= 100.0;
    arg = Math.round(arg);
    return(arg / 100.0);
  }

  //Action listener: Pause
  //Action Listener: Step Animation
  public void actionPerformed(ActionEvent e) 
  {
    if (e.getSource().equals(c_b_pause))
    {
      //Flip transport mode.
      if (o_t_at.pause)
      { 
        //And the paused part
        c_b_pause.setLabel("Pause");
        c_b_step.setEnabled(false);
        o_t_at.pause = false;
      }
      else
      {
        //Pause -- write to the Play button label.
        c_b_pause.setLabel("Play");
        c_b_step.setEnabled(true);
        o_t_at.pause = true;
      }
    }
    // This mirrors one tick of animationThread.run(): re-read the sliders, advance position by
    // velocity * 20 / 2π degrees, then flag a new graph point. A change to the step has to be made
    // in both places.
    if (e.getSource().equals(c_b_step))
    {
      //Advance the animation by a single step.
        o_g_circle.mass = c_s_bpm.getValue() / 10.0;
        o_g_circle.velocity = c_s_bpv.getValue() / 10.0;
        o_g_circle.position = (o_g_circle.position + 
                               (o_g_circle.velocity * 20) / (2 * Math.PI)) % 360; 
      //Make sure we stay between 0 and 360
        o_g_circle.repaint(); //Repaint the circle object
        myGraph.newPoint = true;
        myGraph.repaint();//Repaint the graph
    }
  }
  
  public void adjustmentValueChanged(AdjustmentEvent e) 
  {
    if (e.getSource().equals(c_s_rotation))
    {
      //Let's help the code interpret the perspective
      //scale such that it displays behind the arrows.
      o_g_circle.scale = 1.0 - c_s_rotation.getValue()/90.0;
      // While running, the animation thread repaints every 50 ms anyway; while paused, nothing
      // else would show the change.
      if (o_t_at.pause) //Repaint manually while paused
      {
        o_g_circle.repaint();
      }
    }
    if (e.getSource().equals(c_s_bpm))
    {
      c_l_bpm.setText("Mass: " + (c_s_bpm.getValue()/10.0) + " kg");
      // Both values are refreshed, so the equations below use the current pair even while paused.
      o_g_circle.mass = c_s_bpm.getValue() / 10.0;
      o_g_circle.velocity = c_s_bpv.getValue() / 10.0;
      if (o_t_at.pause) //Repaint manually while paused
      {
        o_g_circle.repaint();
      }
      //Quick and nasty way to control equations.
      double acceleration = o_g_circle.velocity * o_g_circle.velocity;
      double force = acceleration * o_g_circle.mass;
      // Each handler rewrites rows 2, 3, 7 and 8 and marks in red only the quantity it changed, so
      // the red mark follows whichever slider was moved last.
      myEQs.setText(2, "<html><pre><font size=\"-1\""  + ">" + " <b>A</b>" + " = " + 
                          "<b>" + myfmt(1,1,o_g_circle.velocity) + "</b>" + " * " + 
                          "<b>" + myfmt(1,1,o_g_circle.velocity) + "</b>" + " / " + 
                          "<b>1.0</b>" + "</font></pre></html>");
      // Two integer digits fit acceleration up to 9.0, and three fit force up to 45.0 (5.0 kg *
      // 9.0).
      myEQs.setText(3, "<html><pre><font size=\"-1\""  + ">" + " <b>A</b>" + " = " + 
                          "<b><u>" + myfmt(2,1,acceleration) + "</u></b>" + " <i>m/s/s</i>" 
                          + "</font></pre></html>");
      myEQs.setText(7, "<html><pre><font size=\"-1\""  + ">" + " <b>F</b>" + " = " + 
                          "<font color=\"red\"><b>" + myfmt(1,1,o_g_circle.mass) + 
                          "</b></font>" + " * " + 
                          "<b>" + myfmt(2,1,acceleration) + "</b>"               + 
                          "</font></pre></html>");   
      myEQs.setText(8, "<html><pre><font size=\"-1\""  + ">" + " <b>F</b>" + " = " + 
                          "<b><u>" + myfmt(3, 1, force) + "</u></b>" + " <i>kg*m/s/s</i>" 
                          + "</font></pre></html>");   
    }
    if (e.getSource().equals(c_s_bpv))
    {
      c_l_bpv.setText("Velocity: " + (c_s_bpv.getValue()/10.0) + " m/s");
      o_g_circle.mass = c_s_bpm.getValue() / 10.0;
      o_g_circle.velocity = c_s_bpv.getValue() / 10.0;
      if (o_t_at.pause) //Repaint manually while paused
      {
        o_g_circle.repaint();
      }
      //Quick and nasty way to control equations.
      double acceleration = o_g_circle.velocity * o_g_circle.velocity;
      double force = acceleration * o_g_circle.mass;
      myEQs.setText(2, "<html><pre><font size=\"-1\""  + ">" + " <b>A</b>" + " = " + 
                          "<font color=\"red\"><b>" + myfmt(1,1,o_g_circle.velocity) + 
                          "</b></font>" + " * " + 
                          "<font color=\"red\"><b>" + myfmt(1,1,o_g_circle.velocity) + 
                          "</b></font>" + " / " + 
                          "<b>1.0</b>" + "</font></pre></html>");
      myEQs.setText(3, "<html><pre><font size=\"-1\""  + ">" + " <b>A</b>" + " = " + 
                          "<b><u>" + myfmt(2,1,acceleration) + "</u></b>" + " <i>m/s/s</i>" 
                          + "</font></pre></html>");
      myEQs.setText(7, "<html><pre><font size=\"-1\""  + ">" + " <b>F</b>" + " = " + 
                          "<b>" + myfmt(1,1,o_g_circle.mass) + "</b>" + " * " + 
                          "<b>" + myfmt(2,1,acceleration) + "</b>"               + 
                          "</font></pre></html>");      
      myEQs.setText(8, "<html><pre><font size=\"-1\""  + ">" + " <b>F</b>" + " = " + 
                          "<b><u>" + myfmt(3, 1, force) + "</u></b>" + " <i>kg*m/s/s</i>" 
                          + "</font></pre></html>");   
    }
  }
    
	//Item Listener Events: vector and graph checkboxes
 public void itemStateChanged(ItemEvent e) 
 {
   // Only the circle is repainted here. Graph checkbox changes take effect from the next new point
   // on.
   if (o_t_at.pause) //Only repaint the circle object when it needs to be updated
   {
     o_g_circle.repaint();
   }
 }

  //The "Circle Object" which displays all the visual information 
  //(except for the equations and Graph).
  private static class Circle extends Canvas
  {
    /**
     * position, mass and velocity are written by the animation thread and the event thread and
     * read while painting, hence volatile. scale is written only from adjustmentValueChanged.
     */
    public volatile double position; //Angle of the ball, in degrees.
    public double scale; //Perspective scale for the object
    public volatile double mass; //Mass
    public volatile double velocity; //Velocity
    public final int minVel; //Just as an informational thing, the vector rendering
    public final int maxVel; //area the velocity vector may be displayed as
    public final int minAcc; //Just as an informational thing, the vector rendering
    public final int maxAcc; //area the acceleration vector may be displayed as
    public final int minFrc; //Just as an informational thing, the vector rendering
    public final int maxFrc; //area the force vector may be displayed as
    Image i_b_circle;
    Graphics g_circle;
    Dimension d_circle;
    Image balls[];
    Point location;
    private final CircularFull outer;
    
    public Circle(CircularFull applet)
    {
      //Set the initial position, velocity, scale, and related informational stuff.
      outer = applet;
      position = 0;
      scale = 1.0;
      minVel = 20;
      maxVel = 100;
      minAcc = 20;
      maxAcc = 100;
      minFrc = 20;
      maxFrc = 250;      
      i_b_circle = null;
      //Loads 66 balls:  balls[i] is i+1 pixels wide.
      balls = new Image[66];
      for (int i=0;i<66;i++)
      {
        // All 66 sizes are scaled once here, and prepareImage starts them, so no scaling happens
        // per frame. applet.ball has to be loaded before this constructor runs.
        balls[i] = applet.ball.getScaledInstance(i+1 , i+1, Image.SCALE_SMOOTH);
        prepareImage(balls[i], this);
      }
    }

    /**
     * An expose only re-shows the last frame; new frames are built in update.
     */
    public void paint(Graphics g)
    {
      if (i_b_circle != null) //Uninitialized buffer, do not draw.
      { 
        //If there is an image possible, draw it.
        //If not, an uninitialized image will be painted eventually.
        g.drawImage(i_b_circle, 0, 0, null);  
      }
    }

      //Renders the circle, the vectors and the ball into a back buffer,
      //then copies it to the screen in one go to avoid flicker.
      //    When the ball moves, there are 3 vectors:
      //        Velocity vector:  Direction of ball velocity
      //        Acceleration Vector: Direction of vector acceleration
      //        Force Vector: Force exerted on the ball.
    public void update(Graphics g)
    {
      Dimension d_current = getSize();
      // g_circle is tested first, so d_circle is not read before it is set. The buffer is rebuilt
      // only on a size change.
      if (g_circle == null || (d_current.width != d_circle.width) ||
                              (d_current.height != d_circle.height)) 
      {
        //Setup the component's current location.
        location = getLocation();
        //Set the drawing area in which all other operations are relative.
        d_circle = d_current;
        i_b_circle = createImage(d_current.width, d_current.height);
        g_circle = i_b_circle.getGraphics();
      }
      Graphics2D g2 = (Graphics2D)g_circle;
      //Nice and colored like it should be.
      g2.drawImage(outer.background, -location.x, -location.y, null);
      //We need the radius and center point, and then draw an oval
      int radius = (int)Math.round(((d_current.getHeight() / 2) - 25));
      int centerX = (int)Math.round((d_current.getWidth() / 2));
      int centerY = (int)Math.round((d_current.getHeight() / 2));
      // Angles are truncated to whole degrees here and in the vector math below. pointX and pointY
      // are circle coordinates (origin at the centre, y up), converted to screen coordinates by tX
      // and tsY.
      int pointX = (int)Math.round((radius) * Math.cos(Math.toRadians((int)position)));
      int pointY = (int)Math.round((radius) * Math.sin(Math.toRadians((int)position)));
      int pointNX = (int)Math.round((d_current.getWidth() / 2) + pointX);
      // Only the vertical axis is multiplied by scale, which is what turns the tilted circle into
      // an ellipse.
      int pointPY = (int)Math.round((d_current.getHeight() / 2) - (pointY * scale));
      g2.setColor(Color.gray);
      g2.setStroke(new BasicStroke(1));      
      g2.drawLine(centerX, centerY, centerX + radius, centerY);
      g2.drawString("1 m", centerX + radius / 2 - 10, centerY - 5);
      g2.setStroke(new BasicStroke(2));      
      //Draw the disc of the circular path.
      g2.setColor(new Color(0.5f, 0.9f, 0.9f, 0.3f));
      // At scale 0 the oval has zero height and draws as a line.
      g2.fillOval(centerX - radius, (int)(centerY - radius * scale), 
                  radius * 2, (int)(radius * 2 * scale));
      g2.setColor(Color.black);
      g2.drawOval(centerX - radius, (int)(centerY - radius * scale), 
                  radius * 2, (int)(radius * 2 * scale));
      //Draw ellipses at centerX,centerY representing the center of rotation
      g2.drawOval(centerX - 5, centerY - (int)(10 * scale) / 2, 5*2, (int)(10 * scale));
      // The central post grows from 0 px at scale 1 to 10 px at scale 0, so it only shows once the
      // circle is tilted.
      int base = (int)(10 * (1.0 - scale));
      g2.setColor(new Color(0.4f, 0.4f, 0.4f, 1.0f));
      g2.drawLine(centerX, centerY, centerX, centerY - base);
      g2.setColor(new Color(0.4f, 0.4f, 0.4f, 1.0f));
      g2.fillOval(centerX - 6, centerY - base - (int)(6 * scale), 6*2, (int)(6 * 2 * scale));            
      double maxvelocity = 
      (outer.c_s_bpv.getMaximum() - outer.c_s_bpv.getVisibleAmount()) / 10.0;
      // Here maxmass is already in kg (5.0), so maxacceleration * maxmass = 45 is the largest
      // force.
      double maxmass = (outer.c_s_bpm.getMaximum() - outer.c_s_bpm.getVisibleAmount()) / 10.0;
      double acceleration = velocity * velocity;
      double maxacceleration = maxvelocity * maxvelocity;
      double force = acceleration * mass;
      //And now let's draw the force vector!
      //Force (Arrow with a width of 5, Green):  
      //      Length: 20 - 250 pixels, proportional to mass * velocity * velocity
      int forceLength = (int) (230 * force / ((maxacceleration)*maxmass)) + 20;
      // Vector lengths are measured from the ball toward the centre (radius - length along the
      // ball's angle). forceLength is 20 + 230 * force / 45: 1 kg at 0.5 m/s gives 21 px, and 5 kg
      // at 3 m/s gives 250 px. With a radius of 180, the longest force arrow reaches 70 px past
      // the centre.
      int pointFX = (int)Math.round((radius - forceLength) * 
                                             Math.cos(Math.toRadians((int)position)));
      int pointFY = (int)Math.round((radius - forceLength) * 
                                             Math.sin(Math.toRadians((int)position)));
      if (outer.c_ck_svf.getState()) //If Force Vector is Checked
      {    
         g_circle.setColor(new Color(0.0f, 0.5f, 0.0f, 0.7f));
         g2.setStroke(new BasicStroke(5));
         Arrow.drawArrow(g_circle, tX(pointX), tsY(pointY), 
                         tX(pointFX), tsY(pointFY));
      }
      //And now let's draw the acceleration vector!
      //Acceleration (Arrow with a width of 5, Colored Red):  
      //      Length: How much the velocity is changing, right?
      //              Acceleration = Delta ( velocity ) / time
      //              Y:  20 - 100 pixels * (velocity * velocity)
      int accLength = (int)(80 * acceleration / ((maxacceleration)))+20;
      // accLength is 80 * a / 9 + 20, between 20 and 100 px; 2.0 m/s (a = 4.0) gives 55 px.
      int pointAX = (int)Math.round((radius - accLength) * 
                                             Math.cos(Math.toRadians((int)position)));
      int pointAY = (int)Math.round((radius - accLength) * 
                                             Math.sin(Math.toRadians((int)position)));
      if (outer.c_ck_sva.getState()) //If Acceleration Vector is Checked
      {    
         g_circle.setColor(new Color(1.0f, 0.0f, 0.0f, 0.7f));
         g2.setStroke(new BasicStroke(5));
         Arrow.drawArrow(g_circle, tX(pointX), tsY(pointY), 
                         tX(pointAX), tsY(pointAY));
      }      
      //And now let's draw the VELOCITY vector!
      //Velocity (Arrow with a width of 5, Colored Blue):  
      //      Y:  20 - 100 pixels * (velocity / maxvelocity)
      int velLength = (int)(80 * (velocity / maxvelocity))+20;
      // velLength is 80 * v / 3 + 20: 0.5 m/s gives 33 px, 2.0 m/s gives 73 px, and 3.0 m/s gives
      // 100 px.
      int pointVX = (int)Math.round((radius - velLength) * 
                                             Math.cos(Math.toRadians((int)position)));
      int pointVY = (int)Math.round((radius - velLength) * 
                                             Math.sin(Math.toRadians((int)position)));
      if (outer.c_ck_svv.getState()) //If Velocity Vector is Checked
      {    
         //Draw the velocity X and velocity Y components immediately
         //before the "regular" Velocity Vector is drawn.
         Point p1 = new Point(pointX,pointY);
         Point p2 = new Point(pointVX,pointVY);
         // Rotating the inward point 90 degrees about the ball turns the radial segment into a
         // tangent of the same length. It points the way position increases, which is
         // counter-clockwise on screen. The two thinner arrows are its horizontal and vertical
         // components.
         Point p4 = rotateAround(p1, p2, 90.0);
         
         g_circle.setColor(new Color(0.0f, 0.0f, 1.0f, 0.5f));
         g2.setStroke(new BasicStroke(3));
         Arrow.drawArrow(g_circle, tX(pointX), tsY(pointY), 
                         tX(p4.x), tsY(pointY), 0.2f);
         g_circle.setColor(new Color(0.0f, 0.0f, 1.0f, 0.5f));
         g2.setStroke(new BasicStroke(3));
         Arrow.drawArrow(g_circle, tX(pointX), tsY(pointY), 
                         tX(pointX), tsY(p4.y), 0.2f);
         g_circle.setColor(new Color(0.0f, 0.0f, 1.0f, 0.7f));
         g2.setStroke(new BasicStroke(5));
         Arrow.drawArrow(g_circle, tX(pointX), tsY(pointY), 
                         tX(p4.x), tsY(p4.y));
      }      
      g2.setColor(Color.black);
      g2.setStroke(new BasicStroke(1));      
      g2.drawLine(centerX, centerY, pointNX, pointPY);
      //The ball size follows the mass, adjusted by the ball's position
      //on the circle for perspective.
      int massValue = outer.c_s_bpm.getValue();
      // The correction is zero while scale is 1. Once the circle is tilted, the ball grows in the
      // lower half of the circle (position 180..360, where -sin is positive) and shrinks in the
      // upper half. This line uses the unrounded position, while the drawing above truncates it to
      // whole degrees.
      int corr_mass = (int)Math.round(-Math.sin(Math.toRadians(position)) / 2.0 * (1 - scale)
                                      * 100.0 / 20 * 0.1 * massValue); 
      // massValue runs 10..50, because the mass scrollbar tops out at maximum minus visible amount
      // (60 - 10). corr_mass reduces to round(-sin(position) * (1 - scale) * massValue / 4), which
      // is never more than 13 in size, so the index stays inside the 66 balls. Example: mass 50,
      // scale 0 and position 270 give 12.5, rounded to 13, so balls[63] is used and the ball is 64
      // px wide. ImageIcon waits for the scaled image to finish loading, so its width and height
      // are known when the ball is centred.
      ImageIcon ic = new ImageIcon(balls[massValue + corr_mass]);
      g_circle.drawImage(ic.getImage(), pointNX - ic.getIconWidth()/2, 
                         pointPY - ic.getIconHeight()/2, this);
      //Just draw the whole thing up from here.
      g.drawImage(i_b_circle, 0, 0, this);
    }

    public int tX(int W) //Convert from positive circle format to screen format
    {
      return ((int)(d_circle.getWidth() / 2 + W));
    }
    
    public int tY(int H)  //Convert from positive circle format to screen format
    {
      return ((int)(d_circle.getHeight() / 2 - H));
    }

    public int tsY(int H)  //Convert from positive circle format to screen format,
                          //applying the perspective scale.
    {
      // Example: height 410 and scale 0.5 map H = 180 to 205 - 90 = 115.
      return ((int)Math.round(d_circle.getHeight() / 2 - H * scale));
    }
    
    //Drawing an arrowhead.
    public void drawHead(Graphics2D g2, Point p1, int width, double theta)
    {
      // Keeps the current RGB but fixes alpha at 0.4. Each arm is three times the width long and
      // is turned by 135 - theta degrees.
      Color acolor = g2.getColor();
      g2.setColor(new Color(acolor.getRed() / 255.0f, 
                            acolor.getGreen() / 255.0f, 
                            acolor.getBlue() / 255.0f, 0.4f));
      int len =  width * 3;
      //Setup the relative points for the arrow
      Point p2 = new Point(0,len);
      Point p3 = new Point(len,0);
      //Rotate them based on the point we need to worry about
      Point p4 = rotateAround(new Point(),p2,-theta + 135.0);
      Point p5 = rotateAround(new Point(),p3,-theta + 135.0);
      // A width of 1 gives a zero-width stroke, which Java2D draws as the thinnest possible line.
      g2.setStroke(new BasicStroke(width - 1));      
      g2.drawLine(tX(p1.x), tsY(p1.y), tX(p4.x + p1.x), tsY(p4.y+p1.y));
      g2.drawLine(tX(p1.x), tsY(p1.y), tX(p5.x + p1.x), tsY(p5.y+p1.y));
    }
    
    //Simple rotation method.
    //Pass the centre of rotation as p1.
    //Pass the point which needs to be rotated as p2.
    //Degrees of rotation as theta.
    //c(x) = cos(deg_radians)
    //s(x) = sin(deg_radians)
    //
    //p2(x) = p1x + ((p2x - p1x) * c(theta) + (p2y - p1y) * s(theta));
    //p2(y) = p1y + (-(p2x - p1x) * s(theta) + (p2y - p1y) * c(theta));
    public Point rotateAround(Point p1, Point p2, double theta)
    {
      Point result = new Point();
      // With theta 90 the offset (dx, dy) becomes (dy, -dx), e.g. (1, 0) becomes (0, -1), which is
      // clockwise in y-up circle coordinates. The int casts truncate toward zero, so results can
      // be a pixel short.
      result.x = (int)((p2.x - p1.x) * Math.cos(Math.toRadians(theta)) + 
                 (p2.y - p1.y) * Math.sin(Math.toRadians(theta))) + p1.x;
      result.y = (int)(-(p2.x - p1.x) * Math.sin(Math.toRadians(theta)) + 
                 (p2.y - p1.y) * Math.cos(Math.toRadians(theta))) + p1.y;
      return(result);
    }

  }

}
