/*
 * Adapts IOObserver byte updates to an InstructionSetDownloadObserver, pairing each count with the
 * total download size fixed at construction.
 */
package com.mathworks.instructionset;

import com.mathworks.instutil.IOObserver;

class ObserverAdapter implements IOObserver {

    private final InstructionSetDownloadObserver instructionSetDownloadObserver;
    private final Long totalDownloadSize;

    ObserverAdapter(final InstructionSetDownloadObserver instructionSetDownloadObserver, final Long totalDownloadSize) {
        this.instructionSetDownloadObserver = instructionSetDownloadObserver;
        this.totalDownloadSize = totalDownloadSize;
    }

    @Override
    public synchronized boolean updateBytes(final long value) throws InterruptedException {
        this.instructionSetDownloadObserver.updateDownloadUnits(value, totalDownloadSize);
        // Returns false on every update.
        return false;
    }

}
