// Stand-in for the drasys.or library, which no registry serves: only what Zaltanix calls.
package drasys.or.matrix;

/**
 * A matrix whose i-th row is rows[i].
 */
public class ColumnMajorMatrix extends ContiguousMatrix {
	public ColumnMajorMatrix(final double[][] rows) {
		super(rows);
	}
}
