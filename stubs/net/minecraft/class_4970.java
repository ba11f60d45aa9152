package net.minecraft;

import java.util.Map;
import java.util.function.BiFunction;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's AbstractBlock (class_4970): block settings and the shared part of block states. */
public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public abstract class_1792 method_8389();

    /** Stand-in for AbstractBlock.Settings: hardness, collision, replaceability, drops and block entity. */
    public static class class_2251 {
        float hardness;
        class_265 shape = class_265.fullCube();
        boolean replaceable;
        boolean air;
        /**
         * Real blocks get their drops from loot tables; this stub uses dropId, dropMin, dropMax
         * and the silk and shears flags instead.
         */
        @Nullable String dropId;
        int dropMin = 1;
        int dropMax = 1;
        boolean shearsDropSelf;
        boolean silkDropSelf;
        @Nullable BiFunction<class_2338, class_2680, class_2586> blockEntity;

        public static class_2251 create() {
            return new class_2251();
        }

        /**
         * Real Settings.strength(float) sets both hardness and blast resistance; this stub keeps
         * only hardness.
         */
        public class_2251 strength(float hardness) {
            this.hardness = hardness;
            return this;
        }

        public class_2251 noCollision() {
            this.shape = class_265.empty();
            return this;
        }

        /** Collides, but is not a full cube (slabs, fences, beds, chests...). */
        public class_2251 partialShape() {
            this.shape = class_265.partial();
            return this;
        }

        public class_2251 replaceable() {
            this.replaceable = true;
            return this;
        }

        public class_2251 air() {
            this.air = true;
            this.replaceable = true;
            this.shape = class_265.empty();
            return this;
        }

        public class_2251 dropsNothing() {
            this.dropId = "";
            this.silkDropSelf = false;
            return this;
        }

        /** Drops nothing unless broken with silk touch (glass, chiseled bookshelf). */
        public class_2251 silkOnly() {
            this.dropId = "";
            this.silkDropSelf = true;
            return this;
        }

        /** Drops min..max of the item with this id instead of itself (silk touch still gives itself). */
        public class_2251 drops(String itemId, int min, int max) {
            this.dropId = itemId;
            this.dropMin = min;
            this.dropMax = max;
            this.silkDropSelf = true;
            return this;
        }

        /** Drops itself when broken with shears. */
        public class_2251 shearsDropSelf() {
            this.shearsDropSelf = true;
            this.silkDropSelf = true;
            return this;
        }

        /**
         * Real blocks supply block entities by implementing BlockEntityProvider; this stub
         * attaches a factory to the settings instead.
         */
        public class_2251 blockEntity(BiFunction<class_2338, class_2680, class_2586> factory) {
            this.blockEntity = factory;
            return this;
        }
    }

    /** Stand-in for AbstractBlock.AbstractBlockState: a block with fixed property values. */
    public abstract static class class_4971 {
        protected final class_2248 block;
        protected final Map<class_2769<?>, Comparable<?>> values;

        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            this.block = block;
            this.values = values;
        }

        public class_2248 method_26204() {
            return block;
        }

        public boolean method_27852(class_2248 other) {
            return block == other;
        }

        /**
         * Real states check the block's registry entry against loaded tags; here the stub's static
         * block-tag table answers.
         */
        public boolean method_26164(class_6862<class_2248> tag) {
            return class_3481.isIn(block, tag);
        }

        public boolean method_26215() {
            return block.settings.air;
        }

        public boolean method_45474() {
            return block.settings.replaceable;
        }

        public float method_26214(class_1922 world, class_2338 pos) {
            return block.settings.hardness;
        }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return block.getCollisionShape((class_2680) this);
        }

        public boolean method_26234(class_1922 world, class_2338 pos) {
            return method_26220(world, pos).isFullCube();
        }

        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) {
            return block.isSideSolid((class_2680) this, side);
        }
    }
}
