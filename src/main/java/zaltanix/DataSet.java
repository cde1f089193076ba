package zaltanix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;

/**
 * A wrapper class for a number of input and output arrays.  Also contains scalers for each of the
 * inputs and one scaler for the output.
 */
public final class DataSet implements Serializable {

	/**
	 * The input names
	 */
	private String[] names;
	
	/**
	 * The output name
	 */
	private String outputName;
	
	/**
	 * The original data from whence it came
	 */
	private transient DataElement[] originalData;
	
	/**
	 * The scaled data
	 */
	private transient DataElement[] scaledData;
	
	/**
	 * The scaled data which should be in the training set
	 */
	private transient DataElement[] trainingData;
	
	/**
	 * The scaled data which should be in the validation set
	 */
	private transient DataElement[] validationData;
	
	/**
	 * The scaled data which should be in the testing set
	 */
	private transient DataElement[] testingData;
	
	/**
	 * The scalers used by the DataSet
	 */
	private Scaler[] inputScalers;
	
	/**
	 * The scaler used by the DataSet
	 */
	private Scaler outputScaler;
	
	/**
	 * The width of the inputs
	 */
	private int inputWidth;
	
	/**
	 * The width of the outputs
	 */
	private int outputWidth;
	
	/**
	 * The class version.
	 */
	private static final long serialVersionUID = 556568756;
	
	/**
	 * Returns the names of the input columns, an array of the length
	 * given by GetInputWidth.
	 * @return a copy of names
	 */
	public String[] GetInputNames() {
		// A clone, so callers cannot alter the stored names.
		return names.clone();
	}
	
	/**
	 * Returns the name of the output column.
	 * @return	outputName
	 */
	public String GetOutputName() {
		return outputName;
	}
	
	/**
	 * Returns the number of columns in the input array.
	 * @return	inputWidth
	 */
	public int GetInputWidth() {
		return inputWidth;
	}
	
	/**
	 * Returns the number of columns in the output array.
	 * @return	outputWidth
	 */
	public int GetOutputWidth() {
		return outputWidth;
	}
	
	/**
	 * Returns a variable name for the given column.
	 * @return	the name given to that variable
	 * @param i	the column
	 */
	public String GetColumnName (int i) {
		return names[i];
	}
	
	/**
	 * Loads an object of this class from the given file, using the testing and
	 * validation proportions of the preferences panel.
	 * @param inputFile		input data file
	 * @param outputFile	output data file
	 * @param panel			preferences panel
	 * @throws IOException	if an IO error occured.
	 */
	DataSet (File inputFile, File outputFile, PrefPanel panel) throws IOException {
		// The same panel supplies both the split proportions and the scalers.
		this(inputFile, outputFile, panel.GetTestProportion(), panel.GetValidationProportion(), panel);
	}

	/**
	 * Loads an object of this class from the given file.
	 * @param inputFile		input data file
	 * @param outputFile	output data file
	 * @param testProportion proportion of data to be put in the testing set
	 * @param validationProportion		proportion of data in the validation set
	 * @param panel			preferences panel
	 * @throws IOException	if an IO error occured.
	 */
	DataSet (File inputFile, File outputFile, double testProportion, double validationProportion, PrefPanel panel) throws IOException {
		// Order matters: scalers are built from the original data, ScaleData needs those scalers,
		// and the split works on scaledData.
		this.ReadData(inputFile, outputFile);
		this.CreateScalers(panel);
		this.ScaleData();
		this.CreateTestingAndTrainingData(testProportion, validationProportion);
	}
	
