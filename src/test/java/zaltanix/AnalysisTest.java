/*
 * Checks, end to end on small generated data sets, the jobs that run a saved network, rank inputs
 * by inclusion and by exclusion, compare hidden-neuron counts and pre-analyze a data file, and
 * that bad data files are refused. Each test builds its own DataFiles in a fresh temporary folder
 * and a default PrefPanel, calls a job's run() directly on the test thread, then reads back the
 * text files the job wrote. Since DataFiles makes y depend on x1 alone, the rankings asserted here
 * expect x1 ahead of x2.
 */
package zaltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import org.junit.Test;

/**
 * The jobs that use a trained or training network: run a saved net, input importance, hidden
 * neuron optimization; and pre-analysis of a data file.
 */
public class AnalysisTest
{
	@Test(timeout = 120000)
	public void SavedNetworkPredictsEachRow() throws Exception
	{
		DataFiles files = new DataFiles(40, 2);
		PrefPanel prefs = new PrefPanel(null, "");
		File dir = files.NewFolder("NN");
		// The training run must finish first, since it writes the NN.ser that the RunJob below
		// loads from dir.
		new TrainingJob(prefs.GenerateNeuronMaker(), new DataSet(files.inputs, files.outputs, prefs), 1, 0.95, dir, "Training Job: NN").run();
		File saved = new File(files.dir, "NNOutput.txt");
		new RunJob(new File(dir, "NN.ser"), files.inputs, saved, "Run Task: NNOutput.txt").run();
		double[][] predictions = Utilities.ReadMatrix(saved);
		assertEquals(files.y.length, predictions.length);
		// ReadMatrix gives one row per data row, so rotating puts the single predicted column at
		// index 0 to compare with y.
		double[] column = ArrayUtilities.RotateMatrix(predictions)[0];
		// With y = 3*x1 plus small noise, a working net should explain more than 90% of the
		// variance.
		assertTrue(ArrayUtilities.CalculateRSquared(column, files.y) > 0.9);
	}

	@Test(timeout = 300000)
	public void InclusiveImportanceRanksTheInputThatMatters() throws Exception
	{
		DataFiles files = new DataFiles(30, 2);
		PrefPanel prefs = new PrefPanel(null, "");
		DataSet data = new DataSet(files.inputs, files.outputs, 0, 0, prefs);
		File dir = files.NewFolder("In");
		new XInputAnalyzer(data, prefs.GenerateNeuronMaker(), dir, 1, 1.0, "Inclusive Input Analyzer: In", 1, 1).run();
		// Each of the two inputs gets its own numbered subfolder of results.
		assertTrue(new File(dir, "0/dataOut.txt").exists() && new File(dir, "1/dataOut.txt").exists());
		AssertX1RanksFirst(dir, "Included");
	}

	@Test(timeout = 300000)
	public void ExclusiveImportanceRanksTheInputThatMatters() throws Exception
	{
		DataFiles files = new DataFiles(30, 2);
		PrefPanel prefs = new PrefPanel(null, "");
		DataSet data = new DataSet(files.inputs, files.outputs, 0, 0, prefs);
		File dir = files.NewFolder("Out");
		try
		{
			// With 2 inputs and the argument 2 instead of 1, the constructor itself must throw,
			// before any run.
			new XOutInputAnalyzer(data, prefs.GenerateNeuronMaker(), dir, 1, 1.0, "", 2, 1);
			fail("every input excluded");
		}
		catch (IllegalArgumentException e) {}
		// Leaving one out of 21 inputs makes 21 combinations
		StringBuffer wide = new StringBuffer();
		// r = 0 writes the header x1..x21, so r = 1..30 gives as many data rows as the 30 outputs;
		// sin(r*c) keeps every column different.
		for (int r = 0; r <= files.y.length; r++)
			for (int c = 1; c <= 21; c++)
				wide.append((r == 0 ? "x" + c : "" + Math.sin(r * c)) + (c < 21 ? "\t" : "\n"));
		File wideInputs = new File(files.dir, "wide.txt");
		DataFiles.Write(wideInputs, wide.toString());
		// Only the constructor and GetStatus run here; no network is trained for the wide file.
		String status = new XOutInputAnalyzer(new DataSet(wideInputs, files.outputs, 0, 0, prefs), prefs.GenerateNeuronMaker(), dir, 1, 1.0, "", 1, 1).GetStatus();
		assertTrue(status, status.endsWith(" of 21"));
		new XOutInputAnalyzer(data, prefs.GenerateNeuronMaker(), dir, 1, 1.0, "Exclusive Input Analyzer: Out", 1, 1).run();
		AssertX1RanksFirst(dir, "Excluded");
	}

