/*
 * Tile layer holding an opacity value that is passed to s() when set and applied again on two map
 * events. Its VectorTileLoader instances, made in k(), build buckets with this layer's
 * bucketCache, and i() calls a() on that cache after the superclass step.
 */
package app.tilelayer;

import nd.f_2;

import od.a_2;

import org.oscim.layers.tile.d_2;
import org.oscim.layers.tile.e_2;
import org.oscim.layers.tile.i_2;
import org.oscim.renderer.bucket.q_2;
import org.oscim.tiling.h_2;

// 可调整透明度的瓦片图层
public class OpacityTileLayer extends d_2 {

  private float opacity = 1.0f;

  public static class EmptyBucketSlot {
  }

  // Shared with the buckets built by the tile loader.
  final q_2.b_2 bucketCache = new q_2.b_2(20) {
  };

  public OpacityTileLayer(sd.d_2 map, h_2 tileSource) {
    // Defaults: cache limit 40, opacity from tileSource.b().
    this(map, tileSource, 40);
  }

  public OpacityTileLayer(sd.d_2 map, h_2 tileSource, int cacheLimit) {
    this(map, tileSource, cacheLimit, tileSource.b());
  }

  public OpacityTileLayer(sd.d_2 map, h_2 tileSource, int cacheLimit, float opacity) {
    super(map, new org.oscim.layers.tile.f_2(map, cacheLimit), new i_2());
    t.p(tileSource.f(), tileSource.e());
    // v must be set before applyOpacity below, which reads v.d().
    v = tileSource;
    // update is false here so construction requests no redraw.
    setOpacity(opacity, false);
    o(m());
    applyOpacity(map.k());
  }

  private void applyOpacity(f_2 pos) {
    EmptyBucketSlot[] emptyBucketSlots = v.d();
    // With no slot array the method returns before touching s(), leaving the value set by
    // setOpacity.
    if (emptyBucketSlots == null) {
      return;
    }
    float alpha = opacity;

    if (emptyBucketSlots != null && emptyBucketSlots.length > 0) {
      EmptyBucketSlot slot = emptyBucketSlots[0];
      double scale = pos.c;
      throw null;
    }

    float opacity = org.oscim.utils.f_2.d(alpha, 0, 1);

    s().k(opacity);
  }

  public void setOpacity(float opacity, boolean update) {
    this.opacity = org.oscim.utils.f_2.d(opacity, 0, 1);

    s().k(this.opacity);

    // 是否强制更新 刷新
    if (update) {
      h().D(true);
    }
  }

  @Override
  protected e_2 k() {
    return new VectorTileLoader(this, v);
  }

  @Override
  public void I0(a_2 event, f_2 pos) {
    super.I0(event, pos);

    if (event != sd.d_2.q && event != sd.d_2.k_2)
      return;

    applyOpacity(pos);
  }

  @Override
  public void i() {
    super.i();
    bucketCache.a();
  }

}
