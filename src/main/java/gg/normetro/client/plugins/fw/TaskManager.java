package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();

    // Creates the tasks through the injector, highest priority first; equal priorities keep their order
    public void load(Injector injector, Class<?>[] taskClasses) {
        tasks.clear();
        for (Class<?> taskClass : taskClasses) {
            try {
                tasks.add((Task) injector.getInstance(taskClass));
            } catch (RuntimeException e) {
                Log.error("Could not create task " + taskClass.getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
    }

    // Runs once a tick: a sleeping task is skipped, and a blocking task that acts ends the tick
    public void run() {
        boolean blocked = false;
        for (Task task : tasks) {
            if (task.sleepTicks > 0) {
                task.sleepTicks--;
            } else if (!blocked) {
                try {
                    blocked = task.run() && describe(task).blocking();
                } catch (RuntimeException e) {
                    Log.error("Task " + describe(task).name() + " failed: " + e);
                }
            }
        }
    }

    private static TaskDesc describe(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
