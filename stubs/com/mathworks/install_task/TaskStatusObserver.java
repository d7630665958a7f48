// Stand-in for the outside interface TaskStatusObserver: receives a background task's status.
package com.mathworks.install_task;

public interface TaskStatusObserver {
    void updateOverallStatus(String status);

    void updateCurrentStatus(String status);

    void updateStatusDetails(String details);

    void updatePercentComplete(int percent);
}
