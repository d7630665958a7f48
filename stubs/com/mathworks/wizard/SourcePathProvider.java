// Stand-in for the outside interface SourcePathProvider: gives the source root folder.
package com.mathworks.wizard;

public interface SourcePathProvider {
    String getSourcePath();
}