	/**
	 * Constructor used by CloneDataSetMinusInput and ExtractXInputs.  
	 * @param input		the original data elements
	 * @param inputs	scalers for the inputs of those elements
	 * @param output	the output scaler
	 * @param names		the names of the input columns
	 * @param outputName	the name of the output column
	 */
	private DataSet (DataElement[] input, Scaler[] inputs, Scaler output, String[] names, String outputName) {
		this.originalData = input;
		this.names = names;
		this.outputName = outputName;
		// Width is taken from the first element, so input must hold at least one element. Derived
		// sets always have a single output.
		this.inputWidth = this.originalData[0].inputs.length;
		this.outputWidth = 1;
		// Only the array is copied; the Scaler objects are shared with the source set.
		this.inputScalers = inputs.clone();	
			if (inputScalers.length != inputWidth) throw new IllegalArgumentException ("input length != Scalers length");
			if (names.length != inputWidth) throw new IllegalArgumentException ("input length != Names length");
		this.outputScaler = output;
		this.ScaleData();
		// Proportions of zero put every row of a derived set into training, with empty testing and
		// validation sets.
		this.CreateTestingAndTrainingData(0.0D, 0.0D);
	}
	
	/**
	 * The clone operation
	 * @param toDelete the column to delete from this vector, in the input array
	 * @return	a DataSet which is missing that column.  
	 */
	public DataSet CloneDataSetMinusInput(int toDelete) {
		// RemoveInput runs on the clones, never on this set's own elements.
		DataElement[] original = new DataElement[this.originalData.length];
		//fill the array of transient DataElements with clones of each one in this array
		for (int a = 0; a < original.length; a++) {
			original[a] = (DataElement) originalData[a].clone();			
			
			//actually delete that column
			original[a].RemoveInput(toDelete);
		}
		//now scalers
		Scaler[] scale = new Scaler[this.inputScalers.length - 1];
		// Example: 4 scalers and toDelete 1. Index 0 is copied, then indexes 2..3 go to positions
		// 1..2. toDelete must lie in 0..width-1.
		System.arraycopy(inputScalers, 0, scale, 0, toDelete);
		System.arraycopy(inputScalers, toDelete + 1, scale, toDelete, scale.length - toDelete);
		
		//and again for names
		String[] nam = new String[this.GetInputWidth() - 1];
		// Names keep their order with the deleted column left out.
		int count = 0;
		for (int a = 0; a < this.names.length; a++) {
			if (a != toDelete) {
				nam[count++] = this.names[a];
			}
		}
		
		return new DataSet (original, scale, this.outputScaler, nam, this.GetOutputName());
	}
	
	/**
	 * Creates a new DataSet in which only one of the original inputs is present.
	 * @param analyze	the input to maintain
	 * @return	a DataSet containing only that input
	 */
	public DataSet ExtractOneInput(int analyze) {
		int[] inputs = new int[1];
		inputs[0] = analyze;
		return this.ExtractXInputs(inputs);
	}
	
	/**
	 * Extracts multiple inputs to create a new DataSet.
	 * @param inputs	an array of indexes
	 * @return	a DataSet containing only those columns.
	 */
	public DataSet ExtractXInputs (int[] inputs) {		
		//reduce scalers and names
		Scaler[] sc = new Scaler[inputs.length];
		String[] nam = new String[inputs.length];
		for (int a = 0; a < sc.length; a++) {
			// Indexes may be reordered or repeated; the new set's columns follow the order of
			// inputs, each with the original column's scaler and name.
			sc[a] = this.inputScalers[inputs[a]];
			nam[a] = this.names[inputs[a]];
		}
		
		//handle inputs
		DataElement[] newOriginalData = new DataElement[this.originalData.length];
		for (int a = 0; a < newOriginalData.length; a++) {
			//create the reduced input
			double[] reducedInputs = new double[inputs.length];
			for (int b = 0; b < inputs.length; b++) {
				reducedInputs[b] = this.originalData[a].GetInput(inputs[b]);
			}
			
			//output
			newOriginalData[a] = new DataElement(reducedInputs, this.originalData[a].output);
		}
	
		return new DataSet (newOriginalData, sc, this.outputScaler, nam, this.GetOutputName());
	}
	
