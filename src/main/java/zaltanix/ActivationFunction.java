package zaltanix;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *  This class represents Activation function for neurons in the networks.
 *  An arbitrary activation function can be implemented by subclassing this
 *  class.
 *  Note:  Normalizing the DataSet is very important when working with
 *  an activation function with a limited range.
 *
 *
*/

public abstract class ActivationFunction implements Serializable{
  public abstract double ComputeFunction(double arg);
  public abstract double ComputeDerivative(double arg);


  private final static double logsig(double arg){ // 1 / (1 + e ^ (-x)).
  //Range: 0 -> 1
    return 1 / (1 + Math.exp(-arg));
  }

  public static final ActivationFunction LogSig = new ActivationFunction(){
    public double ComputeFunction(double arg){
      return ActivationFunction.logsig(arg);
    }
    public double ComputeDerivative(double arg){
      // The derivative comes from the function value. At 0 the value is 0.5 and the derivative
      // 0.25.
      double val = ComputeFunction(arg);
      return val * (1 - val);
    }
  };

  //this function can be used to effectively transform the logsig, otherwise
  // you need to normalize into the range of 0 -> 1.
  public static final ActivationFunction HyperbolicTangentSigmoid = new ActivationFunction(){
    public double ComputeFunction(double arg){
      return 2.0 / (1.0 + Math.exp(-2.0 * arg)) - 1.0;
    }
    public double ComputeDerivative(double arg){
      // At 0 the value is 0 and the derivative 1.
      double val = ComputeFunction(arg);
      return 1.0 - val * val; //evaluate the Hyperbolic tangent squared
    }
  };

    //be careful with accuracy of training, there is no squashing going on, so careful when
  //the answers and guesses get close together
  public static final ActivationFunction PureLinear = new ActivationFunction(){
    public double ComputeFunction(double arg){
      return arg;
    }
    public double ComputeDerivative(double arg){
      return 1;
    }
  };

  public static final ActivationFunction Exponential = new ActivationFunction(){
    public double ComputeFunction(double arg){
      // This decays as the argument grows, so its derivative is always the negative of its value.
      return Math.exp(-arg);
    }
    public double ComputeDerivative(double arg){
      return -Math.exp(-arg);
    }
  };
  //ordinals let deserialization resolve to the shared instances. No initializer: the constants
  //above are made before this line runs, and resetting the count would hand out 0 again
  private static int nextOrdinal;
  private final int ordinal = nextOrdinal++;
  /**
   * Each constant's ordinal is its creation index, so this array must list them in the order they
   * are created above.
   */
  private static final ActivationFunction[] VALUES =
    {LogSig, HyperbolicTangentSigmoid, PureLinear, Exponential};

  /**
   * Deserializing returns the shared instance with the same ordinal, so the constants can be
   * compared by identity. A subclass instance made later has an ordinal past them and stays itself.
   */
  protected Object readResolve() throws ObjectStreamException{
    return ordinal < VALUES.length ? VALUES[ordinal] : this;
  }
}
