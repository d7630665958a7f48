// Stand-in for the outside interface UsageDataCollector: receives one usage-data value per key.
package com.mathworks.install.udc;

public interface UsageDataCollector {
    void addData(UsageDataCollectorKey key, Object value);
}
