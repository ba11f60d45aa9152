package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EntityRendererFactory (class_5617): makes an entity type's renderer from the render context. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** Stand-in for EntityRendererFactory.Context (class_5617.class_5618): what renderers are built with. */
    class class_5618 {
        private final class_310 client;

        public class_5618(class_310 client) {
            this.client = client;
        }
    }
}
