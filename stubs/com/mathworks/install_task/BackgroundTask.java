// Stand-in for the outside interface BackgroundTask: a task that reports status and can be paused or canceled.
package com.mathworks.install_task;

import java.util.concurrent.Callable;

public interface BackgroundTask extends Callable<Boolean> {
    void addStatusObserver(TaskStatusObserver observer);

    boolean pause();

    void resume();

    void cancel();

    String getAccessibleName();
}
