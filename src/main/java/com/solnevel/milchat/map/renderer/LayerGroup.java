/*
 * Combines several render layers into one and forwards each call to the members in the order they
 * were given.
 */
package com.solnevel.milchat.map.renderer;

import java.util.Arrays;
import java.util.List;

import org.oscim.renderer.h_2;
import org.oscim.renderer.j_2;

public class LayerGroup extends RenderLayer {
    final List<RenderLayer> layers;

    public LayerGroup(RenderLayer... layers) {
        // A fixed-size list backed by the given array.
        this.layers = Arrays.asList(layers);
        c(true);
    }

    @Override
    public void b(h_2 info) {
        // Only members whose a() returns true receive b; e, populate and requestRedraw reach every
        // member.
        for (j_2 layer : layers) {
            if (layer.a())
                layer.b(info);
        }
    }

    @Override
    public void e(h_2 info) {
        for (j_2 layer : layers) {
            layer.e(info);
        }
    }

    @Override
    public void populate(int size) {
        for (RenderLayer layer:this.layers){
            layer.populate(size);
        }
    }
    @Override
    public void requestRedraw(){
        for(RenderLayer layer:this.layers){
            layer.requestRedraw();
        }
    }
}
