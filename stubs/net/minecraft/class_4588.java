package net.minecraft;

/** Stand-in for Minecraft 1.20.1's VertexConsumer (class_4588): where a render layer's vertices would go; nothing is drawn here, so it has no members. */
public interface class_4588 {
}
