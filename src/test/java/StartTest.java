import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
  //The page's applet, with skiploader=1: no animation, no 3 s wait, and then
  //it holds a visible CircularFull (a Java 2+ VM) that has loaded its images,
  //and destroying the page's applet destroys it too.
  @Test public void pickerWithSkiploaderHoldsTheVisibleSimulation() throws Exception
  {
    CircularPicker picker = Host.start(new CircularPicker(), "skiploader", "1");
    // Waiting at most 2.5 s shows the 3 s wait was skipped.
    assertTrue(Host.waitFor(() -> picker.getComponentCount() == 1 && 
                                  picker.getComponent(0).isShowing(), 2500));
    assertNull(picker.otAnimation);
    CircularFull full = (CircularFull)picker.getComponent(0);
    // getWidth(null) is -1 until an image's size is known, so these widths show both images were
    // loaded.
    assertTrue(full.background.getWidth(null) == 750 && full.ball.getWidth(null) == 66);
    Thread animation = full.o_t_at;
    picker.destroy(); //Passed on: the simulation's animation ends
    animation.join(1000);
    assertFalse(animation.isAlive());
    Host.stop(picker);
  }

  //Leaving the page while it loads ends the starfield and the 3 s wait: no
  //simulation is started after that.
  @Test public void pickerDestroyedWhileLoadingStartsNoSimulation() throws Exception
  {
    CircularPicker picker = Host.start(new CircularPicker());
    // The threads are read before destroy() so they can still be joined afterwards.
    Thread starfield = picker.otAnimation, loader = picker.stLoader;
    picker.destroy();
    starfield.join(1000);
    loader.join(1000);
    assertFalse(starfield.isAlive() || loader.isAlive());
    // No component was added, so no simulation started.
    assertEquals(0, picker.getComponentCount());
    Host.stop(picker);
  }
}
