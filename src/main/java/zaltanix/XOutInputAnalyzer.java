package zaltanix;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JOptionPane;

/**
* Calculate information about the importance of each input variable
* by excluding varying subsets.
*/
class XOutInputAnalyzer extends XInputAnalyzer
{
	/**
	* @param mainDS The main DataSet to optimize to
	* @param nm The NeuronMaker defining the transfer functions and structure of each network
	* @param saveFolder The folder to save the data and results to
	* @param algo The MultiNet Trainer to use
	* @param threshold Training can end once the network achieves this
	*/
	XOutInputAnalyzer(DataSet mainDS,NeuronMaker nm,File saveFolder,int algo,double threshold,String algoString,int chs,int iter)
	{
		// Handle normal stuff here. Using mainDS.GetInputWidth()-chs instead of chs since chs is
		// the number of inputs to exclude and super(...) will take the number to include
		super(mainDS,nm,saveFolder,algo,threshold,algoString,mainDS.GetInputWidth()-chs,iter);
	}
	
	/**
	* Print nets to the written file
	*/
	protected void DoPrinting(NeuralNet[] bestComboNets)
	{
		// Low-to-high order ranks first the exclusions that leave the lowest R-squared. The
		// constructor passes width-chs inputs to include, so chs must lie in 0..width-1.
		Arrays.sort(bestComboNets,NeuralNetComparator.lowToHighR2);	
		
		// Construct a full string list of inputs
		Object[] fullStringArray=mainDataSet.GetInputNames();
		// The set of every input name; removing a net's inputs from it leaves the excluded ones.
		HashSet inHashSet=new HashSet(Arrays.asList(fullStringArray));
			
		// Print to a file
		PrintWriter out=null;
		try
		{
			out=new PrintWriter(new FileWriter(new File(saveFolder,"Results.txt")));
		
			out.println("This file contains the inputs in descending order of importance");
			out.println("Rank\tInputs Excluded\tR-Squared\tSBC Score\tAICc Score");
			out.println();
			
		
			for (int net=0;net<bestComboNets.length;net++)
			{
				// Save the full HashSet before removing inNames from it
				HashSet oldHSInVars=(HashSet)inHashSet.clone();
				NeuralNet nn=bestComboNets[net];
				String[] inNames=nn.GetInputNames();
				
				// Remove the inputs that are already in
				inHashSet.removeAll(Arrays.asList(inNames));
				// HashSet order is arbitrary, so the excluded names print in no fixed order.
				Object[] inObs=inHashSet.toArray();
				String[] outNames=new String[inObs.length];
				System.arraycopy(inObs,0,outNames,0,outNames.length);
				
				// Rank
				out.print((net+1)+"\t");
				
				// Input Variables Omitted
				for (int outName=0;outName<outNames.length;outName++)
				{
					out.print(outNames[outName]);
					if (outName !=outNames.length-1)
						out.print(" & ");	// Seperate with &'s
				}
				
				// R Squared, SBC Score, AICc Score
				out.print("\t");
				out.println(nn.GetError()+"\t"+HiddenUnitOptimizer.GetFinalSBCScore(nn)+"\t"+HiddenUnitOptimizer.GetFinalAICcScore(nn));
				
				// Restores the full set for the next net.
				inHashSet=oldHSInVars;		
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
