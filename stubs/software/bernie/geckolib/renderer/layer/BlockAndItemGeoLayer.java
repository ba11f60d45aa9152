/** Stand-in for GeckoLib 4's BlockAndItemGeoLayer: draws an item on the bones that ask for one; here the item and its transform are reported to the renderer, not drawn. */
package software.bernie.geckolib.renderer.layer;

import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public class BlockAndItemGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {

    public BlockAndItemGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    /** The item to draw on the bone, or null for none. */
    @Nullable
    protected class_1799 getStackForBone(GeoBone bone, T animatable) {
        return null;
    }

    protected class_811 getTransformTypeForStack(GeoBone bone, class_1799 stack, T animatable) {
        return class_811.field_4315;
    }

    @Override
    public void renderForBone(class_4587 poseStack, T animatable, GeoBone bone, class_1921 renderType,
                              class_4597 bufferSource, class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        class_1799 stack = getStackForBone(bone, animatable);
        if (stack == null || stack.method_7960()) return;
        poseStack.method_22903();
        renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight, packedOverlay);
        poseStack.method_22909();
    }

    protected void renderStackForBone(class_4587 poseStack, GeoBone bone, class_1799 stack, T animatable,
                                      class_4597 bufferSource, float partialTick, int packedLight, int packedOverlay) {
        renderer.onItemRendered(bone, stack, getTransformTypeForStack(bone, stack, animatable), poseStack);
    }
}
