/*
 * Trains networks on generated data and checks the R-squared each TrainingJob writes to
 * predictions.txt and the files it leaves, that a constant input column still trains under two
 * scalings, and that a GeneralizedJob ranks ten networks in each of its ten runs and is refused
 * without testing and validation data.
 */
package zaltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * Train Network tab: a TrainingJob for each method, and the GeneralizedJob.
 */
public class TrainingTest
{
	@Test(timeout = 120000)
	public void EachMethodWritesItsResults() throws Exception
	{
		DataFiles files = new DataFiles(40, 2);
		PrefPanel prefs = new PrefPanel(null, "");
		DataSet data = new DataSet(files.inputs, files.outputs, prefs);
		String[] methods = Trainer.GetTrainerNames();
		for (int m = 0; m < methods.length; m++)
		{
			File dir = files.NewFolder("NN" + m);
			// The loop index is passed as the method number, so methods are matched by their
			// position in GetTrainerNames.
			new TrainingJob(prefs.GenerateNeuronMaker(), data, m, 0.8, dir, "Training Job: " + dir.getName()).run();
			double r2 = RSquared(dir);
			assertTrue(methods[m] + " reached " + r2, r2 > 0.8);
			String[] written = {"weights.txt", "biases.txt", "NN.ser", "dataOut.txt", "data2X.txt", "data2Y.txt"};
			for (int w = 0; w < written.length; w++)
				assertTrue(methods[m] + " " + written[w], new File(dir, written[w]).length() > 0);
		}
	}

	@Test(timeout = 120000)
	public void AConstantInputColumnStillTrains() throws Exception
	{
		DataFiles files = new DataFiles(40, 1);
		String[] rows = DataFiles.Read(files.inputs).split("\n");
		StringBuffer in = new StringBuffer("x1\tx2\n");
		// r starts at 1 to skip the header; every row gets the constant 4 as x2.
		for (int r = 1; r < rows.length; r++)
			in.append(rows[r] + "\t4\n");
		DataFiles.Write(files.inputs, in.toString());
		PrefPanel prefs = new PrefPanel(null, "");
		// First with the standardized scaling the preferences start with, then with linear scaling
		for (int s = 0; s < 2; s++)
		{
			List boxes = WindowsTest.Find(prefs, JComboBox.class);
			// The body runs only on the second pass, choosing the linear scaling before
			// GenerateNeuronMaker and the DataSet are built for that pass.
			for (int b = 0; b < boxes.size() && s == 1; b++)
				if ("Standard Linear [-1 , 1]".equals(((JComboBox) boxes.get(b)).getItemAt(1)))
					((JComboBox) boxes.get(b)).setSelectedIndex(1);
			File dir = files.NewFolder("Constant" + s);
			new TrainingJob(prefs.GenerateNeuronMaker(), new DataSet(files.inputs, files.outputs, prefs), 1, 0.8, dir, "Training Job: " + dir.getName()).run();
			assertTrue("scaling " + s, RSquared(dir) > 0.8);
		}
	}

	@Test(timeout = 300000)
	public void BestGeneralizationsAreRankedByTestingR2() throws Exception
	{
		DataFiles files = new DataFiles(40, 2);
		PrefPanel prefs = new PrefPanel(null, "");
		// Testing and validation proportions of 0.2 each, which GeneralizedJob needs.
		DataSet data = new DataSet(files.inputs, files.outputs, 0.2, 0.2, prefs);
		File dir = files.NewFolder("General");
		new GeneralizedJob(prefs.GenerateNeuronMaker(), data, 1, 0.8, dir, "Training w/ Generalization: General").run();
		for (int run = 1; run <= 10; run++)
		{
			File runDir = new File(dir, "Run" + run);
			assertTrue(new File(runDir, "Final Run/NN.ser").exists());
			String[] lines = DataFiles.Read(new File(runDir, "Results.txt")).split("\n");
			// Ranks are written from 10 down to 1; each row's third column is its testing R-squared
			double previous = Double.NEGATIVE_INFINITY;
			for (int rank = 10; rank >= 1; rank--)
			{
				// Rank 10 is read from lines[1] and rank 1 from lines[10].
				String[] row = lines[11 - rank].split("\t");
				assertEquals(rank + ":", row[0]);
				assertTrue(new File(runDir, "NN #" + rank + "/predictions.txt").exists());
				double testing = Double.parseDouble(row[2]);
				// Testing R-squared must not fall as rank goes from 10 down to 1.
				assertTrue("rank " + rank + " in " + runDir, testing >= previous);
				previous = testing;
			}
		}
	}

	@Test(timeout = 60000)
	public void GeneralizationNeedsTestingAndValidationData() throws Exception
	{
		DataFiles files = new DataFiles(40, 2);
		PrefPanel prefs = new PrefPanel(null, "");
		try
		{
			// Built on a DataSet with no proportions given, the job throws in its constructor,
			// before any run.
			new GeneralizedJob(prefs.GenerateNeuronMaker(), new DataSet(files.inputs, files.outputs, prefs), 1, 0.8, files.dir, "");
			fail("refused");
		}
		catch (IllegalStateException e)
		{
			assertEquals("Need testing and validation data", e.getMessage());
		}
	}

	/** The R-squared line of the predictions.txt in dir */
	private static double RSquared(File dir) throws Exception
	{
		String predictions = DataFiles.Read(new File(dir, "predictions.txt"));
		// 11 is the length of "R-Squared: "; everything after the label is parsed, so the value
		// must end the file.
		return Double.parseDouble(predictions.substring(predictions.indexOf("R-Squared: ") + 11).trim());
	}
}
