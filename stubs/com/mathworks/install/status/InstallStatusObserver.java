// Stand-in for the outside interface InstallStatusObserver: the code only passes empty arrays of it.
package com.mathworks.install.status;

public interface InstallStatusObserver {
}
