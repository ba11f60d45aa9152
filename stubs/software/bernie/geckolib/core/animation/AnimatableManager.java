/** Stand-in for GeckoLib 4's AnimatableManager: the named animation controllers of one animatable, registered once through registerControllers. */
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final T animatable;
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        this.animatable = (T) animatable;
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<? extends GeoAnimatable> controller : registrar.controllers()) {
            addController((AnimationController<T>) controller);
        }
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return Collections.unmodifiableMap(this.controllers);
    }

    public void addController(AnimationController<T> controller) {
        this.controllers.put(controller.getName(), controller);
    }

    /** Triggers the animation on the first controller that has it. */
    public void tryTriggerAnimation(String animName) {
        for (AnimationController<T> controller : this.controllers.values()) {
            if (controller.tryTriggerAnimation(animName)) return;
        }
    }

    /** Triggers the animation on the named controller; a null name tries every controller. */
    public void tryTriggerAnimation(@Nullable String controllerName, String animName) {
        if (controllerName == null) {
            tryTriggerAnimation(animName);
            return;
        }
        AnimationController<T> controller = this.controllers.get(controllerName);
        if (controller != null) controller.tryTriggerAnimation(animName);
    }

    /** Runs every controller for one frame, as the renderer does before drawing the model. */
    public void processControllers(boolean isMoving, float partialTick) {
        AnimationState<T> state = new AnimationState<>(this.animatable, 0, isMoving ? 1 : 0, partialTick, isMoving);
        for (AnimationController<T> controller : this.controllers.values()) {
            controller.process(state);
        }
    }

    /** Collects the controllers an animatable registers. */
    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            this.controllers.addAll(Arrays.asList(controllers));
            return this;
        }
    }
}
