// Stand-in for the drasys.or library, which no registry serves: only what Zaltanix calls.
package drasys.or.matrix;

/**
 * A square result of the algebra, whose diagonal can be read and replaced.
 */
public class ContiguousMatrix extends DenseMatrix {
	ContiguousMatrix(final double[][] rows) {
		super(rows);
	}

	public DenseVector diagonalVector() {
		final double[] d = new double[Math.min(toRealMatrix().getRowDimension(), toRealMatrix().getColumnDimension())];
		for (int i = 0; i < d.length; i++)
			d[i] = toRealMatrix().getEntry(i, i);
		return new DenseVector(d);
	}

	public void setDiagonal(final DenseVector v) {
		final double[] d = v.getArray();
		for (int i = 0; i < d.length; i++)
			toRealMatrix().setEntry(i, i, d[i]);
	}
}