	/**
	 * Reads data from the two files, sets up the arrays.  Does not create scalers.
	 * @param inputFile		the input file
	 * @param outputFile	the output file
	 * @throws IOException	if something, somewhere, went wrong.
	 */
	public void ReadData(File inputFile, File outputFile) throws IOException {
		//deal with names
			BufferedReader in = new BufferedReader (new FileReader (inputFile));
			BufferedReader out = null;
			double[][] in1, out1;
		// Both readers are closed however the reading ends.
		try {
			// Leading blank lines are skipped. The first non-blank line is the tab-separated list
			// of input names.
			names = Utilities.ReadHeaderNames(in);
			
		//deal with output
			out = new BufferedReader (new FileReader (outputFile));
			// The output file's first non-blank line, trimmed, is the output name; the rest is
			// read as data.
			outputName = out.readLine();
			while (true) {
				if (outputName == null) throw new IOException ("Nothing found in output file");
				outputName = outputName.trim();
				if (outputName.equals("") == false) break;
				outputName = out.readLine();
			}
					
		//read all lines
			in1 = Utilities.ReadMatrix(Utilities.ReadAll(in));
			out1 = Utilities.ReadMatrix(Utilities.ReadAll(out));
		} finally {
			if (out != null) out.close();
			in.close();
		}
		
		//check values
		if (in1.length != out1.length) throw new IOException ("Different Number of Rows in input and output file");
		if (in1.length == 0) throw new IOException ("Zero rows are not allowed");
		inputWidth = in1[0].length;
		outputWidth = 1;
		if (inputWidth == 0) throw new IOException ("Width of Zero is not allowed");
		if (names.length != inputWidth) throw new IOException ("Different number of names to input: " + names.length + "\t" + inputWidth);
		for (int a = 0; a < in1.length; a++) {
			// Every output row must hold exactly one value and every input row exactly inputWidth
			// values.
			if (out1[a].length != outputWidth) throw new IOException ("Output of length not equal to: " + outputWidth + " detected at row: " + (a + 1));
			if (in1[a].length != inputWidth) throw new IOException ("Input of length not equal to: " + inputWidth + " detected at row: " + (a + 1));
		}
	
		//create elements
		originalData = new DataElement[in1.length];
		for (int a = 0; a < originalData.length; a++) {
			// Each element takes the single output value of its row.
			originalData[a] = new DataElement(in1[a], out1[a][0]);
		}
	}	
	
	/**
	 * Creates the testing and training data from the processed inputs.
	 * @param testProportion    the proportion of the scaled data to put in the testing set
	 * @param validationProportion	the proportion of the scaled data to put in the validation set
	 * @exception IllegalArgumentException if the proportions add to more than 0.75, or any are < 0.
	 */
	public void CreateTestingAndTrainingData(double testProportion, double validationProportion) {
		// The 0.75 cap keeps at least a quarter of the rows for training.
		if (testProportion < 0 || validationProportion < 0 || testProportion + validationProportion > 0.75D) 
			throw new IllegalArgumentException ("Bad Arguments passed to CreateTestingAndTrainingData: " + testProportion + "\t" + validationProportion);
		
		// The shuffle works on a copy, so scaledData keeps the read order. Arrays.asList writes
		// through to that copy, and each call draws a new random split.
		DataElement[] clone = scaledData.clone();
		// Sizes are truncated. With 100 rows, test 0.2 and validation 0.1 give 20 test, 10
		// validation and 70 training rows; 7 rows at 0.2 give only 1 test row.
		testingData = new DataElement[(int) (testProportion * scaledData.length)];
		validationData = new DataElement[(int) (validationProportion * scaledData.length)];
		trainingData = new DataElement[scaledData.length - testingData.length - validationData.length];
		
		//now shuffle the array
		Collections.shuffle(Arrays.asList(clone));

		//copy everything in there
		System.arraycopy(clone, 0, testingData, 0, testingData.length);
		System.arraycopy(clone, testingData.length, validationData, 0, validationData.length);
		System.arraycopy(clone, testingData.length + validationData.length, trainingData, 0, trainingData.length);
	}
		
