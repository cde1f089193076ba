package zaltanix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.SwingUtilities;

/**
 * This class is mostly bootstrap code
 */
public class Startup {

	/** Starts the Application. */
	public static void main(String[] args) throws Exception {
		// Exactly four arguments run a headless analysis and exit. Any other count starts the GUI.
		if(args.length == 4)
		{
			int status = 0;
			try{
				DoCommandLine(args);
			}
			catch(final Throwable e)
			{
				e.printStackTrace();
				status = 1;
			}
			// Exits even after a failure, with status 1, so the GUI never starts in this mode.
			System.exit(status);
		}
		System.out.println("Starting up");
		// Swing components are built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable(){ public void run() { new UI().init(); } });
		System.out.println("Ready to rock!");
	}
	
	private static void DoCommandLine(final String[] args) throws IOException{
		if(args.length != 4) throw new IllegalArgumentException("Bad Number of Args");
		// Argument order: hidden units, input data file, output data file, results destination.
		final int hiddenUnits = Integer.parseInt(args[0]);
		final File dataIn = new File(args[1]);
		final File dataOut = new File(args[2]);
		final File resultsDest = new File(args[3]);
		final PrefPanel pp = new PrefPanel(null,"");
		final DataSet ds = new DataSet(dataIn, dataOut, 0.0, 0.0, pp);
		final NeuronMaker nm = new NeuronMaker() {
			@Override
			public Neuron GetOutputNeuron(final int n) {
				return new Neuron(n, ActivationFunction.PureLinear);
			}
			
			@Override
			public void SetNumberHidden(final int toSet) {
				// The hidden count comes from the first argument and cannot be changed.
				throw new UnsupportedOperationException();
			}
			
			@Override
			public Neuron[] GetHiddenNeurons(final int n) {
				final Neuron[] z = new Neuron[hiddenUnits];
				for(int j=0; j < z.length; j++){
					z[j] = new Neuron(n, ActivationFunction.HyperbolicTangentSigmoid);
				}
				return z;
			}
		};
		// Work happens in a temporary directory, which the finally block removes even on failure.
		final File tempDir = Utilities.GenerateDirectory(new File("."));
		try{
			final File resultsFile = new File(tempDir, "Results.txt");
			final XInputAnalyzer xia = new XInputAnalyzer(ds, nm, tempDir, 2, 1.0,"", 1, 15);
			xia.run();
			// Replaces an older results file, and copies when the destination is on another
			// file system, where renaming fails.
			Files.move(resultsFile.toPath(), resultsDest.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		finally
		{
			Utilities.DeleteWholeTree(tempDir);
		}
	}
}
