package zaltanix;

abstract class Trainer
{
	/**
	 * Not final; subclasses use it directly.
	 */
	protected OutputLayer ol;
	Trainer(final OutputLayer ol)
	{
		this.ol = ol;
	}
	/**
	 * Tries to Train a neural network using the algorithm.
	 * 
	 * @return The sum of the squared errors
	 * 
	 * @throws TrainingException if the training fails
	 */
	public abstract double Train(final double[] x) throws TrainingException;
	
	/**
	 * The names of the training methods as shown on the UI
	 */
	private static final String[] trainerNames = new String[]{"Conjugate Gradient", "Levenberg-Marquardt", "Standard Backprop"};
	public static String[] GetTrainerNames(){
		// Returns a copy, so callers cannot change the shared names.
		return trainerNames.clone();
	}
	/**
	 * Indices follow the order of trainerNames. Keep both lists in step when adding a trainer.
	 */
	public static Trainer GetTrainer(final int trainerIndex, final OutputLayer ol)
	{
		switch(trainerIndex)
		{
			case 0:
				return new ConjugateGradientTrainer(ol);
			case 1:
				return new LMTrainer(ol);
			case 2:
				return new StandardBackpropTrainer(ol);
			// An index outside 0 to 2 is rejected.
			default:
				throw new IllegalArgumentException("Invalid Trainer Specified:" + trainerIndex);
		}
	}
}
