package net.minecraft;

/** Stand-in for Minecraft 1.20.1's RecipeType (class_3956): names a kind of recipe (smelting, blasting, smoking). */
public interface class_3956<T> {
    class_3956<class_1874> field_17546 = register("smelting");
    class_3956<class_1874> field_17547 = register("blasting");
    class_3956<class_1874> field_17548 = register("smoking");

    static <T> class_3956<T> register(String id) {
        return new class_3956<T>() {
            @Override
            public String toString() {
                return id;
            }
        };
    }
}
