/** Stand-in for Minecraft 1.20.1's Tameable (class_6025): something with an owner. */
package net.minecraft;

import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public interface class_6025 {
    @Nullable UUID getOwnerUuid();

    @Nullable class_1309 method_35057();

    class_1924 method_48926();
}
