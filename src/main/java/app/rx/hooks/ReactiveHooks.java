package app.rx.hooks;

import functions.BiFunction;
import functions.Consumer;
import functions.Function;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import reactive.Flowable;
import reactive.Observable;
import reactive.Observer;
import reactive.Single;
import reactive.SingleObserver;

import streams.Subscriber;

/**
 * Container of global hooks, such as the error handler used by
 * {@link #onError(Throwable)}.
 */
public final class ReactiveHooks {
    /**
     * The hook that gets called for the
     * {@link #onAssembleObservable(Observable)} assembly hook.
     */
    static volatile Function<? super Observable, ? extends Observable> observableOnAssembly;
    /**
     * The hook that gets called for the
     * {@link #onAssembleSingle(Single)} assembly hook.
     */
    static volatile Function<? super Single, ? extends Single> singleOnAssembly;
    /**
     * The hook that gets called for the
     * {@link #onSubscribeFlowable(Flowable, Subscriber)} subscribe hook.
     */
    static volatile BiFunction<? super Flowable, ? super Subscriber, ? extends Subscriber> flowableSubscribe;
    /**
     * The hook that gets called for the
     * {@link #onSubscribeObservable(Observable, Observer)} subscribe hook.
     */
    static volatile BiFunction<? super Observable, ? super Observer, ? extends Observer> observableSubscribe;
    /**
     * The hook that gets called for the
     * {@link #onSubscribeSingle(Single, SingleObserver)} subscribe hook.
     */
    static volatile BiFunction<? super Single, ? super SingleObserver, ? extends SingleObserver> singleSubscribe;
    /** Cache field for the onError global error handler. */
    static volatile Consumer<? super Throwable> errorHandler;

    /** Prevent instances. */
    private ReactiveHooks() {
        // Throwing here also stops instances being made through reflection.
        throw new IllegalStateException("No instances!");
    }

    /**
     * Calls the associated hook function.
     * @param f the hook function
     * @param a the first value
     * @param b the second value
     * @param <T> the first value type
     * @param <U> the second value type
     * @param <R> the result type
     * @return the result of the function call
     */
    static <T, U, R> R applyBiFunction(BiFunction<T, U, R> f, T a, U b) {
        // wrapOrThrow throws an Error as it is, returns a RuntimeException unchanged, and wraps a
        // checked exception in a RuntimeException.
        try {
            return f.apply(a, b);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Calls the associated hook function.
     * @param f the hook function
     * @param t the value
     * @param <T> the input type
     * @param <R> the return type
     * @return the return value of the function
     */
    static <T, R> R applyFunction(Function<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Errors of these types reach the handler unwrapped; any other type is wrapped in
     * UndeliverableException by onError. Subclasses match too: a NumberFormatException counts as
     * an IllegalArgumentException.
     */
    static boolean isBugException(Throwable ex) {
        if (ex instanceof OnErrorNotImplementedException) {
            return true;
        }
        if (ex instanceof MissingBackpressureException) {
            return true;
        }
        if (ex instanceof IllegalStateException) {
            return true;
        }
        if (ex instanceof NullPointerException) {
            return true;
        }
        if (ex instanceof IllegalArgumentException) {
            return true;
        }
        if (ex instanceof CompositeException) {
            return true;
        }
        return false;
    }

    /**
     * Calls the associated Observable assembly hook.
     * @param <T> the value type
     * @param source the hook's input value
     * @return the value returned by the hook
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> Observable<T> onAssembleObservable(Observable<T> source) {
        // The volatile field is read once into a local, so a concurrent change cannot make the
        // null check and the call use different hooks.
        Function<? super Observable, ? extends Observable> f = observableOnAssembly;
        if (f != null) {
            return applyFunction(f, source);
        }
        // With no hook set, the source passes through unchanged.
        return source;
    }

    /**
     * Calls the associated Single assembly hook.
     * @param <T> the value type
     * @param source the hook's input value
     * @return the value returned by the hook
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> Single<T> onAssembleSingle(Single<T> source) {
        Function<? super Single, ? extends Single> f = singleOnAssembly;
        if (f != null) {
            return applyFunction(f, source);
        }
        return source;
    }

    /**
     * Called when an undeliverable error occurs.
     * @param error the error to report
     */
    public static void onError(Throwable error) {
        // The handler is read once, before the error is normalized, so a concurrent change cannot
        // swap it mid-call.
        Consumer<? super Throwable> f = errorHandler;

        // A null error is replaced, so the handler and the uncaught path always get a non-null
        // Throwable.
        if (error == null) {
            error = ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
        } else {
            if (!isBugException(error)) {
                error = new UndeliverableException(error);
            }
        }

        if (f != null) {
            try {
                f.accept(error);
                // Returns only when the handler finishes normally. If it throws, its own exception
                // and then the original error both reach the uncaught handler.
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                reportUncaught(e);
            }
        }

        // Reached when no handler is set or the handler threw. The error is printed and then
        // passed to the thread's uncaught handler.
        error.printStackTrace();
        reportUncaught(error);
    }

    /**
     * Calls the associated hook for the observer creation function.
     * @param <T> the value type
     * @param instance the instance
     * @param observer the original observer
     * @return the replacement observer
     */
    public static <T> Observer<? super T> onSubscribeObservable(Observable<T> instance, Observer<? super T> observer) {
        // The hook is read once for the same reason as the assembly hooks. With none set, the
        // original observer is used.
        BiFunction<? super Observable, ? super Observer, ? extends Observer> f = observableSubscribe;
        if (f != null) {
            return applyBiFunction(f, instance, observer);
        }
        return observer;
    }

    /**
     * Calls the associated hook for the observer creation function.
     * @param <T> the value type
     * @param instance the instance
     * @param observer the original observer
     * @return the replacement observer
     */
    public static <T> SingleObserver<? super T> onSubscribeSingle(Single<T> instance, SingleObserver<? super T> observer) {
        BiFunction<? super Single, ? super SingleObserver, ? extends SingleObserver> f = singleSubscribe;
        if (f != null) {
            return applyBiFunction(f, instance, observer);
        }
        return observer;
    }

    /**
     * Calls the associated hook for the subscriber creation function.
     * @param <T> the value type
     * @param instance the instance
     * @param subscriber the original subscriber
     * @return the replacement subscriber
     */
    public static <T> Subscriber<? super T> onSubscribeFlowable(Flowable<T> instance, Subscriber<? super T> subscriber) {
        BiFunction<? super Flowable, ? super Subscriber, ? extends Subscriber> f = flowableSubscribe;
        if (f != null) {
            return applyBiFunction(f, instance, subscriber);
        }
        return subscriber;
    }

    /**
     * Reports an error to the current thread's uncaught exception handler.
     * @param error the error to report
     */
    static void reportUncaught(Throwable error) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler h = thread.getUncaughtExceptionHandler();
        // With no handler set on the thread, getUncaughtExceptionHandler returns the thread's
        // ThreadGroup, so h is non-null for the running current thread.
        h.uncaughtException(thread, error);
    }
}
