/*
 * A window that shows queued and running jobs and signals when all have finished. ThreadWaiter
 * serves as the waiting list's model and supplies the running list's model. Enqueue adds work, and
 * the remove button takes the selected waiting job out. Both do this while holding the
 * threadWaiter lock. A Watcher thread, started when the queue is empty at enqueue time, swaps the
 * brain image every 1.5 seconds. Once threadWaiter reports all work finished, it resets the image,
 * beeps and shows a completion dialog.
 */
package zaltanix;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

class ProjectMonitor extends JFrame {

	private final JPanel cp;
	private final JList myList, currentRunning;
	private final ThreadWaiter threadWaiter;
	private final ThrobLabel throbLabel;
	
	/**
	 * Shared by both lists. A double-clicked entry is cast to NeuralNetJob, so anything placed in
	 * either list must be one.
	 */
	private static final MouseListener ListListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent me) {
			if (me.getClickCount() == 2) {
				Object lookie = ((JList) me.getSource()).getSelectedValue();
				if (lookie != null)
					((NeuralNetJob)lookie).ShowStatus();
			}
		}
	};
	
	ProjectMonitor(final int numThreads) {
		super("Task Queue");
		// The thread count is handed to ThreadWaiter and must be at least 1.
		if (numThreads < 1)
			throw new IllegalArgumentException("Bad value for numThreads: " + numThreads);
		
		cp = new JPanel();
		setContentPane(cp);
		
		myList = new JList();
		JScrollPane waitingPane = new JScrollPane(myList,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		threadWaiter = new ThreadWaiter(numThreads, NeuralNetJob.GetFinishedHandler());
		
		
		myList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		myList.setModel(threadWaiter);
		waitingPane.setBorder(new TitledBorder(waitingPane.getBorder(),"Waiting:"));
		
		currentRunning = new JList();
		currentRunning.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		currentRunning.setModel(threadWaiter.GetRunningList());
		
		//Double-clicking an entry in either list shows its status
		myList.addMouseListener(ListListener);
		currentRunning.addMouseListener(ListListener);
		
		JScrollPane runningPane = new JScrollPane(currentRunning,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
		);
		runningPane.setBorder(new TitledBorder(runningPane.getBorder(),"Currently Running:"));
		final JButton removeButton = new JButton("Remove Waiting Task");
		JPanel throbPanel = new JPanel(); //Where the brain is displayed
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(removeButton);
		
		ImageIcon inactive = null, active = null;
		try {
			inactive = Utilities.GetImageFromResource("support/braininactive.gif");
			active = Utilities.GetImageFromResource("support/brainactive.gif");
		}
		catch (IOException io) {
			System.err.println("Couldn't load brain: " + io);
			// Missing images end the program with status -5 before the window is shown.
			System.exit(-5); //Exit abnormally rather than showing an error box
		}
		
		throbLabel = new ThrobLabel(inactive, active);
		throbPanel.add(throbLabel);
		
		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
		cp.add(runningPane);
		cp.add(waitingPane);
		cp.add(buttonPanel);
		cp.add(throbPanel);
		
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Holding the lock keeps Enqueue from changing the queue between the selection
				// lookup and the removal.
				synchronized (threadWaiter) {
					Object lookie = myList.getSelectedValue();
					if (lookie != null) {
						threadWaiter.RemoveObject(lookie);
						// The removed job goes through the same finished handler that ThreadWaiter
						// was given, as if it had completed.
						NeuralNetJob.GetFinishedHandler().run((NeuralNetJob)lookie);
					}
				}
			}
		});

		
		setResizable(false);
	}
	
	public void Enqueue(Runnable toAdd) {
		synchronized (threadWaiter) {
			// Checked and added under one lock, so a batch added to an empty queue, e.g. three
			// jobs, starts one Watcher.
			if (threadWaiter.isEmpty())
				new Watcher().start();
			threadWaiter.add(toAdd);
		}
	}
	
	class Watcher extends Thread {
		public void run() { //This is where the thread is actually kicked off
//Start throbbing
			Timer timer = new Timer(1500, new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					throbLabel.Swap();
				}
			});
			timer.setRepeats(true);
			timer.start();
			//Wait for all the threads to finish...
			try {
				// Blocks this thread. An interrupt falls through to stopping the animation and
				// showing the notice.
				threadWaiter.waitTillFinished();
			}
			catch (InterruptedException ex) {}
//Stop the throbbing
			timer.stop();
			// Reset and the notice are posted to the event thread because this code runs on the
			// Watcher thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					throbLabel.Reset();
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(null,
							"All jobs are finished",
							"Notification of Completion",
							JOptionPane.INFORMATION_MESSAGE);
				}
			});
		}
	}
}
