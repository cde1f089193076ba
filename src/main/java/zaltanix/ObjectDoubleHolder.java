/*
 * Pairs an object with a double, with ascending and descending comparators on the double. NaN
 * compares as equal to anything, because both tests fail.
 */
package zaltanix;

import java.util.Comparator;

public final class ObjectDoubleHolder {
	private final Object object;
	private final double value;

	ObjectDoubleHolder(Object object, double value) {
		this.object = object;
		this.value = value;
	}
	
	public Object GetObject() {
		return object;
	}
	public double GetDouble() {
		return value;
	}
	
	public String toString() {
		return object + "\t" + value;
	}
	
	public final static Comparator doubleAscending=new Comparator(){
		public int compare(Object a, Object b){
			double x=((ObjectDoubleHolder)a).GetDouble();
			double y=((ObjectDoubleHolder)b).GetDouble();
			if (x>y)
				return 1;
			else if (x<y)
				return -1;
			else //equal
				return 0;
		}
	};
	
	public final static Comparator doubleDescending=new Comparator(){
		public int compare(Object a, Object b){
			double x=((ObjectDoubleHolder)a).GetDouble();
			double y=((ObjectDoubleHolder)b).GetDouble();
			if (x>y)
				return -1;
			else if (x<y)
				return 1;
			else //equal
				return 0;
		}
	};
}
