package ranges.annotated;

import annotations.RangeAnnotation;

import range.Endpoint;
import range.Range;

/**
 * Range carrying an optional annotation; the two-endpoint and plain-Range constructors leave it
 * null.
 */
public class AnnotatedRange extends Range {

    private RangeAnnotation annotation;

    /**
     * Instantiates a new annotated range for {@code [lowerEndpoint, upperEndpoint]}.
     *
     * @param lowerEndpoint range lower endpoint
     * @param upperEndpoint range upper endpoint
     */
    public AnnotatedRange(Endpoint lowerEndpoint, Endpoint upperEndpoint) {
        super(lowerEndpoint, upperEndpoint);
    }

    /**
     * Instantiates a new annotated range for {@code [lowerEndpoint, upperEndpoint]}, and it applies
     * the input annotation to it.
     *
     * @param lowerEndpoint range lower endpoint
     * @param upperEndpoint range upper endpoint
     * @param annotation    range annotation
     * @return a new annotated range
     */
    public static AnnotatedRange ofBoundsAnnotated(Endpoint lowerEndpoint,
                                                   Endpoint upperEndpoint,
                                                   RangeAnnotation annotation) {
        return new AnnotatedRange(lowerEndpoint, upperEndpoint, annotation);
    }

    /**
     * Creates a new annotated range starting from an existing range, and it applies the input
     * annotation to the range.
     *
     * @param range      an existing range
     * @param annotation range annotation
     * @return a new annotated range
     */
    public static AnnotatedRange ofRangeAnnotated(Range range,
                                                  RangeAnnotation annotation) {
        return new AnnotatedRange(range, annotation);
    }

    /**
     * Creates a new annotated range with the same endpoints and annotation.
     *
     * @return a new annotated range with the same parameters
     */
    @Override
    public AnnotatedRange copy() {
        // The copy shares the same annotation object; only the endpoints pass through the Range
        // copy constructor.
        return new AnnotatedRange(this);
    }

    public RangeAnnotation getAnnotation() {
        return annotation;
    }

    /**
     * Checks if the range is equal to another object.
     *
     * @param obj object to check the equality to
     * @return true if this is equal to the other object, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // Exact class match, so an AnnotatedRange never equals a plain Range or a subclass with
        // the same endpoints.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AnnotatedRange other = (AnnotatedRange) obj;
        // Annotations compare by reference, not equals(); two distinct but equal annotation
        // objects make the ranges unequal.
        return annotation == other.annotation;
    }

    /**
     * Gets the hash code of this range.
     *
     * @return the range hash code
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // Example: a super hash of 10 and an annotation hash of 5 give 31 * 10 + 5 = 315; a null
        // annotation adds 0.
        int result = prime * super.hashCode();
        result = result + ((annotation == null) ? 0 : annotation.hashCode());
        return result;
    }

    public AnnotatedRange(Endpoint lowerEndpoint,
                          Endpoint upperEndpoint, RangeAnnotation annotation) {
        this(lowerEndpoint, upperEndpoint);
        this.annotation = annotation;
    }

    public AnnotatedRange(Range range) {
        super(range);
    }

    public AnnotatedRange(Range range, RangeAnnotation annotation) {
        this(range);
        this.annotation = annotation;
    }

    public AnnotatedRange(AnnotatedRange range) {
        this(range, range.getAnnotation());
    }

}
