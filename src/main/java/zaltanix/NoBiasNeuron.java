/*
 * A Neuron whose bias stays at zero; every update and gradient step touches weights only.
 * SizeGradient drops the bias slot, so offsets in a shared parameter vector advance by the weight
 * count alone.
 */
package zaltanix;

public final class NoBiasNeuron extends Neuron{
	private static final long serialVersionUID = 264849802L;

	NoBiasNeuron(int numInputs, ActivationFunction func) {
		super(numInputs, func);
		// Replaces the Gaussian bias drawn by the superclass constructor.
		this.bias = 0;
	}
	private NoBiasNeuron(double[] weights, ActivationFunction func) {
		super(weights, 0, func);
	}

	public void ModifyAll(int offset, double[] dir) {
		for (int i = 0; i < weights.length; i++)
			weights[i] += dir[offset + i];

	}

	public void AdjustWeightsAndBiases(double dfdy) {
		for (int i = 0; i < this.weights.length; i++)
			this.weights[i] -= learningRate * dfdy * this.previousInputs[i];
	}

	@Override
	public void CalculateGradient(double dfda, int offset, double[] gradient) {
		// gradient entries for the weights between the inputs and this neuron
		for (int j = 0; j < weights.length; j++)
			gradient[offset++] = dfda * previousInputs[j];
	}

	public int SizeGradient() {
		return weights.length;
	}

	public final Neuron copy() {
		return new NoBiasNeuron(weights.clone(), AF);
	}
}
