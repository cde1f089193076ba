/*
 * Builds, trains, evaluates and saves a three-layer network (input, hidden, output) over a
 * DataSet. Training runs a Trainer in a loop and, only when a Checker allows, scores the network
 * as 1 − SSE/SSYY, stopping on a threshold, on stalled progress or on interruption. The
 * generalization variant also scores the test split on every pass and keeps up to ten snapshots of
 * the whole net. The snapshots are then written out with their validation R-squared. Results are
 * written as text files plus a serialized copy of the net, which RunNeuralNetOnData reloads to
 * predict new inputs.
 */
package zaltanix;

import drasys.or.CompareNumberReverse;
import drasys.or.PairI;
import drasys.or.cont.PriorityQueue;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;

public final class NeuralNet implements Serializable {
	private OutputLayer ol;

	/**
	 * Training throws once more than this many consecutive checks fail to improve the score by the
	 * tolerance, that is, on the sixth failed check in a row.
	 */
	private static final int maxFailures = 5;

	private DataSet data;
	/**
	 * These fields are transient, so they are not serialized; a reloaded net has both at 0.0,
	 * because field initializers do not run on deserialization.
	 */
	private transient double currError = 0, SSE = Double.POSITIVE_INFINITY;

	private static final long serialVersionUID = 6549891353L;

	public double[][] MakeAsScaledInputs(File inputFile) throws IOException {
		return data.MakeAsScaledInputs(inputFile);
	}

	/**
	 * Gives the snapshot its own OutputLayer copy so that later training of the original does not
	 * change it, while the DataSet stays shared.
	 */
	private NeuralNet(OutputLayer net, DataSet data) {
		this.ol = (OutputLayer) net.copy();
		this.data = data;
	}

	private NeuralNet copy() {
		return new NeuralNet(ol, data);
	}

	private synchronized void SetError(double d) {
		currError = d;
	}

	public synchronized double GetError() {
		return currError;
	}

	public synchronized double GetSSE() {
		return SSE;
	}

	public synchronized void SetSSE(double d) {
		SSE = d;
	}

