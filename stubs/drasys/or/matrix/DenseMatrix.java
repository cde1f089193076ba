// Stand-in for the drasys.or library, which no registry serves: only what Zaltanix calls.
package drasys.or.matrix;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * A matrix of doubles; the arithmetic is commons-math's.
 */
public class DenseMatrix {
	private final RealMatrix matrix;

	DenseMatrix(final double[][] rows) {
		matrix = new Array2DRowRealMatrix(rows);
	}

	/**
	 * The values, for the algebra.
	 */
	public RealMatrix toRealMatrix() {
		return matrix;
	}
}
