/*
 * Change listener that keeps a label showing a slider's integer value.
 */
package zaltanix;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderListener implements ChangeListener
{
	private final JLabel associatedLabel;
	public SliderListener(final JSlider slider, final JLabel lbl)
	{
		// Sets the starting text because events arrive only on later changes; the caller must
		// register this listener on the slider itself.
		lbl.setText(Integer.toString(slider.getValue()));
		this.associatedLabel = lbl;
	}
	/* (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(final ChangeEvent e)
	{
		final JSlider s = (JSlider) e.getSource();
		this.associatedLabel.setText(Integer.toString(s.getValue()));
	}
}
