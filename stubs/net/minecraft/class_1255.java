/** Stand-in for Minecraft 1.20.1's ThreadExecutor (class_1255): the task queue the client and the server share; tasks queued with execute run at the next runTasks. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

public abstract class class_1255 implements Executor {
    protected final Queue<Runnable> tasks = new ArrayDeque<>();

    /** Queues the task; it runs at the next runTasks. */
    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks queued so far (those they queue wait for the next call). */
    public void runTasks() {
        List<Runnable> now;
        synchronized (this) {
            now = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable r : now) r.run();
    }
}
