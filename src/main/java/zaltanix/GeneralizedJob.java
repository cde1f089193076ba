/*
 * Trains the same data set ten times in a row, each time with a fresh network, and saves each run
 * into its own numbered subfolder of saveDir. After the last run it writes the data set to three
 * text files in saveDir. Any exception or error is reported in a dialog and a stack trace instead
 * of being thrown to the caller. Another thread can poll GetStatus while a run trains.
 */
package zaltanix;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

class GeneralizedJob extends NeuralNetJob {
    private NeuralNet net;
    private final NeuronMaker nm;
    private final File saveDir;
    private final int algorithm;
    private final DataSet ds;
    private final double thresh;
    /**
     * Count of runs started so far, from 0 to numRuns; the status text shows it.
     */
    private int currRun;
    private static final int numRuns = 10;

    public GeneralizedJob(NeuronMaker neuronMaker, DataSet currentData, int algorithm, double threshold, File saveDir, String name) {
        super(name);

        // Must have the testing and validation set to run smoothly
        if (currentData.GetTestingOutput().length == 0 || currentData.GetValidationOutput().length == 0) {
            throw new IllegalStateException("Need testing and validation data");
        }

        nm = neuronMaker;
        this.saveDir = saveDir;
        this.algorithm = algorithm;
        thresh = threshold;
        ds = currentData;
        currRun = 0;

    }

    public synchronized String GetStatus() {
        if (net == null) {
            return "Starting Job Number: " + currRun;
        }
        return "Job Number: " + currRun +
                "\tCurrent R-Squared: " + net.GetError();
    }

    public void run() {
        try {
            for (int i = 0; i < numRuns; i++) {
                final File newFile = new File(saveDir, "Run" + (i + 1));
                // mkdir fails if the folder already exists, so a saveDir that already holds Run1
                // stops the job before any training.
                if (!newFile.mkdir()) {
                    throw new IOException("Couldn't make folder: " + newFile);
                }
                // The run counter and the network change together under the lock that GetStatus
                // also takes, so a status poll never pairs a new count with the previous run's
                // network.
                synchronized (this) {
                    currRun++;
                    net = new NeuralNet(ds, nm);
                }
                // Training runs outside the lock, so GetStatus can report progress while it runs.
                net.GetTrainWithBestGeneralization(algorithm, thresh, newFile).run();
            }
            DataSet.PrintDataSetToFiles(ds,
                    new File(saveDir, "dataOut.txt"), new File(saveDir, "data2X.txt"),
                    new File(saveDir, "data2Y.txt"));
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null,
                    "An error occurred while running the Neural Net: " + e, "NN Run Exception", JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }
    }
}
