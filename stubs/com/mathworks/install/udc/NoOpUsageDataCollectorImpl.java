// Stand-in for the outside class NoOpUsageDataCollectorImpl: a collector that discards all data.
package com.mathworks.install.udc;

public class NoOpUsageDataCollectorImpl implements UsageDataCollector {
    @Override
    public void addData(UsageDataCollectorKey key, Object value) {
    }
}