	@Test(timeout = 900000)
	public void OptimizationWritesARowPerHiddenCountInScoreOrder() throws Exception
	{
		DataFiles files = new DataFiles(20, 1);
		PrefPanel prefs = new PrefPanel(null, "");
		DataSet data = new DataSet(files.inputs, files.outputs, prefs);
		File results = new File(files.dir, "Optimization Results.txt");
		String sbc = HiddenUnitOptimizer.GetNames()[0];
		// The two rows asserted below show this job covers hidden counts 1 and 2.
		new OptimizationJob("Optimization Job", data, prefs.GenerateNeuronMaker(), HiddenUnitOptimizer.ResolveName(sbc), 1, 2, results).run();
		String[] lines = DataFiles.Read(results).split("\n");
		// One header line plus one row for each hidden count.
		assertEquals(3, lines.length);
		assertEquals("Number\tSBC Score\tAICc Score", lines[0]);
		String[] first = lines[1].split("\t"), second = lines[2].split("\t");
		// The rows hold counts 1 and 2 in either order, so their sum is 3; the order itself is
		// checked next.
		assertEquals(3, Integer.parseInt(first[0]) + Integer.parseInt(second[0]));
		// Rows come out with the smaller SBC score first.
		assertTrue(Double.parseDouble(first[1]) <= Double.parseDouble(second[1]));
	}

	@Test(timeout = 60000)
	public void PreAnalysisWritesOnlyTheChosenReports() throws Exception
	{
		DataFiles files = new DataFiles(30, 2);
		// Read as the Pre-Analyze Data window reads it
		BufferedReader in = new BufferedReader(new FileReader(files.inputs));
		String[] names = Utilities.GetAllCategories(new StringTokenizer(in.readLine().trim(), "\t"));
		// ReadAll takes what is left after the header line; rotating gives data[variable][row],
		// the same shape as related below.
		double[][] data = ArrayUtilities.RotateMatrix(Utilities.ReadMatrix(Utilities.ReadAll(in)));
		in.close();
		File saved = new File(files.dir, "DataAnalysis.txt");
		// The three flags pick the skew, kurtosis and relationship reports, as the asserts on each
		// report's sections show.
		new PreAnalyzeJob(true, false, true, data, names, saved, "Preanalyze Job").run();
		String report = DataFiles.Read(saved);
		assertTrue(report.startsWith("Skew Report"));
		assertEquals(-1, report.indexOf("Kurtosis"));
		// The trailing space keeps "\nVariable " from matching "\nVariables ", so the two counts
		// do not overlap.
		assertEquals(2, Count(report, "\nVariable "));
		assertEquals(2, Count(report, "\nVariables "));
		new PreAnalyzeJob(false, true, false, data, names, saved, "Preanalyze Job").run();
		report = DataFiles.Read(saved);
		assertTrue(report.startsWith("Kurtosis Report"));
		assertEquals(2, Count(report, "\nVariable x"));
		assertEquals(-1, report.indexOf("Relationships"));
		// 2000 rows with x2 rising with x1 show a relationship
		double[][] related = new double[2][2000];
		for (int i = 0; i < 2000; i++)
		{
			related[0][i] = i;
			// x2 is exactly 2*x1 on every row.
			related[1][i] = 2 * i;
		}
		// names still holds x1 and x2, which label the two rows of related.
		new PreAnalyzeJob(false, false, true, related, names, saved, "Preanalyze Job").run();
		report = DataFiles.Read(saved);
		assertTrue(report, report.indexOf("Variables x1 & x2:\ttrue") >= 0);
	}

	@Test
	public void BadDataFilesAreRefused() throws Exception
	{
		DataFiles files = new DataFiles(10, 2);
		PrefPanel prefs = new PrefPanel(null, "");
		File shortOutputs = new File(files.dir, "short.txt"), oneName = new File(files.dir, "oneName.txt");
		// Two output rows against ten input rows.
		DataFiles.Write(shortOutputs, "y\n1\n2\n");
		// The header "x1\tx2\n" is 6 characters, so substring(6) keeps just the data rows, under a
		// header naming one column for two-column rows.
		DataFiles.Write(oneName, "x1\n" + DataFiles.Read(files.inputs).substring(6));
		File[][] bad = {{files.inputs, shortOutputs}, {oneName, files.outputs}};
		for (int b = 0; b < bad.length; b++)
			try
			{
				new DataSet(bad[b][0], bad[b][1], prefs);
				fail(bad[b][0] + " with " + bad[b][1]);
			}
			catch (IOException e) {}
		try
		{
			// 0.5 + 0.3 = 0.8, over the 0.75 the DataSet allows.
			new DataSet(files.inputs, files.outputs, 0.5, 0.3, prefs);
			fail("proportions over 0.75");
		}
		catch (IllegalArgumentException e) {}
	}

	/** Results.txt ranks x1, which y depends on, above x2 */
	private static void AssertX1RanksFirst(File dir, String column) throws IOException
	{
		// lines[1] is the column header and lines[3] and lines[4] hold ranks 1 and 2; lines[0] and
		// lines[2] are not checked.
		String[] lines = DataFiles.Read(new File(dir, "Results.txt")).split("\n");
		assertEquals("Rank\tInputs " + column + "\tR-Squared\tSBC Score\tAICc Score", lines[1]);
		assertTrue(lines[3], lines[3].startsWith("1\tx1\t"));
		assertTrue(lines[4], lines[4].startsWith("2\tx2\t"));
	}

	private static int Count(String text, String part)
	{
		int count = 0;
		// The search resumes at i + 1, so overlapping matches count too; no match gives 0.
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1))
			count++;
		return count;
	}
}
