/*
 * Slider over whole percentages that keeps a given label showing its value, formatted as a
 * percentage, after every change.
 */
package zaltanix;

import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This slider is used to select proportions.
 */
final class ProportionSlider extends JSlider
{
	private static final NumberFormat nf = NumberFormat.getPercentInstance();

	ProportionSlider(final int min, final int max, final int defVal, final JLabel corLabel)
	{
		super(min, max , defVal);
		// Only ranges inside 0 to 100 are accepted; the check follows super because that call must
		// come first.
		if(max > 100 || min < 0) {
            throw new IllegalArgumentException("Bad Min Or Max: " + min + "\t" + max);
        }
		this.addChangeListener(new ChangeListener()
		{
			public void stateChanged(final ChangeEvent e) {
				corLabel.setText(ProportionSlider.nf.format(ProportionSlider.this.getValue()/100.0));
			}
		});
		this.setMajorTickSpacing(5);
		this.setPaintTicks(true);
		this.setPaintLabels(true);
		// Fires once so the label shows the default value at construction rather than after the
		// first move.
		this.fireStateChanged();
	}
}
