// Stand-in for the drasys.or library, which no registry serves: only what Zaltanix calls.
package drasys.or;

import java.util.Comparator;

/**
 * Orders Numbers by their doubleValue, greatest first.
 */
public class CompareNumberReverse implements Comparator {
	public int compare(Object a, Object b) {
		return Double.compare(((Number) b).doubleValue(), ((Number) a).doubleValue());
	}
}
