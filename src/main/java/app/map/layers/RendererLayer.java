/*
 * Base for map layers whose renderer is built once in the constructor by the subclass's
 * createRenderer and filled with up to getMaxItems items on each refresh.
 */
package app.map.layers;

import app.map.markers.MarkerBitmapProvider;

import com.solnevel.milchat.map.renderer.RenderLayer;

import items.ItemSource;

import mapview.Map2;

import org.oscim.layers.d_2;
import org.oscim.layers.marker.g_2;

public abstract class RendererLayer<Item> extends d_2 implements ItemSource<Item>
{
	protected MarkerBitmapProvider source;
    protected final RenderLayer renderer;
    
    public RendererLayer(final Map2 map,MarkerBitmapProvider source)
    {
    	super(map);
		
		this.source = source;
        // Calling the abstract createRenderer here runs a subclass override before that subclass's
        // own field initializers and constructor body; source is assigned first so overrides can
        // use it.
        this.renderer = createRenderer(null);
        
        r = renderer;
    }
        
    @Override
    public void i()
    {
    	r = null;
    }
    
    protected void refresh()
    {
    	final int maxClusterItems = getMaxItems();
        renderer.populate(maxClusterItems);
    }
    
    protected abstract RenderLayer createRenderer(g_2 base);
    
    public abstract int getMaxItems();
}
