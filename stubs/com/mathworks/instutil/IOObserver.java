// Stand-in for the outside interface IOObserver: told of transfer progress; may cancel by throwing.
package com.mathworks.instutil;

public interface IOObserver {
    boolean updateBytes(long value) throws InterruptedException;
}
