package net.minecraft;

import java.util.Locale;

/** Stand-in for Minecraft 1.20.1's SkullBlock (class_2484): a placed skull or head (floor and wall variants alike). */
public class class_2484 extends class_2190 {
    public class_2484(class_2485 type, class_4970.class_2251 settings) {
        super(type, settings);
    }

    /** Stand-in for SkullBlock.SkullType. */
    public interface class_2485 {
    }

    /** Stand-in for SkullBlock.Type: the vanilla skull types. */
    public enum class_2486 implements class_2485 {
        field_11512("SKELETON"),
        field_11513("WITHER_SKELETON"),
        field_11510("PLAYER"),
        field_11508("ZOMBIE"),
        field_11507("CREEPER"),
        field_41313("PIGLIN"),
        field_11511("DRAGON");

        private final String name;

        class_2486(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name.toLowerCase(Locale.ROOT);
        }
    }
}
