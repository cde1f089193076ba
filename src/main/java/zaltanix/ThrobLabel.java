/*
 * Label that alternates between two icons on each Swap; Reset returns it to the first icon.
 */
package zaltanix;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class ThrobLabel extends JLabel
{
	private final ImageIcon one;
	private final ImageIcon two;
	private ImageIcon current;
	public ThrobLabel(final ImageIcon one, final ImageIcon two)
	{
		this.one = one;
		this.two = two;
		this.current = this.one;
		this.setIcon(this.current);
	}
	public void Reset()
	{
		// Swaps only when the second icon is showing.
		if(this.current != this.one) {
            this.Swap();
        }
	}
	public void Swap()
	{
		this.current = (this.current == this.one) ? this.two : this.one;
		this.setIcon(this.current);
	}
}
