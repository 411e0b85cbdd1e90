/*
 * Runs an applet outside a browser for the tests. start builds one dynamic proxy that serves as
 * both stub and context, puts the applet in a visible Frame, then calls init, start and validate
 * in that order. stop interrupts the applet's threads and disposes its window, and waitFor polls a
 * condition.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

//The tests' own applet container: a Frame, and an AppletStub and AppletContext
//that serve target/ (the built code base, with the images) and the given
//parameters (name, value, ...).
class Host
{
  static <T extends Applet> T start(T applet, String... params) throws Exception
  {
    URL base = new File("target").toURI().toURL();
    Object host = Proxy.newProxyInstance(Host.class.getClassLoader(), 
      new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> 
      {
        switch (method.getName())
        {
          case "getCodeBase": case "getDocumentBase": return base;
          case "getAppletContext": return proxy;
          case "getImage": return Toolkit.getDefaultToolkit().getImage((URL)args[0]);
          case "isActive": return true;
          // A name with no match falls through to the default case and reads as null.
          case "getParameter":
            for (int i = 0; i < params.length; i += 2)
              if (params[i].equals(args[0])) return params[i + 1];
          default: return null;
        }
      });
    applet.setStub((AppletStub)host);
    Frame frame = new Frame();
    frame.add(applet);
    frame.setSize(760, 520);
    frame.setVisible(true);
    applet.init();
    applet.start();
    applet.validate();
    return applet;
  }

  //Ends the applet's threads and closes its window.
  static void stop(Applet applet) throws Exception
  {
    for (Field f : applet.getClass().getDeclaredFields())
    {
      f.setAccessible(true);
      // Only fields declared by the applet's own class are checked; a null field is not a Thread
      // and is skipped.
      if (f.get(applet) instanceof Thread) ((Thread)f.get(applet)).interrupt();
    }
    SwingUtilities.getWindowAncestor(applet).dispose();
  }

  static boolean waitFor(BooleanSupplier condition, long millis) throws Exception
  {
    long end = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(10);
    // Checked once more after the loop, so a condition met at the deadline still counts.
    return condition.getAsBoolean();
  }
}