	/**
	 * Creates array of scaled input data from the given input.  Each
	 * column is assumed to be the same as it was when the model was created,
	 * and each column is scaled without changing its place.  The column names
	 * are read, but are not validated. 
	 * @return	array of scaled inputs, each of the correct legal length
	 * @param input		a file of inputs		 
	 */
	public double[][] MakeAsScaledInputs (File input) throws IOException {
		//read names
		BufferedReader in = new BufferedReader (new FileReader (input));
		double[][] in1;
		try {
			// The header is read only to skip it; its names are not compared with this set's
			// names.
			Utilities.ReadHeaderNames(in);
			
		//read all lines
			in1 = Utilities.ReadMatrix(Utilities.ReadAll(in));
		} finally {
			in.close();
		}
		
		//check values
		for (int a = 0; a < in1.length; a++) {
			// Every row must have inputWidth values. A file with no data rows returns an empty
			// array.
			if (in1[a].length != inputWidth) throw new IOException ("Bad row length: " + in1[a].length);
		}
		
		//scale
		for (int a = 0; a < in1.length; a++) {
			for (int b = 0; b < inputWidth; b++) {
				// Values are overwritten in place, each column by the same scaler used for the
				// training data.
				in1[a][b] = inputScalers[b].ScaleSingle(in1[a][b]);
			}
		}
		
		//return
		return in1;
	}
	
	/**
	 * Translates the data points back, taking into account the scaling done to them.  Returns
	 * an array of new data which should correlate to the old data.
	 * @param in the outputs from the neural network
	 * @return the same data in the original data space
	 */
	public double[] RevertOutputs(double[] in) {
		// Maps network outputs back through the output scaler into the original data space.
		return outputScaler.RevertArray(in);
	}
	
	/**
	 * Assumes that the original data is set up, creates the scalers using it.  
	 * @param pref the preferences panel which holds the specific scalers
	 */
	private void CreateScalers(PrefPanel pref) {
		// Rotation gives one array per input column, so each scaler is built from one column.
		// originalData must already be set.
		inputScalers = pref.GetInputScalers(ArrayUtilities.RotateMatrix(this.GetOriginalInputs()));
			outputScaler = pref.GetOutputScaler(this.GetOriginalOutput());
	}
	
	/**
	 * Returns the scaled inputs of the training set.
	 * @return a list of all training inputs
	 */
	public double[][] GetTrainingInputs() {
		double[][] toReturn = new double[trainingData.length][];
		for (int a = 0; a < toReturn.length; a++) 
			toReturn[a] = trainingData[a].inputs;	
		return toReturn;
	}

	/**
	 * Returns the outputs of the training set.
	 * @return a list of all training outputs, in the scaled data space
	 */	
	public double[] GetTrainingOutput() {
		double[] toReturn = new double[trainingData.length];
		for (int a = 0; a < toReturn.length; a++)
			toReturn[a] = trainingData[a].output;
		return toReturn;
	}
		
	/**
	 * Returns the outputs of the training set.
	 * @return a list of all training outputs, in the original data space
	 */	
	public double[] GetTrainingOutputUnscaled() {
		return RevertOutputs(GetTrainingOutput());
	}	
	
	/**
	 * Returns the scaled inputs of the validation set.
	 * @return a list of all validation inputs
	 */
	public double[][] GetValidationInputs() {
		double[][] toReturn = new double[validationData.length][];
		for (int a = 0; a < toReturn.length; a++) 
			toReturn[a] = validationData[a].inputs;	
		return toReturn;
	}

	/**
	 * Returns the outputs of the validation set.
	 * @return a list of all validation outputs, in the scaled data space
	 */	
	public double[] GetValidationOutput() {
		double[] toReturn = new double[validationData.length];
		for (int a = 0; a < toReturn.length; a++)
			toReturn[a] = validationData[a].output;
		return toReturn;
	}
		
	/**
	 * Returns the outputs of the validation set.
	 * @return a list of all validation outputs, in the original data space
	 */	
	public double[] GetValidationOutputUnscaled() {
		return RevertOutputs(GetValidationOutput());
		
	}	