	/**
	 * Reads a net saved by PrintResults, runs it on the scaled rows of inputFile and prints the
	 * reverted predictions. The stream is closed even if readObject fails.
	 */
	public static void RunNeuralNetOnData(File networkFile, File inputFile,
			File outputFile) throws Exception {
		NeuralNet myNet;
		ObjectInputStream is = new ObjectInputStream(new BufferedInputStream(
				new FileInputStream(networkFile)));
		try {
			myNet = (NeuralNet) is.readObject();
		} finally {
			is.close();
		}

		double[] output = myNet.RunAndGetResults(new InputLayer(myNet
				.MakeAsScaledInputs(inputFile)));
		// The predictions are wrapped as a single-row matrix so that RotateMatrix can turn them
		// before printing.
		double[][] preRot = { output };
		PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(
				outputFile)));
		double[][] postRot = ArrayUtilities.RotateMatrix(preRot);
		try {
			Utilities.PrintDoubleMatrix(pw, postRot);
		} finally {
			pw.close();
		}
	}

	/**
	 * Loops Train until the score passes threshold, progress stalls or the thread is interrupted.
	 * The finally block always leaves currError and SSE measured on the final weights, even when
	 * an exception escapes.
	 */
	private void TrainNetwork(Trainer algorithm, double[] targetOutputs,
			double threshold) throws TrainingException, InterruptedException {
		if (threshold < 0 || threshold > 1)
			throw new IllegalArgumentException("Illegal Threshold Value: "
					+ threshold);
		double totalSumSquares0 = ArrayUtilities
				.CalculateSSYY(targetOutputs), totalSumSquares;

		SetError(0);
		double d, last = 0, tolerance = .001;
		int failures = 0;
		int timesChecked = 0;
		Checker checker = new Checker(2000);
		// The checker runs one priority step above the caller, capped at MAX_PRIORITY.
		checker.setPriority(Math.min(Thread.currentThread().getPriority() + 1,
				Thread.MAX_PRIORITY));
		checker.start();

		int i = 0;
		try {
			while (true) {
				i++;
				d = algorithm.Train(targetOutputs);
				if (checker.CanGo()) {
					// After 90 checks the required gain grows from .001 to .01 and the failure
					// count restarts, so progress must now be larger.
					if (++timesChecked == 90) {
						tolerance = .01;
						failures = 0;
					}
					// The score is a coefficient of determination; for example, an SSE of 20
					// against an SSYY of 100 gives 0.8.
					double currentError = 1 - d / totalSumSquares0;
					SetError(currentError);
					// A check fails unless the score beats the previous one by more than the
					// tolerance: with last = 0.80 and tolerance .001, a score of 0.8005 counts as
					// a failure.
					if ((last + tolerance) > currentError)
						failures++;
					else
						failures = 0;
					last = currentError;
					if (currentError > threshold)
						break;

					// Thread.interrupted() also clears the interrupt flag.
					if (Thread.interrupted())
						throw new InterruptedException(
								"Train Network has been cancelled");
					if (failures > maxFailures)
						throw new TrainingException(
								"Error function is no longer improving");
				}
			}
		} finally {
			// This recomputes on ol itself, not on d from the last Train call, so the stored
			// values reflect the weights as they ended.
			totalSumSquares = RunNetworkWithAverageError(ol,
					targetOutputs);
			SetError(1 - totalSumSquares / totalSumSquares0);
			SetSSE(totalSumSquares);
			checker.Stop();
		}
	}

	/**
	 * Trains like TrainNetwork but also scores the test split on every pass and keeps copies of
	 * the net with the best test scores. It then writes each kept copy to its own "NN #n" folder
	 * plus a "Final Run" folder, and writes a Results.txt summary.
	 */
	private void TrainNetworkWithBestGeneralization(final int algorithm,
			double threshold, final File saveDir) throws IOException,
			TrainingException, InterruptedException {
		if (threshold < 0 || threshold > 1)
			throw new IllegalArgumentException("Bad threshold:\t" + threshold);
		final int maxSize = 10;

		// Holds up to maxSize pairs of (ErrorRecord, NeuralNet copy).
		PriorityQueue bestGuesses = new PriorityQueue(
				new CompareNumberReverse(), maxSize);

		double[] trainOutput = data.GetTrainingOutput(), testOutput = data
				.GetTestingOutput();
		double trainError, testError = 0;
		InputLayer trainInput = new InputLayer(data.GetTrainingInputs()), testInput = new InputLayer(
				data.GetTestingInputs());
		Trainer statisticallyGoodTrainer = Trainer.GetTrainer(algorithm,
				ol);

		Checker trainChecker = new Checker(2000);
		trainChecker.setPriority(Math.min(Thread.currentThread().getPriority()+1, Thread.MAX_PRIORITY));
		trainChecker.start();

		SetError(0);
		double totalSummedSquaresY, totalSummedSquaresYTest;
		int failures = 0;
		double last = 0, tolerance = .001;
		totalSummedSquaresY = ArrayUtilities.CalculateSSYY(trainOutput);
		totalSummedSquaresYTest = ArrayUtilities.CalculateSSYY(testOutput);
		ErrorRecord err;
		try {
			do {
				ol.SetInputLayer(trainInput);
				
				trainError = statisticallyGoodTrainer
						.Train(trainOutput);
				if (trainChecker.CanGo()) {
					double currentError = 1 - trainError
							/ totalSummedSquaresY;
					SetError(currentError);
					if ((last + tolerance) > currentError)
						failures++;
					else
						failures = 0;
					last = currentError;
					if (Thread.interrupted())
						throw new InterruptedException(
								"Train Network with best generalization has been interrupted");
					if (failures > maxFailures)
						throw new TrainingException(
								"Error function no longer improving");
				}
				// The test score is taken every pass, unlike the training score, using unreverted
				// outputs against the test targets.
				testError = 1 - ArrayUtilities.SumOfSquaresError(
						RunAndGetResultsUnscaled(testInput), testOutput)/ totalSummedSquaresYTest;
				if (bestGuesses.size() < maxSize) {
					bestGuesses.insert(new ErrorRecord(1 - trainError
							/ totalSummedSquaresY, testError), this.copy());
				} else if ( ((ErrorRecord)bestGuesses.getHead().getFirst()).testError < testError) {
					err = new ErrorRecord(1 - trainError/ totalSummedSquaresY, testError);
					bestGuesses.popHead();
					bestGuesses.insert(err, this.copy());
				}
			} while (GetError() < threshold);
		} catch (TrainingException e) {
			// Stalled training and interruption are reported but not rethrown, so the snapshots
			// and results are still written.
			System.err.println("Can't train anymore");
		} catch (InterruptedException e) {
			e.printStackTrace();
			System.err.println("Still running");
		} finally {
			double finalSSE = RunNetworkWithAverageError(ol,
					trainOutput);
			SetError(1 - finalSSE / totalSummedSquaresY);
			SetSSE(finalSSE);
			trainChecker.Stop();
		}
		PrintWriter bw = new PrintWriter(new FileWriter(new File(saveDir,
				"Results.txt")));
		// Closed however the printing ends.
		try {
			bw
					.println("Rank\tTraining R-Squared\tTesting R-Squared\tValidation R-Squared");
			File iterationLoc;
			NeuralNet currentNeuralNet;
			PairI p;
			int size = bestGuesses.size();
			// The count runs down as the head is popped, so the first record popped gets the
			// highest number.
			for (; size>0; size --) {
				iterationLoc = new File(saveDir, "NN #" + (size));
				// mkdir returns false if the folder already exists, which aborts the write.
				if (!iterationLoc.mkdir())
					throw new IOException("Couldn't make results folder: "
							+ iterationLoc);
				p = bestGuesses
						.popHead();
				currentNeuralNet = (NeuralNet) p.getSecond();
				bw.println(size + ":\t" + p.getFirst() + '\t'
						+ currentNeuralNet.ValidateData());
				currentNeuralNet.PrintResults(iterationLoc);

			}
			bw.println();
			bw.println("Last(Best) Training\t" + GetError() + '\t' + testError + '\t'
					+ ValidateData());
			iterationLoc = new File(saveDir, "Final Run");
			// The mkdir result is ignored here, so an existing "Final Run" folder is reused.
			iterationLoc.mkdir();
			PrintResults(iterationLoc);
		} finally {
			bw.close();
		}
	}

	/**
	 * creates a Neural net object
	 * 
	 * @param data
	 *            the data set the network is trained and tested on
	 * @param neuronMaker
	 *            supplies the hidden and output neurons
	 */
	public NeuralNet(DataSet data, NeuronMaker neuronMaker) {
		// Layer sizes chain: the hidden neurons are sized by the input count, and the output
		// neuron by the hidden count.
		this.data = data;
		InputLayer inputLayer = new InputLayer(this.data.GetTrainingInputs());
		HiddenLayer hiddenLayer = new HiddenLayer(neuronMaker
				.GetHiddenNeurons(inputLayer.NumOutputs()), inputLayer);
		ol = new OutputLayer(neuronMaker
				.GetOutputNeuron(hiddenLayer.NumOutputs()), hiddenLayer);
	}

	public int NumWeightsAndBiases() {
		return ol.NumParams();
	}

	public int NumTrainingCases() {
		// This counts rows of whichever input layer is currently attached to the output layer.
		return ol.GetInputLayer().NumIterations();
	}

	public String[] GetInputNames() {
		return data.GetInputNames();
	}

	/**
	 * Any failure, checked or not, is rethrown as a RuntimeException carrying only the exception's
	 * text.
	 */
	public Runnable GetTrainWithBestGeneralization(final int algorithm,
			final double threshold, final File saveDir) {
		return new Runnable() {

			public void run() {
				try {
					TrainNetworkWithBestGeneralization(algorithm, threshold,
							saveDir);
				} catch (Exception e) {
					throw new RuntimeException(e.toString());
				}
			}
		};
	}

	public Runnable GetGenericTrain(final int algorithm,
			final double threshold, final File saveDir) {
		return new Runnable() {

			public void run() {
				try {
					try {
						// A stall in training is not an error here; the results for the reached
						// weights are still printed.
						DoIt(algorithm, threshold);
					} catch (TrainingException e) {

					}
					PrintResults(saveDir);
				} catch (Exception e) {
					throw new RuntimeException(e.toString());
				}
			}
		};
	}

	public void DoIt(int algorithm, double threshold) throws TrainingException,
	        InterruptedException {
		Trainer algo = Trainer.GetTrainer(algorithm, ol);
		TrainNetwork(algo, data.GetTrainingOutput(), threshold);
	}

	/**
	 * Calls GetOutput once per target, pairing the i-th call with targets[i], and returns the
	 * residual target minus output.
	 */
	public static double[] RunNetwork(OutputLayer n, double[] targets) {
		double outputs[] = new double[targets.length];
		for (int i = 0; i < outputs.length; i++)
			outputs[i] = targets[i] - n.GetOutput();
		return outputs;
	}

	/**
	 * Collects one gradient per target from its residual, passed as a one-element array, then
	 * averages them element by element.
	 */
	public static double[] RunNetworkAndGetAverageGradient(OutputLayer n,
			double[] targets) {
		double[][] grads = new double[targets.length][];
		double[] temp = new double[1];
		for (int i = 0; i < grads.length; i++) {
			temp[0] = targets[i] - n.GetOutput();
			grads[i] = n.CalculateGradient(temp);
		}
		return ArrayUtilities.AverageDoubleArrays(grads);
	}

	/**
	 * Trial step for a line search: applies lambda times modifyBy to a copy and returns the sum of
	 * squared residuals, leaving n unchanged. For example, lambda 0.5 and modifyBy {2, −4} apply
	 * {1, −2}.
	 */
	public static double RunWithModsAndAverageError(OutputLayer n,
			double[] targets, double lambda, double[] modifyBy) {
		OutputLayer temp = (OutputLayer) n.copy();
		double change[] = ArrayUtilities.MultiplyArray(lambda, modifyBy);
		temp.ModifyNetwork(change);
		double[] modifiedOutput = RunNetwork(temp, targets);
		return ArrayUtilities.SumOfSquares(modifiedOutput);
	}

	/**
	 * Returns the plain sum of squared residuals, not an average.
	 */
	public static double RunNetworkWithAverageError(OutputLayer n,
			double[] targets) {
		return ArrayUtilities.SumOfSquares(RunNetwork(n, targets));
	}

	/**
	 * Like the lambda overload, but applies modifyBy unscaled.
	 */
	public static double RunWithModsAndAverageError(OutputLayer n,
			double[] targets, double[] modifyBy) {
		OutputLayer temp = (OutputLayer) n.copy();
		temp.ModifyNetwork(modifyBy);
		double[] modifiedOutput = RunNetwork(temp, targets);
		return ArrayUtilities.SumOfSquares(modifiedOutput);
	}

	/**
	 * Writes biases.txt, predictions.txt, weights.txt and NN.ser into myDirectory. All four are
	 * closed in the finally block.
	 */
	public void PrintResults(File myDirectory) throws IOException {
		PrintWriter biases = new PrintWriter(new BufferedWriter(
				new FileWriter(new File(myDirectory, "biases.txt"))));
		PrintWriter predictions = new PrintWriter(new BufferedWriter(
				new FileWriter(new File(myDirectory, "predictions.txt"))));
		PrintWriter weights = new PrintWriter(new BufferedWriter(new FileWriter(
				new File(myDirectory, "weights.txt"))));
		ObjectOutputStream objOut = new ObjectOutputStream(
				new BufferedOutputStream(new FileOutputStream(new File(
						myDirectory, "NN.ser"))));
		try {
			// Predictions cover every scaled row the DataSet returns and are reverted, so they
			// compare with the original outputs.
			InputLayer inputs = new InputLayer(data.GetScaledInputs());
			double[] predictionValues = RunAndGetResults(inputs), actualOutput = data
					.GetOriginalOutput();
			predictions.println("#\tPrediction\tActual");
			predictions.println();
			for (int i = 0; i < predictionValues.length; i++)
				predictions.println(i + "\t" + predictionValues[i] + '\t'
						+ actualOutput[i]);

			predictions.println();
			predictions.println("R-Squared: "
					+ ArrayUtilities.CalculateRSquared(predictionValues,
							actualOutput));

			ol.PrintNetworkWeights(weights);
			ol.PrintNetworkBiases(biases);
			// Serializes the whole net including its DataSet, which lets RunNeuralNetOnData scale
			// new inputs the same way.
			objOut.writeObject(this);
		} finally {

			biases.close();
			predictions.close();
			weights.close();
			objOut.close();
		}
	}

	/**
	 * R-squared on the validation split, comparing unreverted predictions with
	 * GetValidationOutput.
	 */
	public double ValidateData() {
		double[] predictions = RunAndGetResultsUnscaled(new InputLayer(data
				.GetValidationInputs()));
		double[] actual = data.GetValidationOutput();
		return ArrayUtilities.CalculateRSquared(predictions, actual);
	}

	/**
	 * Temporarily swaps in the given input layer and restores the previous one, so training keeps
	 * its inputs. Outputs pass through RevertOutputs.
	 */
	public double[] RunAndGetResults(InputLayer input) {
		InputLayer save = ol.GetInputLayer();
		ol.SetInputLayer(input);
		double[] results = new double[input.NumIterations()];
		for (int i = 0; i < results.length; i++)
			results[i] = ol.GetOutput();
		ol.SetInputLayer(save);
		return data.RevertOutputs(results);
	}

	/**
	 * Same as RunAndGetResults but returns the raw network outputs.
	 */
	public double[] RunAndGetResultsUnscaled(InputLayer input) {
		InputLayer save = ol.GetInputLayer();
		ol.SetInputLayer(input);
		double[] results = new double[input.NumIterations()];
		for (int i = 0; i < results.length; i++)
			results[i] = ol.GetOutput();
		ol.SetInputLayer(save);
		return results; //don't scale
	}
}
