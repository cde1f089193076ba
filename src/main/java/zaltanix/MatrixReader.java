/*
 * Reads a whitespace-separated matrix of doubles one row per line, from a file or a string. Each
 * GetNext call parses the next line into a row, and rows may differ in length. NumberLeft reports
 * how many lines remain.
 */
package zaltanix;

import java.io.File;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class MatrixReader {
    StringTokenizer myTokenizer;

    MatrixReader(File fileToLoad) throws IOException {
        // The bytes are decoded with the platform's default charset.
        this(new String(Utilities.ReadWholeFile(fileToLoad)));
    }


    MatrixReader(String data) {
        // With CR and LF both as delimiters, a CRLF pair counts as one break and blank lines are
        // skipped, never returned as empty rows.
        myTokenizer = new StringTokenizer(data, "\r\n");
    }


    double[] GetNext() {
        if (myTokenizer.hasMoreElements()) {
            final StringTokenizer currentRowTokenizer = new StringTokenizer(myTokenizer.nextToken());
            final double[] retVal = new double[currentRowTokenizer.countTokens()];
            for (int i = 0; i < retVal.length; i++) {
                // A token that is not a number throws NumberFormatException.
                retVal[i] = Double.parseDouble(currentRowTokenizer.nextToken());
            }
            return retVal;
        }
        throw new NoSuchElementException("No more strings to parse in matrix file");
    }


    int NumberLeft() {
        return myTokenizer.countTokens();
    }
}