	/**
	 * Returns the scaled inputs of the testing set.
	 * @return a list of all testing inputs
	 */
	public double[][] GetTestingInputs() {
		double[][] toReturn = new double[testingData.length][];
		for (int a = 0; a < toReturn.length; a++) 
			toReturn[a] = testingData[a].inputs;	
		return toReturn;
	}

	/**
	 * Returns the outputs of the testing set.
	 * @return a list of all testing outputs, in the scaled data space
	 */	
	public double[] GetTestingOutput() {
		double[] toReturn = new double[testingData.length];
		for (int a = 0; a < toReturn.length; a++)
			toReturn[a] = testingData[a].output;
		return toReturn;
	}
		
	/**
	 * Returns the outputs of the testing set.
	 * @return a list of all testing outputs, in the original data space
	 */	
	public double[] GetTestingOutputUnscaled() {
		return RevertOutputs(GetTestingOutput());
	}
	
	/**
	 * Returns all the scaled input data
	 * @return a list of all scaled inputs
	 */
	public double[][] GetScaledInputs() {
		double[][] toReturn = new double[scaledData.length][];
		for (int a = 0; a < toReturn.length; a++) 
			toReturn[a] = scaledData[a].inputs;
		return toReturn;	
	}
	
	/**
	 * Returns all the output scaled data
	 * @return a list of all scaled outputs
	 */
	public double[] GetScaledOutput() {
		double[] toReturn = new double[scaledData.length];
		for (int a = 0; a < toReturn.length; a++)
			toReturn[a] = scaledData[a].output;
		return toReturn;
	}
	
	/**
	 * Returns the output in the order in which they were read from the original data.
	 * @return a list of all original outputs, in the original data space
	 */	
	public double[] GetOriginalOutput() {
		double[] toReturn = new double[originalData.length];
		for (int a = 0; a < toReturn.length; a++)
			toReturn[a] = originalData[a].output;
		return toReturn;
	}
		
	/**
	 * Returns a list of all unscaled inputs in the original order.
	 * @return a double[][] array, all original data
	 */	
	public double[][] GetOriginalInputs() {
		double[][] toReturn = new double[originalData.length][];
		for (int a = 0; a < toReturn.length; a++) 
			toReturn[a] = originalData[a].inputs;
		return toReturn;
	}
	
	/**
	 * Returns a single column
	 */
	public double[] GetOriginalInputColumn(int column) {
		double[] toReturn = new double[originalData.length];
		for (int a = 0; a < toReturn.length; a++) 
			toReturn[a] = originalData[a].inputs[column];
		return toReturn;
	}
		
	/**
	 * Scales the data based upon the inputScalers and outputScaler
	 */
	private void ScaleData() {
		// New elements are built, so originalData stays unscaled. This must run before
		// CreateTestingAndTrainingData, which reads scaledData.
		scaledData =  new DataElement[originalData.length];
		for (int a = 0; a < scaledData.length; a++) {
				//scale input
			double[] scaledInputs = new double[inputWidth];
			for (int b = 0; b < inputWidth; b++) {
				//for each scaler the individual input
				scaledInputs[b] = inputScalers[b].ScaleSingle(originalData[a].inputs[b]);
			}
				//scale output
			
			double scaledOutput = outputScaler.ScaleSingle(originalData[a].output);
			
				//create scaled data
			scaledData[a] = new DataElement(scaledInputs, scaledOutput);
		}
	}

	/**
	 * Prints a String representation of the original data.
	 * @see DataSet#GetDataAsString
	 */
	public String GetOriginalDataAsString() {
		return GetDataAsString(originalData);
	}

	/**
	 * Prints a String representation of the scaled data.
	 * @see DataSet#GetDataAsString
	 */
	public String GetScaledDataAsString() {
		return GetDataAsString(scaledData);
	}

	/**
	 * Prints a String representation of the scaled data, only including training data values.
	 * @see DataSet#GetDataAsString
	 */
	public String GetTrainingDataAsString() {
		return GetDataAsString(trainingData);
	}

