/** Stand-in for Minecraft 1.20.1's GoalSelector (class_1355): runs goals by priority (lower number first) and by the controls they hold. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_1355 {
    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Entry> goals = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) {
        this.goals.add(new Entry(priority, goal));
        // Stable sort: goals of the same priority keep the order they were added in.
        this.goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** One tick: stop goals that should not continue, start the ones that can, then tick the running ones. */
    public void tick() {
        List<Entry> all = new ArrayList<>(this.goals);
        for (Entry e : all) {
            if (e.running && !e.goal.method_6266()) stop(e);
        }
        for (Entry e : all) {
            if (e.running) continue;
            List<Entry> displaced = new ArrayList<>();
            boolean free = true;
            for (Entry other : all) {
                if (!other.running || !overlaps(other.goal, e.goal)) continue;
                // Only a running goal of a strictly lower priority (higher number) that may stop gives way.
                if (other.priority > e.priority && other.goal.canStop()) {
                    displaced.add(other);
                } else {
                    free = false;
                    break;
                }
            }
            if (!free || !e.goal.method_6264()) continue;
            for (Entry d : displaced) stop(d);
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : all) {
            if (e.running) e.goal.method_6268();
        }
    }

    private static boolean overlaps(class_1352 a, class_1352 b) {
        for (class_1352.class_4134 c : a.getControls()) {
            if (b.getControls().contains(c)) return true;
        }
        return false;
    }

    private static void stop(Entry e) {
        e.running = false;
        e.goal.method_6270();
    }

    public List<class_1352> getRunningGoals() {
        List<class_1352> out = new ArrayList<>();
        for (Entry e : this.goals) if (e.running) out.add(e.goal);
        return out;
    }
}
