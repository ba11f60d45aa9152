package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's ItemGroup (class_1761): a creative tab holding a list of stacks. */
public class class_1761 {
    /** Stand-in for ItemGroup.Entries: where a group's items are added. */
    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    private final class_5321<class_1761> key;
    private final class_2561 displayName;
    private final List<class_1799> stacks = new ArrayList<>();

    public class_1761(class_5321<class_1761> key, class_2561 displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    /** Entries that append to this group's stacks. */
    public class_7704 entries() {
        return item -> stacks.add(new class_1799(item));
    }

    public List<class_1799> getDisplayStacks() {
        return Collections.unmodifiableList(stacks);
    }
}
