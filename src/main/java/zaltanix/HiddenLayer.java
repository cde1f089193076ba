/*
 * A fully connected layer of neurons that sits in a chain, each layer pointing back to the one
 * feeding it, down to an InputLayer. Outputs are pulled by recursing toward the input layer first.
 * Parameter vectors and gradients use one flat array, with this layer's block first and earlier
 * layers' blocks after it. ModifyNetwork and CalculateGradient agree on that layout: each neuron
 * owns SizeGradient consecutive slots. Back-propagation turns incoming sensitivities into
 * per-neuron sensitivities, then maps them through the weights for the previous layer.
 */
package zaltanix;

import java.io.PrintWriter;

public class HiddenLayer extends Layer {
    protected Neuron[] ourNeurons;
    private static final long serialVersionUID = 6545621542L;

    HiddenLayer(Neuron[] neurons, Layer prevLayer) {
        // At least one neuron is needed, since several methods size their work by ourNeurons[0].
        if (neurons.length < 1) {
            throw new IllegalArgumentException("Must have at least one argument");
        }
        ourNeurons = neurons;
        previousLayer = prevLayer;
    }

    /**
     * Copies the whole chain down to the input layer, not just this layer's neurons.
     */
    public Layer copy() {
        final Neuron[] n = new Neuron[ourNeurons.length];
        for (int i = 0; i < ourNeurons.length; i++) {
            n[i] = ourNeurons[i].copy();
        }
        return new HiddenLayer(n,
                previousLayer.copy());
    }


    /**
     * Method ModifyNetwork.
     *
     * @param i    index of starting value
     * @param vals Values to modify
     * @inheritDoc
     */
    public final void ModifyNetwork(int i, double[] vals) {
        // Each neuron consumes its gradient size worth of values
        final int weightSize = ourNeurons[0].SizeGradient();
        // Example: 3 neurons with 5 values each, starting at i = 0, use slots 0-4, 5-9 and 10-14,
        // and the previous layer starts at 15. The InputLayer at the end checks that every value
        // was used.
        for (int index = 0; index < ourNeurons.length; index++) {
            ourNeurons[index].ModifyAll(i, vals);
            i += weightSize;
        }
        previousLayer.ModifyNetwork(i, vals); //Pass rest of modification back
    }


    public double[][] GetWeights() {
        final double[][] vals = new double[ourNeurons.length][];
        for (int i = 0; i < vals.length; i++) {
            vals[i] = ourNeurons[i].GetWeights();
        }
        return vals;
    }


    public void PrintNetworkWeights(PrintWriter out) {
        // Recursing first prints the layers nearest the input before this one.
        previousLayer.PrintNetworkWeights(out);
        out.println();
        final double[][] temp = GetWeights();
        // Writes the number of weights per neuron ahead of the matrix rows.
        out.println(temp[0].length);
        Utilities.PrintDoubleMatrix(out, temp);
    }


    public void PrintNetworkBiases(PrintWriter out) {
        previousLayer.PrintNetworkBiases(out);
        out.println();
        Utilities.PrintVerticalDoubleArray(out, GetBiases());
    }

    public final double[] GetBiases() {
        final double[] temp = new double[ourNeurons.length];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = ourNeurons[i].GetBias();
        }
        return temp;
    }


    public final void SetPreviousLayer(Layer prev) {
        previousLayer = prev;
    }


    public final double[] GetOutputs() {
        final double[] vals = new double[ourNeurons.length];
        final double[] lowVals = previousLayer.GetOutputs();

        for (int i = 0; i < vals.length; i++) {
            vals[i] = ourNeurons[i].CalculateOutput(lowVals);
        }
        return vals;
    }


    /**
     * Assumes every neuron has the same gradient size as the first.
     */
    public final int NumParams() {
        return previousLayer.NumParams() +
                ourNeurons[0].SizeGradient() * ourNeurons.length;
    }


    public double[] CalculateGradient(int startIndex, double[] sensitivities) {
        final int numWeights = ourNeurons[0].SizeGradient();
        // First Change Our sensitivity by derivative
        final double[] ourSensitivity =
                CalculateSensitivity(sensitivities);
        double[] scaledSensitivity = null;

        // An InputLayer ignores the sensitivities it receives, so the weighted back-propagation is
        // skipped there.
        if (!(previousLayer instanceof InputLayer)) {
            scaledSensitivity = ScaleSensitivity(ourSensitivity);
        }
        // Let the previous layers fill in their part of the gradient,
        // then fill in this layer's part of the same array
        double[] prevLayer = previousLayer.CalculateGradient(
                startIndex + ourNeurons.length * numWeights, scaledSensitivity);

        for (int i = 0; i < ourNeurons.length; i++) {
            ourNeurons[i].CalculateGradient(ourSensitivity[i],
                    startIndex + i * numWeights, prevLayer);
        }
        return prevLayer;
    }


    protected double[] CalculateSensitivity(double[] sensitivities) {
        final double[] ourSensitivity = new double[ourNeurons.length];
        for (int i = 0; i < ourSensitivity.length; i++) {
            // Chain rule: the sensitivity of each neuron's output, times the derivative the neuron
            // reports, gives the sensitivity of its input sum.
            ourSensitivity[i] = (ourNeurons[i].GetDerivative() * sensitivities[i]);
        }
        return ourSensitivity;
    }


    /**
     * Calculate the sensitivity passed on to next layer as Weights Vector * S: one entry per
     * output of the previous layer, the weights on that input, each times its neuron's
     * sensitivity, summed.
     */
    private double[] ScaleSensitivity(double[] ourSensitivity) {
        final double[][] allWeights = GetWeights();
        final double[] scaledSensitivity = new double[previousLayer.NumOutputs()];
        for (int i = 0; i < ourSensitivity.length; i++) {
            final double bp = ourSensitivity[i];
            for (int j = 0; j < scaledSensitivity.length; j++) {
                // Each sum needs every row of GetWeights to have at least previousLayer.NumOutputs
                // entries.
                scaledSensitivity[j] += bp * allWeights[i][j];
            }
        }
        return scaledSensitivity;
    }


    /**
     * scaledSens is taken from the weights before any neuron is adjusted.
     */
    public void AdjustWeightsAndBiases(double[] residuals) {
        final double[] ourSensitivity = CalculateSensitivity(residuals);
        final double[] scaledSens = ScaleSensitivity(ourSensitivity);
        for (int i = 0; i < ourSensitivity.length; i++) {
            ourNeurons[i].AdjustWeightsAndBiases(ourSensitivity[i]);
        }
        previousLayer.AdjustWeightsAndBiases(scaledSens);
    }


    public final int NumOutputs() {
        return ourNeurons.length;
    }

    public final int NumInputs() {
        return ourNeurons[0].NumInputs();
    }
}
