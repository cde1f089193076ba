/*
 * A runnable job that owns a Swing window showing its GetStatus text. One shared timer refreshes
 * every open window about every 2000 ms. CleanUp and ShowStatus re-post themselves onto the event
 * thread when called from elsewhere. The handler from GetFinishedHandler disposes a finished job's
 * window.
 */
package zaltanix;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

abstract class NeuralNetJob implements Runnable, Serializable {
    /**
     * These fields are transient, so a serialized job carries none of its window state.
     */
    private final transient JFrame frame;
    private final transient String name;
    private final transient JTextArea textArea;
    private final transient ActionListener updater;

    private static final Timer timer;

    static {
        ActionListener dummy = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                }
            };
        // The Timer constructor needs a listener, so a no-op one is passed and removed at once;
        // the timer then ticks with only the listeners that open windows add.
        timer = new Timer(2000, dummy);
        timer.removeActionListener(dummy);
        timer.start();
    }

    private static final JobFinishedHandler jobFinishedHandler = new JobFinishedHandler() {
            public void run(Runnable r) {
                ((NeuralNetJob)r).CleanUp();
            }
        };

    public static JobFinishedHandler GetFinishedHandler() {
        return jobFinishedHandler;
    }

    NeuralNetJob(String name) {
        super();
        this.name = name;
        frame = new JFrame(this.name);

        Container pane = frame.getContentPane();
        textArea = new JTextArea(5, 50);
        textArea.setEditable(false);
        pane.add(new JScrollPane(textArea,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER));
        frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
                public void windowOpened(WindowEvent e) {
                    // The updater field is read when the event fires, after the constructor has
                    // assigned it.
                    timer.addActionListener(updater);
                }

                // With HIDE_ON_CLOSE, windowClosed fires only on dispose, so the updater stays on
                // the timer until CleanUp runs.
                public void windowClosed(WindowEvent e) {
                    timer.removeActionListener(updater);
                }
            });

        this.updater = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    textArea.setText(GetStatus());
                }
            };
    }

    public final void CleanUp() {
        if (SwingUtilities.isEventDispatchThread()) {
            frame.hide();
            frame.dispose();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        CleanUp();
                    }
                });
        }
    }

    public final void ShowStatus() {
        if (SwingUtilities.isEventDispatchThread()) {
            // The window is packed and centered only when it is hidden, so a visible window keeps
            // its size and place.
            if (!frame.isVisible()) {
                textArea.setText(GetStatus());
                frame.pack();
                Utilities.AlmostCenterWindow(frame);
            }
            frame.show();
        } else SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ShowStatus();
                }
            });
    }

    public String toString(){
        return name;
    }

    public abstract void run();

    public abstract String GetStatus();
}
