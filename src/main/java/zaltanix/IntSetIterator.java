/*
 * Walks through every way of choosing size distinct integers from min..max, in increasing
 * lexicographic order. Each call returns the current choice in ascending order and then advances
 * the offset array, like an odometer. Callers loop while hasMore is true.
 */
package zaltanix;

public class IntSetIterator {
    private final int size;
    private final int min;
    private final int max;
    private int[] ptrs;
    private boolean more;


    public IntSetIterator(int minimum, int maximum, int numElements) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Min must be less than max");
        }
        size = numElements;
        max = maximum;
        min = minimum;
        ptrs = new int[size];
        for (int i = 1; i < ptrs.length; i++) {
            // Starts with the offsets 0, 1, ..., size-1, the smallest choice.
            ptrs[i] = i;
        }
        more = true;
    }


    public int GetNumIterations() {
        // The offsets 0..max - min inclusive are max - min + 1 values to choose from.
        return Utilities.Choose(max - min + 1, size);
    }


    public int[] GetNext() {
        final int[] ret = new int[size];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = ptrs[i] + min;
        }

        // Now increment the ptrs
        int index, diff;
        // diff is the largest offset allowed at position index, and it falls by one per step left.
        // Example: min 1, max 4, size 2 gives {1,2}, {1,3}, {1,4}, {2,3}, {2,4}, {3,4}.
        for (index = ptrs.length - 1, diff = max - min; index >= 0; diff--) {
            if (ptrs[index] == diff) {
                index--;
            } else {
                ptrs[index]++;
                for (index++; index < ptrs.length; index++) {
                    ptrs[index] = ptrs[index - 1] + 1;
                }
                return ret;
            }
        }
        // Every position is at its ceiling, so the choice just returned is the last one.
        more = false;
        return ret;
    }


    public boolean hasMore() {
        return more;
    }
}
