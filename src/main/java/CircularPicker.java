/*
 * Shows a starfield and a "Please Wait, Loading" line, which one daemon thread draws into a shared
 * off-screen image, while a second daemon thread builds the real applet and embeds it. Unless
 * skiploader is "1", the loader first waits three seconds. It then picks CircularFull or
 * CircularLite by class version, makes this applet the stub, runs init and start, and interrupts
 * the animation. paint and update only copy the image to the screen.
 */
import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;

public class CircularPicker extends Applet implements AppletStub {

	final String MESSAGE = "Please Wait, Loading ";

	final int NUMBEROFSTARS = 50;

	boolean java2 = false;

	Applet realApplet;

	AppletStub thisApplet;

	Image ibMain;

	Graphics gMain;

	FontMetrics fm;

	int w, h;

	animationThread otAnimation;

	startThread stLoader;

	public CircularPicker() {
		super();

		realApplet = null;

		thisApplet = this;
		// For example "52.0" parses to 52.0, so java2 is true; "45.3" gives false, and the lite
		// applet is used.
		double version = Double.valueOf(System.getProperty("java.class.version"))
				.doubleValue();
		java2 = version >= 46;

	}

	public void init() {
		/* Double Buffered painting */
		ibMain = createImage(getSize().width, getSize().height);

		gMain = ibMain.getGraphics();

		gMain.setFont(new Font("SansSerif", Font.BOLD, 20));

		fm = gMain.getFontMetrics();

		w = fm.stringWidth(MESSAGE) + 2;

		h = fm.getMaxAscent() + fm.getMaxDescent() + 2;

		repaint();
		validate();

		/* skiploader=1 skips the loading animation */
		if (getParameter("skiploader") == null
				|| !getParameter("skiploader").equals("1")) {
			otAnimation = new animationThread(this);
			otAnimation.start();
		}

		stLoader = new startThread(this);
		stLoader.start();
	}

	public void destroy() {
		if (otAnimation != null)
			otAnimation.interrupt();
		stLoader.interrupt();
		if (realApplet != null)
			realApplet.destroy();
	}

	/**
	 * The embedded applet uses this object as its stub, so its resize requests resize this
	 * wrapper.
	 */
	public void appletResize(int width, int height) {
		resize(width, height);
	}

	private static class startThread extends Thread {

		private CircularPicker outer;

		public startThread(CircularPicker circularPicker) {
			super();
			this.outer = circularPicker;
			this.setDaemon(true);
		}

		public void run() {

			try {

				if (outer.getParameter("skiploader") == null
						|| !outer.getParameter("skiploader").equals("1")) {
					// Gives the animation three seconds on screen before the real applet is built.
					Thread.sleep(3000);
				}

				if (outer.java2) {
					outer.realApplet = new CircularFull();
				} else {
					outer.realApplet = new CircularLite();
				}

				outer.realApplet.setVisible(false);
				outer.realApplet.setStub(outer.thisApplet);
				outer.setLayout(new GridLayout(1, 0));
				outer.add(outer.realApplet);

				outer.realApplet.init();
				outer.realApplet.start();

				outer.realApplet.setVisible(true);
				outer.realApplet.validate();

				outer.realApplet.repaint();
				// This is null when skiploader is 1, since no animation thread was started then.
				if (outer.otAnimation != null)
					outer.otAnimation.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overridden so the screen is not cleared before each frame; the buffer is copied over it, and
	 * nothing is drawn before init creates gMain.
	 */
	public void update(Graphics screen) {
		if (gMain == null)
			return;

		/* Double Buffered painting */
		screen.drawImage(ibMain, 0, 0, this);
	}

	public void paint(Graphics screen) {
		if (ibMain != null)
			screen.drawImage(ibMain, 0, 0, this);

	}

	private static class animationThread extends Thread {
		int vel_x[];
		int pos_x[];
		int pos_y[];
		int brights[];
		final int min_brightness = 50;
		final int max_brightness = 200;
		final int top_star_speed = 10;

		int fps = 30;
		int delay;
		int numEllipse = 0;

		private CircularPicker outer;

		public animationThread(CircularPicker circularPicker) {
			super();
			outer = circularPicker;

			setDaemon(true);
		}

		public animationThread(CircularPicker circularPicker, int framesPerSecond) {
			super();
			outer = circularPicker;

			fps = framesPerSecond;
			setDaemon(true);
		}

		public void run() {

			// At the default 30 fps this is 1000 / 30 = 33 ms per frame.
			this.delay = 1000 / fps;
			long startTime = System.currentTimeMillis();

			vel_x = new int[outer.NUMBEROFSTARS];
			pos_x = new int[outer.NUMBEROFSTARS];
			pos_y = new int[outer.NUMBEROFSTARS];
			brights = new int[outer.NUMBEROFSTARS];
			for (int i = 0; i < outer.NUMBEROFSTARS; i++) {
				// Speeds are 0 to 9 pixels per frame, all leftwards.
				vel_x[i] = -(int) Math.floor(Math.random() * top_star_speed);
				pos_x[i] = (int) Math.floor(Math.random() * outer.getSize().width);
				pos_y[i] = (int) Math.floor(Math.random() * outer.getSize().height);
				// Brightness then runs from 50 to 200: speed 2 gives 200 / 2 = 100, so 200 - 100 +
				// 50 = 150; speed 9 gives 22, clamped to 50, so 200; speed 0 or 1 gives 50.
				if (vel_x[i] != 0)
					brights[i] = max_brightness / Math.abs(vel_x[i]);
				else
					brights[i] = max_brightness;
				// faster stars are drawn brighter
				brights[i] = max_brightness
						- (brights[i] < min_brightness ? min_brightness : brights[i])
						+ min_brightness;
			}
			for (;;) {

				outer.gMain.setColor(Color.black);
				outer.gMain.fillRect(0, 0, outer.getSize().width, outer.getSize().height);

				int width = outer.getSize().width;
				int height = outer.getSize().height;

				for (int i = 0; i < outer.NUMBEROFSTARS; i++) {

					pos_x[i] = pos_x[i] + vel_x[i];
					if (pos_x[i] < 0)
						pos_x[i] = pos_x[i] + width;
					else if (pos_x[i] > width)
						pos_x[i] = pos_x[i] - width;

					int currentBrightness = brights[i];
					Color currentColor = new Color(currentBrightness, currentBrightness,
							currentBrightness);
					outer.gMain.setColor(currentColor);
					outer.gMain.drawLine(pos_x[i], pos_y[i], pos_x[i] + vel_x[i],
							pos_y[i]);
				}

				String ellipses = "";
				// The counter cycles from 0 to 39; dividing by 10 shows 0, 1, 2 or 3 dots, and
				// each count is held for ten frames.
				numEllipse = (numEllipse + 1) % 40;
				for (int i = 0; i < numEllipse / 10; i++)
					ellipses += ".";
				outer.gMain.setColor(Color.white);
				/* draw loading text */
				outer.gMain.drawString(outer.MESSAGE + ellipses, (outer.getSize().width - outer.w)
						/ 2, (outer.getSize().height - outer.h) / 2);

				outer.repaint();
				try {

					// Advancing the target from the start time rather than from now keeps the
					// frame rate steady despite drawing time; Math.max avoids a negative sleep
					// when behind.
					startTime += delay;

					Thread.sleep(Math.max(0, startTime - System.currentTimeMillis()));

				} catch (InterruptedException ie) {
					System.out.println("Loaded. ");
					ie.printStackTrace();
					return;
				}
			}

		}

	}

}
