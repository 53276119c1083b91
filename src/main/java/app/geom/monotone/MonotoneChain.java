/*
 * Holds one run of a shared coordinate array, from index start to end, and treats the envelope of
 * its two end points as the bounds of the whole run, which holds when the run is monotone as the
 * builder makes it. computeOverlaps halves both chains' index ranges together and drops any pair
 * whose end-point envelopes do not meet. Each remaining pair of single segments goes to a
 * MonotoneChainOverlapAction. A positive tolerance widens every envelope test.
 */
package app.geom.monotone;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.LineSegment;

public class MonotoneChain {

    /**
     * The constructor keeps the caller's array reference, so start and end index straight into it
     * and other chains of the same line can share it.
     */
    private Coordinate[] pts;
    private int start;
    private int end;
    private Object context;
    private Envelope envelope = null;
    private int id;

    public MonotoneChain(Coordinate[] pts, int start, int end, Object context) {
        this.pts = pts;
        this.start = start;
        this.end = end;
        this.context = context;
    }

    /**
     * The base case is one segment on each side, reported with this chain first. Otherwise each
     * range splits at its midpoint into halves that share it, e.g. 0..3 gives 0..1 and 1..3, and
     * all four pairings recurse. A one-segment range such as 4..5 has mid 4, so only its upper
     * half, itself, is kept. A range with start equal to end splits into nothing and reports
     * nothing.
     */
    private void computeOverlaps(int start0, int end0, MonotoneChain moLeader0, int start1, int end1, double overlapTolerance, MonotoneChainOverlapAction mco) {
        if(end0 - start0 == 1 && end1 - start1 == 1) {
            mco.overlap(this, start0, moLeader0, start1);
        } else if(isOverlapping(start0, end0, moLeader0, start1, end1, overlapTolerance)) {
            int mid0 = (start0 + end0) / 2;
            int mid1 = (start1 + end1) / 2;
            if(start0 < mid0) {
                if(start1 < mid1) {
                    computeOverlaps(start0, mid0, moLeader0, start1, mid1, overlapTolerance, mco);
                }

                if(mid1 < end1) {
                    computeOverlaps(start0, mid0, moLeader0, mid1, end1, overlapTolerance, mco);
                }
            }

            if(mid0 < end0) {
                if(start1 < mid1) {
                    computeOverlaps(mid0, end0, moLeader0, start1, mid1, overlapTolerance, mco);
                }

                if(mid1 < end1) {
                    computeOverlaps(mid0, end0, moLeader0, mid1, end1, overlapTolerance, mco);
                }
            }
        }

    }

    /**
     * Only the sub-ranges' end points are tested. With no positive tolerance it uses the library's
     * exact envelope test.
     */
    private boolean isOverlapping(int start0, int end0, MonotoneChain mc, int start1, int end1, double overlapTolerance) {
        if(overlapTolerance > 0.0d) {
            Coordinate p00 = this.pts[start0];
            Coordinate p01 = this.pts[end0];
            Coordinate p10 = mc.pts[start1];
            Coordinate p11 = mc.pts[end1];
            return this.envelopesOverlap(p00, p01, p10, p11, overlapTolerance);
        } else {
            Coordinate p00 = this.pts[start0];
            Coordinate p01 = this.pts[end0];
            Coordinate p10 = mc.pts[start1];
            Coordinate p11 = mc.pts[end1];
            return Envelope.intersects(p00, p01, p10, p11);
        }
    }

    /**
     * Returns false when the gap on either axis exceeds distance. Example: x spans 0..1 here and
     * 1.5..3 there. With distance 0.6, 1 < 0.9 fails and y is tested next. With 0.4 the gap of 0.5
     * is too big, so the result is false.
     */
    private boolean envelopesOverlap(Coordinate p00, Coordinate p01, Coordinate p10, Coordinate p11, double distance) {
        double minx0 = Math.min(p10.x, p11.x);
        double maxx0 = Math.max(p10.x, p11.x);
        double minx1 = Math.min(p00.x, p01.x);
        double maxx1 = Math.max(p00.x, p01.x);
        if(minx1 > maxx0 + distance) {
            return false;
        } else if(maxx1 < minx0 - distance) {
            return false;
        } else {
            double miny0 = Math.min(p10.y, p11.y);
            double maxy0 = Math.max(p10.y, p11.y);
            double miny1 = Math.min(p00.y, p01.y);
            double maxy1 = Math.max(p00.y, p01.y);
            if(miny1 > maxy0 + distance) {
                return false;
            } else if(maxy1 < miny0 - distance) {
                return false;
            } else {
                return true;
            }
        }
    }

    public void computeOverlaps(MonotoneChain mo, double overlapTolerance, MonotoneChainOverlapAction mco) {
        this.computeOverlaps(this.start, this.end, mo, mo.start, mo.end, overlapTolerance, mco);
    }

    public Object getContext() {
        return this.context;
    }

    /**
     * The envelope is built once, so only the first call's tolerance counts. Later calls get the
     * cached envelope whatever they pass.
     */
    public Envelope getEnvelope(double overlapTolerance) {
        if(this.envelope == null) {
            Coordinate p0 = this.pts[this.start];
            Coordinate p1 = this.pts[this.end];
            this.envelope = new Envelope(p0, p1);
            if(overlapTolerance > 0.0d) {
                this.envelope.expandBy(overlapTolerance);
            }
        }

        return this.envelope;
    }

    public int getId() {
        return id;
    }

    /**
     * Fills the caller's segment with references to points index and index + 1, so index must be
     * below pts.length - 1.
     */
    public void getLineSegment(int index, LineSegment ls) {
        ls.p0 = this.pts[index];
        ls.p1 = this.pts[index + 1];
    }

    public void setId(int id) {
        this.id = id;
    }
}
