// Stand-in for the drasys.or library, which no registry serves: only what Zaltanix calls.
package drasys.or;

/**
 * A key and the value stored with it.
 */
public interface PairI {
	Object getFirst();
	Object getSecond();
}
