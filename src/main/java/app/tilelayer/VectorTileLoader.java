/*
 * Tile loader that requests tiles through the source's c_2 loader and turns each map element it
 * receives into a bucket in v.l, using the layer's bucketCache.
 */
package app.tilelayer;

import java.util.logging.Logger;

import nd.l_2;

import org.oscim.layers.tile.e_2;
import org.oscim.renderer.bucket.k;
import org.oscim.tiling.c_2;
import org.oscim.tiling.h_2;

public class VectorTileLoader extends e_2 {

  private final static Logger LOGGER = Logger.getLogger(VectorTileLoader.class.getName());

  private final c_2 loader;
  private final OpacityTileLayer layer;

  public VectorTileLoader(OpacityTileLayer layer, h_2 tileSource) {
    super(layer.l());

    this.loader = tileSource.c();
    this.layer = layer;
  }

  @Override
  public void e(md.a_2 mapElement) {
    // Elements arriving when r() holds or v.p(2) fails get b() and build nothing.
    if (r() || !v.p(2)) {
      mapElement.b();
      return;
    }

    org.oscim.renderer.bucket.a_2 mlb = new org.oscim.renderer.bucket.a_2(false);
    int factor = l_2.g;
    mlb.n(mapElement, factor, factor, layer.bucketCache);

    k ec = new k();
    ec.u(mlb);
    v.l = ec;
  }

  @Override
  public void v() {
    loader.cancel();
  }

  @Override
  public void w() {
    loader.cancel();
  }


  @Override
  protected boolean y(org.oscim.layers.tile.b_2 tile) {
    try {
      loader.a(tile, this);
    } catch (Exception e) {
      LOGGER.fine(tile + " " + e);
      return false;
    }
    return true;
  }

}
