/**
 * Stand-in for GeckoLib 4's GeoEntityRenderer: renders a GeckoLib entity each frame: bakes its
 * model, puts the bones in their rest pose, runs the animation controllers, then the layers
 * (preRender, renderForBone along the bone tree, render). Nothing is drawn: each entity's last
 * frame keeps the bone poses the layers left and the items they placed on bones.
 */
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> implements GeoRenderer<T> {
    /** An item a layer placed on a bone: where the pose put it and how. */
    public record HeldItem(String bone, class_1799 stack, class_811 mode, Vector3f position, Matrix4f pose) {}

    /** What one render of an entity left: its age then, every bone's pose, and the items on bones. */
    public record Frame(int entityId, int age, Map<String, GeoBone.Pose> bones, List<HeldItem> items) {}

    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    private final Map<Integer, Frame> frames = new LinkedHashMap<>();
    private List<HeldItem> items = new ArrayList<>();

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        renderLayers.add(layer);
        return this;
    }

    public class_1921 getRenderType(T animatable, class_2960 texture, @Nullable class_4597 bufferSource, float partialTick) {
        return class_1921.getEntityCutoutNoCull(texture);
    }

    @Override
    public void render(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        int packedOverlay = 0;
        this.items = new ArrayList<>();
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        baked.resetPoses();
        boolean moving = Math.abs(entity.method_23317() - entity.prevX) > 1e-3 || Math.abs(entity.method_23321() - entity.prevZ) > 1e-3;
        model.handleAnimations(entity, entity.method_5628(), moving, partialTick);
        class_1921 renderType = getRenderType(entity, model.getTextureResource(entity), bufferSource, partialTick);
        class_4588 buffer = bufferSource.getBuffer(renderType);

        poseStack.method_22903();
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180f - yaw));
        for (GeoRenderLayer<T> layer : renderLayers) {
            layer.preRender(poseStack, entity, baked, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        }
        for (GeoBone bone : baked.topLevelBones()) {
            renderRecursively(poseStack, entity, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        }
        for (GeoRenderLayer<T> layer : renderLayers) {
            layer.render(poseStack, entity, baked, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        }
        poseStack.method_22909();

        Map<String, GeoBone.Pose> poses = new LinkedHashMap<>();
        for (GeoBone bone : baked.allBones()) poses.put(bone.getName(), bone.getPose());
        frames.put(entity.method_5628(), new Frame(entity.method_5628(), entity.field_6012, poses, List.copyOf(items)));
    }

    /** Applies the bone's pose (in model units of 1/16 block) and offers the bone to each layer, then its children. */
    protected void renderRecursively(class_4587 poseStack, T entity, GeoBone bone, class_1921 renderType, class_4597 bufferSource,
                                     class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        poseStack.method_22903();
        poseStack.method_46416((bone.getPivotX() + bone.getPosX()) / 16f, (bone.getPivotY() + bone.getPosY()) / 16f, (bone.getPivotZ() + bone.getPosZ()) / 16f);
        poseStack.method_22907(class_7833.field_40718.rotation(bone.getRotZ()));
        poseStack.method_22907(class_7833.field_40716.rotation(bone.getRotY()));
        poseStack.method_22907(class_7833.field_40714.rotation(bone.getRotX()));
        poseStack.method_22905(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
        poseStack.method_46416(-bone.getPivotX() / 16f, -bone.getPivotY() / 16f, -bone.getPivotZ() / 16f);
        if (!bone.isHidden()) {
            for (GeoRenderLayer<T> layer : renderLayers) {
                layer.renderForBone(poseStack, entity, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
            }
        }
        if (!bone.isHidingChildren()) {
            for (GeoBone child : bone.getChildBones()) {
                renderRecursively(poseStack, entity, child, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
            }
        }
        poseStack.method_22909();
    }

    @Override
    public void onItemRendered(GeoBone bone, class_1799 stack, class_811 mode, class_4587 poseStack) {
        items.add(new HeldItem(bone.getName(), stack, mode, poseStack.origin(), new Matrix4f(poseStack.peekMatrix())));
    }

    /** The last frame rendered for the entity, or null. */
    @Nullable
    public Frame getLastFrame(int entityId) {
        return frames.get(entityId);
    }
}
