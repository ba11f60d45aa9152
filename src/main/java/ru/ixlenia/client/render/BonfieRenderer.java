/*
 * Builds Bonfie's GeckoLib entity renderer from BonfieModel and attaches two render layers:
 * FaceExpressionLayer, which poses the eyelid bones before the model draws, and
 * BonfieHeldItemLayer.
 */
package ru.ixlenia.client.render;

import net.minecraft.class_5617;

import ru.ixlenia.client.model.BonfieModel;
import ru.ixlenia.entity.BonfieEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BonfieRenderer extends GeoEntityRenderer<BonfieEntity> {

    public BonfieRenderer(class_5617.class_5618 context) {
        super(context, new BonfieModel());
        this.field_4673 = 0.5f;
        addRenderLayer(new FaceExpressionLayer(this));
        // Draw whatever item BonfieEntity#getHeldVisual() asks for on
        // bone7 (right hand).
        addRenderLayer(new BonfieHeldItemLayer(this));
    }
}
