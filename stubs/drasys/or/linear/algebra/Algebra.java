// Stand-in for the drasys.or library, which no registry serves: only what Zaltanix calls.
package drasys.or.linear.algebra;

import drasys.or.matrix.ColumnMajorMatrix;
import drasys.or.matrix.ContiguousMatrix;
import drasys.or.matrix.DenseMatrix;
import drasys.or.matrix.DenseVector;

import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * Matrix arithmetic, handed on to commons-math.
 */
public class Algebra {
	public DenseMatrix transpose(final DenseMatrix m) {
		return new ColumnMajorMatrix(m.toRealMatrix().transpose().getData());
	}

	public ContiguousMatrix multiply(final DenseMatrix a, final DenseMatrix b) throws AlgebraException {
		try {
			return new ColumnMajorMatrix(a.toRealMatrix().multiply(b.toRealMatrix()).getData());
		} catch (MathIllegalArgumentException e) {
			throw new AlgebraException(e.getMessage());
		}
	}

	public DenseVector multiply(final DenseMatrix a, final DenseVector v) throws AlgebraException {
		try {
			return new DenseVector(a.toRealMatrix().operate(v.getArray()));
		} catch (MathIllegalArgumentException e) {
			throw new AlgebraException(e.getMessage());
		}
	}

	public DenseMatrix invert(final DenseMatrix m) throws AlgebraException {
		try {
			final RealMatrix inverse = new LUDecomposition(m.toRealMatrix()).getSolver().getInverse();
			return new ColumnMajorMatrix(inverse.getData());
		} catch (MathIllegalArgumentException e) {
			throw new AlgebraException(e.getMessage());
		}
	}
}
