/*
 * Base for these renderer layers: a redraw flag set by requestRedraw, plus populate(size) for
 * subclasses to build their items.
 */
package com.solnevel.milchat.map.renderer;

import org.oscim.renderer.b_2;

public abstract class RenderLayer extends b_2 {
    protected boolean needsRedraw = true;

    public void requestRedraw()
    {
        needsRedraw = true;
    }
    public abstract void populate(int size);
}
