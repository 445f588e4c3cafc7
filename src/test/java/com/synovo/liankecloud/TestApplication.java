package com.synovo.liankecloud;

/**
 * FactoryApplication as Robolectric runs it: the JVM gives the app no native library folder,
 * which Fresco's SoLoader reads when FactoryApplication initialises Fresco.
 */
public class TestApplication extends FactoryApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}
