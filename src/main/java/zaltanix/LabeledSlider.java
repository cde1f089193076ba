/*
 * A vertical panel with a "name: value" row above a slider that shows ticks and labels. The
 * slider's change listener is given both the slider and the value label. getValue reads the
 * slider's current position.
 */
package zaltanix;

import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.EmptyBorder;

public class LabeledSlider extends JPanel {
    private final JSlider mySlider;
    private final JLabel val;

    LabeledSlider(String name, int min, int max, int init, int majorTickSpacing) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        final JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        mySlider = new JSlider(min, max, init);
        val = new JLabel(Integer.toString(init));

        top.add(new JLabel(name + ":"));
        top.add(val);
        mySlider.addChangeListener(new SliderListener(mySlider, val));
        mySlider.setMajorTickSpacing(majorTickSpacing);
        mySlider.setPaintTicks(true);
        mySlider.setPaintLabels(true);
        // The side padding leaves room for the end tick labels.
        mySlider.setBorder(new EmptyBorder(0, 10, 0, 10));
        Utilities.FixMaximumSize(top);
        add(top);

        // Setting the preferred size to its current value fixes it, so later layout changes do not
        // recompute it.
        mySlider.setPreferredSize(mySlider.getPreferredSize());
        Utilities.FixMaximumSize(mySlider);
        add(mySlider);
    }


    public int getValue() {
        return mySlider.getValue();
    }
}
