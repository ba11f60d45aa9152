/** Stand-in for GeckoLib 4's GeoModel: names an animatable's model, texture and animation files, bakes the model from the classpath and runs the animation controllers each frame. */
package software.bernie.geckolib.model;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2960;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationProcessor;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<class_2960, BakedGeoModel> BAKED = new ConcurrentHashMap<>();
    private static final Set<class_2960> ANIMATIONS_READ = ConcurrentHashMap.newKeySet();

    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    /** The model baked from assets/<namespace>/<path> (once per location). */
    public BakedGeoModel getBakedModel(class_2960 location) {
        // This stub bakes the model from the classpath file the first time it is asked for and
        // keeps it for the life of the JVM; GeckoLib instead looks the location up in its cache,
        // which it fills when resources load, and throws if the model is not there.
        return BAKED.computeIfAbsent(location, loc -> {
            try (InputStream in = open(loc)) {
                if (in == null) throw new IllegalStateException("model file not found: " + loc);
                return BakedGeoModel.fromJson(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot read model " + loc, e);
            }
        });
    }

    /** One frame of animation: reads the animation file's lengths once, then runs the animatable's controllers. */
    public void handleAnimations(T animatable, long instanceId, boolean isMoving, float partialTick) {
        class_2960 animations = getAnimationResource(animatable);
        if (ANIMATIONS_READ.add(animations)) {
            try (InputStream in = open(animations)) {
                if (in != null) AnimationProcessor.loadAnimationLengths(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot read animations " + animations, e);
            }
        }
        animatable.getAnimatableInstanceCache().getManagerForId(instanceId).processControllers(isMoving, partialTick);
    }

    @Nullable
    private static InputStream open(class_2960 location) {
        return GeoModel.class.getClassLoader().getResourceAsStream("assets/" + location.getNamespace() + "/" + location.method_12832());
    }
}
