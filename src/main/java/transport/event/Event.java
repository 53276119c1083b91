/*
 * Abstract event that carries a payload and a priority, both required, along with an optional
 * code, product data and context. The static factories build EventValue instances with a null code
 * and context. Only ofWithProductData sets product data.
 */
package transport.event;

public abstract class Event<T> {

    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract ProductData getProductData();

    public abstract Priority getPriority();

    public abstract EventContext getEventContext();

    public static <T> Event<T> ofDefault(T payload) {
        // EventValue rejects a null payload with a NullPointerException, so this and the other
        // factories need a non-null payload.
        return new EventValue<>(null, payload, Priority.DEFAULT, null, null);
    }

    public static <T> Event<T> ofWithProductData(T payload, ProductData productData) {
        return new EventValue<>(null, payload, Priority.DEFAULT, productData, null);
    }

    public static <T> Event<T> ofVeryLow(T payload) {
        return new EventValue<>(null, payload, Priority.VERY_LOW, null, null);
    }

    public static <T> Event<T> ofHighest(T payload) {
        return new EventValue<>(null, payload, Priority.HIGHEST, null, null);
    }
}
