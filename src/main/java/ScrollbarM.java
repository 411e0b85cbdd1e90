/*
 * Scrollbar that, on systems whose os.name contains "mac", ignores colour changes and hides or
 * shows itself instead of being disabled or enabled.
 */
import java.awt.Color;
import java.awt.Scrollbar;

public class ScrollbarM extends Scrollbar {

	boolean mac ;
	
	public ScrollbarM(int direction, int value, int visible, int minimum, int maximum) {
		super(direction, value, visible, minimum, maximum);
		
		// The check is made once, at construction.
		mac = System.getProperty("os.name").toLowerCase().indexOf("mac") != -1;
	}

	public void setBackground(Color color) {
		if (!mac) super.setBackground(color);
		
	}

	public void setForeground(Color color) {
		if (!mac) super.setForeground(color);
	}

	public void setEnabled(boolean enabled) {
		if (!mac) super.setEnabled(enabled);
		else super.setVisible(enabled);
	}

}
