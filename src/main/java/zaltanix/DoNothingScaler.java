package zaltanix;

import java.io.ObjectStreamException;

/**
 * A do-nothing scaler.
 *
 */
class DoNothingScaler extends Scaler {
	private static final long serialVersionUID = 46546321;
	
	/**
	 * Returns its argument without modification
	 * @param toScale data passed in
	 * @return the same thing
	 */
	public double ScaleSingle (double toScale) {
		return toScale;
	}
	

	/**
	 * Returns its argument.
	 * @see zaltanix.Scaler#RevertSingle
	 */
	public double RevertSingle (double toRevert) {
		return toRevert;
	}
	
	/**
	 * Prevents the scaler from being modified.  An empty scaler is as good as
	 * another one.
	 */
	public Object readResolve() throws ObjectStreamException {
	    // Deserialized copies are replaced by the instance from Scaler.GetDoNothingScaler. This
	    // scaler holds no state, so nothing is lost.
	    return Scaler.GetDoNothingScaler();
	}
}
