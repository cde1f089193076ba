package zaltanix;

/**
 * A simple data class for the aggregation of errors.
 *
 */
class ErrorRecord extends Number {
	/**
	 * The training and testing errors.  The number value is the testing error.
	 */
	public final double trainError, testError;
	
	/**
	 * Constructor for the class.
	 */
	ErrorRecord (double train, double test) {
		trainError = train;
		testError = test;
	}
	
	/**
	 * Number implementation.
	 */
	public double doubleValue() {
		// As a Number the record is its test error, so code that handles records as Numbers sees
		// only the test error.
		return testError;
	}
	/**
	 * Number implementation.
	 */
	public float floatValue() {
		return (float) testError;
	}
	/**
	 * Number implementation.
	 */
	public int intValue() {
		// Casts truncate toward zero, so 0.9 gives 0.
		return (int) testError;
	}
	/**
	 * Number implementation.
	 */
	public long longValue() {
		return (long) testError;
	}
	
	public String toString() {
		// Tab-separated, training error first.
		return trainError + "\t" + testError;
	}
}
