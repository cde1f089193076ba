/*
 * Holds one input vector with its output value; the constructor copies the given array so the
 * element never shares the caller's array, and clone reuses that constructor.
 */
package zaltanix;

/**
 *  Representation of a vectorized input with its associated
 *  output.
 *
 *
*/

final class DataElement implements Cloneable{
  double[] inputs;
  final double output;

  DataElement(double[] inputs, double output){
    this.inputs = inputs.clone();
    this.output = output;
  }

  public double GetInput(int which){
    return inputs[which];
  }

  //the copy gets its own inputs array
  public Object clone(){
    return new DataElement(inputs, output);
  }

  public String toString(){
    StringBuffer ret = new StringBuffer(100);
    for(int i = 0; i < inputs.length; ++i){
      ret.append(inputs[i]);
      ret.append("\t");
    }
    ret.append(output);
    return ret.toString();
  }

  /**
   * Drops the input at index which and shifts later inputs down; e.g. {1,2,3} with which 1 gives
   * {1,3}.
   */
  void RemoveInput(int which){
    double[] mInputs = new double[inputs.length - 1];
    System.arraycopy(inputs, 0, mInputs, 0, which);
    System.arraycopy(inputs, which + 1, mInputs, which, mInputs.length - which);
    inputs = mInputs;
  }
}
