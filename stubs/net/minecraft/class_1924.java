/** Stand-in for Minecraft 1.20.1's EntityView (class_1924): the players in a world and the nearest of them. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface class_1924 {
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
