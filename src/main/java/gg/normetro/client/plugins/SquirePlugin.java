package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

// Base of the Squire plug-ins: starting the plug-in starts a run of its tasks, one pass a game tick
public abstract class SquirePlugin extends Plugin {
    private final TaskManager manager = new TaskManager();
    private Instant started;
    private boolean active;

    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    @Override
    protected void startUp() {
        manager.load(injector, tasks());
        started = Instant.now();
        active = true;
        onStart();
    }

    @Override
    protected void shutDown() {
        forceStop();
    }

    // Ends the run: no more tasks run
    public void forceStop() {
        active = false;
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        if (active) {
            manager.run();
        }
    }

    public TaskManager getManager() {
        return manager;
    }

    public Instant getStarted() {
        return started;
    }

    public boolean isPaintDisabled() {
        return !active;
    }
}
