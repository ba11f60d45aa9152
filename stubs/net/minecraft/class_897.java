package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EntityRenderer (class_897): draws one kind of entity each frame; here it records rather than draws. */
public abstract class class_897<T extends class_1297> {
    protected final class_5617.class_5618 context;
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
        this.context = context;
    }

    public void render(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }
}
