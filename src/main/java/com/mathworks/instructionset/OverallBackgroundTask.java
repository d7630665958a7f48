/*
 * Groups several background tasks into one. Each attached task reports its status to this object,
 * which relays every update to its own registered observers, and cancel is passed on to each
 * attached task. The remaining BackgroundTask and InstallFlowControlHandler methods do nothing, or
 * return false or null.
 */
package com.mathworks.instructionset;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install_task.BackgroundTask;
import com.mathworks.install_task.TaskStatusObserver;

import java.util.ArrayList;
import java.util.List;

public class OverallBackgroundTask implements TaskStatusObserver, BackgroundTask, InstallFlowControlHandler {

    private final List<TaskStatusObserver> observerList = new ArrayList<TaskStatusObserver>();
    private final List<BackgroundTask> taskList = new ArrayList<BackgroundTask>();

    public void attachTask(final BackgroundTask task) {
        this.taskList.add(task);
        // Registering itself as the task's observer is what routes that task's status updates into
        // observerList.
        task.addStatusObserver(this);
    }
    
    public void detachTask(final BackgroundTask task) {
        // Removes the task from the cancel list only; nothing here removes this object from the
        // task's observers, so its updates are still relayed.
        this.taskList.remove(task);
    }

    public void alert(String message) {
    }

    public boolean shouldRetry(String title, String message, String detail, Throwable throwable) {
        return false;
    }

    public boolean checkTaskState() throws InterruptedException {
        return false;
    }

    public void showInfoMessage(String headerText, String messageText) throws InterruptedException {

    }

    public void exception(Throwable throwable) {

    }

    public void alert(String title, String message) {
    }

    @Override
    public void alert(Exception exception) {
    }

    public void logMsg(String message) {
    }

    public void exitImmediately(Throwable throwable) throws InterruptedException {
    }

    @Override
    public void updateOverallStatus(String status) {
        // Observers are called in registration order, and an observer added twice receives each
        // update twice.
        for (TaskStatusObserver observer : observerList) {
            observer.updateOverallStatus(status);
        }
    }

    @Override
    public void updateCurrentStatus(String status) {
        for (TaskStatusObserver observer : observerList) {
            observer.updateCurrentStatus(status);
        }
    }

    @Override
    public void updateStatusDetails(String details) {
        for (TaskStatusObserver observer : observerList) {
            observer.updateStatusDetails(details);
        }
    }

    @Override
    public void updatePercentComplete(int percent) {
        for (TaskStatusObserver observer : observerList) {
            observer.updatePercentComplete(percent);
        }
    }

    @Override
    public void addStatusObserver(TaskStatusObserver observer) {
        this.observerList.add(observer);
    }

    public boolean pause() {
        return false;
    }

    public void resume() {
    }

    @Override
    public void cancel() {
        // Cancels tasks in attach order; a task attached twice is cancelled twice.
        for (BackgroundTask task : taskList) {
            task.cancel();
        }
    }


    public String getAccessibleName() {
        return null;
    }

    @Override
    public Boolean call() throws Exception {
        return null;
    }
}
