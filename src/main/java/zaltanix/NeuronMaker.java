/*
 * Supplies the neurons of a network: hidden neurons, a single output neuron, and the hidden-neuron
 * count.
 */
package zaltanix;

public interface NeuronMaker{
	Neuron GetOutputNeuron(int numInputs);
	Neuron[] GetHiddenNeurons(int numInputs);
	void SetNumberHidden(int hidden);
}
