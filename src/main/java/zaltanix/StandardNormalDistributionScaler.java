package zaltanix;

class StandardNormalDistributionScaler extends Scaler
{
	
	/**
	 * Magic Number for object serialization
	 */
	private static final long serialVersionUID = 686463216L;
	private double stdDev;
	private double mean;
	/**
	 * Takes the mean and standard deviation of the given values
	 */
	StandardNormalDistributionScaler(final double[] x)
	{
		// Mean and deviation are fixed here, so later data is scaled with these values.
		this.mean = ArrayUtilities.CalculateMean(x);
		this.stdDev = ArrayUtilities.CalculateStdDev(x);
		// Equal values have no deviation; taking it as 1 maps them all to 0.
		if (this.stdDev == 0)
			this.stdDev = 1;
	}
	@Override
	public double ScaleSingle(final double x){
		// With mean 10 and stdDev 2, an input of 14 gives 2.0.
		return (x-this.mean)/this.stdDev;
	}

	@Override
	public double RevertSingle(final double x){
		// Inverse of ScaleSingle: 2.0 goes back to 14.
		return (x * this.stdDev) + this.mean;
	}
}
