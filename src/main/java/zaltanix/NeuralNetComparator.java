/*
 * Two comparators ordering NeuralNet objects by GetError, ascending or descending. A NaN on either
 * side compares as equal, because both tests fail.
 */
package zaltanix;

import java.util.Comparator;

class NeuralNetComparator {
	public final static Comparator lowToHighR2=new Comparator(){
		/**
		 * lowest error on top
		 */
		public int compare(Object a, Object b) {
			double x =((NeuralNet)a).GetError(),y =((NeuralNet)b).GetError() ;
			if (x>y)
				return 1;
			else if (x<y)
				return -1;
			else
				return 0;
		}	
	};
	
	public final static Comparator highToLowR2=new Comparator(){
		/**
		 * Highest error on top
		 */
		public int compare(Object a, Object b) {
			double x =((NeuralNet)a).GetError(),y =((NeuralNet)b).GetError() ;
			if (x>y)
				return -1;
			else if (x<y)
				return 1;
			else
				return 0;
		}	
	};
}
