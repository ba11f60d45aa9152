/** Stand-in for GeckoLib 4's GeoRenderer: what a GeckoLib renderer offers its layers (model, animatable, texture, layers). */
package software.bernie.geckolib.renderer;

import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_811;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    T getAnimatable();

    class_2960 getTextureLocation(T animatable);

    List<GeoRenderLayer<T>> getRenderLayers();

    /** Stand-in: an item was drawn on the bone with this transform (nothing is drawn; renderers may record it). */
    default void onItemRendered(GeoBone bone, class_1799 stack, class_811 mode, class_4587 poseStack) {
    }
}
