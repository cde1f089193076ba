/*
 * Shows a label, a read-only text field and a "Choose" button in one left-aligned row, and keeps
 * the file the user picks. Pressing the button makes the panel, as its own listener, open an AWT
 * load dialog, and a confirmed choice updates both the shown name and the stored File. Code can
 * also set the file directly. The static width helper lines up the text fields of two panels
 * stacked one above the other.
 */
package zaltanix;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileChoosingPanel extends JPanel implements ActionListener {
    private File theFile;
    private final JTextField display;
    private final FileDialog myChooser;
    private final JButton myBu;
    private final JLabel lab;


    /**
     * Only ever widens the label: the larger of the requested and current preferred widths wins,
     * so asking for 80 when the label wants 120 leaves 120.
     */
    public void SetPrefLabelWidth(int pref) {
        final Dimension prefSize = lab.getPreferredSize();
        prefSize.width = Math.max(pref, prefSize.width);
        lab.setPreferredSize(prefSize);
    }

    public int GetPrefLabelWidth() {
        return lab.getPreferredSize().width;
    }

    /**
     * Raises the narrower label to the wider one's preferred width; equal widths leave both
     * untouched.
     */
    public static void FixLabelWidths(FileChoosingPanel fcp1, FileChoosingPanel fcp2) {
        final int width1 = fcp1.GetPrefLabelWidth();
        final int width2 = fcp2.GetPrefLabelWidth();

        if (width1 > width2) {
            fcp2.SetPrefLabelWidth(width1);
        } else if (width2 > width1) {
            fcp1.SetPrefLabelWidth(width2);
        }
    }

    FileChoosingPanel(Frame f, String title, String text) {
        super(new FlowLayout(FlowLayout.LEFT));
        lab = new JLabel(text);
        display = new JTextField(15);
        myBu = new JButton("Choose");
        add(lab);
        add(display);
        add(myBu);
        display.setEditable(false);
        myBu.addActionListener(this);
        myChooser = new FileDialog(f, title, FileDialog.LOAD);

        Utilities.FixMaximumSize(this);
    }


    FileChoosingPanel(Frame f, String title, String text, FilenameFilter filter) {
        this(f, title, text);
        myChooser.setFilenameFilter(filter);
    }


    /**
     * Null until the user confirms a choice or setFile is called.
     */
    public File getFile() {
        return theFile;
    }

    /**
     * f must not be null, since its name is put in the text field.
     */
    void setFile(File f) {
        theFile = f;
        display.setText(f.getName());
    }

    int GetButtonWidth() {
        return myBu.getPreferredSize().width;
    }


    public void actionPerformed(ActionEvent e) {
        // FileDialog.show blocks until the dialog closes; getFile returns null when the user
        // cancels, which keeps the previous file.
        myChooser.show();
        if (myChooser.getFile() != null) {
            display.setText(myChooser.getFile());
            try {
                theFile = new File(myChooser.getDirectory(), myChooser.getFile());
            } catch (Exception ex) {
                throw new Error("Couldn't convert file" + ex);
            }
        }
    }
}