	/**
	 * Prints a String representation of the scaled data, only including testing data values.
	 * @see DataSet#GetDataAsString
	 */
	public String GetTestingDataAsString() {
		return GetDataAsString(testingData);
	}

	public String GetValidationDataAsString() {
		return GetDataAsString(validationData);
	}
	
	/**
	 * Returns the data as a String.
	 * @param data an array, any packaging
	 * @return a String containing the data elements as separated by line elements.
	 */
	private static String GetDataAsString (DataElement[] data) {
		StringWriter sWrite = new StringWriter();
		PrintWriter out = new PrintWriter (sWrite);
		// One element per line, using the element's toString.
		for (int a = 0; a < data.length; a++) out.println(data[a]);
		out.close();
		return sWrite.toString();
	}

	/**
	 * Exports the DataSet to a series of files.  
	 * @param toDebug	the DataSet to export
	 * @param debugReport	A file containing a report of the inputs in various stages.
	 * @param inputFile			A file containing the scaled data
	 * @param outputFile		as such
	 */
	public static void PrintDataSetToFiles(
		DataSet toDebug, 
		File debugReport, 
		File inputFile,
		File outputFile) throws IOException {
			
		// Three files: a readable report, the scaled inputs, and the scaled outputs. The last two
		// are opened inside the try, so a file that can't be made still closes those before it.
		PrintWriter debug = new PrintWriter (new FileWriter(debugReport));
		PrintWriter input = null;
		PrintWriter output = null;

		try {		
			input = new PrintWriter (new FileWriter (inputFile));
			output = new PrintWriter (new FileWriter (outputFile));
			//write names first
				int inputLength = toDebug.GetInputWidth();
				for (int a = 0; a < inputLength; a++) {
					debug.print(toDebug.GetColumnName(a) + "\t");
				}
				debug.println(toDebug.GetOutputName());
				debug.println();
				debug.println();
			
			debug.println("Raw Data:");
			debug.println(toDebug.GetOriginalDataAsString());
			debug.println();
			debug.println("Scaled Data:");
			debug.println(toDebug.GetScaledDataAsString());
			debug.println();
			debug.println("Training Data:");
			debug.println(toDebug.GetTrainingDataAsString());
			debug.println();
			debug.println("Testing Data:");
			debug.println(toDebug.GetTestingDataAsString());
			debug.println();
			debug.println("Validation Data:");
			debug.println(toDebug.GetValidationDataAsString());
	
			
			//also prints scaled data
			input.println(toDebug.GetInputWidth());
			Utilities.PrintDoubleMatrix(input, toDebug.GetScaledInputs());
			output.println(toDebug.GetOutputWidth());
			Utilities.PrintVerticalDoubleArray(output, toDebug.GetScaledOutput());
		} finally {
			if (input != null) input.close();
			debug.close();	
			if (output != null) output.close();
		}
	}
	
	/**
	 * Performs a correlation test on the inputs.
	 * @return a String[] array containing the results of the correlation tests, one per line,
	 *         ordered: Names, correlation test
	 */
	public String[] ExamineCorrelationsAsStrings() {
		// Unordered pairs only: n inputs give n*(n-1)/2 lines, e.g. 4 inputs give 6. One input
		// gives an empty array.
		String[] toReturn = new String[inputWidth * (inputWidth - 1) / 2];
		int count = 0;
		for (int a = 0; a < inputWidth - 1; a++) {
			for (int b = a + 1; b < inputWidth; b++) {
				// Labels use column indexes rather than names, and the test runs on the original
				// unscaled columns.
				StringBuffer out = new StringBuffer("Input" + a + "&" + "Input" + b + "\t");
				try {
					out.append(ArrayUtilities.CalculateRunCorrelation(this.GetOriginalInputColumn(a), this.GetOriginalInputColumn(b)));
				} catch (IllegalArgumentException qe) {
					// A pair whose test throws is reported as Unknown with the exception text.
					out.append("Unknown: " + qe);
				}
				toReturn[count++] = out.toString();
			}			
		}
		return toReturn;
	}
}
