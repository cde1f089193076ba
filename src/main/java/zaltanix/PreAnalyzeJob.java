/*
 * A queued job that, when run, passes its stored data, column names and the skew, kurtosis and
 * correlation flags to DataPreAnalyzer.PreAnalyze, which writes to saveFile. An IO failure is
 * reported in an error dialog.
 */
package zaltanix;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

class PreAnalyzeJob extends NeuralNetJob {
	
	private final boolean skew, kurtosis, correlation;
	private final double[][] data;
	private final File saveFile;
	private final String[] names;
	
	PreAnalyzeJob(boolean skew, boolean kurtosis, boolean correlation, double[][] data, String[] names, File saveFile, String name) {
		super(name);
		this.skew = skew;
		this.kurtosis = kurtosis;
		this.correlation = correlation;
		this.data = data;
		this.saveFile = saveFile;
		this.names = names;
	}
	
	/**
	 * A fixed message, since there are no progress counters to report.
	 */
	public String GetStatus() {
		return "Not Finished yet...";
	}
	
	public void run() {
		try {
			DataPreAnalyzer.PreAnalyze(data, names, saveFile, skew, kurtosis, correlation);
		}
		catch (IOException io) {
			JOptionPane.showMessageDialog(null, "An io error has occurred in DataPreAnalyzer: " + io, "IO Error", JOptionPane.ERROR_MESSAGE);
		}
	}

}
