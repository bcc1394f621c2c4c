/*
 * Drives TaskManager with small tasks that record their class names into ran, checking run order
 * by priority, blocking, sleeping and how failures are reported. reset empties ran and clears
 * highActs before each test, since both are static.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TaskManagerTest {
    static final List<String> ran = new ArrayList<>();
    static boolean highActs;

    // Records its runs by class name, and acts
    abstract static class Recorded extends Task {
        @Override
        public boolean run() {
            // ArrayList.add returns true, so each recorded run counts as acting.
            return ran.add(getClass().getSimpleName());
        }
    }

    @TaskDesc(name = "low")
    static class Low extends Recorded {
    }

    @TaskDesc(name = "mid", priority = 3)
    static class Mid extends Recorded {
    }

    @TaskDesc(name = "high", priority = 5, blocking = true)
    static class High extends Recorded {
        @Override
        public boolean run() {
            // super.run() comes first, so High is recorded even when highActs is false and it
            // reports no action.
            return super.run() && highActs;
        }
    }

    @TaskDesc(name = "sleeper", priority = 9, blocking = true)
    static class Sleeper extends Recorded {
        @Override
        public boolean run() {
            sleep(2);
            return super.run();
        }
    }

    @TaskDesc(name = "thrower", priority = 9)
    static class Thrower extends Task {
        @Override
        public boolean run() {
            throw new IllegalStateException("thrown");
        }
    }

    @TaskDesc(name = "broken")
    static class Broken extends Task {
        Broken() {
            // Guice wraps this exception, so load logs its cause, which carries the message.
            throw new IllegalStateException("not created");
        }

        @Override
        public boolean run() {
            return true;
        }
    }

    private final TaskManager manager = new TaskManager();

    @BeforeEach
    void reset() {
        ran.clear();
        highActs = false;
    }

    private void load(Class<?>... taskClasses) {
        manager.load(Guice.createInjector(), taskClasses);
    }

    @Test
    void runsByPriorityAndBlockingTaskThatActsEndsTheTick() {
        load(Low.class, High.class, Mid.class);
        manager.run();
        // Loaded as Low, High, Mid and sorted to priorities 5, 3, 0; High does not act, so all
        // three run.
        assertEquals(List.of("High", "Mid", "Low"), ran);
        highActs = true;
        manager.run();
        // Now High acts and is blocking, so Mid and Low are skipped.
        assertEquals(List.of("High", "Mid", "Low", "High"), ran);
    }

    @Test
    void sleepingTaskIsSkippedForItsTicks() {
        load(Low.class, Sleeper.class);
        for (int tick = 0; tick < 4; tick++) {
            manager.run();
        }
        // Tick 1: Sleeper acts, sets 2 sleep ticks and blocks Low. Ticks 2 and 3 count that down
        // to 0 while Low runs. Tick 4: Sleeper acts and blocks Low again.
        assertEquals(List.of("Sleeper", "Low", "Low", "Sleeper"), ran);
    }

    @Test
    void failingTasksAreReportedAndOthersRun() {
        PrintStream err = System.err;
        ByteArrayOutputStream reported = new ByteArrayOutputStream();
        System.setErr(new PrintStream(reported, true));
        try {
            load(Broken.class, Thrower.class, Low.class);
            manager.run();
        } finally {
            // Restored in finally, so a throw from load or run cannot leave System.err captured.
            System.setErr(err);
        }
        // Broken was never created, and Thrower's exception did not stop Low from running.
        assertEquals(List.of("Low"), ran);
        assertTrue(reported.toString().contains("Broken") && reported.toString().contains("not created"));
        assertTrue(reported.toString().contains("thrower") && reported.toString().contains("thrown"));
    }
}
