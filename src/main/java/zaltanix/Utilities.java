package zaltanix;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A Class for holding general static utility functions.
 */
public final class Utilities
{
	// Shared random number generators
	public static final Random noRand=new Random(0);	// Fixed seed, for testing
	public static final Random rGen=new Random();		// use this one for real runs
	
	// Make sure this class is never instantiated
	private Utilities()
	{
	}
	
	// Util Functions
	/**
	*	Display an error message box for the given Throwable
	*	@param e	The Throwable whose description is displayed
	*/
	public static void ShowErrorMessage(Throwable e)
	{
		// toString() gives the class name followed by the message, if there is one.
		ShowErrorMessage(e.toString());		
	}	

	public static void ShowErrorMessage(final String t)
	{
		// invokeLater returns at once, so the dialog appears later on the event thread and the
		// caller does not wait for it.
		SwingUtilities.invokeLater(
			new Runnable()
				{
				public void run()
					{
					JOptionPane.showMessageDialog(null,t,"An Error Has Occurred",JOptionPane.ERROR_MESSAGE);
					}
				}
			);
	}
	
	/**
	*	Calculates n choose k.
	*/
	public static int Choose(int n,int k)
	{
		// The range n-k+1..n is multiplied in and k! divided out one step at a time, so after step
		// i the value is the whole number Choose(n-k+i,i) and no long overflows while the result
		// fits. Choose(5,2) is 4/1*5/2 = 10. For 0<=n<k the range includes 0, so the result is 0.
		if (k<0)
			throw new IllegalArgumentException("Bad value for choose: "+k);
		long result=1;	// k==0 gives 1
		for (int i=1;i<=k;i++)
			result=result*(n-k+i)/i;
		return (int)result;
	}
	
	/**
	*	Centers the specified window on the screen
	*/
	public static void CenterWindow(Window w)
	{
		// Integer division may leave the window one pixel off center. The window size must be set
		// before this call, or its top-left corner lands on the center.
		Dimension scSize=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize=w.getSize();
		w.setLocation(scSize.width/2-dialogSize.width/2,scSize.height/2-dialogSize.height/2);
	}
	
	/**
	*	Places the specified window near the center of the screen, randomly offset
	*/
	public static void AlmostCenterWindow(Window w)
	{
		Dimension scSize=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize=w.getSize();
		// nextInt() can be negative, so each offset falls in -24..24 pixels.
		w.setLocation(scSize.width/2-dialogSize.width/2+(rGen.nextInt()%25),scSize.height/2-dialogSize.height/2+(rGen.nextInt()%25));
	}	
		
	/**
	*	Places the specified window in the upper right corner of the screen
	*/
	public static void UpperRightWindow(Window w)
	{
		Dimension scSize=Toolkit.getDefaultToolkit().getScreenSize();
		// Puts the right edge flush with the screen edge and the top at y=0.
		w.setLocation(scSize.width-w.getWidth(), 0);
	}	
	
	/**
	*	Read the entire contents of f and return them in a char[]
	*	@param <b>f</b>	the File to read
    *	@exception IOException if cannot read f
	*/	
	static char[] ReadWholeFile(File f) throws IOException
	{
		BufferedReader r=new BufferedReader(new FileReader(f));
		// The cast truncates files longer than Integer.MAX_VALUE, which the next check detects by
		// comparing back against the real length.
		int len=(int)f.length();
		char[] chars;
		
		// Just to make sure
		if (f.length()!=len || !f.exists())
			throw new IOException("File length longer than an int or doesn't exist: "+f);
		
		// A character may take more than one byte and one read may stop short, so reads go on
		// until the end and only the characters read are kept.
		chars=new char[len];
		int read=0,got;
		while (read<len && (got=r.read(chars,read,len-read))!=-1)
			read+=got;
		r.close();
		return Arrays.copyOf(chars,read);
	}

	 /**
	 * Get an array of all remaining tokens from the tokenizer
	 */
	public static String[] GetAllCategories(StringTokenizer toke)
	{
		// Counts only the tokens not yet consumed, so earlier nextToken calls shrink the result.
		String[] categories=new String[toke.countTokens()];
		for (int cat=0;cat<categories.length;cat++)
			categories[cat]=toke.nextToken();
		
		return categories;
	}
	
	/**
	 * Skip leading blank lines and return the tab-separated names on the first non-blank line
	 * @exception IOException if the reader holds only blank lines
	 */
	public static String[] ReadHeaderNames(BufferedReader r) throws IOException
	{
		String line=null;
		while (true)
		{
			line=r.readLine();
			if (line==null) throw new IOException("Nothing found in input file");
			line=line.trim();
			if (line.equals("")==false) break;
		}
		return GetAllCategories(new StringTokenizer(line,"\t"));
	}
	
