/*
 * Joins the Box and BoxContainer contracts and declares no members of its own.
 */
package mp4.sampleentry;

import box.Box;
import box.BoxContainer;

public interface SampleEntry extends BoxContainer, Box {

}
