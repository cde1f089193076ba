package zaltanix;

import java.io.PrintWriter;

/**
 * This class holds a layer consisting of one output node and can adjust the
 * weights and biases of its layer. There are two gradient calculations which
 * run in a linear time with respect to the number of weights and biases of the
 * link beneath it.
 */
public final class OutputLayer extends Layer {

	private Neuron output;
	/**
	 *  The serial version UID.
	 */
	private static final long serialVersionUID = 954132320L;

	/**
	 * Creates an OutputLayer with an output neuron and the containing
	 * previousLayer.
	 */
	OutputLayer(Neuron output, Layer previousLayer) {
		this.output = output;
		this.previousLayer = previousLayer;
	}

	/**
	 * Copies the whole chain below as well, so the copy shares no layer with this one.
	 */
	public Layer copy() {
		return new OutputLayer(output.copy(), previousLayer.copy());
	}

	/**
	 * Prints the network weights in the same way that NeuralNet does: It first
	 * prints the entire network beneath it, and then prints its own weight at
	 * the end, separating the two a blank line.
	 */
	public void PrintNetworkWeights(PrintWriter writer) {
		// The order (lower layers, blank line, then this layer) is the file layout that NeuralNet
		// also uses.
		previousLayer.PrintNetworkWeights(writer);
		writer.println();
		Utilities.PrintDoubleArray(writer, GetWeights());
	}

	/**
	 * Prints the network biases in the same way that NeuralNet does: It first
	 * prints the entire network beneath it, and the prints its own bias at the
	 * end, separating the two by a blank line.
	 */
	public void PrintNetworkBiases(PrintWriter writer) {
		previousLayer.PrintNetworkBiases(writer);
		writer.println();
		writer.println(GetBias());
	}

	/**
	 * Uses the Marquardt Algorithm to calculate the row of the Jacobian at
	 * that point.  This period runs in linear time with respect to the size of
	 * the link below it.  Start at the top and work down to the bottom.
	 * 
	 * @param index the place to start the index of the Jacobian row
	 *        
	 * @param up the value of the derivative of the link
	 * 								above this one.
	 */
	public double[] CalculateJacobianRow(int index, double[] up) {
		// The sign is flipped once here; lower layers receive it already folded into deriv.
		double derivative = -output.GetDerivative();
		double[] weights = GetWeights();
		// One entry per weight, which is one per output of previousLayer.
		double[] deriv = new double[weights.length];
		for (int i = 0; i < deriv.length; i++)
			deriv[i] = derivative * weights[i];
		// This neuron's parameters take slots index to index+SizeGradient()-1, and lower layers
		// start after them. ModifyNetwork, CalculateGradient and NumParams use the same layout, so
		// all of them must change together.
		int base = index + output.SizeGradient();
		double[] retVal = previousLayer.CalculateJacobianRow(base, deriv);
		// Writes this neuron's slots into the array the lower layers created and returned.
		output.CalculateJacobian(derivative, index, retVal);
		return retVal;
	}

	/**
	 * Calculates the row of the Jacobian, using the Marquardt algorithm, and
	 * as appropriate to the layer beneath it.  The Index of the Jacobian will
	 * be set to 0.
	 * 
	 * @param upstreamDerivative the partial derivatives of the link above this
	 * 								one.
	 */
	public double[] CalculateJacobianRow(double[] upstreamDerivative) {
		return CalculateJacobianRow(0, upstreamDerivative);
	}

	/**
	 * Modifies the network in the same way as the classes beneath do.
	 * 
	 * @see Layer#ModifyNetwork(int, double []).
	 */
	public void ModifyNetwork(int base, double[] newParams) {
		output.ModifyAll(base, newParams);
		int newstart = base + output.SizeGradient();
		previousLayer.ModifyNetwork(newstart, newParams);
	}

	/**
	 * Modifies the network by passing the call to the lowest link, but passing
	 * with the call the proper index at which to start in the array.
	 * 
	 * @param newParams the new weights and biases
	 *            
	 * @see #ModifyNetwork(int, double [])
	 */
	public void ModifyNetwork(double[] newParams) {
		ModifyNetwork(0, newParams);
	}

	/**
	 * Since an OutputLayer only has one neuron, this returns an array with the
	 * result of that neurons output passed through its activation function.
	 */
	public double[] GetOutputs() {
		return new double[] {GetOutput()};
	}

	/**
	 * Gets the output of this layer by returning the result of its output
	 * neuron.
	 */
	public double GetOutput() {
		// Recomputes the whole chain below on every call; nothing is cached.
		return output.CalculateOutput(previousLayer.GetOutputs());
	}

	/**
	 * There is only one output, so this always returns 1.
	 */
	public int NumOutputs() {return 1;}

	/**
	 * Gets the weights of the output neuron.
	 * 
	 * @return      The weights of the output in an array.
	 */
	public double[] GetWeights() {return output.GetWeights();}
	
	/*
	 * Calculates the gradient of that row offset by index.  The weights and
	 * biases will be replaced by the gradient of the weights by the respective
	 * biases so they should be replaced completely after this call.  This is
	 * the slow way to get the gradient, especially as am OutputLayer will
	 * most likely only have one link above it.
	 */
	public double[] CalculateGradient(int index, double[] up) {
		// Only up[0] is used, matching the single output.
		double upstream = -output.GetDerivative() * up[0];
		double[] weights = GetWeights();
		double[] deriv = new double[weights.length];
		for (int i = 0; i < deriv.length; i++)
			deriv[i] = upstream * weights[i];
		int base = index + output.SizeGradient();
		double[] retVal = previousLayer.CalculateGradient(base, deriv);
		output.CalculateGradient(upstream, index, retVal);
		return retVal;
	}
	
	/*
	 * Calculates the gradient of the row, beginning with an index of 0.
	 * @see #CalculateGradient(int, double[])
	 */
	public double[] CalculateGradient(double[] up) {
		return CalculateGradient(0, up);
	}

	/**
	 * Gets the number of parameters of the layer beneath, added to the number
	 * of parameters of itself.
	 */
	public int NumParams() {return previousLayer.NumParams() + output.SizeGradient();}
	/**
	 * Gets the output neuron's bias
	 */
	public double GetBias() {
		return output.GetBias();
	}
	/*
	 * Adjusts the weights in the same fashion as the other links in this
	 * package.
	 */
	public void AdjustWeightsAndBiases(double[] upstream) {
		// newVal is built from the weights before the output neuron is adjusted, so lower layers
		// are driven by the pre-update weights.
		double[] weights = GetWeights();
		double[] newVal = new double[weights.length];
		// The same pattern as CalculateGradient, with an extra factor of -2.
		double term = -2 * output.GetDerivative() * upstream[0];
		for (int i = 0; i < newVal.length; i++)
			newVal[i] = term * weights[i];
		output.AdjustWeightsAndBiases(term);
		previousLayer.AdjustWeightsAndBiases(newVal);
	}
}