	/**
	 * Read everything from the reader
	 */
	public static String ReadAll(BufferedReader r) throws IOException
	{
		// 2000 is only the starting capacity; the buffer grows as needed.
		StringBuffer buff=new StringBuffer(2000);
		int c=r.read();
		while (c!=-1)
		{
			buff.append((char)c);
			c=r.read();
		}
		
		return buff.toString();
	}
		
	/**
	* Delete the existing directory with all its contents and create it again empty.
	* @param <b>aDir</b>	The File pointing to the directory
	* @exception IOException If cannot delete or create the directory
	*/
	public static void CreateDirectory(File aDir) throws IOException
	{
		// Get the canonical (absolute) path of aDir in case it is relative
		File cDir=new File(aDir.getCanonicalPath());

		// Wipe it clean
		DeleteWholeTree(new File(cDir.getCanonicalPath()));
	
		// Create it
		if (!cDir.mkdir())
			throw new IOException("Couldn't create a new directory");		
	}		
	
	/**
	* Create a new directory with a random name in parentDirectory
	* @param <b>parentDirectory</b>	The directory where the new directory will be located
	* @return The newly created directory
	*/
	public static File GenerateDirectory(File parentDirectory)
	{
		File trialDirectory;
		do
		{
			// Names are drawn from 0 to 9999999. The loop retries until mkdir succeeds, so
			// parentDirectory must exist and be writable.
			int tryInt=(int)(Math.random()*1e7);
			trialDirectory=new File(parentDirectory,Integer.toString(tryInt));
			
		} while(!trialDirectory.mkdir());	
						
		return trialDirectory;
	}
	
	/* Convert a String[] of filenames to File objects under aDir */
	private static File[] StringArrayToFileArray(File aDir,String[] fileNames)
	{
		File[] files=new File[fileNames.length];
		for (int f=0;f<files.length;f++)
			files[f]=new File(aDir,fileNames[f]);
			
		return files;		
	}
	
	/**
	 * Deletes the file or the directory with all files and subdirectories under it.
	 * @param fileOrDir The file or directory to delete
	 * @exception IOException if something could not be deleted
	 */
	public static void DeleteWholeTree(File fileOrDir) throws IOException
	{
	    // Missing paths are an error, so CreateDirectory requires its directory to exist already.
	    if (!fileOrDir.exists())
	    	throw new IOException("Given Non-Existant File");
	    	
	    // If it's an individual file then no need for worry about directories
	    if (fileOrDir.isFile())
	    {	
	    	if (!fileOrDir.delete())
	    		throw new IOException("Couldn't delete file: "+fileOrDir);
	    	else
	    		return;
	    }
		else if (fileOrDir.isDirectory())
		{	
			// Otherwise, check for children
		    File[] children=StringArrayToFileArray(fileOrDir,fileOrDir.list());
		    // Children are removed first because delete() fails on a non-empty directory.
		    for (int i=0; i<children.length; i++)
		    	DeleteWholeTree(children[i]);
		    
		    if (!fileOrDir.delete())
		    	throw new IOException("Couldn't delete file: "+fileOrDir);
		    else
		    	return;
		}
		else
			throw new IOException("Unexpected file type encountered: "+fileOrDir);			
	}
	
	/**
	* Print matrix[][] to pw seperating rows and columns with tabs
	* @param <b>pw</b>		The PrintWriter to print to
	* @param <b>matrix</b>	The matrix of numbers to print
	*/
	static void PrintDoubleMatrix(PrintWriter pw,double[][] matrix)
	{
		for (int r=0;r<matrix.length;r++)
			PrintDoubleArray(pw,matrix[r]);
	}
	
	/**
	* Print array[] to pw seperating rows and columns with tabs
	* @param <b>pw</b>		The PrintWriter to print to
	* @param <b>array</b>	The array[] of numbers to print
	*/
	static void PrintDoubleArray(PrintWriter pw,double[] array)
	{
		// A tab follows every element, including the last.
		for (int el=0; el<array.length; el++)
			pw.print(array[el]+"\t");
		
		pw.println();			
	}
	
	/**
	* Print matrix[][] to pw seperating rows and columns with tabs
	* @param <b>pw</b>		The PrintStream to print to
	* @param <b>matrix</b>	The matrix of numbers to print
	*/
	static void PrintDoubleMatrix(PrintStream pw,double[][] matrix)
	{
		for (int r=0;r<matrix.length;r++)
			PrintDoubleArray(pw,matrix[r]);
	}
	
	/**
	* Print array[] to pw seperating rows and columns with tabs
	* @param <b>pw</b>		The PrintStream to print to
	* @param <b>array</b>	The array[] of numbers to print
	*/
	static void PrintDoubleArray(PrintStream pw,double[] array)
	{
		for (int el=0; el<array.length; el++)
			pw.print(array[el]+"\t");
		
		pw.println();			
	}	

	// Prints each element with a newline after it
	static void PrintObjectArray(PrintStream pw,Object[] objects)
	{
		for (int c=0;c<objects.length;c++)
		{
			pw.println(objects[c]);
		}
	}
	
