/*
 * Builds a small fixed-size window where the user picks an input file and ticks any of three
 * report options; pressing Run validates the file, asks where to save results, reads the column
 * names and numeric data, and queues a PreAnalyzeJob on the project monitor. The static PreAnalyze
 * writes the skew, kurtosis and pairwise relationship reports for data held one variable per row,
 * matching names by index.
 */
package zaltanix;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A class for measuring skew, kurtosis, and relationships within the data.
 */
class DataPreAnalyzer extends JFrame {

	/**
	 * The constructor.
	 */
	DataPreAnalyzer() {
		super ("Data Analyzer");
		
		// Inside the anonymous listener `this` is the listener, so this captured reference
		// supplies the frame as parent for the save dialog.
		final JFrame self = this;
		
		Container contentPane = this.getContentPane();
			contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
				final FileChoosingPanel fcp = new FileChoosingPanel(this, "Choose the input file:", "Input File");
			contentPane.add(fcp);
				final JCheckBox skew = new JCheckBox("Skew", true);
				final JCheckBox kurtosis = new JCheckBox("Kurtosis", true);
				final JCheckBox relationship = new JCheckBox("Relationships", true);
				final JLabel label = new JLabel("Options:");
				final JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
				final JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
				final JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
				final JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
					panel1.add(label);
					panel2.add(skew);
					panel3.add(kurtosis);
					panel4.add(relationship);
				contentPane.add(panel1);
				contentPane.add(panel2);
				contentPane.add(panel3);
				contentPane.add(panel4);
				final JButton button = new JButton("Run");
			final JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				button.addActionListener(new ActionListener() {
					/**
					 * Checks the GUI parametes and starts a preanalysis job if
					 * the parameters are correct.
					 * @param e	the passed in event, ignored
					 */
					public void actionPerformed(ActionEvent e) {
						try {
							File input = fcp.getFile();
							// An unreadable or missing file is thrown to the outer catch, which
							// shows an error dialog instead of queueing a job.
							if (input.canRead() == false) throw new IOException ("Need to define a file to read");
							
							//get the filename
							File out = null;				
							try {
								out = Utilities.QueryForSaveFile(self, "Save Results To: ", "DataAnalysis.txt");
							} catch (IOException qe) {
								// Any IOException from the save query ends the handler quietly,
								// with no job queued and no dialog.
								return; //canceled
							}
							
							//access them
							BufferedReader in = new BufferedReader(new FileReader (input));
							String[] names;
							double[][] data;
							try {
								names = Utilities.ReadHeaderNames(in);
								// Header names are read first, leaving the reader at the numeric
								// rows; PreAnalyze later requires one data row per name, so the
								// rotated matrix must put each variable in its own row.
								data = ArrayUtilities.RotateMatrix(Utilities.ReadMatrix(Utilities.ReadAll(in)));
							} finally {
								// Closing in finally releases the file even when parsing throws.
								in.close();
							}
							
							//run the job through the run queue
							boolean sk = skew.isSelected();
							boolean kur = kurtosis.isSelected();
							boolean rel = relationship.isSelected();
							UI.GetProjectMonitor().Enqueue(new PreAnalyzeJob(sk, kur, rel, data, names, out, "Preanalyze Job: " + out.getName()));
						} catch (Exception qe) {
							// Any failure during setup, including parse errors, is shown as a
							// modal dialog.
							JOptionPane.showMessageDialog(null,
									"An error has occurred while setting up a preanalysis job: " + qe,
									"Data Analysis Error",
									JOptionPane.ERROR_MESSAGE);
						}
					}
				});
			panel5.add(button);
		contentPane.add(panel5);
		this.setResizable(false);
		this.pack();
	}
	
	/**
	 * Preanalyzes the data and prints them to a file.
	 * @param in		the input array
	 * @param names		the column names
	 * @param toThis	the output file
	 * @param skew		should skew be calculated?
	 * @param kurtosis	should kurtosis be calculated?
	 * @param relation	should relationships be calculated?
	 * @throws IOException	if the output file can't be printed to
	 */
	public static void PreAnalyze (double[][] in, String[] names, File toThis, boolean skew, boolean kurtosis, boolean relation) throws IOException {
		// For example, three names with three data rows pass, while three names with two rows
		// throw before the output file is opened.
		if (names.length != in.length) throw new IllegalArgumentException ("Number of names doesn't match data");
		// FileWriter truncates an existing file, so earlier contents of the target are lost.
		PrintWriter out = new PrintWriter (new FileWriter (toThis));
		if (skew) {
			out.println("Skew Report:  High Skew suggests one should perform a log or square-root transformation");
			out.println();
			
			for (int a = 0; a < in.length; a++) {
				double skew1 = ArrayUtilities.CalculateSkew(in[a]);
				out.println("Variable " + names[a] + ":\t" + skew1);
			}
				
			out.println();
			out.println("---------------");
			out.println();
		}
		if (kurtosis) {
			out.println("Kurtosis Report:  High Kurtosis but low skew suggests one should perform an arctan transformation on the data");
			out.println();
			
			for (int a = 0; a < in.length; a++) {
				double kurt1 = ArrayUtilities.CalculateKurtosis(in[a]);
				out.println("Variable " + names[a] + ":\t" + kurt1);
			}

			out.println();
			out.println("---------------");
			out.println();
		}
		if (relation) {
			out.println("Relationships Report:  True means a relationship probably (.995) exists");
			out.println();
			
			for (int a = 0; a < in.length; a++) {
				// Ordered pairs are visited in both directions, so n variables produce n*(n-1)
				// lines, e.g. 3 variables give 6.
				for (int b = 0; b < in.length; b++) {
					if (b == a) continue;
					
					out.print("Variables " + names[a] + " & " + names[b] + ":\t");
					try {
						boolean rel = ArrayUtilities.CalculateRunCorrelation(in[a], in[b]);
						out.println(rel);
					} catch (IllegalArgumentException iae) {
						// An IllegalArgumentException from the correlation test is written for
						// that pair only, and the remaining pairs are still reported.
						out.println("Unknown: " + iae.getMessage());
					}
				}
			}
		}
		// Closing flushes the buffered report text to the file.
		out.close();
	}			
}
