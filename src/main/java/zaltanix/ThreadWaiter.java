/*
 * Runs queued Runnables on a fixed pool of worker threads that the constructor starts and that
 * loop forever. The pending queue doubles as a list model, and RunningModel lists the jobs
 * currently executing. Both the queue and the count of taken jobs are guarded by this object's
 * monitor. Workers wait on that monitor until add notifies them, and waitTillFinished waits on it
 * until DecrementCurrent reports no queued and no running jobs. An optional handler sees each job
 * after it ends.
 */
package zaltanix;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;

/**
 * Summary:  This class is for multithreading Neural Network
 * Training.
 */
final class ThreadWaiter extends AbstractListModel
{
	/**
	 * List model of jobs now executing; add fires for the new last index, and remove ignores items
	 * that are not present.
	 */
	final class RunningModel extends AbstractListModel
	{
		private final List rl = Collections.synchronizedList(new LinkedList());
		public synchronized Object getElementAt(final int index) {
			return this.rl.get(index);
		}
		public synchronized int getSize() {
			return this.rl.size();
		}
		public synchronized void add(final Object item) {
			this.rl.add(item);
			final int i = this.rl.size()-1;
			this.fireIntervalAdded(this, i, i);
		}
		public synchronized void remove(final Object item) {
			final int i = this.rl.indexOf(item);
			if(i > -1){
				this.rl.remove(i);
				this.fireIntervalRemoved(this, i, i);
			}
		}
	}
	private final List list;
	/**
	 * Jobs taken off the queue and not yet finished, changed only under this object's lock.
	 */
	private int current;
	private final JobFinishedHandler doOnCompletion;
	private final RunningModel runningList;
	public ListModel GetRunningList()
	{
		return this.runningList;
	}
	public synchronized void RemoveObject(final Object ob)
	{
		final int i = this.list.indexOf(ob);
		if(i > -1)
		{
			this.list.remove(i);
			this.fireIntervalRemoved(this, i, i);
		}
	}
	public synchronized Object getElementAt(final int index) {
		return this.list.get(index);
	}

	public synchronized int getSize() {
		return this.list.size();
	}
	public ThreadWaiter(final int maxRun)
	{
		this(maxRun, null);
	}
	public ThreadWaiter(final int maxRun, final JobFinishedHandler doOnCompletion)
	{
		if(maxRun < 1) {
            throw new IllegalArgumentException("Illegal Value for max run: " + maxRun);
        }
		this.current = 0;
		this.list = Collections.synchronizedList(new LinkedList());
		this.runningList = new RunningModel();
		for(int i=0; i < maxRun; i++)
		{
			final Thread t = new ThreadRunner();
			t.setPriority(4);
			t.start();
		}
		this.doOnCompletion = doOnCompletion;
	}
	
	private synchronized void IncrementCurrent()
	{
		this.current++;
	}
	private synchronized int GetCurrent()
	{
		return this.current;
	}
	
	private synchronized void DecrementCurrent()
	{
		this.current--;
		// Wakes waitTillFinished callers; idle workers also wake, find the queue empty and wait
		// again.
		if(this.current == 0 && this.list.isEmpty()) {
            this.notifyAll();
        }
	}
	
	class ThreadRunner extends Thread
	{
		public void run()
		{
			while(true)
			{
				Runnable r = null;
				synchronized(ThreadWaiter.this)
				{
					// Rechecks after every wakeup, because notifyAll wakes all workers while only
					// one of them can take a single new job.
					while(ThreadWaiter.this.list.isEmpty())
					{
						try
						{
							ThreadWaiter.this.wait();
						}
						catch(final InterruptedException e)
						{
							// An interrupt is only printed; the worker goes back to waiting.
							e.printStackTrace();
						}
					}
					// Counted under the same lock as the removal, so isEmpty never sees a job that
					// is neither queued nor counted.
					ThreadWaiter.this.IncrementCurrent();
					r = (Runnable)ThreadWaiter.this.list.remove(0);
					ThreadWaiter.this.fireIntervalRemoved(ThreadWaiter.this, 0, 0);
				}
				try{
					ThreadWaiter.this.runningList.add(r);
					r.run();
				}catch(final Throwable e){
					e.printStackTrace();
					Utilities.ShowErrorMessage(e);
				}
				finally{
					ThreadWaiter.this.runningList.remove(r);
				}
				// Runs before the count drops, so waitTillFinished cannot return while a
				// completion handler is still running.
				if(ThreadWaiter.this.doOnCompletion != null) {
                    ThreadWaiter.this.doOnCompletion.run(r);
                }
				r = null;
				ThreadWaiter.this.DecrementCurrent();
			}
		}
	}
	
	public synchronized boolean isEmpty()
	{
		return this.GetCurrent() == 0 && this.list.isEmpty();
	}
	
	/**
	 * Appends at the end and wakes waiting workers; the first to get the lock takes the head of
	 * the queue.
	 */
	public synchronized void add(final Runnable r)
	{
		this.list.add(r);
		final int i = this.list.size()-1;
		this.fireIntervalAdded(this, i, i);
		this.notifyAll();
	}
	
	/**
	 * wait releases the lock. With two jobs queued and one running, it returns only after all
	 * three end and the last decrement notifies.
	 */
	public synchronized void waitTillFinished() throws InterruptedException
	{
		while(!this.isEmpty())
		{
			this.wait();
		}
	}
}
