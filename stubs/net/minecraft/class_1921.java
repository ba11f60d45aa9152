package net.minecraft;

/** Stand-in for Minecraft 1.20.1's RenderLayer (class_1921): a named way of drawing, with the texture it draws. */
public class class_1921 {
    private final String name;
    private final class_2960 texture;

    public class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 getEntityCutoutNoCull(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    @Override
    public String toString() { return name + "[" + texture + "]"; }
}
