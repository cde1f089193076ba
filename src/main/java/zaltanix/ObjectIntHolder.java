/*
 * Pairs an object with an int, with comparators on the int. Ascending returns x − y, so values 3
 * and 7 give −4.
 */
package zaltanix;

import java.util.Comparator;

public final class ObjectIntHolder {
	private final Object object;
	private final int value;

	ObjectIntHolder(Object object, int value) {
		this.object = object;
		this.value = value;
	}

	public Object GetObject() {
		return object;
	}

	public int GetInt() {
		return value;
	}

	public String toString() {
		return object + "\t" + value;
	}

	public final static Comparator intAscending = new Comparator() {
		public int compare(Object a, Object b) {
			int x = ((ObjectIntHolder) a).GetInt();
			int y = ((ObjectIntHolder) b).GetInt();
			return x - y;
		}
	};

	public final static Comparator intDescending = new Comparator() {
		// The parameters are named in reverse, so this returns b's value minus a's, giving
		// descending order.
		public int compare(Object b, Object a) {
			int x = ((ObjectIntHolder) a).GetInt();
			int y = ((ObjectIntHolder) b).GetInt();
			return x - y;
		}
	};
}
