package zaltanix;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

import javax.swing.JOptionPane;

/**
* Calculate information about the importance of each input variable.
*/
class XInputAnalyzer extends NeuralNetJob
{
	// Class Constants
	protected final DataSet mainDataSet;	// The DataSet to optimize on
	private final NeuronMaker nm;			// The Transfer functions and structure of each network
	private final int numIter;				// The number of iterations to take for each combination of inputs
	private final int trainer;				// The algorithm to used to train the network
	private final double threshold;			// If the network achieves at least this it can end training
	protected final File saveFolder;			// A working save folder for us
	private final int chs;					// The number of inputs in each combination
	/**
	 * Number of input subsets, Choose(input width, chs), and the length of the combination loop in
	 * run().
	 */
	private final int maxComb;				// Choose(n,k)
	
	// Progress variables
	private volatile int curr;				// The current combination
	/**
	 * Volatile so GetStatus can read progress while run() updates it on another thread.
	 */
	private volatile int iter;				// The current iteration
	
	/**
	 * @param mainDS The main DataSet to optimize to
	 * @param nm The NeuronMaker defining the transfer functions and structure of each network
	 * @param saveFolder The folder to save the data and results to
	 * @param algo The MultiNet Trainer to use
	 * @param threshold Training can end once the network achieves this
	 */
	XInputAnalyzer(DataSet mainDS,NeuronMaker nm,File saveFolder,int algo,double threshold,String algoString,int chs,int numIterations)
	{
		super(algoString);
		
		// Set instance vars;
		this.chs=chs;
		this.nm=nm;
		this.mainDataSet=mainDS;
		this.numIter=numIterations;
		
		// Both bounds are checked before Choose, so it always gets 1 <= chs <= input width.
		if (chs>mainDataSet.GetInputWidth())
			throw new IllegalArgumentException("Not enough input variables to do "+chs+" in");
			
		if (chs<1)
			throw new IllegalArgumentException("Need a positive number to put in: "+chs);
		
		this.maxComb=Utilities.Choose(mainDataSet.GetInputWidth(),this.chs);
		
		this.trainer=algo;
		this.threshold=threshold;
		this.saveFolder=saveFolder;
		
		// Zero the progress variables
		curr=iter=0;
		
		// Let's check the save folder
		if (!this.saveFolder.isDirectory())
			throw new IllegalArgumentException("Save folder should be a folder");
			
	}
	
	public String GetStatus()
	{
		// curr and iter are zero-based; +1 shows them counting from one. Once a loop ends they
		// equal their totals, so the shown count stops at the total.
		return "On run "+Math.min(iter+1,numIter)+" of "+numIter+" for input combo "+Math.min(curr+1,maxComb)+" of "+maxComb;
	}
	
	public void run()
	{
		// Indices 0..width-1 taken chs at a time; GetNext is called exactly maxComb times.
		IntSetIterator inCombos=new IntSetIterator(0,mainDataSet.GetInputWidth()-1,chs);	
		// Reused for every combination and cleared after each one.
		NeuralNet[] iterations=new NeuralNet[numIter];	// Stores every iteration of the current combination
		NeuralNet[] bestComboNets=new NeuralNet[maxComb];	// The best net from each combination
		double bestErr=0.0;
		
		for (curr=0;curr<bestComboNets.length;curr++)
		{
			// Generate a new DataSet with the current combination
			int[] currInputs=inCombos.GetNext();
			DataSet currDS=mainDataSet.ExtractXInputs(currInputs);
			
			// Create a new Folder for this combination
			File currFolder=new File(saveFolder,Integer.toString(curr));
			// mkdir fails if the folder already exists, so saveFolder must not hold earlier
			// numbered subfolders.
			if (!currFolder.mkdir())
				throw new RuntimeException("Couldn't create folder: "+currFolder);
			
			// Let's save out the data for this combination
			try
			{
				DataSet.PrintDataSetToFiles(currDS,new File(currFolder,"dataOut.txt"),new File(currFolder,"data2X.txt"),new File(currFolder,"data2Y.txt"));
			}
			catch (Exception e)
			{
				// Only the message text of the original exception is kept.
				throw new RuntimeException(e.toString());
			}
				
			for (iter=0;iter<numIter;iter++)
			{
				// Create a brand new network
				NeuralNet nn=new NeuralNet(currDS,nm);
				
				// Try our best
				try
				{
					// A TrainingException keeps the net as far as it got; it is still stored and
					// ranked.
					nn.DoIt(trainer,threshold);
				}
				catch (TrainingException te)
				{
					// The net is just scored as it is
				}
				catch (InterruptedException ie)
				{
					ie.printStackTrace();
					throw new RuntimeException("Got an Interrupted Exception while analyzing inputs "+ie);
				}
					
				iterations[iter]=nn;
			}
			
			// Grab the 75th percentile net as our most common good result: the best net for this
			// currComb
			bestComboNets[curr]=(NeuralNet)ArrayUtilities.GetXthPercentile(iterations,NeuralNetComparator.lowToHighR2,.75);
				
			// Clear out the current iterations
			Arrays.fill(iterations,null);
		}
		
		// Do some Printing
		DoPrinting(bestComboNets);
	}
	
	/**
	* Print nets to the written file
	*/
	protected void DoPrinting(NeuralNet[] bestComboNets)
	{
		// Sorts the caller's array in place, so rank 1 is the first net under highToLowR2.
		Arrays.sort(bestComboNets,NeuralNetComparator.highToLowR2);
	
		// Print to a file
		PrintWriter out=null;
		try
		{
			// Any earlier Results.txt in the folder is overwritten.
			out=new PrintWriter(new FileWriter(new File(saveFolder,"Results.txt")));
		
			out.println("This file contains the inputs in descending order of importance");
			out.println("Rank\tInputs Included\tR-Squared\tSBC Score\tAICc Score");
			out.println();
		
			for (int net=0;net<bestComboNets.length;net++)
			{
				NeuralNet nn=bestComboNets[net];
				String[] inNames=nn.GetInputNames();
				
				// Rank
				out.print((net+1)+"\t");
				
				// Input Variables Included
				for (int inName=0;inName<inNames.length;inName++)
				{
					out.print(inNames[inName]);
					if (inName !=inNames.length-1)
						out.print(" & ");	// Seperate with &'s
				}
				
				// R Squared, SBC Score, AICc Score
				out.print("\t");
				// The value from GetError() fills the R-Squared column.
				out.println(nn.GetError()+"\t"+HiddenUnitOptimizer.GetFinalSBCScore(nn)+"\t"+HiddenUnitOptimizer.GetFinalAICcScore(nn));		
			}
			
			out.close();
		}
		catch (IOException ioe)
		{
			JOptionPane.showMessageDialog(null,"An error occurred while writing our results: "+ioe,"NN Run Exception",JOptionPane.ERROR_MESSAGE);	
			ioe.printStackTrace();
		}	
	}
}
