package zaltanix;

import java.io.Serializable;

/**
 * the representation of a node
 *
 */
public class Neuron implements Serializable {
	protected double bias;
	protected final double[] weights;
	protected double[] previousInputs;
	protected static final double learningRate = .1;
	protected final ActivationFunction AF;
	protected double lastSum;
	private static final long serialVersionUID = 156653268L;

	Neuron(int numInputs, ActivationFunction func) {
		this.weights = new double[numInputs];
		// generate initial guesses from a Gaussian distribution
		this.bias = Utilities.rGen.nextGaussian();
		for (int i = 0; i < numInputs; i++)
			this.weights[i] = Utilities.rGen.nextGaussian();
		this.AF = func;
		this.lastSum = Double.NaN;
	}

	protected Neuron(double[] weights, double bias, ActivationFunction func) {
		this.bias = bias;
		this.weights = weights;
		this.AF = func;
		this.lastSum = Double.NaN;
	}

	double[] GetWeights() { return weights; }

	public void ModifyAll(int offset, double[] dir) {
		for (int i = 0; i < weights.length; i++) weights[i] += dir[offset+i];
		bias += dir[offset + weights.length];
	}

	public final void CalculateJacobian(double dfdy, int offset, double[] jacobian) {
		CalculateGradient(dfdy, offset, jacobian);
	}

	public double GetBias() { return bias; }

	public final double CalculateOutput(double[] inputs) {
		previousInputs = inputs;
		double z = 0;
		for (int i = 0; i < weights.length; i++)
			z += inputs[i] * weights[i];
		z += bias;
		this.lastSum = z;
		return this.AF.ComputeFunction(z);
	}

	public void AdjustWeightsAndBiases(double dfdy) {
		for (int i = 0; i < weights.length; i++)
			weights[i] -= learningRate * dfdy * previousInputs[i];
		bias -= learningRate * dfdy;
	}

	/**
	 * updates the gradient for the derivative of this neuron
	 *
	 * @param dfda
	 *            the derivative value passed up from the greater layer
	 * @param offset
	 *            counter for weights
	 * @param gradient
	 *            vector storing the derivative itself
	 */
	public void CalculateGradient(double dfda, int offset, double[] gradient) {
		// gradient entries for the weights between the inputs and this neuron
		for (int j = 0; j < weights.length; j++)
			gradient[offset++] = dfda * previousInputs[j];

		// gradient entry for the bias
		gradient[offset] = dfda;
	}

	public final int NumInputs() {
		return weights.length;
	}

	public int SizeGradient() {
		return weights.length + 1;
	}

	public final double GetDerivative() {
		return this.AF.ComputeDerivative(this.lastSum);
	}

	public Neuron copy() {
		return new Neuron(weights.clone(), bias,
				AF);
	}
}
