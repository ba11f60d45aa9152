/** Stand-in for GeckoLib 4's AnimationController: a named animation channel whose handler picks the animation each frame; a triggered one takes over at once until it has played (a loop until another is triggered). */
package software.bernie.geckolib.core.animation;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    public enum State { RUNNING, TRANSITIONING, STOPPED }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final int transitionLength;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private final Queue<AnimationProcessor.QueuedAnimation> animationQueue = new ArrayDeque<>();
    @Nullable private RawAnimation triggeredAnimation;
    @Nullable private RawAnimation currentRawAnimation;
    @Nullable private AnimationProcessor.QueuedAnimation currentAnimation;
    private State animationState = State.STOPPED;
    private double startTick;

    public AnimationController(T animatable, String name, AnimationStateHandler<T> handler) {
        this(animatable, name, 0, handler);
    }

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = handler;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        this.triggerableAnimations.put(name, animation);
        return this;
    }

    /** Starts the triggerable animation of that name now; false if this controller has none. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = this.triggerableAnimations.get(animName);
        if (animation == null) return false;
        this.triggeredAnimation = animation;
        // Starts at once and skips any transition; GeckoLib only marks it and begins it, through
        // the controller's transition, on the next processed frame.
        start(animation, false);
        return true;
    }

    /** Sets the animation the handler wants; the same one again keeps playing where it is. */
    public void setAnimation(@Nullable RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        // A stopped animation set again restarts here; in GeckoLib the same one stays stopped
        // until forceAnimationReset.
        if (animation.equals(this.currentRawAnimation) && this.animationState != State.STOPPED) return;
        start(animation, this.transitionLength > 0);
    }

    public void stop() {
        this.animationState = State.STOPPED;
        this.currentAnimation = null;
        this.currentRawAnimation = null;
        this.animationQueue.clear();
    }

    /** One frame: advances time, then (unless a triggered animation plays) asks the handler. */
    public void process(AnimationState<T> state) {
        advance();
        if (this.triggeredAnimation != null) return;
        state.withController(this);
        if (this.stateHandler.handle(state) == PlayState.STOP) stop();
    }

    public String getName() {
        return this.name;
    }

    public State getAnimationState() {
        // Getters here move the clock themselves; GeckoLib's getters report what the last
        // processed frame left.
        advance();
        return this.animationState;
    }

    @Nullable
    public AnimationProcessor.QueuedAnimation getCurrentAnimation() {
        advance();
        return this.currentAnimation;
    }

    @Nullable
    public RawAnimation getTriggeredAnimation() {
        advance();
        return this.triggeredAnimation;
    }

    private double now() {
        return this.animatable.getTick(this.animatable);
    }

    private void start(RawAnimation animation, boolean transition) {
        this.currentRawAnimation = animation;
        this.animationQueue.clear();
        this.animationQueue.addAll(AnimationProcessor.buildAnimationQueue(animation));
        this.currentAnimation = this.animationQueue.poll();
        this.startTick = now();
        this.animationState = transition ? State.TRANSITIONING : State.RUNNING;
    }

    /** Moves the current animation along the clock: transition done, loop again, next in queue, or finished. */
    private void advance() {
        double now = now();
        // The transition only delays the start here; GeckoLib blends bone poses across it.
        if (this.animationState == State.TRANSITIONING && now - this.startTick >= this.transitionLength) {
            this.animationState = State.RUNNING;
            this.startTick += this.transitionLength;
        }
        while (this.animationState == State.RUNNING && this.currentAnimation != null) {
            double length = this.currentAnimation.animation().length();
            double elapsed = now - this.startTick;
            if (elapsed < length || length <= 0) return;
            switch (this.currentAnimation.loopType()) {
                case LOOP -> {
                    this.startTick += Math.floor(elapsed / length) * length;
                    return;
                }
                case HOLD_ON_LAST_FRAME -> {
                    return;
                }
                case PLAY_ONCE -> {
                    this.startTick += length;
                    this.currentAnimation = this.animationQueue.poll();
                    if (this.currentAnimation == null) finish();
                }
            }
        }
    }

    private void finish() {
        this.animationState = State.STOPPED;
        this.currentAnimation = null;
        if (this.triggeredAnimation != null) {
            // The handler decides again from the next frame on.
            this.triggeredAnimation = null;
            this.currentRawAnimation = null;
        }
    }
}
