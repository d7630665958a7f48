package com.mathworks.instructionset;

/**
 * Interface used by External item to get download progress updates 
 */
public interface InstructionSetDownloadObserver {

	/** update download progress - called periodically as download progresses
	 * @param downloaded Bytes downloaded up until now 
	 * @param total The file total size 
	 */
	public void updateDownloadUnits(long downloaded, long total);
}
