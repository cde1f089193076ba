package zaltanix;

import java.util.Arrays;
import java.util.Comparator;

/**
 *  This is class contains only static methods, and typically a programmer
 *  would not need to instantiate this class
 *
 *
*/

public final class ArrayUtilities{

  /**
   * Averages column by column. Every row must be at least as long as the first row, and an empty
   * outer array throws.
   */
  public static double[] AverageDoubleArrays(double arrays[][]){
    double[] ret = new double[arrays[0].length];
    for(int i = 0; i < ret.length; ++i){
      double sum = 0;
      for(int j = 0; j < arrays.length; ++j)
        sum += arrays[j][i];
      ret[i] = sum / arrays.length;
    }
    return ret;
  }

  public static double[] SubtractVectors(double array1[], double array2[]){
    if(array1.length != array2.length)
      throw new IllegalArgumentException("Can't Subtract Unequal length vectors");
    double[] ret = new double[array1.length];
    for(int i = 0; i < array1.length; ++i)
      ret[i] = array1[i] - array2[i];
    return ret;
  }

  public static double[] AddVectors(double[] array1, double array2[]){
    if(array1.length != array2.length)
      throw new IllegalArgumentException("Can't add unequal length vectors");
    double[] ret = new double[array1.length];
    for(int i = 0; i < ret.length; ++i)
      ret[i] = array1[i] + array2[i];
    return ret;
  }


  public static double AbsoluteAverage(double array[]){
    double sum = 0;
    for(int i = 0; i < array.length; ++i)
      sum += Math.abs(array[i]);
    // An empty array gives NaN (0/0).
    return sum / array.length;
  }

  /**
   * This is not divided by the length. MeanSumOfSquares is the averaged form.
   */
  public static double SumOfSquaresError(double answers[], double guesses[]){
    if(guesses.length != answers.length)
      throw new IllegalArgumentException("Answer and guess length are not equal: " + guesses.length + "\t" + answers.length);
    double sum = 0;
    for(int i = 0; i < guesses.length; ++i){
      double temp = guesses[i] - answers[i];
      sum += temp * temp;
    }
    return sum;
  }

  public static double SumOfSquares(double array[]){
    double sum = 0;
    for(int i =0; i < array.length; ++i)
      sum += array[i] * array[i];
    return sum;
  }

  private static double MeanSumOfSquares(double diffs[]){
    return SumOfSquares(diffs) / diffs.length;
  }

   public static double CalculateError(double[] guesses, double[] answers){
     double sum = 0;
     if(guesses.length != answers.length)
       throw new IllegalArgumentException("bad lengths in Calculate Error");
     // Mean absolute relative error. A guess of 11 against an answer of 10 adds 0.1, and a zero
     // answer gives an infinite or NaN result.
     for(int i = 0; i < guesses.length; ++i)
       sum += Math.abs((guesses[i] - answers[i]) / answers[i]);
     return sum / guesses.length;
   }

   //note:  this method may be VERY wasteful if it is
   //necessary to calculate different percentiles
   //unless you sort the array yourself.
   public static double GetXthPercentile(double array[], double percent){
     if(percent < 0 || percent > 1)
       throw new IllegalArgumentException("Illegal Percent: " + percent);
     if(array.length == 0)
       throw new IllegalArgumentException("Array must have a length > 0");
     // Sorts a copy, so the caller's array keeps its order.
     array = array.clone();
     Arrays.sort(array);
     // The index is rounded down. For length 5, percent 0.5 picks index 2 and percent 0.9 picks
     // index 3 (4 * 0.9 = 3.6).
     return array[(int)((array.length - 1) * percent)];
   }

   public static Object GetXthPercentile(Object[] array, Comparator comp, double percent){
     if(percent < 0 || percent > 1)
       throw new IllegalArgumentException("Illegal Percent: " + percent);
     if(array.length == 0)
       throw new IllegalArgumentException("Array must have a length > 0");
     // Unlike the double version, this sorts the caller's array in place.
     Arrays.sort(array, comp);
     return array[(int)((array.length - 1) * percent)];
   }

   public static double[] CreateUnitVector(double vector[]){
     // A zero vector scales by infinity, and every entry becomes NaN.
     return MultiplyArray(1 / ComputeVectorLength(vector), vector);
   }

   public static double ComputeVectorLength(double vector[]){
     double sum = 0;
     for(int i = 0; i < vector.length; ++i){
       double temp = vector[i];
       sum += temp * temp;
     }
     return Math.sqrt(sum);
   }

