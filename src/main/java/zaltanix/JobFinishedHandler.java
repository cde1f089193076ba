/*
 * A callback that receives a Runnable job once it is done.
 */
package zaltanix;

interface JobFinishedHandler {
    void run(Runnable j);
}
