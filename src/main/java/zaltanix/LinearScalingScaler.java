/*
 * Maps values linearly from the data's own min-max range onto a chosen range, [-1, 1] by default,
 * and maps them back. Example: with data 0..10 scaled to -1..1, ScaleSingle(5) gives -1 + 2 *
 * (5/10) = 0, and RevertSingle(0) gives 0 + 10 * (1/2) = 5.
 */
package zaltanix;

class LinearScalingScaler extends Scaler {
    private double sLow;
    private double sRange;
    private double oLow;
    private double oRange;
    private static final long serialVersionUID = 98784632L;

    LinearScalingScaler(double[] data) {
        this(data, -1, 1);
    }

    LinearScalingScaler(double[] data, double newLow, double newHigh) {
        if (newHigh < newLow) {
            throw new IllegalArgumentException("Max should be greater than min");
        }
        sLow = newLow;
        sRange = newHigh - newLow;
        // The source range comes from the data once, at construction, so later values outside it
        // map outside the target range.
        oLow = ArrayUtilities.FindMin(data);
        oRange = ArrayUtilities.FindMax(data) - oLow;
        // A column of equal values has no range; taking it as 1 maps them all to newLow.
        if (oRange == 0) {
            oRange = 1;
        }
    }


    public double ScaleSingle(double val) {
        return sLow + (sRange * ((val - oLow) / oRange));
    }


    public double RevertSingle(double val) {
        return (oLow + (oRange * ((val - sLow) / sRange)));
    }
}
