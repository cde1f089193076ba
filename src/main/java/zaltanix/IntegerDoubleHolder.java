/*
 * An immutable pair of an int and a double, with four shared comparators for sorting pairs by
 * either value in either direction. The comparators use raw types and cast their arguments, so
 * they only work on lists holding this class.
 */
package zaltanix;

import java.util.Comparator;

public final class IntegerDoubleHolder {
    private final int i;
    private final double d;

    IntegerDoubleHolder(int n, double a) {
        i = n;
        d = a;
    }

    public int GetInt() {
        return i;
    }

    public double GetDouble() {
        return d;
    }

    public String toString() {
        // Tab-separated, so printed lists form two columns.
        return i + "\t" + d;
    }


    public static final Comparator intAscending = new Comparator() {
        public int compare(Object o, Object o1) {
            return ((IntegerDoubleHolder) o).GetInt() - ((IntegerDoubleHolder) o1).GetInt();
        }
    };

    public static final Comparator intDescending = new Comparator() {
        public int compare(Object o, Object o1) {
            final int a = ((IntegerDoubleHolder) o).GetInt();
            return ((IntegerDoubleHolder) o1).GetInt() - a;
        }
    };

    public static final Comparator doubleAscending = new Comparator() {
        public int compare(Object o, Object o1) {
            final double a = ((IntegerDoubleHolder) o).GetDouble();
            final double b = ((IntegerDoubleHolder) o1).GetDouble();
            // A NaN value is neither greater nor less than anything, so it compares as equal.
            if (a > b) {
                return 1;
            } else if (a < b) {
                return -1;
            }
            return 0;
        }
    };

    public static final Comparator doubleDescending = new Comparator() {
        public int compare(Object o, Object o1) {
            final double a = ((IntegerDoubleHolder) o).GetDouble();
            final double b = ((IntegerDoubleHolder) o1).GetDouble();
            if (a > b) {
                return -1;
            } else if (a < b) {
                return 1;
            }
            return 0;
        }
    };
}
