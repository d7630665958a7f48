/*
 * A Guice module that builds one InstructionSetUsageDataCollectorImpl for the given response file
 * name and binds it as the UsageDataCollector instance. Code that is injected and callers of
 * getDataCollector therefore share the same collector, which lets main send the data collected
 * during an install afterwards.
 */
package com.mathworks.instructionset;

import com.google.inject.AbstractModule;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.instructionset.udc.InstructionSetUsageDataCollectorImpl;

public class InstrSetUdcModule extends AbstractModule {
    private final InstructionSetUsageDataCollectorImpl instructionSetUsageDataCollector;
    
    public InstrSetUdcModule(String responseFileName) {
        instructionSetUsageDataCollector = new InstructionSetUsageDataCollectorImpl(responseFileName);
    }

    @Override
    protected void configure() {
        bind(UsageDataCollector.class).toInstance(instructionSetUsageDataCollector);
    }

    protected InstructionSetUsageDataCollectorImpl getDataCollector() {
        return instructionSetUsageDataCollector;
    }
}
