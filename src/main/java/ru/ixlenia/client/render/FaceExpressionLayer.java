package ru.ixlenia.client.render;

import java.util.Set;

import net.minecraft.class_1921;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import ru.ixlenia.entity.BonfieEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Procedural facial expressions, driven by {@link BonfieEntity#getFaceState()}.
 *
 * Implemented as a {@link GeoRenderLayer} so it runs on the client in
 * preRender(), before the model is rendered, and adjusts the eye bone poses.
 *
 * Eye bones:
 *  - one eye: bone30 (upper lid), bone33 (lower lid)
 *  - other eye: bone31 (upper lid), bone32 (lower lid)
 */
public class FaceExpressionLayer extends GeoRenderLayer<BonfieEntity> {

    /** Animations that pose the eye bones themselves; this layer defers to them. */
    private static final Set<String> EYE_OWNING_ANIMS = Set.of(
            "animation.bonfie.wink",
            "animation.bonfie.pet_receive");

    // Upper-lid Y offset at full close.
    private static final float UPPER_CLOSE_Y = 1.4f;
    // Upper-lid Y scale at full close.
    private static final float UPPER_CLOSE_SCALE = 2.3f;

    // Lower-lid Y offset at full close.
    private static final float LOWER_CLOSE_Y = -1.2f;

    public FaceExpressionLayer(GeoRenderer<BonfieEntity> renderer) {
        super(renderer);
    }

    @Override
    public void preRender(class_4587 poseStack, BonfieEntity animatable, BakedGeoModel bakedModel,
                          class_1921 renderType, class_4597 bufferSource,
                          class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        // Defer to eye-posing animations on the action controller (wink,
        // pet-receive). Checked every frame, so once such an animation stops
        // this layer takes the eye bones back.
        if (isEyeAnimationPlaying(animatable)) return;

        // Tick age; the frames within one tick share it.
        long t = animatable.field_6012;
        byte face = animatable.getFaceState();

        // squint: lower-lid Z rotation in degrees.
        float squint = 0f;

        // fraction: 0 = eye fully open, 1 = fully closed. Independent per eye (winking).
        float leftFrac = 0f;
        float rightFrac = 0f;

        // Per-face squint and emotion particles.
        switch (face) {
            case 1 -> squint = 4f;
            case 2 -> squint = 6f;
            case 3 -> squint = 9f;
            case 4 -> rightFrac = (t % 60 < 20) ? 1f : 0f; // one eye winks ~1s every 3s
            case 5 -> {
                squint = 3f;
                if (t % 10 == 0) emitParticles(animatable, class_2398.field_11211, 0.15, 1.6, 0.15);
            }
            case 6 -> {
                squint = 7f;
                // Spawns only when t is a multiple of 8; this runs per frame, so several frames
                // can share that t value.
                if (t % 8 == 0) emitParticles(animatable, class_2398.field_11201, 0.25, 1.7, 0.25);
            }
            case 7 -> {
                squint = -2f;
                if (t % 12 == 0) emitParticles(animatable, class_2398.field_11202, 0.20, 1.5, 0.20);
            }
            default -> {}
        }

        // Periodic blink for every face except the wink: both eyes closed
        // for ~3 ticks every 5 seconds.
        if (face != 4 && t % 100 > 96) {
            // Only values 97, 98 and 99 out of every 100 pass the test above, so t spends three
            // steps in the blink.
            leftFrac = 1f;
            rightFrac = 1f;
        }

        // Both eyes are written every frame, even at zero, so lid poses from a previous face do
        // not linger.
        applyEye(bakedModel, "bone30", "bone33", leftFrac, squint);
        // The second eye gets the negated squint so the two lower lids tilt as mirror images.
        applyEye(bakedModel, "bone31", "bone32", rightFrac, -squint);
    }

    /** True if an eye-bone-owning face animation (wink / pet_receive) is
     *  playing on the action controller this frame. */
    private boolean isEyeAnimationPlaying(BonfieEntity bonfie) {
        AnimationController<?> action =
                bonfie.getAnimatableInstanceCache().getManagerForId(bonfie.method_5628())
                        .getAnimationControllers().get("action");
        // A missing or stopped action controller means no animation owns the eyes, so this layer
        // poses them.
        if (action == null
                || action.getAnimationState() == AnimationController.State.STOPPED) {
            return false;
        }
        AnimationProcessor.QueuedAnimation current = action.getCurrentAnimation();
        // Only the current animation's name is checked; a queued wink does not block this layer
        // until it becomes current.
        return current != null && EYE_OWNING_ANIMS.contains(current.animation().name());
    }

    /**
     * @param closeAmount 0 = eye open, 1 = eye closed
     * @param squintDeg   lower-lid Z rotation in degrees; 0 = neutral
     */
    private void applyEye(BakedGeoModel model, String upperBone, String lowerBone,
                          float closeAmount, float squintDeg) {
        // Clamped to 0..1; for example, 1.5 becomes 1, so the lid never moves or stretches past
        // its full-close values.
        float amt = Math.max(0f, Math.min(1f, closeAmount));
        // The bone rotation is given in radians, while the squint values above are in degrees.
        float squint = (float) Math.toRadians(squintDeg);

        // Upper lid: move up and stretch in Y as the eye closes.
        model.getBone(upperBone).ifPresent(b -> {
            b.setPosY(UPPER_CLOSE_Y * amt);
            // Linear from 1.0 when open to 2.3 when closed; at amt 0.5 the scale is 1.65.
            b.setScaleY(1.0f + (UPPER_CLOSE_SCALE - 1.0f) * amt);
        });

        model.getBone(lowerBone).ifPresent(b -> {
            // Move the lower lid down as the eye closes.
            b.setPosY(LOWER_CLOSE_Y * amt);
            b.setRotZ(squint);
        });
    }

    /** Spawn a particle near Bonfie's head. Client-side only; called during preRender. */
    private void emitParticles(BonfieEntity bonfie, class_2394 type,
                                double dx, double dy, double dz) {
        class_310 mc = class_310.method_1551();
        // Without a client world no particle is spawned, and preRender carries on as normal.
        if (mc.field_1687 == null) return;
        class_243 pos = bonfie.method_19538();
        // The offsets are uniform within ±dx and ±dz, e.g. dx 0.15 gives -0.15..0.15. The height
        // is dy ±0.1.
        double ox = (bonfie.method_6051().method_43058() - 0.5) * dx * 2;
        double oy = dy + (bonfie.method_6051().method_43058() - 0.5) * 0.2;
        double oz = (bonfie.method_6051().method_43058() - 0.5) * dz * 2;
        // Each particle starts with only a small upward velocity of 0.02.
        mc.field_1687.method_8406(type, pos.field_1352 + ox, pos.field_1351 + oy, pos.field_1350 + oz, 0, 0.02, 0);
    }
}
