/** Stand-in for GeckoLib 4's GeoRenderer: the GeckoLib renderer its layers belong to, told of the items they place on bones. */
package software.bernie.geckolib.renderer;

import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_811;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoRenderer<T extends GeoAnimatable> {
    /** Stand-in: an item was drawn on the bone with this transform (nothing is drawn; renderers may record it). */
    default void onItemRendered(GeoBone bone, class_1799 stack, class_811 mode, class_4587 poseStack) {
    }
}
