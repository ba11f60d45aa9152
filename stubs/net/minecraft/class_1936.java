/** Stand-in for Minecraft 1.20.1's WorldAccess (class_1936): a world's views, entities and changes. */
package net.minecraft;

public interface class_1936 extends class_5424, class_1924, class_1945 {
}
