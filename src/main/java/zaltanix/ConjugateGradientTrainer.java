package zaltanix;

/**
 *  Implementation of the conjugate gradient algorithm.
 *  This trainer should only be used for batch training,
 *  not for adaptive training.
 *  The line minimization doubles the step along the search
 *  direction until the error rises, and then narrows the
 *  bracketed interval with a golden section search.
 *
 *
*/

class ConjugateGradientTrainer extends Trainer{

  /**
   * beta starts at 0, so the first step is steepest descent.
   */
  private double beta = 0, previousDirection[], previousGradient[];
  private int n, //number of parameters
   l; //number of iterations after which the recursion must be restarted
  private double lastRanError;


  private static final double goldenSection = .382;
  private static final double resolution = .001;

  ConjugateGradientTrainer(OutputLayer outputLayer){
    super(outputLayer);
    previousDirection = new double[outputLayer.NumParams()];
    previousGradient = new double[previousDirection.length];
    n = previousDirection.length;
    l = 1;
    lastRanError = Double.POSITIVE_INFINITY;
  }

  public double Train(double trainingSet[]) throws TrainingException{
    double[] mGradient, direction;
    // The beta update below multiplies by g·(g - gPrev). Because beta was left as 1/|gPrev|^2, the
    // product is the full ratio g·(g - gPrev)/|gPrev|^2.
    mGradient = NeuralNet.RunNetworkAndGetAverageGradient(ol, trainingSet);
    //each iteration of the recursion is i below.update Beta, i.e. the magic number
    beta *= ArrayUtilities.MultiplyVectors(mGradient, ArrayUtilities.SubtractVectors(mGradient, previousGradient));
    //now compute the direction vector, that is the negative of the mean gradient + beta * p _i-1
    direction = ArrayUtilities.AddVectors(ArrayUtilities.MultiplyArray(-1, mGradient), ArrayUtilities.MultiplyArray(beta, previousDirection));
    //direction is the magnitudes
    double[] directionCopy = direction.clone(), unitDirection =
      ArrayUtilities.CreateUnitVector(direction);
    //now minimize along the direction vector, BEHAVES LIKE GOLDEN OPTIMIZATION

    double error = NeuralNet.RunNetworkWithAverageError(ol,trainingSet), temp,
    a = 0, b = 0, amt2 = .0325, amt1;

    // Doubles the step (0.0325, 0.065, 0.13, ...) until the error rises. The minimum is then
    // bracketed between amt1 and amt2.
    while(true){ //we will exit from within this loop manually
      temp = error;
      error = NeuralNet.RunWithModsAndAverageError(ol, trainingSet, amt2, unitDirection);
      amt1 = a;
      a = b;
      b = amt2;
      if(!(error > temp)) amt2 *= 2;
      else { //else the endpoint has been found
        double fAmt, gAmt, fVal, gVal;
        // Probe points lie at 0.382 and 0.618 of the bracket. For [0, 1] they are 0.382 and 0.618.
        fAmt = amt1 + goldenSection * (amt2 - amt1);//redundant
        gAmt = amt2 - goldenSection * (amt2 - amt1);//on first
        fVal = NeuralNet.RunWithModsAndAverageError(ol, trainingSet, fAmt, unitDirection);
        // b equals amt2 here, because amt2 is not doubled on the pass that finds the rise.
        gVal = NeuralNet.RunWithModsAndAverageError(ol, trainingSet, gAmt, unitDirection);

        //amt1 is the lower bound, and b is the upper bound
        while(b - amt1 > resolution)
          if(fVal < gVal){ //note that if fVal == gVal we can shave a whole
                           //search, but its EXTREMELY unlikely to happen
            b = gAmt;
            // The old f point becomes the new g point, so each pass needs only one new evaluation.
            gAmt = fAmt;
            gVal = fVal;
            fAmt = amt1 + goldenSection * (b - amt1);
            fVal = NeuralNet.RunWithModsAndAverageError(ol, trainingSet, fAmt, unitDirection);
          }
          else {
            amt1 = fAmt;
            fAmt = gAmt;
            fVal = gVal;
            gAmt = b - goldenSection * (b - amt1);
            gVal = NeuralNet.RunWithModsAndAverageError(ol, trainingSet, gAmt, unitDirection);
          }
        //now b and amt1 are within the resolution of each other
        double thisError = NeuralNet.RunWithModsAndAverageError(ol,
         trainingSet, (amt1 + b) * .5, unitDirection);
        //if the error did not improve, restart from steepest descent next time
        if(thisError > lastRanError){
          // lastRanError starts at infinity, so the first call always accepts its move. A rejected
          // move leaves the network unchanged.
          if(beta == 0) //already steepest descent, nothing left to try
            throw new TrainingException("Conjugate Gradient can't train anymore");
          beta = 0;
          previousDirection = directionCopy;
          return lastRanError;
        }
        //else we treat it as a valid move, so make the modifications
        ol.ModifyNetwork(ArrayUtilities.MultiplyArray((amt1 + b) * .5, unitDirection));
        // Restarts from steepest descent every n iterations, where n is the number of parameters.
        if(l == n){ //restart recursion
          l = 1;
          beta = 0;
        }
        else{ //else compute the next value of beta
          // Stores only the reciprocal of |g|^2. The next call's beta update supplies the
          // numerator.
          beta = 1.0 / ArrayUtilities.SumOfSquares(mGradient);
          ++l;
        }
        // The unscaled direction is kept, because the next direction adds beta times its
        // magnitudes.
        previousDirection = directionCopy;
        previousGradient = mGradient;
        lastRanError = thisError;
        return thisError;
      }
    }
  }
}
