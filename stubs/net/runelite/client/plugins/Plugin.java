package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

// Stand-in for the client's plug-in base: a Guice module, so that the client installs its @Provides methods.
public abstract class Plugin implements Module {
    // The injector the client made for this plug-in
    protected Injector injector;

    @Override
    public void configure(Binder binder) {
    }

    protected void startUp() throws Exception {
    }

    protected void shutDown() throws Exception {
    }
}
