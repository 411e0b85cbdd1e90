import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
  //The page's applet, with skiploader=1: no animation, no 3 s wait, and then
  //it holds a visible CircularFull (a Java 2+ VM) that has loaded its images.
  @Test public void pickerWithSkiploaderHoldsTheVisibleSimulation() throws Exception
  {
    CircularPicker picker = Host.start(new CircularPicker(), "skiploader", "1");
    assertTrue(Host.waitFor(() -> picker.getComponentCount() == 1 && 
                                  picker.getComponent(0).isShowing(), 2500));
    assertNull(picker.otAnimation);
    CircularFull full = (CircularFull)picker.getComponent(0);
    assertTrue(full.background.getWidth(null) == 750 && full.ball.getWidth(null) == 66);
    Host.stop(full);
  }
}
