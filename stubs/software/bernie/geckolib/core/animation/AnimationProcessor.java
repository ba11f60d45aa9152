/** Stand-in for GeckoLib 4's AnimationProcessor: turns a RawAnimation into the queue of animations a controller plays, with lengths from loaded animation files (default 20 ticks). */
package software.bernie.geckolib.core.animation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class AnimationProcessor {
    public static final double DEFAULT_LENGTH_TICKS = 20.0;
    private static final Map<String, Double> LENGTHS = new ConcurrentHashMap<>();

    public static void registerAnimationLength(String name, double lengthTicks) {
        LENGTHS.put(name, lengthTicks);
    }

    /** Reads a GeckoLib animation file ({"animations": {name: {"animation_length": seconds}}}); returns how many it read. */
    public static int loadAnimationLengths(Reader json) {
        JsonObject root = JsonParser.parseReader(json).getAsJsonObject();
        if (!root.has("animations")) return 0;
        int count = 0;
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("animations").entrySet()) {
            JsonObject anim = e.getValue().getAsJsonObject();
            if (anim.has("animation_length")) {
                registerAnimationLength(e.getKey(), anim.get("animation_length").getAsDouble() * 20.0);
                count++;
            }
        }
        return count;
    }

    public static Animation getAnimation(String name, Animation.LoopType loopType) {
        return new Animation(name, LENGTHS.getOrDefault(name, DEFAULT_LENGTH_TICKS), loopType);
    }

    public static Queue<QueuedAnimation> buildAnimationQueue(RawAnimation rawAnimation) {
        Queue<QueuedAnimation> queue = new ArrayDeque<>();
        for (RawAnimation.Stage stage : rawAnimation.getAnimationStages()) {
            queue.add(new QueuedAnimation(getAnimation(stage.animationName(), stage.loopType()), stage.loopType()));
        }
        return queue;
    }

    /** An animation by name, its length in ticks and how it repeats. */
    public record Animation(String name, double length, LoopType loopType) {
        public enum LoopType { PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP }
    }

    /** An animation waiting in (or at the head of) a controller's queue. */
    public record QueuedAnimation(Animation animation, Animation.LoopType loopType) {
    }
}
