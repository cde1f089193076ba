/*
 * Runs a search over hidden-neuron counts from 1 to maxNodes. For each count it trains maxRun
 * fresh networks on the same DataSet and NeuronMaker, and keeps the one
 * ArrayUtilities.GetXthPercentile picks at 0.75 of their SSE values. The kept networks are then
 * sorted by the HiddenUnitOptimizer's score, lowest first. Each one's node count, SBC score and
 * AICc score are written to a tab-separated file. GetStatus reads the progress counters that run
 * updates.
 */
package zaltanix;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JOptionPane;

/**
 * Package-private class, used to encapsulate the notion of a hidden neuron optimization.
 */
class OptimizationJob extends NeuralNetJob {
	
	/**
	 * Volatile so that GetStatus, called from another thread, sees the loop's current counters.
	 */
	private volatile int numNodes, runNum;
	private final HiddenUnitOptimizer opt;
	private final int maxNodes;
	//Number of training runs per hidden node count
	private static final int maxRun = 15;
	private final File toWrite;
	private final DataSet ds;
	private final NeuronMaker nm;
	private final int trainer;
	
	OptimizationJob(String name, DataSet ds, NeuronMaker nm, HiddenUnitOptimizer opt, int trainer, int maxNodes, File toWrite) {
		super(name);
		this.maxNodes = maxNodes;
		this.trainer = trainer;
		this.ds = ds;
		this.nm = nm;
		runNum = 0;
		numNodes = 1;
		this.opt = opt;
		this.toWrite = toWrite;
	}
	
	public void run() {
		// Slot numNodes-1 holds the pick for numNodes; with maxNodes 0 the output file gets only
		// the header line.
		ObjectIntHolder[] holders = new ObjectIntHolder[maxNodes];
		numNodes = 1;
		while (numNodes <= maxNodes) {
			ObjectDoubleHolder[] runHolders = new ObjectDoubleHolder[maxRun];
			// Set before the runs so every NeuralNet built below takes its hidden layer size from
			// the shared NeuronMaker.
			nm.SetNumberHidden(numNodes);
			/* 
			 * Ok here we train the neural network 'maxRun' times and return
			 * the one on the 75th percentile.
			 */
			for (runNum = 0; runNum < maxRun; runNum++) {
				NeuralNet net = new NeuralNet(ds, nm);
				try {
					net.DoIt(trainer, 1.0);
				}
				catch (TrainingException tret) {}
				catch (InterruptedException inex) {throw new RuntimeException(inex.toString());}
				runHolders[runNum] = new ObjectDoubleHolder(net, net.GetSSE());
			}
			ObjectDoubleHolder holder = (ObjectDoubleHolder) ArrayUtilities.GetXthPercentile(runHolders, ObjectDoubleHolder.doubleDescending, .75);
			// The node count is stored with the network so it survives the reordering below.
			holders[numNodes-1] = new ObjectIntHolder(holder.GetObject(), numNodes);
			Arrays.fill(runHolders, null); //Let these go
			numNodes++;
		}
		// Scores are recomputed on every comparison, and ties keep their order.
		Arrays.sort(holders, new Comparator() {
			public int compare(Object first, Object second) {
				double score = opt.GetScore((NeuralNet)((ObjectIntHolder) first).GetObject());
				double otherScore = opt.GetScore((NeuralNet) ((ObjectIntHolder) second).GetObject());
				if (score < otherScore)
					return -1;
				else if (score > otherScore)
					return 1;
				return 0;
			}
		});
		try {
			// FileWriter truncates any existing file.
			PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(toWrite)));
			writer.println("Number\tSBC Score\tAICc Score");
			for (int i = 0; i < holders.length; i++) {
				NeuralNet net = (NeuralNet) holders[i].GetObject();
				writer.println(holders[i].GetInt() + "\t" + HiddenUnitOptimizer.GetFinalSBCScore(net) + "\t" + HiddenUnitOptimizer.GetFinalAICcScore(net));
			}
			writer.close();
		}
		catch (IOException io) {
			JOptionPane.showMessageDialog(null, "An error occurred while writing our results: " + io, "NN Run Exception", JOptionPane.ERROR_MESSAGE);
			io.printStackTrace();
		}	
	}

	/**
	 * Example: on the third run with 4 of 10 nodes it reads "On run 3 of 15 for number of hidden
	 * neurons 4 of 10".
	 */
	public String GetStatus() {
		return "On run " + (runNum + 1) + " of " + maxRun + " for number of hidden neurons " + numNodes + " of " + maxNodes;
	}
}
