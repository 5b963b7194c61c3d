/*
 * One round of DelayedTaskHandler's loop: it runs the task while the owner is running, then
 * re-checks the flag before scheduling a fresh instance.
 */
package app.helper;

public class RepeatingTask implements Runnable {
    public final DelayedTaskHandler owner;
    public final Runnable task;

    public RepeatingTask(DelayedTaskHandler owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        if (owner.running.get()) {
            task.run();

            if (owner.running.get()) {
                owner.pendingTask = new RepeatingTask(owner, task);
                owner.postDelayed(owner.pendingTask, owner.delayMillis);
            }
        } else {
            // Cancelled before this round, so the stale pendingTask reference is dropped.
            owner.pendingTask = null;
        }
    }
}
