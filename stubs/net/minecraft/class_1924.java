/** Stand-in for Minecraft 1.20.1's EntityView (class_1924): finds entities and players in a world. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.function.Predicate;

public interface class_1924 {
    <T extends class_1297> List<T> method_8390(Class<T> cls, class_238 box, Predicate<? super T> predicate);

    List<? extends class_1657> getPlayers();

    /** The nearest player to the entity within maxDistance blocks (any distance when negative). */
    @Nullable
    default class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 best = null;
        double bestSq = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (class_1657 p : getPlayers()) {
            if (p == entity || p.isRemoved()) continue;
            double d = p.method_5858(entity);
            if (d <= bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }
}
