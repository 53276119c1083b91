/*
 * Turns a pair of chain indexes into two segments and passes them to overlapSegment, an empty hook
 * for subclasses. Both segment objects are reused, so each call overwrites the previous pair.
 */
package app.geom.monotone;

import org.locationtech.jts.geom.LineSegment;

public class MonotoneChainOverlapAction {

    protected LineSegment overlapSegments = new LineSegment();
    protected LineSegment otherSegment = new LineSegment();

    public MonotoneChainOverlapAction() {
    }

    public void overlap(MonotoneChain mc1, int start1, MonotoneChain mc2, int start2) {
        mc1.getLineSegment(start1, this.overlapSegments);
        mc2.getLineSegment(start2, this.otherSegment);
        this.overlapSegment(this.overlapSegments, this.otherSegment);
    }

    public void overlapSegment(LineSegment seg0, LineSegment seg1) {
    }
}
