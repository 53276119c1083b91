/*
 * Immutable value implementation of Event. The constructor rejects a null payload or priority,
 * while code, product data and context may be null. equals, hashCode and toString all cover the
 * same five fields.
 */
package transport.event;

final class EventValue<T> extends Event<T> {

    private final Integer code;
    private final T payload;
    private final Priority priority;
    private final ProductData productData;
    private final EventContext eventContext;

    EventValue(
            Integer code,
            T payload,
            Priority priority,
            ProductData productData,
            EventContext eventContext) {
        this.code = code;
        // Code is stored before this check, but a failed check throws, so a half-built instance
        // never escapes.
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
        this.productData = productData;
        this.eventContext = eventContext;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public EventContext getEventContext() {
        return eventContext;
    }

    @Override
    public T getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public ProductData getProductData() {
        return productData;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any Event through its getters, not only EventValue. Nullable fields match
        // only when both are null or both are equal, while payload and priority are compared
        // directly because they are never null.
        if (o instanceof Event) {
            Event<?> that = (Event<?>) o;
            return ((this.code == null)
                    ? (that.getCode() == null)
                    : this.code.equals(that.getCode()))
                    && (this.payload.equals(that.getPayload()))
                    && (this.priority.equals(that.getPriority()))
                    && ((this.productData == null)
                    ? (that.getProductData() == null)
                    : this.productData.equals(that.getProductData()))
                    && ((this.eventContext == null)
                    ? (that.getEventContext() == null)
                    : this.eventContext.equals(that.getEventContext()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, with null
        // counted as 0, and int overflow simply wraps. With a null code the first two steps give
        // 1*1000003 ^ 0 = 1000003. Field order changes the result.
        int h = 1;
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= payload.hashCode();
        h *= 1000003;
        h ^= priority.hashCode();
        h *= 1000003;
        h ^= (productData == null) ? 0 : productData.hashCode();
        h *= 1000003;
        h ^= (eventContext == null) ? 0 : eventContext.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Event{"
                + "code=" + code + ", "
                + "payload=" + payload + ", "
                + "priority=" + priority + ", "
                + "productData=" + productData + ", "
                + "eventContext=" + eventContext
                + "}";
    }
}
