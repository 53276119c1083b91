/*
 * Holds map markers in a copy-on-write list, each keyed by its item.a cast to String, so putItem
 * and restyleItem can replace or restyle a marker by key and then call refresh and q.updateMap. A
 * KeyedRenderer made in createRenderer reads the items back through this layer as its ItemSource.
 * findItemAt resolves taps, preferring a marker whose symbol contains the touch over the merely
 * nearest one.
 */
package app.map.layers;

import app.map.markers.MarkerBitmapProvider;

import com.solnevel.milchat.map.renderer.KeyedRenderer;
import com.solnevel.milchat.map.renderer.RenderLayer;

import event.TouchEvent;

import geometry.BoundingBox;

import items.ItemLayer;
import items.ItemSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import map.marker.MarkerUserItem;

import mapview.Map2;
import mapview.Projection;

import org.oscim.layers.marker.g_2;

public class KeyedMarkerLayer<Item extends MarkerUserItem>
		extends ItemLayer<Item> implements ItemSource {

    /**
     * Set by createRenderer and set back to null in i(), so it is only usable between the two.
     */
    private KeyedRenderer keyedRenderer;

    private String label = "";

	private List<String> keys = new ArrayList<String>();
	
public KeyedMarkerLayer(final Map2 map, MarkerBitmapProvider source) {
        super(map, new CopyOnWriteArrayList<Item>(), source, null);
    }
    
    public void restyleItem(String key)
    {
    	// An unknown key makes findByKey return null and the call does nothing.
    	MarkerUserItem cacher = findByKey(key);
    	
    	if(cacher != null)
    	{
    		g_2 layerItem = source.createUserItem(cacher);
    		
    		// If createUserItem yields null the item keeps its old symbol and neither refresh nor
    		// the map update happens.
    		if(layerItem != null)
    		{
    			cacher.d(layerItem);
    			
    			refresh();
    			
                q.updateMap();
    			
    		}
    	}   
    }

    @Override
    public void i()
    {
    	super.i();
    	this.keyedRenderer = null;
        List<Item> items = getItemList();
        
        for (final Item item : items)
        {
        	item.b().a().b();
        }
    }

    @Override
    protected RenderLayer createRenderer(g_2 base)
	{
        // The cast through raw ItemSource is unchecked; it holds because Item extends
        // MarkerUserItem.
        this.keyedRenderer = new KeyedRenderer((ItemSource<MarkerUserItem>) (ItemSource) this, getSymbolFactory(), source);
        return keyedRenderer;
    }

    /**
     * Picks the lowest on-screen item whose symbol contains the tap; if none
     * does, the nearest item within 50 pixels.
     */
    @Override
    protected boolean findItemAt(TouchEvent e, TapHandler tapHandler)
	{
    	int size = items.size();
        
    	if(size == 0)
    		return false;
    	
        int xx = (int) e.getX() - (q.getWidth() / 2);
        int yy = (int) e.getY() - (q.getHeight() / 2);

        final Projection proj = q.getProjection();
        BoundingBox bbox = q.getBoundingBox(128);

        // 2500 is 50 squared, compared with squared pixel distances so the fallback needs no
        // square root.
        double limitDis = 2500.0;
		double maxUpPy = - Double.MAX_VALUE;
        int currentIndex = -1;
        int minDisIndex = -1;

        for (int index = 0; index < size; index++)
        {
        	Item item = items.get(index);

            if (!bbox.contains(item.a())) {
                //item is outside map view
                continue;
            }

            proj.toPoint(item.a(), point);

            float px = (float) (point.x - xx);
            float py = (float) (point.y - yy);
            
            g_2 markerItem = item.b();
            
            if(markerItem != null) 
            {

				if (markerItem.g(px, py))
				{
				
					// Among items whose symbol contains the tap, the one with the largest screen y
					// wins; an equal y keeps the earlier index.
					if(point.y > maxUpPy)
					{
						maxUpPy = point.y;
						currentIndex = index;
					}
				}

				// The nearest-item fallback is tracked only until a symbol hit is found. Example:
				// px 30, py 40 gives 900 + 1600 = 2500, not above the limit, so it is taken and
				// the limit becomes 2500; a later item at the same distance then replaces it.
				if (currentIndex < 0)
				{
					double dis = px * px + py * py;

					if (dis > limitDis)
						continue;

					limitDis = dis;
					minDisIndex = index;
				}
            }
        }

        currentIndex = currentIndex >= 0 ? currentIndex : minDisIndex;

        if (currentIndex >= 0 && tapHandler.onTap(currentIndex))
		{
            renderer.requestRedraw();
            q.updateMap();
            return true;
        }

        return false;
    }

	public boolean putItem(Item item) {
		
		// The key is read by casting item.a to String, so a key of any other type throws
		// ClassCastException.
		MarkerUserItem cacher = findByKey((String) item.a);
		
		if(cacher != null)
		{
			if(cacher != item)
			{
				removeByKey((String) cacher.a);
				
				// The replacement is appended, so it moves to the end of the list rather than
				// taking the old item's slot.
				items.add(item);
			}
			else
			{
				if (!items.contains(item))
					items.add(item);
			}
		}
		else 
		{
            items.add(item);
        }

        refresh();
        q.updateMap();
		
        return true;

	}



	
}
