/*
 * Job that applies a saved network file to a data file and writes the results to the save file.
 * Failures are shown in an error dialog and printed, not rethrown.
 */
package zaltanix;

import java.io.File;

import javax.swing.JOptionPane;

class RunJob extends NeuralNetJob
{
	private final File save;
	private final File NN;
	private final File datax;
	RunJob(final File nn, final File datax, final File save, final String name)
	{
		super(name);
		this.NN = nn;
		this.save = save;
		this.datax = datax;
	}
	public String GetStatus()
	{
		return "Not Finished yet...";
	}

	public void run()
	{
		try
		{
			NeuralNet.RunNeuralNetOnData(this.NN, this.datax, this.save);
		}
		catch(final Throwable e)
		{
			JOptionPane.showMessageDialog(null, "An error occurred while running the Neural Net: " + e, "NN Run Exception", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
}
