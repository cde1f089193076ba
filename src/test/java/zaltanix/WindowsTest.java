/*
 * Drives the real Swing windows: one UI is built on the event thread before any test, then each
 * test finds menus, windows and buttons by their labels, fires events on the event thread and
 * polls from the test thread until the expected window shows or closes. All tests share that one
 * UI, so preferences or windows one test changes carry over to the next. Job blocks on a latch,
 * letting the queue test decide when the running task ends, and Find is also used by TrainingTest
 * to reach combo boxes.
 */
package zaltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The windows of the program as Startup opens them: main window, menus, preferences and the task
 * queue.
 */
public class WindowsTest
{
	private static UI ui;

	@BeforeClass
	public static void Start() throws Exception
	{
		// invokeAndWait makes sure the windows exist before any test reads ui.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ui = new UI();
				ui.init();
			}
		});
	}

	@Test(timeout = 30000)
	public void StartShowsMainWindowAndTaskQueue() throws Exception
	{
		assertEquals("Zaltanix", ui.wind.getTitle());
		assertTrue(ui.wind.isShowing());
		JTabbedPane tabs = (JTabbedPane) ui.wind.getContentPane();
		String[] titles = {"Train Network", "Run Neural Net", "Measure Importance of Inputs", "Optimize Hidden Neurons"};
		assertEquals(titles.length, tabs.getTabCount());
		for (int t = 0; t < titles.length; t++)
			assertEquals(titles[t], tabs.getTitleAt(t));
		MenuBar menus = ui.wind.getMenuBar();
		assertEquals("File", menus.getMenu(0).getLabel());
		assertEquals("Edit", menus.getMenu(1).getLabel());
		ProjectMonitor queue = UI.GetProjectMonitor();
		assertEquals("Task Queue", queue.getTitle());
		assertTrue(queue.isShowing());
	}

	@Test(timeout = 30000)
	public void AboutMenuShowsTheAboutWindow() throws Exception
	{
		ChooseMenu("About Zaltanix");
		WaitForWindow("About Zaltanix");
	}

	@Test(timeout = 30000)
	public void QuitAsksFirst() throws Exception
	{
		// Dispatched later, since closing opens the modal Quit? dialog, which would block this
		// thread before it could click No.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ui.wind.dispatchEvent(new WindowEvent(ui.wind, WindowEvent.WINDOW_CLOSING));
			}
		});
		Click(WaitForWindow("Quit?"), "No");
		// Gives a wrongly accepted quit time to take the main window down before it is checked.
		Thread.sleep(500);
		assertTrue(ui.wind.isShowing());
	}

	@Test(timeout = 30000)
	public void PreferencesKeepOnlyWhatOKAccepts() throws Exception
	{
		final PrefPanel prefs = ui.pPanel;
		String[] buttons = {"Cancel", "OK"};
		for (int b = 0; b < buttons.length; b++)
		{
			ChooseMenu("Preferences");
			WaitForWindow("Preferences");
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					List sliders = Find(prefs, JSlider.class), proportions = Find(prefs, ProportionPanel.class);
					// Every slider with maximum 100 is set to 5, and the test proportion to 20,
					// read back as 0.2.
					for (int s = 0; s < sliders.size(); s++)
						if (((JSlider) sliders.get(s)).getMaximum() == 100)
							((JSlider) sliders.get(s)).setValue(5);
					((ProportionPanel) proportions.get(0)).SetProportion(20);
				}
			});
			Click(prefs, buttons[b]);
			// Poll until the dialog closes before reading the preferences.
			while (prefs.isShowing())
				Thread.sleep(50);
			boolean kept = b == 1;
			assertEquals(kept ? 0.2 : 0.0, prefs.GetTestProportion(), 1e-9);
			// Cancel runs first, so its check still sees the defaults of 0.0 and 2 hidden neurons.
			assertEquals(kept ? 5 : 2, prefs.GenerateNeuronMaker().GetHiddenNeurons(1).length);
		}
	}

	@Test(timeout = 60000)
	public void QueueRunsJobsAndDropsARemovedOne() throws Exception
	{
		final ProjectMonitor queue = new ProjectMonitor(1);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				queue.pack();
				queue.show();
			}
		});
		ThrobLabel brain = (ThrobLabel) Find(queue, ThrobLabel.class).get(0);
		Icon still = brain.getIcon();
		final List lists = Find(queue, JList.class);
		Job first = new Job("First"), second = new Job("Second");
		queue.Enqueue(first);
		// Waiting here means second is queued while first runs, so it lands in the waiting list,
		// lists.get(1).
		first.started.await();
		queue.Enqueue(second);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JList running = (JList) lists.get(0);
				running.setSelectedIndex(0);
				// A double click (count 2) on the running entry opens a status window titled with
				// the job's name.
				running.dispatchEvent(new MouseEvent(running, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
				((JList) lists.get(1)).setSelectedIndex(0);
			}
		});
		Window status = WaitForWindow("First");
		Click(queue, "Remove Waiting Task");
		// The brain icon changes while a task runs; wait for that before ending the task.
		while (brain.getIcon() == still)
			Thread.sleep(50);
		// Ends first's run, which brings up the completion notice.
		first.release.countDown();
		Click(WaitForWindow("Notification of Completion"), "OK");
		assertEquals(1, first.runs);
		assertEquals(0, second.runs);
		assertFalse(status.isDisplayable());
		assertSame(still, brain.getIcon());
		assertEquals(0, ((JList) lists.get(1)).getModel().getSize());
	}

	/** A job that waits until it is released */
	static class Job extends NeuralNetJob
	{
		/**
		 * started opens once run begins; release holds run until the test counts it down.
		 */
		final CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1);
		/**
		 * volatile because run writes it on the queue's thread and the test reads it on its own.
		 */
		volatile int runs;

		Job(String name)
		{
			super(name);
		}

		public void run()
		{
			runs++;
			started.countDown();
			try
			{
				// An interrupt ends the wait quietly and run returns.
				release.await();
			}
			catch (InterruptedException e) {}
		}

		public String GetStatus()
		{
			return "Running";
		}
	}

	private static void ChooseMenu(String label)
	{
		MenuBar menus = ui.wind.getMenuBar();
		// Every menu is searched and the first item with the label is chosen; no match throws.
		for (int m = 0; m < menus.getMenuCount(); m++)
		{
			Menu menu = menus.getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++)
				if (label.equals(menu.getItem(i).getLabel()))
				{
					final MenuItem item = menu.getItem(i);
					// Later, since a modal window blocks the event it is opened from
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
						}
					});
					return;
				}
		}
		throw new IllegalArgumentException(label);
	}

	private static Window WaitForWindow(String title) throws InterruptedException
	{
		while (true)
		{
			// Polls every 50 ms with no limit of its own, so only the test timeout stops a window
			// that never shows.
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w].isShowing() && (title.equals(Title(windows[w]))))
					return windows[w];
			Thread.sleep(50);
		}
	}

	private static String Title(Window w)
	{
		if (w instanceof java.awt.Frame)
			return ((java.awt.Frame) w).getTitle();
		if (w instanceof java.awt.Dialog)
			return ((java.awt.Dialog) w).getTitle();
		// Other windows have no title, and title.equals(null) is false, so they never match.
		return null;
	}

	private static void Click(Container in, String text) throws Exception
	{
		List buttons = Find(in, JButton.class);
		for (int b = 0; b < buttons.size(); b++)
		{
			final JButton button = (JButton) buttons.get(b);
			// Labels are trimmed, so a button whose text is padded with spaces still matches.
			if (text.equals(button.getText().trim()))
			{
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						button.doClick();
					}
				});
				return;
			}
		}
		throw new IllegalArgumentException(text);
	}

	static List Find(Container in, Class type)
	{
		List found = new ArrayList();
		Component[] children = in.getComponents();
		for (int c = 0; c < children.length; c++)
		{
			// A match that is itself a container is searched too, so results come in depth-first
			// order of the component tree.
			if (type.isInstance(children[c]))
				found.add(children[c]);
			if (children[c] instanceof Container)
				found.addAll(Find((Container) children[c], type));
		}
		return found;
	}
}
