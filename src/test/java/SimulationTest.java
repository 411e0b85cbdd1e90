/*
 * Runs every test once for each applet class, which is named by the parameter and built by
 * reflection, and drives it as a user would. setUp starts the applet through Host, then finds its
 * canvases, buttons and scrollbars by class name, label, minimum or orientation. Events are
 * dispatched on the AWT event thread. Results are read back from labels, from private fields taken
 * by reflection, and from pictures of the canvases counted pixel by pixel. tearDown interrupts the
 * applet's threads and closes the window, so each test gets a fresh applet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

//The jobs of the simulation, in CircularFull and CircularLite alike, through
//the widgets a user sees and their own events.
@RunWith(Parameterized.class)
public class SimulationTest
{
  /**
   * getRGB on a TYPE_INT_RGB image returns the alpha byte as ff, so the constant carries it in
   * order to compare equal.
   */
  static final int BALL = 0xff404040; //Colour of the placeholder ball image
  /**
   * 40 / (2π), about 6.37 degrees; the tests compare positions modulo 360.
   */
  static final double STEP = 2.0 * 20 / (2 * Math.PI); //Degrees a tick at 2.0 m/s

  @Parameters(name = "{0}") public static Object[] simulations()
  {
    return new Object[] {"CircularFull", "CircularLite"};
  }

  @Parameter public String name;
  Applet app;
  Component circle, graph;
  Button pause, step;
  Scrollbar velocity, mass, tilt;

  @Before public void setUp() throws Exception
  {
    Locale.setDefault(Locale.US);
    app = Host.start((Applet)Class.forName(name).getDeclaredConstructor().newInstance());
    circle = find(Canvas.class, c -> c.getClass().getSimpleName().equals("Circle"));
    graph = find(Canvas.class, c -> c.getClass().getSimpleName().equals("Graph"));
    pause = find(Button.class, b -> b.getLabel().equals("Pause"));
    step = find(Button.class, b -> b.getLabel().equals("Step"));
    // find returns the first match in depth-first order, so the vertical test picks the first
    // vertical scrollbar found.
    velocity = find(Scrollbar.class, s -> s.getMinimum() == 5);
    mass = find(Scrollbar.class, s -> s.getMinimum() == 10);
    tilt = find(Scrollbar.class, s -> s.getOrientation() == Scrollbar.VERTICAL);
    Thread.sleep(300); //Let the first frames be drawn
  }

  @After public void tearDown() throws Exception
  {
    Host.stop(app);
  }

  @Test public void animationMovesTheBallEvery50msAndScrollsTheGraph() throws Exception
  {
    BufferedImage before = picture(graph, false);
    long t0 = System.nanoTime();
    double p0 = position();
    Thread.sleep(1000);
    // Adding 360 keeps a wrap past 0 positive: from 356.0 to 8.73, (8.73 - 356 + 360) % 360 =
    // 12.73, which is 2 ticks.
    double ticks = ((position() - p0 + 360) % 360) / STEP;
    double expected = (System.nanoTime() - t0) / 50e6;
    // The ball moves in whole ticks, so the count must be an integer to within 1e-6.
    assertEquals(Math.round(ticks), ticks, 1e-6);
    // Elapsed nanoseconds over 50 ms gives the expected tick count, and the measured count may
    // differ by up to 4.
    assertEquals(expected, ticks, 4);
    // paint() shows the graph's last frame, so a change here means the graph has redrawn.
    assertFalse(same(before, picture(graph, false)));
  }

  @Test public void velocityScrollbarRecomputesItsLabelAndEquations() throws Exception
  {
    //Before any move, the lines follow the scrollbars' 2.0 m/s and 3.0 kg.
    assertEquals(" A = 2.0 * 2.0 / 1.0", equation(2));
    assertEquals(" A =  4.0 m/s/s", equation(3));
    assertEquals(" F = 3.0 *  4.0", equation(7));
    assertEquals(" F =  12.0 kg*m/s/s", equation(8));
    // The scrollbar holds tenths, so 25 means 2.5 m/s.
    slide(velocity, 25);
    assertEquals("Velocity: 2.5 m/s", label("Velocity:").getText());
    assertEquals(" A = 2.5 * 2.5 / 1.0", equation(2));
    assertEquals(" A =  6.2 m/s/s", equation(3));
    assertEquals(" F = 3.0 *  6.2", equation(7));
    // F uses the unrounded acceleration: 3.0 * 6.25 = 18.75, shown as 18.8, not 3.0 * 6.2 = 18.6.
    assertEquals(" F =  18.8 kg*m/s/s", equation(8));
    if (app instanceof CircularFull) //The changed value is shown in red
      assertTrue(raw(2).contains("<font color=\"red\"><b>2.5"));
  }

  @Test public void massScrollbarRecomputesForceAndSizesTheBall() throws Exception
  {
    // Pausing keeps the ball still, so the two pixel counts compare its size alone.
    click(pause);
    int ball = count(picture(circle, true), rgb -> rgb == BALL);
    slide(mass, 45);
    assertEquals("Mass: 4.5 kg", label("Mass:").getText());
    assertEquals(" F = 4.5 *  4.0", equation(7));
    assertEquals(" F =  18.0 kg*m/s/s", equation(8));
    // The mass goes from 3.0 to 4.5 kg, and the ball must cover more than 1.5 times its earlier
    // pixel count.
    assertTrue(count(picture(circle, true), rgb -> rgb == BALL) > ball * 3 / 2);
  }

  @Test public void pauseStopsTheBallStepMovesItOnceAndPlayResumes() throws Exception
  {
    click(pause);
    assertEquals("Play", pause.getLabel());
    assertTrue(step.isEnabled());
    Thread.sleep(100);
    double p = position();
    Thread.sleep(200);
    assertEquals(p, position(), 0);
    click(step);
    assertEquals((p + STEP) % 360, position(), 1e-9);
    click(pause);
    assertEquals("Pause", pause.getLabel());
    assertFalse(step.isEnabled());
    assertTrue(Host.waitFor(() -> position() != (p + STEP) % 360, 1000));
  }

  //The disc's area follows the perspective scale 1 - value/90.
  @Test public void tiltScrollbarFlattensTheCircle() throws Exception
  {
    click(pause);
    BufferedImage round = picture(circle, true);
    Map<Integer, Integer> colours = new HashMap<>();
    for (int y = 0; y < round.getHeight(); y++)
      for (int x = 0; x < round.getWidth(); x++)
        colours.merge(round.getRGB(x, y), 1, Integer::sum);
    // The most frequent colour in the picture is taken as the disc's.
    int disc = colours.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
    slide(tilt, 45);
    double ratio = count(picture(circle, true), rgb -> rgb == disc) / (double)colours.get(disc);
    // A value of 45 gives a scale of 1 - 45/90 = 0.5, so the disc keeps about half its pixels.
    assertEquals(0.5, ratio, 0.04);
  }

  @Test public void graphPlotsOnlyTheCheckedSeries() throws Exception
  {
    click(pause);
    check("Velocity X", false);
    check("Velocity Y", false);
    check("Force X", true);
    for (int i = 0; i < 130; i++) //Scroll the content area (125 pixels) right through
    {
      click(step);
      // The graph clears newPoint once it has drawn a step, so the next click is made only after
      // that.
      assertTrue(Host.waitFor(() -> !(Boolean)field(graph, "newPoint"), 1000));
    }
    BufferedImage shown = picture(graph, false);
    // 130 steps are more than the 125-pixel content area, so only points plotted after the boxes
    // changed remain.
    assertTrue(count(shown, leads(8)) > 0); //Force, green
    assertEquals(0, count(shown, leads(0))); //Velocity, blue
    assertEquals(0, count(shown, leads(16))); //Acceleration, red
  }

  //Arrows of each checked vector's colour; none once its box is unchecked.
  @Test public void vectorsAreDrawnWhileTheirBoxIsChecked() throws Exception
  {
    click(pause);
    String[] boxes = {"Velocity", "Acceleration", "Force"};
    int[] colours = {0, 16, 8}; //blue, red, green
    for (int i = 0; i < 3; i++)
    {
      BufferedImage before = picture(circle, true);
      // Boxes before i are already unchecked; only those from i onward must still show their
      // colour.
      for (int j = i; j < 3; j++) assertTrue(boxes[j], count(before, leads(colours[j])) > 0);
      check(boxes[i], false);
      assertEquals(boxes[i], 0, count(picture(circle, true), leads(colours[i])));
    }
  }

  //Leaving the page destroys the applet: its animation thread must end.
  @Test public void destroyEndsTheAnimationThread() throws Exception
  {
    // The two classes keep the animation thread in fields of different names.
    Thread animation = (Thread)field(app, app instanceof CircularFull ? "o_t_at" : "animation");
    app.destroy();
    animation.join(1000);
    assertFalse(animation.isAlive());
  }

  @Test public void myfmtTurnsLeadingZerosToSpacesAndFixesTheFraction() throws Exception
  {
    Method myfmt = 
      app.getClass().getMethod("myfmt", int.class, int.class, double.class);
    // Three integer digits and one fraction digit turn 5.27 into 005.3, and the two leading zeros
    // become spaces.
    assertEquals("  5.3", myfmt.invoke(app, 3, 1, 5.27));
    assertEquals("100.0", myfmt.invoke(app, 3, 1, 100.0));
    assertEquals("3.00", myfmt.invoke(app, 1, 2, 3.0));
  }

  <T extends Component> T find(Class<T> type, Predicate<T> test)
  {
    return find(app, type, test);
  }

  static <T extends Component> T find(Container in, Class<T> type, Predicate<T> test)
  {
    for (Component c : in.getComponents())
    {
      // Each component is tested before its children, and the first match found is returned.
      if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
      T inside = c instanceof Container ? find((Container)c, type, test) : null;
      if (inside != null) return inside;
    }
    return null;
  }

  Label label(String start)
  {
    return find(Label.class, l -> l.getText().startsWith(start));
  }

  //A line of the equations panel as it reads, without the HTML of CircularFull.
  String equation(int line)
  {
    // Strips every tag, so CircularFull's HTML lines compare as the plain text of the AWT Labels.
    return raw(line).replaceAll("<[^>]*>", "");
  }

  String raw(int line)
  {
    Component c = find(Panel.class, p -> p.getClass().getSimpleName().equals("Equations"))
                  .getComponent(line);
    // CircularFull's lines are JLabels; the others are AWT Labels.
    return c instanceof JLabel ? ((JLabel)c).getText() : ((Label)c).getText();
  }

  double position()
  {
    return (Double)field(circle, "position");
  }

  static Object field(Object o, String name)
  {
    try
    {
      // Only the object's own class is searched, not its superclasses, and a missing field fails
      // the test as an AssertionError.
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
    }
    catch (ReflectiveOperationException e)
    {
      throw new AssertionError(e);
    }
  }

  //Events dispatched on the event thread, as AWT does for the user.
  static void fire(Component c, AWTEvent e) throws Exception
  {
    // invokeAndWait returns only after the dispatch, so the test sees its effects at once.
    EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
  }

  static void click(Button b) throws Exception
  {
    fire(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
  }

  void check(String box, boolean state) throws Exception
  {
    Checkbox b = find(Checkbox.class, c -> c.getLabel().equals(box));
    // Dispatching the event only notifies listeners, so the box's state is set first to match it.
    b.setState(state);
    fire(b, new ItemEvent(b, ItemEvent.ITEM_STATE_CHANGED, box, 
                          state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
  }

  static void slide(Scrollbar s, int value) throws Exception
  {
    // As in check, the value is set before the event that reports it.
    s.setValue(value);
    fire(s, new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, 
                                AdjustmentEvent.TRACK, value));
  }

  //What the component shows: drawn anew by its update(), or its last frame by paint().
  static BufferedImage picture(Component c, boolean update) throws Exception
  {
    BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), 
                                            BufferedImage.TYPE_INT_RGB);
    EventQueue.invokeAndWait(() -> 
    {
      // update() draws a new frame into the image; paint() copies the last frame drawn.
      if (update) c.update(image.getGraphics());
      else c.paint(image.getGraphics());
    });
    return image;
  }

  static int count(BufferedImage image, IntPredicate colour)
  {
    int n = 0;
    for (int y = 0; y < image.getHeight(); y++)
      for (int x = 0; x < image.getWidth(); x++)
        if (colour.test(image.getRGB(x, y))) n++;
    return n;
  }

  static boolean same(BufferedImage a, BufferedImage b)
  {
    for (int y = 0; y < a.getHeight(); y++)
      for (int x = 0; x < a.getWidth(); x++)
        if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
    return true;
  }

  //A colour whose channel at this shift (16 red, 8 green, 0 blue) leads both others.
  static IntPredicate leads(int shift)
  {
    return rgb -> 
    {
      int c = rgb >> shift & 255;
      for (int s = 0; s <= 16; s += 8)
        if (s != shift && c <= (rgb >> s & 255) + 60) return false;
      return true;
    };
  }
}
