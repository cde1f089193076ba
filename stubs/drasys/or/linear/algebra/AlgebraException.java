// Stand-in for the drasys.or library, which no registry serves: only what Zaltanix calls.
package drasys.or.linear.algebra;

/**
 * Thrown when an operation can't be done on the matrices given.
 */
public class AlgebraException extends Exception {
	public AlgebraException(final String msg) {
		super(msg);
	}
}
