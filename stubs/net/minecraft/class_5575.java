/** Stand-in for Minecraft 1.20.1's TypeFilter (class_5575): narrows a base type to a sub type, or null. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_5575<B, T extends B> {
    @Nullable
    T downcast(B obj);

    Class<? extends B> getBaseClass();
}
