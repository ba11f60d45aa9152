/** Stand-in for Minecraft 1.20.1's BlockView (class_1922): what block states are asked about (a world is one). */
package net.minecraft;

public interface class_1922 {
}
