/*
 * Checkbox that, when the lower-cased os.name contains "mac", drops colour changes and uses
 * visibility in place of the enabled state; on other systems each setter passes straight to
 * Checkbox.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;

public class CheckboxM extends Checkbox {

	boolean mac;

	public CheckboxM(String label) {

		super(label);

		// The check runs once per instance, so each of the three constructors repeats it.
		mac = System.getProperty("os.name").toLowerCase().indexOf("mac") != -1;
	}

	public CheckboxM(String label, boolean state) {

		super(label, state);

		mac = System.getProperty("os.name").toLowerCase().indexOf("mac") != -1;
	}

	public CheckboxM(String label, CheckboxGroup group, boolean state) {

		super(label, group, state);

		mac = System.getProperty("os.name").toLowerCase().indexOf("mac") != -1;
	}

	public void setBackground(Color color) {
		if (!mac)
			super.setBackground(color);

	}

	public void setForeground(Color color) {
		if (!mac)
			super.setForeground(color);
	}

	public void setEnabled(boolean enabled) {
		if (!mac)
			super.setEnabled(enabled);
		else
			super.setVisible(enabled);
	}

}
