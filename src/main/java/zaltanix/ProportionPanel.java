/*
 * Shows a description and a live percentage label above a slider running from 0 to the given
 * maximum. It reads or sets the slider as a whole percent, or reads it as a fraction.
 */
package zaltanix;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Graphical Input for Training and Testing proportions
 */
final class ProportionPanel extends JPanel
{
	private final JSlider sl;

	ProportionPanel(final int defVal, final int maximum, final String description)    {

        this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        final JPanel top = new JPanel(new FlowLayout( FlowLayout.LEFT));
        // Placeholder text only: the slider's constructor fires a change event that replaces it
        // with the default value formatted as a percentage.
        final JLabel value = new JLabel("0.0");

        top.add(new JLabel(description));
        top.add(value);

        final JPanel bottom = new JPanel(new BorderLayout());
        this.sl = new ProportionSlider(0, maximum, defVal,value);
        bottom.add(this.sl);

        this.add(top);
        this.add(bottom);
    }

    /**
     * @return slider real value
     */
    public int GetRealValue()
    {
        return this.sl.getValue();
    }

    public void SetProportion(final int percent)
    {
        this.sl.setValue(percent);
    }

    public double GetProportion()
    {
        // Converts a whole percent to a fraction, e.g. 35 gives 0.35.
        return this.sl.getValue() / 100.0;
    }
}
