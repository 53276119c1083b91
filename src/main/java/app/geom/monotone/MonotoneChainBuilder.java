/*
 * Splits a coordinate array into chains. Each chain runs while its segments keep the quadrant of
 * its first non-repeated segment, and the next chain starts at the previous chain's end point.
 */
package app.geom.monotone;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Quadrant;

public class MonotoneChainBuilder {

    private static int findChainEnd(Coordinate[] pts, int start) {
        int safeStart;

        // skip repeated points at the start of the chain
        for(safeStart = start; safeStart < pts.length - 1 && pts[safeStart].equals2D(pts[safeStart + 1]); ++safeStart) {
        }

        if(safeStart >= pts.length - 1) {
            return pts.length - 1;
        } else {
            int chainQuad = Quadrant.quadrant(pts[safeStart], pts[safeStart + 1]);

            // extend while segments stay in the same quadrant (repeated points are ignored)
            int last;
            for(last = start + 1; last < pts.length && (pts[last - 1].equals2D(pts[last]) || Quadrant.quadrant(pts[last - 1], pts[last]) == chainQuad); ++last) {
            }

            // last stops at the first point whose segment changes quadrant, so the chain ends one
            // before it. E.g. segments NE, NE, NW from 0 give end 2.
            return last - 1;
        }
    }

    public static List getChains(Coordinate[] pts, Object context) {
        ArrayList mcList = new ArrayList();

        int end;
        // An empty array yields an empty list, and a single point yields one chain 0..0.
        for(int start = 0; pts.length != 0; start = end) {
            end = findChainEnd(pts, start);
            mcList.add(new MonotoneChain(pts, start, end, context));
            if(end >= pts.length - 1) {
                break;
            }
        }

        return mcList;
    }
}
