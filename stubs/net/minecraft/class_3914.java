package net.minecraft;

import java.util.Optional;
import java.util.function.BiFunction;

/** Stand-in for Minecraft 1.20.1's ScreenHandlerContext (class_3914): the world and block a screen is bound to. */
public interface class_3914 {
    static class_3914 method_17392(class_1937 world, class_2338 pos) {
        class_2338 fixed = pos.method_10062();
        return new class_3914() {
            @Override
            public <T> Optional<T> get(BiFunction<class_1937, class_2338, T> getter) {
                return Optional.ofNullable(getter.apply(world, fixed));
            }
        };
    }

    <T> Optional<T> get(BiFunction<class_1937, class_2338, T> getter);

    default <T> T get(BiFunction<class_1937, class_2338, T> getter, T defaultValue) {
        return get(getter).orElse(defaultValue);
    }
}
