/*
 * The base of a layer chain: it serves rows of a data matrix one per call instead of computing
 * anything. It ends the recursions that hidden layers start: gradients, parameter updates,
 * printing and parameter counts all stop here. The data and the row cursor are transient, so only
 * the output count survives serialization.
 */
package zaltanix;

import java.io.PrintWriter;

public final class InputLayer extends Layer {
    private transient double[][] data;
    private transient int current;
    private int nOutPuts;
    private static final long serialVersionUID = 54135320231L;

    InputLayer(double[][] vals) {
        if (vals.length < 1) {
            throw new IllegalStateException("Can't create layer with 0 inputs");
        }
        previousLayer = null;
        data = vals;
        current = 0;
        // The width of the first row sets the output count, so all rows are expected to have that
        // width.
        nOutPuts = data[0].length;
    }


    public int NumOutputs() {
        return nOutPuts;
    }

    public int NumIterations() {
        if (data == null) {
            // After deserialization the transient data is null, and this reports zero rows instead
            // of failing.
            return 0;
        }
        return data.length;
    }


    public double[] GetOutputs() {
        if (current == data.length) {
            current = 0;
        }
        return data[current++];
    }

    public Layer copy() {
        // The new layer shares the same data array, with its cursor reset to 0.
        return new InputLayer(data);
    }


    public void AdjustWeightsAndBiases(double[] residuals) {
        //Do nothing since we aren't a neuron
    }


    public double[] CalculateGradient(int startIndex, double[] sensitivities) {
        // startIndex here equals the sum of all later layers' blocks, so this zeroed array is
        // exactly the full gradient for them to fill.
        return new double[startIndex];
    }


    public int NumParams() {
        return 0;
    }


    public void ModifyNetwork(int i, double[] vals) {
        // By the time the walk gets here, every value must have been used.
        if (vals.length != i) {
            throw new IllegalArgumentException("Still have vals at Input Layer");
        }
    }


    public void PrintNetworkWeights(PrintWriter out) {}


    public void PrintNetworkBiases(PrintWriter out) {}
}
