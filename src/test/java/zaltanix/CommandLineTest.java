package zaltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The four-argument start, run as a user runs it, in a JVM of its own since it ends in System.exit.
 */
public class CommandLineTest
{
	@Test(timeout = 1200000)
	public void FourArgumentsWriteTheResultsFile() throws Exception
	{
		DataFiles files = new DataFiles(20, 1);
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		File work = files.NewFolder("work");
		// The results go to another file system, over an older results file
		File results = new File(Files.createTempDirectory(Paths.get("/dev/shm"), "zaltanix").toFile(), "results.txt");
		DataFiles.Write(results, "old");
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "zaltanix.Startup",
				"2", "../inputs.txt", "../outputs.txt", results.getPath()).directory(work).redirectErrorStream(true)
				.redirectOutput(new File(files.dir, "output.log")).start();
		assertTrue(p.waitFor(1150, TimeUnit.SECONDS));
		String[] lines = DataFiles.Read(results).split("\n");
		assertEquals("Rank\tInputs Included\tR-Squared\tSBC Score\tAICc Score", lines[1]);
		assertTrue(lines[3], lines[3].startsWith("1\tx1\t"));
		// No work folder is left behind
		assertEquals("[]", Arrays.asList(work.list()).toString());
		results.delete();
		results.getParentFile().delete();
	}
}
