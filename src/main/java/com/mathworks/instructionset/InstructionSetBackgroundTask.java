package com.mathworks.instructionset;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install_task.BackgroundTask;
import com.mathworks.install_task.TaskStatusObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is a BackgroundTask and InstallFlowControlHandler that shows instructionSet Install and forwards the status updates to the observers.
 */
public class InstructionSetBackgroundTask implements BackgroundTask, InstallFlowControlHandler, InstructionSetDownloadObserver {
    private final AtomicBoolean isCanceled;
    private final List<TaskStatusObserver> observerList = new ArrayList<>();
    private double downloadedSoFar;
    private int percentage;
    private final double totalDownloadSize;

    public InstructionSetBackgroundTask(final long inputTotalDownloadSize, final AtomicBoolean inputIsCanceled) {
        totalDownloadSize = inputTotalDownloadSize;
        isCanceled = inputIsCanceled;
    }

    public AtomicBoolean isCanceled() {
        return isCanceled;
    }

    public void addStatusObserver(TaskStatusObserver observer) {
        observerList.add(observer);
    }

    public boolean pause() {
        //We do not support this currently.
        return false;
    }

    public void resume() {
        //We do not support this currently.
    }

    public void cancel() {
        //We do not support this currently.
    }

    public String getAccessibleName() {
        return this.getClass().getName();
    }

    public Boolean call() throws Exception {
        //This is not used currently.
        return true;
    }

    public boolean shouldRetry(String title, String message, String buttonOneText, final Throwable throwable) {
        //This is not used currently
        return false;
    }

    public boolean checkTaskState() throws InterruptedException {
        //This is not used currently
        return true;
    }

    public void alert(String message) {
        //This is not used currently
    }

    public void showInfoMessage(String title, String message) throws InterruptedException {
        //This is not used currently
    }

    public void exception(Throwable t) {
        //This is not used currently
    }

    public void alert(String title, String message) {
        //This is not used currently
    }

    public void alert(Exception e) {
        //This is not used currently
    }

    public void logMsg(final String message) {
        //This is not used currently
    }

    public void exitImmediately(Throwable t) throws InterruptedException {
        //This is not used currently
    }

    public void updateOverallStatus(final String status) {
        for(TaskStatusObserver observer: observerList)
            observer.updateOverallStatus(status);
    }

    public void updateCurrentStatus(final String status) {
        for(TaskStatusObserver observer: observerList)
            observer.updateCurrentStatus(status);
    }

    public void updateDetailStatus(final String status) {
        for(TaskStatusObserver observer: observerList)
            observer.updateStatusDetails(status);
    }

    public void updatePercentageStatus(final int percentComplete) {
        for(TaskStatusObserver observer: observerList)
            observer.updatePercentComplete(percentComplete);
    }

    public void updateCancelStatus(final String status) {
        for(TaskStatusObserver observer: observerList)
            observer.updateStatusDetails(status);
    }

    public void updateDownloadUnits(final long downloadedBytes, final long unused) {
        //Only the first argument is used; it is taken as the percentage complete.
        int downloadPercentage = (int)downloadedBytes;
        if (downloadPercentage != percentage) {
            percentage = downloadPercentage;
            updatePercentageStatus(percentage);
        }
    }
}
