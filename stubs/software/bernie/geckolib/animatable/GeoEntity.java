/** Stand-in for GeckoLib 4's GeoEntity: an animated entity; triggerAnim starts a triggerable animation on its controller at once (one process, no packet). */
package software.bernie.geckolib.animatable;

import net.minecraft.class_1297;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public interface GeoEntity extends GeoAnimatable {
    /** Triggers the animation on the named controller, or on any controller that has it when the name is null. */
    default void triggerAnim(@Nullable String controllerName, String animName) {
        AnimatableInstanceCache cache = getAnimatableInstanceCache();
        // Null only while the entity is still being constructed.
        if (cache == null) return;
        cache.getManagerForId(((class_1297) this).method_5628()).tryTriggerAnimation(controllerName, animName);
    }

    /** The entity's age in ticks. */
    @Override
    default double getTick(Object entity) {
        return ((class_1297) entity).field_6012;
    }
}
