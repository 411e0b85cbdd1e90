/*
 * On systems whose os.name contains "mac", the colour setters are not passed to Button, and
 * setEnabled shows or hides the button instead.
 */
import java.awt.Button;
import java.awt.Color;

public class ButtonM extends Button {

	boolean mac ;

	Color fgc, bgc;

	public ButtonM(String label) {
		super(label); // Button constructor

		mac = System.getProperty("os.name").toLowerCase().indexOf("mac") != -1;
	}

	public void setBackground(Color color) {
		if (!mac)
			super.setBackground(color);
		// The colour is kept even when it is not applied.
		bgc = color;
	}

	public void setForeground(Color color) {
		if (!mac)
			super.setForeground(color);
		fgc = color;
	}

	public void setEnabled(boolean enabled) {
		if (!mac)
			super.setEnabled(enabled);
		else
			super.setVisible(enabled);
	}

}
