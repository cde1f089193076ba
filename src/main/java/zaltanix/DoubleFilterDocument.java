package zaltanix;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Used to filter double data fed into a text area or similar.  Sometimes acceps exponent-based numbers
 * such as 2e2.  Currently does not support lower limits larger than zero.
 *
 */
public final class DoubleFilterDocument extends PlainDocument
{
    private final JTextComponent theField;
    private final double min;
    private final double max;
    
    /**
     * Constructor for this class
     * @param toWrap 	the text area to wrap
     */
    public DoubleFilterDocument(JTextComponent toWrap)
    { 
    	theField = toWrap;
    	min = Double.NEGATIVE_INFINITY;
    	max = Double.POSITIVE_INFINITY;
    }
    
    /**
     * Constructor for this class
     * @param toWrap 	the text area to wrap
     * @param minimum	the smallest accepted value
     * @param maximum	the largest accepted value
     */
    public DoubleFilterDocument(JTextComponent toWrap, double minimum, double maximum)
    { 
    	theField = toWrap;
    	min = minimum;
    	max = maximum;
    }
        
    /**
     * Tries to insert the string given.  This works by checking the text, adding this string 
     * as if it were in the text right now.
     */
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
    {
    	// The candidate value is the field's current text with str inserted at offset.
    	String text = theField.getText();
    	
    	// The whole candidate must parse. Partial entries such as "-" or "2e" are refused with a
    	// beep. A positive minimum blocks typing: with min 10, a first digit "5" is below range,
    	// so "50" can never be entered.
    	try {
	    	//add this string to the text, then try to parse this as a double
	    	Double d = new Double(text.substring(0, offset) + str + text.substring(offset));
	    	
	    	//not a double if outside max/min range
	    	if (d < min || d > max) throw new NumberFormatException();
	        // Text is inserted only when the complete result parses and lies within min..max.
	        super.insertString(offset, str, attr);
    	} catch (NumberFormatException e) {
    		//not an acceptable double, give a beep
    		Toolkit.getDefaultToolkit().beep();
    	}
    }
}
