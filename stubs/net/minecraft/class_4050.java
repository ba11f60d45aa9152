/** Stand-in for Minecraft 1.20.1's EntityPose (class_4050): the body pose an entity is in. */
package net.minecraft;

public enum class_4050 {
    STANDING, SLEEPING, DYING
}
