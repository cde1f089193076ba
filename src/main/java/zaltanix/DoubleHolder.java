package zaltanix;

import java.util.Comparator;

/**
 * A wrapper class for a pair of doubles which allows comparisons to be made.  Allows
 * one to store a pair of input and output doubles.  This
 * data class is immuatable.
 *
 */
public final class DoubleHolder {
	/**
	 * The input data
	 */
	private final double x;
	
	/**
	 * The output data
	 */
	private final double y;
	
	/**
	 * The constructor
	 * @param inputData	the first value
	 * @param outputData	the second value
	 */
	DoubleHolder(double inputData, double outputData) {
		x = inputData;
		y = outputData;
	}
	
	/**
	 * Returns the first double in the pair.
	 * @return	the first double in the pair
	 */
	public double GetFirst() {
		return x;
	}
	
	/**
	 * Returns the second double in the pair.
	 * @return	the second double in the pair
	 */
	public double GetSecond() {
		return y;
	}
	
	/**
	 * The toString 
	 */
	public String toString() {
		// Tab-separated, first value then second.
		return x + "\t" + y;
	}

	
	/**
	 * The Comparator used to sort the DoubleHolders by first value in ascending order.
	 */
	public static final Comparator firstAscending = new Comparator () {
		/**
		 * The comapre method
		 * @param a	the first DoubleHolder
		 * @param b	the second one
		 * @return	a positive result if a > b, else negative or 0
		 * @throws ClassCastException if the class is not an DoubleHolder
		 */
		public int compare(Object a, Object b) {
			// Raw Comparator: objects that are not DoubleHolders throw ClassCastException.
			double c1 = ((DoubleHolder) a).GetFirst();
			double c2 = ((DoubleHolder) b).GetFirst();
			// Plain < and > treat 0.0 and -0.0 as equal. A NaN compares equal to everything, so
			// sorting data with NaN has no consistent order.
			if (c1 > c2) 
				return 1;
			else if (c1 < c2)
				return -1;
			else
				return 0;
		}
	};
	
	/**
	 * The Comparator used to sort the DoubleHolders by first value in descending order.
	 */
	public static final Comparator firstDescending = new Comparator () {
		/**
		 * The comapre method
		 * @param a	the first DoubleHolder
		 * @param b	the second one
		 * @return	a negative result if a > b, else positive or 0
		 * @throws ClassCastException if the class is not an DoubleHolder
		 */
		public int compare(Object a, Object b) {
			double c1 = ((DoubleHolder) a).GetFirst();
			double c2 = ((DoubleHolder) b).GetFirst();
			// Reversed signs give descending order, with the same handling of equal values and
			// NaN.
			if (c1 > c2) 
				return -1;
			else if (c1 < c2)
				return 1;
			else
				return 0;
		}
	};
	
	
	/**
	 * The Comparator used to sort the DoubleHolders by second value in ascending order.
	 */
	public static final Comparator secondAscending = new Comparator () {
		/**
		 * The comapre method
		 * @param a	the first DoubleHolder
		 * @param b	the second one
		 * @return	a positive result if a > b, else negative or 0
		 * @throws ClassCastException if the class is not an DoubleHolder
		 */
		public int compare(Object a, Object b) {
			// Like firstAscending, but keyed on the second value.
			double c1 = ((DoubleHolder) a).GetSecond();
			double c2 = ((DoubleHolder) b).GetSecond();
			if (c1 > c2) 
				return 1;
			else if (c1 < c2)
				return -1;
			else
				return 0;
		}

	};
	
	/**
	 * The Comparator used to sort the DoubleHolders by second value in descending order.
	 */
	public static final Comparator secondDescending = new Comparator () {
		/**
		 * The comapre method
		 * @param a	the first DoubleHolder
		 * @param b	the second one
		 * @return	a negative result if a > b, else positive or 0
		 * @throws ClassCastException if the class is not an DoubleHolder
		 */
		public int compare(Object a, Object b) {
			// Like firstDescending, but keyed on the second value.
			double c1 = ((DoubleHolder) a).GetSecond();
			double c2 = ((DoubleHolder) b).GetSecond();
			if (c1 > c2) 
				return -1;
			else if (c1 < c2)
				return 1;
			else
				return 0;
		}
	};
}
