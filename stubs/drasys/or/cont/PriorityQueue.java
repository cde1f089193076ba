// Stand-in for the drasys.or library, which no registry serves: only what Zaltanix calls.
package drasys.or.cont;

import drasys.or.PairI;

import java.util.Collections;
import java.util.Comparator;

/**
 * Key and value pairs whose head is the greatest key by the comparator, the one it sorts last.
 */
public class PriorityQueue {
	private final java.util.PriorityQueue heap;

	public PriorityQueue(final Comparator comparator, final int capacity) {
		final Comparator last = Collections.reverseOrder(comparator);
		heap = new java.util.PriorityQueue(Math.max(1, capacity), new Comparator() {
			public int compare(Object a, Object b) {
				return last.compare(((PairI) a).getFirst(), ((PairI) b).getFirst());
			}
		});
	}

	public void insert(final Object key, final Object value) {
		heap.add(new PairI() {
			public Object getFirst() {
				return key;
			}

			public Object getSecond() {
				return value;
			}
		});
	}

	public int size() {
		return heap.size();
	}

	public PairI getHead() {
		return (PairI) heap.peek();
	}

	public PairI popHead() {
		return (PairI) heap.poll();
	}
}
