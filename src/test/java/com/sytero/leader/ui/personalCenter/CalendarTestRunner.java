package com.sytero.leader.ui.personalCenter;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.ArrayList;

/**
 * Robolectric never loads classes of packages starting with "sun." in its sandbox, so the month
 * calendar's stand-in (stubs/lib/sun/bob/mcalendarview) would be loaded outside it, against other
 * android classes than the screen's ("Class is not a View"). This runner loads that package in the
 * sandbox too.
 */
public class CalendarTestRunner extends RobolectricTestRunner {
    private static final String CALENDAR = "sun.bob.mcalendarview.";

    public CalendarTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        // also keeps this configuration (and its sandbox) apart from the plain runner's
        b.addInstrumentedPackage(CALENDAR);
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, new ArrayList<>(b.instrumentedPackages),
                new ArrayList<>(b.instrumentedClasses), b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
                b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.startsWith(CALENDAR) || super.shouldAcquire(name);
            }
        };
    }
}