   public static double[] MultiplyArray(double constant, double array[]){
     double[] ret = new double[array.length];
     for(int i = 0; i < ret.length; ++i)
       ret[i] = array[i] * constant;
     return ret;
   }

   public static double MultiplyVectors(double array1[], double array2[]){
     if(array1.length != array2.length)
       throw new IllegalArgumentException("Can't multiply these vectors (Bad Length): " + array1.length + "\t" + array2.length);
     double sum = 0;
     for(int i = 0; i < array1.length; ++i)
       sum += array1[i] * array2[i];
     return sum;
   }

   /**
    * Changes the given array in place, unlike the other helpers here.
    */
   public static void NegateArray(double array[]){
     for(int i = 0; i < array.length; ++i)
       array[i] = -array[i];
   }

   public static double[] IncrementArray(double array[], double increment){
     double[] ret = new double[array.length];
     for(int i = 0; i < ret.length; ++i)
       ret[i] = array[i] + increment;
     return ret;
   }

   public static double CalculateMean(double array[]){
     double sum = 0;
     for(int i = 0; i < array.length; ++i)
       sum += array[i];
     return sum / array.length;
   }

   public static double CalculateStdDev(double array[]){
     double mean = CalculateMean(array), sum = 0;
    for(int i = 0; i < array.length; ++i){
      double temp = array[i] - mean;
      sum += temp * temp;
    }
    // Divides by n - 1, so a single element gives NaN.
    return Math.sqrt(sum / (array.length - 1));
   }


  /**
   * The sum of squared deviations, not divided by the length.
   */
  public static double CalculateSSYY(double outputs[]){
    double mean = CalculateMean(outputs), sum = 0;
    for(int i = 0; i < outputs.length; ++i){
      double temp = outputs[i] - mean;
      sum += temp * temp;
    }
    return sum;
  }

  public static double CalculateRSquared(double[] outputs, double guesses[]){
    if(outputs.length != guesses.length)
      throw new IllegalArgumentException("Unequal array lengths");
    double sum1 = 0, sum2 = 0, mean = CalculateMean(guesses);
    for(int i = 0; i < outputs.length; ++i){
      double temp = outputs[i] - guesses[i];
      sum1 += temp * temp;
      temp = guesses[i] - mean;
      sum2 += temp * temp;
    }
    return 1 - (sum1 / sum2);
  }

  /**
   * Power 0 returns 1. Base 2 with power -2 divides twice and gives 0.25.
   */
  public static double SimplePow(double base, int power){
    double ret = 1;
    if(power > 0)
      for(; power > 0; --power)
        ret *= base;
    else if(power < 0)
      for(; power < 0; ++power)
        ret /= base;
    return ret;
  }

  //raw 2nd central moment == variance
  public static double CalculateCentralMoment(int number, double array[]){
    //first calculate the mean, then subtract that from all the elements.
    double mean = CalculateMean(array);
    double power = number;
    double sum = 0;

    for(int i = 0; i < array.length; ++i)
      sum += Math.pow((array[i] - mean), power);
    // Divides by n, unlike CalculateStdDev.
    return sum / array.length;
  }

  public static double CalculateSkew(double array[]){
    return CalculateCentralMoment(3, array) / Math.pow(CalculateCentralMoment(2, array), 1.5);
  }

  public static double CalculateKurtosis(double array[]){
    // Subtracting 3 makes a normal distribution come out at 0.
    return CalculateCentralMoment(4, array) / Math.pow(CalculateCentralMoment(2, array), 2) - 3;
  }

  public static double FindMax(double array[]){
    // An empty array returns negative infinity, and NaN entries are never chosen.
    double max = Double.NEGATIVE_INFINITY;
    for(int i = 0; i < array.length; ++i)
      if(array[i] > max)
        max = array[i];
    return max;
  }

  public static double FindMin(double array[]){
    double min = Double.POSITIVE_INFINITY;
    for(int i = 0; i < array.length; ++i)
      if(array[i] < min)
        min = array[i];
    return min;
  }

  public static double[][] RotateMatrix(double array[][]){
    // Transposes the matrix. Rows are assumed to be as long as the first row.
    double[][] ret = new double[array[0].length][array.length];
    for(int i = 0; i < ret.length; ++i)
      for(int j = 0; j < array.length; ++j)
        ret[i][j] = array[j][i];
    return ret;
  }

  //if n is an EVEN number, the the median is a TRUE median
  //and NOT a number from the array.
  public static double CalculateMedian(double array[]){
    if(array.length < 1)
      throw new IllegalArgumentException("Need at least one element to calculate median");
    array = array.clone(); //Arrays.sort sorts in place
    Arrays.sort(array);
    // For length 4, pos is 2, so the result is the mean of indices 1 and 2.
    int pos = array.length / 2;
    if(array.length % 2 == 1)
      return array[pos];
    else
      return (array[pos - 1] + array[pos]) / 2.0;
  }

