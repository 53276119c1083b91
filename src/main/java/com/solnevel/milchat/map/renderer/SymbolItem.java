/*
 * A pooled, linkable record of one symbol to draw: its id or texture, anchor offset, rotation,
 * center and scale.
 */
package com.solnevel.milchat.map.renderer;

import atlas.SymbolTexture;
import core.PointOffset;
import pool.LinkedNode;
import pool.Pool;
import symbol.SymbolId;

public class SymbolItem extends LinkedNode<SymbolItem> {

    public SymbolId itemId;
    public SymbolTexture texture;
    public PointOffset offset;
    public float rotation;

    public float centerX;
    public float centerY;

    public float maxScale;
    public float scale = 1f;
    public boolean keepUpright;

    /**
     * Shared pool built with 128. clearItem resets only id, texture, offset and rotation, so
     * center, scale, maxScale and keepUpright keep their last values until a setter overwrites
     * them.
     */
    public static final Pool<SymbolItem> POOL = new Pool<SymbolItem>(128) {
        @Override
        protected SymbolItem createItem() {
            return new SymbolItem();
        }

        @Override
        protected boolean clearItem(SymbolItem item) {
            item.itemId = null;
            item.texture = null;
            item.offset = null;
            item.rotation = 0;
            return true;
        }
    };

    public void setWithScale(float x, float y, SymbolId item, float scale, boolean keepUpright) {
        this.centerX = x;
        this.centerY = y;
        this.itemId = item;
        this.maxScale = scale;
        this.keepUpright = keepUpright;
    }

    /**
     * Leaves maxScale and scale unchanged, including values left from an earlier use of a pooled
     * item.
     */
    public void setWithoutScale(float x, float y, SymbolId item, boolean keepUpright) {
        this.centerX = x;
        this.centerY = y;
        this.itemId = item;
        this.keepUpright = keepUpright;
    }
}
