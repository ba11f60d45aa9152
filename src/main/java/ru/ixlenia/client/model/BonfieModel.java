/*
 * Points GeckoLib at Bonfie's geometry, texture and animation files under the bonfie namespace.
 * Each method ignores the entity passed in, so every Bonfie shares one model, skin and animation
 * set.
 */
package ru.ixlenia.client.model;

import net.minecraft.class_2960;

import ru.ixlenia.entity.BonfieEntity;

import software.bernie.geckolib.model.GeoModel;

public class BonfieModel extends GeoModel<BonfieEntity> {

    @Override
    public class_2960 getModelResource(BonfieEntity animatable) {
        return new class_2960("bonfie", "geo/bonfie.geo.json");
    }

    @Override
    public class_2960 getTextureResource(BonfieEntity animatable) {
        return new class_2960("bonfie", "textures/entity/bonfie.png");
    }

    @Override
    public class_2960 getAnimationResource(BonfieEntity animatable) {
        return new class_2960("bonfie", "animations/bonfie.animation.json");
    }
}