	// Prints each element with a newline after it
	static void PrintObjectArray(PrintWriter pw,Object[] objects)
	{
		for (int c=0;c<objects.length;c++)
		{
			pw.println(objects[c]);
		}
	}
	
	// Prints each element with a newline after it
	static void PrintVerticalDoubleArray(PrintWriter pw,double[] objects)
	{
		for (int c=0;c<objects.length;c++)
		{
			pw.println(objects[c]);
		}
	}	

	// Prints each element with a newline after it
	static void PrintVerticalDoubleArray(PrintStream pw,double[] objects)
	{
		for (int c=0;c<objects.length;c++)
		{
			pw.println(objects[c]);
		}
	}
	
	/**
     * Show a file save dialog and return the selected File.
     * @param   parent      window to be used as the parent
     * @param   title       title for the file dialog box
     * @param   initialFile suggested file name to save the file in (no path)
     * @exception FileNotFoundException if the user chose no file
     */
	public static File QueryForSaveFile(Frame parent,String title,String initialFile) throws FileNotFoundException
	{	
		// put up a dialog asking for where we should save the file
		FileDialog dialog=new FileDialog(parent,title,FileDialog.SAVE);
		dialog.setFile(initialFile);
		// The dialog is modal, so this blocks until the user closes it.
		dialog.show();
		
		// getFile() is null when the user cancels.
		if (dialog.getFile()==null)
			throw new FileNotFoundException("No File Specified");
		
		return new File(dialog.getDirectory(),dialog.getFile());
	}
	
	/**
	* Calling this method with a JComponent will fix its maximum height to be its preferred height
	*/
	public static void FixMaximumSize(JComponent component)
	{
		Dimension maxSize=component.getMaximumSize();
		// Only the height is pinned; the maximum width is left as it was.
		maxSize.height=component.getPreferredSize().height;
		component.setMaximumSize(maxSize);
	}	

	/**
	*	Create a double[][] from a matrix file as read by a MatrixReader
	*	@param <b>inputFile</b>		The File to be read
	*	@return A double[][] as read in from inputFile
	*	@exception IOException if the file could not be read
	*/
	public static double[][] ReadMatrix(File inputFile) throws IOException
	{
		MatrixReader mReader=new MatrixReader(inputFile);
		// The row count is taken from NumberLeft() before any rows are read.
		double[][] matrix=new double[mReader.NumberLeft()][];
		for (int c=0;c<matrix.length;c++)
			matrix[c]=mReader.GetNext();
		return matrix;
	}
	
	/**
	*	Create a double[][] using a MatrixReader built from the given String
	*	@param <b>matrixText</b>		The String given to the MatrixReader
	*	@return A double[][] as read in by the MatrixReader
	*/
	public static double[][] ReadMatrix(String matrixText)
	{
		MatrixReader mReader=new MatrixReader(matrixText);
		double[][] matrix=new double[mReader.NumberLeft()][];
		for (int c=0;c<matrix.length;c++)
			matrix[c]=mReader.GetNext();
		return matrix;
	}
	
	/**
	* Load an image from resources
	* @exception IOException if the image was not loaded
	*/
	public static ImageIcon GetImageFromResource(String location) throws IOException
	{
		// Try to load it as a resource
		BufferedInputStream inStr=new BufferedInputStream(Utilities.class.getResourceAsStream(location));
		// Starting capacity only; the stream grows for larger images.
		ByteArrayOutputStream byteStr=new ByteArrayOutputStream(5000);
		try
		{
			int readByte=inStr.read();
			while (readByte!=-1)
			{
				byteStr.write(readByte);
				readByte=inStr.read();
			}
		}		
		finally
		{
			// Closed in finally so the resource stream is released even if a read fails.
			inStr.close();
			byteStr.close();
		}
	        
		// Build the icon from the bytes read
		byte [] bytes=byteStr.toByteArray();
		return new ImageIcon(bytes);
	}

	
	/**
	 * Orders objects by their own compareTo. Each argument must be Comparable, or a
	 * ClassCastException is thrown.
	 */
	public static final Comparator compareToComparator=new Comparator()
		{
			public int compare(Object ob1,Object ob2)
			{
				return (((Comparable)ob1).compareTo(ob2));
			}
			
			public boolean equals(Object obj)
			{
				// Equal only to this same instance.
				return obj==compareToComparator;
			}
		};	
		
	/**
	*	Raise a to some non-negative integer power p
	*/
	public static long IntPow(long a,int p)
	{
		if (p<0)
			throw new IllegalArgumentException("Need a non-negative value for p");
		
		if (p==0)
			return 1;
		else if (p==1)
			return a;
		else if (p%2==0)
		{
			// Squaring halves the recursion depth. 2^10 goes 2^5 -> 2^4 -> 2^2 -> 2^1.
			long half=IntPow(a,p/2);
			return half*half;
		}
		else
		{
			return a*IntPow(a,p-1);
		}
	}	
}
