package zaltanix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

/**
 * Writes small data files for the tests: inputs x1 and x2, and an output y = 3*x1 plus a little
 * noise, so only x1 matters.
 */
class DataFiles
{
	final File dir, inputs, outputs;
	final double[] y;

	DataFiles(int rows, int columns) throws IOException
	{
		dir = Files.createTempDirectory("zaltanix").toFile();
		inputs = new File(dir, "inputs.txt");
		outputs = new File(dir, "outputs.txt");
		y = new double[rows];
		Random r = new Random(7);
		StringBuffer in = new StringBuffer(columns == 1 ? "x1\n" : "x1\tx2\n");
		StringBuffer out = new StringBuffer("y\n");
		for (int i = 0; i < rows; i++)
		{
			double x1 = r.nextDouble() * 2 - 1, x2 = r.nextDouble() * 2 - 1;
			y[i] = 3 * x1 + 0.05 * r.nextGaussian();
			in.append(x1 + (columns == 1 ? "\n" : "\t" + x2 + "\n"));
			out.append(y[i] + "\n");
		}
		Write(inputs, in.toString());
		Write(outputs, out.toString());
	}

	/** A fresh folder for a job's results */
	File NewFolder(String name)
	{
		File f = new File(dir, name);
		f.mkdir();
		return f;
	}

	static void Write(File f, String text) throws IOException
	{
		Files.write(f.toPath(), text.getBytes());
	}

	static String Read(File f) throws IOException
	{
		return new String(Files.readAllBytes(f.toPath()));
	}
}
