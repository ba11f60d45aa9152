/** Stand-in for Minecraft 1.20.1's ModifiableWorld (class_1945): sets and breaks blocks, spawns entities. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1945 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8651(class_2338 pos, boolean drop, @Nullable class_1297 breaker);

    default boolean method_22352(class_2338 pos, boolean drop) {
        return method_8651(pos, drop, null);
    }

    boolean method_8649(class_1297 entity);
}
