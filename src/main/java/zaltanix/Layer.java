package zaltanix;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * A network is a chain of layers linked by previousLayer to one InputLayer, whose previousLayer is
 * null.
 */
public abstract class Layer implements Serializable {
    protected Layer previousLayer; //each layer knows about previous layer
    private static final long serialVersionUID = 6565365981L;

    /**
     * Method GetOutputs.
     *
     * @return double[] Array of outputs
     */
    public abstract double[] GetOutputs();

    public abstract int NumOutputs();


    /**
     * Method copy. Creates an exact copy of this layer and returns it
     *
     * @return Layer
     */
    public abstract Layer copy();


    /**
     * Method CalculateGradient.
     *
     * @param index       Index in the Jacobian to start data at
     * @param sensitivities passed up from before sensitivities (dSSE WRT our Data)
     * @return the gradient array filled in by this layer and the layers before it
     */
    public abstract double[] CalculateGradient(int index, double[] sensitivities);


    /**
     * Method AdjustWeightsAndBiases.
     *
     * @param residuals errors passed down to our next hidden layer
     */
    public abstract void AdjustWeightsAndBiases(double[] residuals);


    /**
     * Method ModifyNetwork.
     *
     * @param startIndex change from which value in array
     * @param val        array to change
     */
    public abstract void ModifyNetwork(int startIndex, double[] val);


    /**
     * Method NumParams.
     *
     * @return number of weights + biases
     */
    public abstract int NumParams();


    public abstract void PrintNetworkBiases(PrintWriter out);


    public abstract void PrintNetworkWeights(PrintWriter out);


    /**
     * Method CalculateJacobianRow.
     *
     * @param startIndex
     * @param outputGradient
     * @return double[]
     */
    public double[] CalculateJacobianRow(int startIndex, double[] outputGradient) {
        // By default a Jacobian row is the gradient with outputGradient as the sensitivities,
        // starting at startIndex.
        return this.CalculateGradient(startIndex, outputGradient);
    }

    /**
     * Returns the inputLayer by calling its previous then it's previous
     * and so on until it returns
     *
     * @return this layer's inputLayer
     */
    public final InputLayer GetInputLayer() {
        // Only an InputLayer should have a null previousLayer. Any other layer with none makes
        // this cast throw ClassCastException.
        if (previousLayer == null) {
            return (InputLayer) this;
        }
        return previousLayer.GetInputLayer();
    }


    /**
     * This method is used to set the top layer of a neural network to
     * an input layer
     *
     * @param inputLayer
     */
    public final void SetInputLayer(InputLayer inputLayer) {
        // Walks back to the hidden layer nearest the input and replaces whatever precedes it. A
        // layer reaching here that is not a HiddenLayer throws ClassCastException.
        if (previousLayer instanceof HiddenLayer) {
            previousLayer.SetInputLayer(inputLayer);
        } else {
            HiddenLayer hl = (HiddenLayer) this;
            // The new input width must equal the first hidden layer's input count.
            if (hl.NumInputs() != inputLayer.NumOutputs()) {
                throw new IllegalArgumentException("Number of inputs doesn't match next hidden layer");
            }
            hl.SetPreviousLayer(inputLayer);
        }
    }
}