  //array lengths are assumed to be not equal 0
  //we use a non-parametric test which assumes that
  //the results of applying one algorithm to a training set
  //and a testing set are independant of the results of applying
  //another learning algorithm to the same two sets.
  //in other words, this test can be used to compare two different
  //Classes of learning algorithms
    //I take it that the first number is one algorithm, and that
    //the algorithm SHOULD return a number which is MORE accurate
    //than the other algorithm.
  public static boolean CalculateRunCorrelation(double array1[], double array2[]){
    if(array1.length != array2.length)
      throw new IllegalArgumentException("Invalid Array Length in CalculateRunCorrelation: " + array1.length + "\t" + array2.length);
    DoubleHolder[] holders = new DoubleHolder[array1.length];
    double median = ArrayUtilities.CalculateMedian(array2);
    int pos = 0, n1 = 0, n2 = 0;

    // Values equal to the median are dropped. n1 counts those above it and n2 those below.
    for(int i = 0; i < holders.length; ++i)
      if(array2[i] != median){
        if(array2[i] > median)
          ++n1;
        else ++n2;
        holders[pos] = new DoubleHolder(array1[i], array2[i]);
        ++pos;
      }

    // Both counts must be at least 11 before the normal approximation is used.
    if(n1 < 11 || n2 < 11) //can't use run test
      throw new IllegalArgumentException("n1 or n2 < 11: " + n1 + "\t" + n2);

    DoubleHolder[] holders1 = new DoubleHolder[pos];
    System.arraycopy(holders, 0, holders1, 0, holders1.length);
    // Orders the pairs by the first array, then counts runs of second values that fall on the same
    // side of the median.
    Arrays.sort(holders1, DoubleHolder.firstAscending);
    int r = 1;
    double last = holders1[0].GetSecond();
    for(int i = 1; i < holders1.length; ++i){
      double temp = holders1[i].GetSecond();
      if((last > median) != (temp > median)) ++r;
      last = temp;
    }
    // Expected runs are 2*n1*n2/(n1+n2) + 1, which is 12 for n1 = n2 = 11. The result is true only
    // when the z score is below -2.575.
    if((r - ((2.0 * n1 * n2 / (n1 + n2)) + 1)) /
    Math.sqrt(2.0 * n1 * n2 * (2.0 * n1 * n2 - n1 - n2) /
    ((double)(n1 + n2) * (n1 + n2) * (n1 + n2 - 1))) < -2.575)
      return true;
    else return false;
  }

  public static double CalculateCDFBinomial(double p, int n, int x){
    // The term for i = 0 is q^n, and each later term is P(X = i) built from the one before. For p
    // = 0.5, n = 2, x = 1, this gives 0.25 + 0.5 = 0.75.
    double q = 1.0 - p, term = Math.pow(q, n), ret = term;
    if(x < 0) return 0;
    // q <= 0 means every outcome succeeds, so all probability sits at n.
    if(q <= 0 && x < n) return 0;
    if(x >= n) return 1;
    for(int i = 1; i <= x; ++i){
      term = term * ((n - i + 1.0) / i) * (p / q);
      ret += term;
    }
    return ret;
  }

//use convolution when x is approximately n, use recursion on p or q
//when x approx == 0. There is a way to apply recursion to the left side
//to the y equal to x/2 line, but that needs a lot more work.

  public static double BinomialBackwardRecursive(int x, int n, double p, double q){
    // The recursion depth equals x.
    if(x == 0) return Math.pow(q, n);
    else return BinomialBackwardRecursive(x - 1, n, p, q) * ((n - x + 1.0) / x) * (p / q);
  }

  public static double BinomialForwardRecursive(int x, int n, double p, double q){
    // From P(X = n) = p^n down: each step gives P(X = n - x), one success fewer, one failure more.
    if(x == 0) return Math.pow(p, n);
    return BinomialForwardRecursive(x - 1, n, p, q) * ((n - x + 1.0) / x) * (q / p);
  }

  public static double[] StripArrayOfValues(double[] data, double nukeVal){
    double[] ret = new double[data.length];
    int pos = 0;
    for(int i = 0; i < data.length; ++i)
      if(data[i] != nukeVal){
        ret[pos] = data[i];
        ++pos;
      }
    double[] ret2 = new double[pos];
    System.arraycopy(ret, 0, ret2, 0, ret2.length);
    return ret2;
  }
}
