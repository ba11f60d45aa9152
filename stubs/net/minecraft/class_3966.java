package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EntityHitResult (class_3966): a ray hit on an entity. */
public class class_3966 extends class_239 {
    private final class_1297 entity;

    public class_3966(class_1297 entity, class_243 pos) {
        super(pos);
        this.entity = entity;
    }

    public class_1297 method_17782() { return entity; }

    @Override
    public class_240 getType() { return class_240.ENTITY; }
}
