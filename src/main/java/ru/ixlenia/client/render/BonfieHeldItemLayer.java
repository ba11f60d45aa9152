package ru.ixlenia.client.render;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import org.jetbrains.annotations.Nullable;

import ru.ixlenia.entity.BonfieEntity;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

/**
 * Renders the item selected by {@link BonfieEntity#getHeldVisual()} onto
 * bone7, Bonfie's right hand. The item is placed with a fixed set of
 * rotations, offsets and scale relative to the bone.
 */
public class BonfieHeldItemLayer extends BlockAndItemGeoLayer<BonfieEntity> {

    /** Bone name of the right hand. */
    private static final String RIGHT_HAND_BONE = "bone7";

    // ---- Tuning numbers (degrees/blocks). -------------------------------------
    // Rest rotation of bone7, undone before placing the item.
    private static final float REST_X    =  20.2f, REST_Y    = -4.7f, REST_Z    = -162.8f;
    /**
     * These rotations are applied after the offset below, so the item turns about its nudged
     * origin rather than the bone pivot.
     */
    private static final float TUNE_ROT_X = -90f,   TUNE_ROT_Y = 95f,   TUNE_ROT_Z = 35f;
    // Local nudge of the item inside the hand.
    private static final float TUNE_OFF_X = -0.155f,  TUNE_OFF_Y = 0.0f,  TUNE_OFF_Z = -0.145f;
    private static final float TUNE_SCALE =  0.25f;
    // ---------------------------------------------------------------------------

    public BonfieHeldItemLayer(GeoRenderer<BonfieEntity> renderer) {
        super(renderer);
    }

    @Override
    protected @Nullable class_1799 getStackForBone(GeoBone bone, BonfieEntity animatable) {
        // Only paint onto the right-hand bone; every other bone renders nothing.
        if (!RIGHT_HAND_BONE.equals(bone.getName())) {
            return null;
        }
        // Only visuals 4, 6 and 7 carry an item; any other value leaves the hand empty. A new
        // stack is built on every call.
        return switch (animatable.getHeldVisual()) {
            case BonfieEntity.HELD_FLOWER -> new class_1799(class_1802.field_8880);
            case BonfieEntity.HELD_POTION -> new class_1799(class_1802.field_8469);
            case BonfieEntity.HELD_DIAMOND -> new class_1799(class_1802.field_8477);
            default -> null;
        };
    }

    @Override
    protected class_811 getTransformTypeForStack(GeoBone bone, class_1799 stack, BonfieEntity animatable) {
        // Every held item uses this one transform type, whatever the stack is.
        return class_811.field_4315;
    }

    // Push, apply the local transform for the held item, let super render it, then pop.
    @Override
    protected void renderStackForBone(class_4587 poseStack, GeoBone bone, class_1799 stack,
                                      BonfieEntity animatable, class_4597 bufferSource,
                                      float partialTick, int packedLight, int packedOverlay) {
        // All transforms below must stay between this call and the matching one at the end, or
        // they leak into later bones and layers.
        poseStack.method_22903();

        // 1) Undo bone7's rest rotation.
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(-REST_X));
        // Rotations do not commute: the rest angles are undone in X, Y, Z order, and reordering
        // them changes where the item ends up.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-REST_Y));
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(-REST_Z));
        // 2) Small local nudge in bone7's own frame.
        poseStack.method_46416(TUNE_OFF_X, TUNE_OFF_Y, TUNE_OFF_Z);
        // 3) Orient the item in the palm.
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(TUNE_ROT_X));
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(TUNE_ROT_Y));
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(TUNE_ROT_Z));

        // Scale comes last, so it shrinks the item but not the offset above; 0.25 draws it at a
        // quarter of its size.
        poseStack.method_22905(TUNE_SCALE, TUNE_SCALE, TUNE_SCALE);
        super.renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight, packedOverlay);
        poseStack.method_22909();
    }
}
