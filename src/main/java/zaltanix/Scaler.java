/*
 * Reversible per-value transforms, plus array helpers that apply them element by element into a
 * fresh array of the same length, leaving the input untouched. Factories create an identity, a
 * linear and a standard-normal variant.
 */
package zaltanix;

import java.io.Serializable;

public abstract class Scaler implements Serializable
{
	private static final long serialVersionUID = 865412305L;
	public abstract double ScaleSingle(final double x);
	public abstract double RevertSingle(final double x);
	public final double[] ScaleArray(final double x[])
	{
		final double[] z = new double[x.length];
		for(int i=0; i < z.length; i++)
		{
			z[i] = this.ScaleSingle(x[i]);
		}
		return z;
	}
	public final double[] RevertArray(final double x[])
	{
		final double[] z = new double[x.length];
		for(int i=0; i < z.length; i++)
		{
			z[i] = this.RevertSingle(x[i]);
		}
		return z;
	}
	/**
	 * Every call to GetDoNothingScaler returns this one shared instance.
	 */
	private static final Scaler doNothing = new DoNothingScaler();
	public static Scaler GetDoNothingScaler()
	{
		return Scaler.doNothing;
	}
	public static Scaler GetLinearScaler(final double[] x)
	{
		return new LinearScalingScaler(x);
	}
	public static Scaler GetLinearScaler(final double[] x, final double min, final double max)
	{
		return new LinearScalingScaler(x, min, max);
	}
	public static Scaler GetStandardNormalScaler(final double[] x)
	{
		return new StandardNormalDistributionScaler(x);
	}
}
