package gg.normetro.client.plugins.fw;

public abstract class Task {
    // Ticks the TaskManager still skips this task for
    int sleepTicks;

    // Acts once for this tick; true when it did something
    public abstract boolean run();

    protected void sleep(int ticks) {
        sleepTicks = ticks;
    }
}
