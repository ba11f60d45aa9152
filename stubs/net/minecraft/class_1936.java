/** Stand-in for Minecraft 1.20.1's WorldAccess (class_1936): a world's views plus sounds and particles. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1936 extends class_5424, class_1924, class_1945 {
    void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    void method_8406(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ);
}
