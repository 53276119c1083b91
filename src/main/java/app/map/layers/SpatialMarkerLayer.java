/*
 * Keeps map markers identified by object id in a copy-on-write list, drawn by a symbol-cluster
 * renderer and a cluster-text renderer joined in one LayerGroup. addItem, replaceItem and
 * removeItemById edit the list directly and, unlike KeyedMarkerLayer.putItem, call neither refresh
 * nor q.updateMap. Clustering and the cluster zoom limit are always set on both renderers
 * together. findItemAt resolves a tap to the symbol hit nearest the touch, else to the nearest
 * item within range.
 */
package app.map.layers;

import app.map.markers.MarkerBitmapProvider;

import com.solnevel.milchat.map.renderer.ClusterTextRenderer;
import com.solnevel.milchat.map.renderer.LayerGroup;
import com.solnevel.milchat.map.renderer.Redrawable;
import com.solnevel.milchat.map.renderer.RenderLayer;
import com.solnevel.milchat.map.renderer.SymbolClusterRenderer;

import event.TouchEvent;

import geometry.BoundingBox;

import items.ItemLayer;
import items.ItemSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import map.marker.MarkerObjectItem;

import mapview.Map2;
import mapview.Projection;

import org.oscim.layers.marker.g_2;

public class SpatialMarkerLayer<Item extends MarkerObjectItem>
		extends ItemLayer<Item> implements ItemSource {

    /**
     * Both renderers are set in createRenderer and nulled in i(); the methods that use them throw
     * NullPointerException outside that window.
     */
    private SymbolClusterRenderer pointRenderer;
    private ClusterTextRenderer labelRenderer;

    private String label = "";

public SpatialMarkerLayer(final Map2 map, MarkerBitmapProvider source) {
        super(map, new CopyOnWriteArrayList<Item>(), source, null);
    }

    public void addItem(final Item item) {
        getItemList().add(item);
    }
    
    public void replaceItem(final Item item)
    {
    	List<Item> items = getItemList();
    	for(int i = 0; i < items.size(); ++i)
        {
    		Item current = items.get(i);
        	// Only the first item with a matching id is replaced; with no match the list is left
        	// unchanged and nothing is added.
        	if(current.getObjectId() == item.getObjectId())
        	{
        		items.set(i, item);
        		return;
        	}
        }
    }
    
    public void removeItemById(int id)
    {
    	List<Item> items = getItemList();
    	for(int i = 0; i < items.size(); ++i)
        {
            Item current = items.get(i);
            
            if(current.getObjectId() == id)
            {
            	// Returning right after the removal means only the first match goes and the index
            	// loop never continues over a shifted list.
            	items.remove(current);
            	
            	return;
            }
        }
    }

    public void addOverlay(final Redrawable overlay) {
    	// Only the point renderer gets the overlay as its listener; the label renderer is not
    	// given it.
    	pointRenderer.setListener(overlay);
    }

    public void setVisible(boolean fg) {
        // The flag turns clustering on or off in both renderers; it does not change the items
        // themselves.
        if (fg) {
            pointRenderer.enableClustering();
            labelRenderer.enableClustering();
        } else {
        	pointRenderer.disableClustering();
        	labelRenderer.disableClustering();
        }
    }
    
    public void highlightItem(int id)
    {
    	pointRenderer.setClusterZoomLimit(id);
    	labelRenderer.setClusterZoomLimit(id);
    }

    @Override
    public void i()
    {
    	super.i();
    	this.pointRenderer = null;
        this.labelRenderer = null;
        
        List<Item> items = getItemList();
        
        for (final Item item : items)
        {
        	if (item.b() != null)
        		item.b().a().b();
        }
    }

    @Override
    protected RenderLayer createRenderer(g_2 base) {

        pointRenderer = new SymbolClusterRenderer((ItemLayer<MarkerObjectItem>) (ItemLayer) this, getSymbolFactory(), source);
        labelRenderer = new ClusterTextRenderer((ItemLayer<MarkerObjectItem>) (ItemLayer) this);

        return new LayerGroup(pointRenderer, labelRenderer);
    }

    /**
     * Picks the closest item whose symbol contains the tap; if none does,
     * the nearest item within 50 pixels.
     */
    @Override
    protected boolean findItemAt(TouchEvent e, TapHandler tapHandler)
    {
    	// Copying gives a fixed size and stable indices for the scan even if items is edited
    	// meanwhile.
    	final List<Item> snapshot = new ArrayList<Item>(items);
    	int size = snapshot.size();
        
    	if(size == 0)
    		return false;
    	
        int xx = (int) e.getX() - (q.getWidth() / 2);
        int yy = (int) e.getY() - (q.getHeight() / 2);

        final Projection proj = q.getProjection();
        BoundingBox bbox = q.getBoundingBox(128);

        double limitDis = 2500.0;
        double minDis = Double.MAX_VALUE;
        int currentIndex = -1;
        int minDisIndex = -1;

        for (int index = 0; index < size; index++)
        {
        	Item item = snapshot.get(index);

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
					// Example: hits at offsets (3, 4) and (6, 8) give distances 5 and 10, so the
					// first is chosen; strict less-than keeps the earlier index on ties.
					double distance = Math.sqrt(Math.pow(Math.abs(px), 2) + Math.pow(Math.abs(py), 2));

					if (distance < minDis) 
					{
						minDis = distance;
						currentIndex = index;
					}
				}

				// As in KeyedMarkerLayer, the 50-pixel fallback (2500 when squared) is tracked
				// only while no symbol hit has been found.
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

        if (currentIndex >= 0 && tapHandler.onTap(currentIndex)) {
            renderer.requestRedraw();
            q.updateMap();
            return true;
        }

        return false;
    }

    @Override
    public void setItemTapListener(final ItemTapListener<Item> tapListener) {
        super.setItemTapListener(tapListener);
    }

    /**
     * Returns the point renderer's marker list, not this layer's own item list.
     */
    public List<MarkerObjectItem> getItems() { return pointRenderer.getMarkers(); }


}
