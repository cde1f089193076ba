package zaltanix;

/**
 * This thread does a basic loop, sleeping for the specified
 * amount of time, then raising a flag and waiting until the
 * flag has been taken before going back to sleep.
 *
 */

class Checker extends Thread{
 private final int waitTime;
 private boolean go, stop;

 Checker(int wait){
  waitTime = wait;
  go = false;
  stop = false;
 }

 public void run(){
  while(!GetStop()){
   try{
    sleep(waitTime);
    synchronized(this){
     go = true;
     // Waits until CanGo takes the flag or Stop is called. The loop repeats the wait after any
     // wakeup that changed neither.
     while(go && !stop)
      wait();
    }
   }
   catch(InterruptedException e){}
  }
 }

 private synchronized boolean GetStop(){
  return stop;
 }

 public synchronized void Stop(){
  stop = true;
  // Wakes run from its wait so it sees stop. A thread that is still sleeping finishes its sleep
  // first.
  notify();
 }

 public synchronized boolean CanGo(){
  // Takes the flag at most once per tick and releases the waiting thread.
  boolean ret = go;
  if(ret){
   go = false;
   notify();
  }
  return ret;
 }

}
