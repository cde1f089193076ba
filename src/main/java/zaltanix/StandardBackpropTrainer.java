/*
 * Adjusts the output layer once per input element, using that element minus the current output as
 * the error, then returns the sum of squares of a network run.
 */
package zaltanix;

class StandardBackpropTrainer extends Trainer
	{
		StandardBackpropTrainer(final OutputLayer ol)
		{
			super(ol);
		}
		@Override
		public double Train(final double[] inputs) throws TrainingException
		{
			final double[] errors = new double[1];
			for(int j = 0; j < inputs.length; j++)
			{
				errors[0] = inputs[j] - ol.GetOutput();
				ol.AdjustWeightsAndBiases(errors);
			}
			return ArrayUtilities.SumOfSquares(NeuralNet.RunNetwork(ol,inputs));
			
		}
	}
