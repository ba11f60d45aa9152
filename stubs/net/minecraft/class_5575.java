/** Stand-in for Minecraft 1.20.1's TypeFilter (class_5575): narrows a base type to a sub type, or null. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_5575<B, T extends B> {
    @Nullable
    T downcast(B obj);

    Class<? extends B> getBaseClass();

    static <B, T extends B> class_5575<B, T> instanceOf(Class<T> cls) {
        return new class_5575<>() {
            @Override
            public T downcast(B obj) {
                return cls.isInstance(obj) ? cls.cast(obj) : null;
            }

            @Override
            public Class<? extends B> getBaseClass() {
                return cls;
            }
        };
    }
}
