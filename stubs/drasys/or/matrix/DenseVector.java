// Stand-in for the drasys.or library, which no registry serves: only what Zaltanix calls.
package drasys.or.matrix;

/**
 * A vector of doubles.
 */
public class DenseVector {
	private final double[] values;

	public DenseVector(final double[] values) {
		this.values = values;
	}

	public double[] getArray() {
		return values;
	}
}
