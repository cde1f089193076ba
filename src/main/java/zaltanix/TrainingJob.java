/*
 * Job that builds a network from a data set when constructed. When run, it trains the network with
 * the chosen algorithm index and threshold, saving into saveDir, then writes the data set to three
 * files in that same directory.
 */
package zaltanix;

import java.io.File;

import javax.swing.JOptionPane;

class TrainingJob extends NeuralNetJob
{
	private final NeuralNet n;
	private final File saveDir;
	private final int algorithm;
	private final DataSet ds;
	private final double thresh;

	public TrainingJob(final NeuronMaker nGen, final DataSet ds, final int algorithm, final double threshold, final File saveDir,
			final String name) {
		super(name);
		this.n = new NeuralNet(ds, nGen);
		this.saveDir = saveDir;
		this.algorithm = algorithm;
		this.thresh = threshold;
		this.ds = ds;
	}

	@Override
	public String GetStatus() {
		// Reports the network's current GetError value under this label.
		return "Current R-Squared: " + this.n.GetError();
	}

	/**
	 * Runs Job.
	 */
	public void run() {
		try {
			this.n.GetGenericTrain(this.algorithm, this.thresh, this.saveDir).run();
			// Skipped if training throws; every failure goes to a dialog and is printed instead of
			// propagating.
			DataSet.PrintDataSetToFiles(this.ds, new File(this.saveDir, "dataOut.txt"), new File(this.saveDir,
					"data2X.txt"), new File(this.saveDir, "data2Y.txt"));
		} catch (final Throwable e) {
			JOptionPane.showMessageDialog(null, "An error occurred while running the Neural Net: " + e,
					"NN Run Exception", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
}
