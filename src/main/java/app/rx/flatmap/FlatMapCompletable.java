/*
 * Turns each value from an Observable into a CompletableSource and runs these one after another,
 * completing once the source is done and the last inner source has finished. subscribeActual first
 * offers the source to ScalarXMapZHelper and builds a FlatMapCompletableSubscriber only when that
 * call returns false. The subscriber buffers upstream values in a queue, and drain takes one value
 * at a time, subscribing the inner observer only while no inner source is active; inner completion
 * clears active and drains again. The ErrorMode decides whether an error ends everything at once,
 * at the next item boundary, or after all items.
 */
package app.rx.flatmap;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.util.ErrorMode;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import disposables.Disposable;
import functions.Function;

/**
 * Maps each of the upstream value into a CompletableSource and subscribes to it.
 *
 * @param <T> the upstream value type
 */
public final class FlatMapCompletable<T> extends Completable {

    final Observable<T> source;

    final Function<? super T, ? extends CompletableSource> mapper;

    final ErrorMode errorMode;

    final int prefetch;

    public FlatMapCompletable(Observable<T> source, Function<? super T, ? extends CompletableSource> mapper,
                              ErrorMode errorMode, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        if (!ScalarXMapZHelper.tryAsCompletable(source, mapper, observer)) {
            source.subscribe(new FlatMapCompletableSubscriber<>(observer, mapper, errorMode, prefetch));
        }
    }

    /**
     * The inherited AtomicInteger is the drain work counter: a non-zero value means some thread
     * owns the drain loop, and each signal increments it so that owner runs one more pass.
     */
    static final class FlatMapCompletableSubscriber<T> extends AtomicInteger implements Observer<T>, Disposable {

        final CompletableObserver downstream;

        final Function<? super T, ? extends CompletableSource> mapper;

        final ErrorMode errorMode;

        final io.reactivex.internal.util.AtomicThrowable errors;

        final InnerObserver inner;

        final int prefetch;

        Disposable upstream;

        fuseable.SimpleQueue<T> queue;

        volatile boolean done;

        /**
         * True from subscribing an inner source until that source completes or errors; drain reads
         * it to keep inner sources running strictly one after another.
         */
        volatile boolean active;

        volatile boolean disposed;

        FlatMapCompletableSubscriber(CompletableObserver observer,
                                            Function<? super T, ? extends CompletableSource> mapper,
                                            ErrorMode errorMode, int prefetch) {
            this.downstream = observer;
            this.mapper = mapper;
            this.errorMode = errorMode;
            this.prefetch = prefetch;
            this.errors = new io.reactivex.internal.util.AtomicThrowable();
            this.inner = new InnerObserver(this);
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (internaldisposables.DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                if (d instanceof fuseable.QueueDisposable) {
                    fuseable.QueueFuseable qd = (fuseable.QueueDisposable) d;

                    // 3 asks for any fusion mode; 1 means synchronous, 2 asynchronous
                    int m = qd.requestFusion(3);

                    if (m == 1) {
                        queue = qd;
                        // Synchronous fusion means the queue already holds every value and
                        // upstream sends no further signals, so done is set and a single drain
                        // runs the whole sequence.
                        done = true;

                        downstream.onSubscribe(this);

                        drain();
                        return;
                    }

                    if (m == 2) {
                        queue = qd;

                        // In asynchronous fusion the upstream fills the shared queue itself and
                        // calls onNext to signal new data, so no queue of this class is created.
                        downstream.onSubscribe(this);
                        return;
                    }
                }

                queue = new io.reactivex.internal.queue.SpscLinkedArrayQueue<T>(prefetch);

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // A null item is the fused upstream's signal that the queue has new data; nothing is
            // offered and only drain runs.
            if (t != null) {
                queue.offer(t);
            }
            drain();
        }

        @Override
        public void onError(Throwable e) {
            if (errors.addThrowable(e)) {
                if (errorMode == ErrorMode.IMMEDIATE) {
                    disposed = true;
                    inner.dispose();
                    // terminate swaps in the TERMINATED marker, so if another path has already
                    // reported the error it gets the marker back and nothing is sent downstream
                    // twice.
                    Throwable ex = errors.terminate();
                    if (ex != ExceptionHelper.TERMINATED) {
                        downstream.onError(ex);
                    }
                    // Moving the counter away from zero claims the drain slot, so the queue is
                    // cleared without a concurrent poll; the counter is never decremented
                    // afterwards, so every later drain call returns at once.
                    if (getAndIncrement() == 0) {
                        queue.clear();
                    }
                } else {
                    // In the non-immediate modes the error stays in errors, and setting done lets
                    // drain report it at the next boundary or once the queue has emptied.
                    done = true;
                    drain();
                }
            } else {
                plugins.RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void dispose() {
            disposed = true;
            upstream.dispose();
            inner.dispose();

            if (getAndIncrement() == 0) {
                queue.clear();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        void innerError(Throwable ex) {
            if (errors.addThrowable(ex)) {
                if (errorMode == ErrorMode.IMMEDIATE) {
                    disposed = true;
                    upstream.dispose();
                    Throwable e = errors.terminate();
                    if (e != ExceptionHelper.TERMINATED) {
                        downstream.onError(e);
                    }
                    if (getAndIncrement() == 0) {
                        queue.clear();
                    }
                } else {
                    active = false;
                    drain();
                }
            } else {
                plugins.RxJavaPlugins.onError(ex);
            }
        }

        void innerComplete() {
            active = false;
            drain();
        }

        void drain() {
            // Example: A enters with the counter at 0, raises it to 1 and drains; a concurrent
            // innerComplete raises it to 2 and returns; A's decrementAndGet then yields 1, so A
            // loops once more to see the new state and exits only when the counter reaches 0.
            if (getAndIncrement() != 0) {
                return;
            }

            final io.reactivex.internal.util.AtomicThrowable errors = this.errors;
            final ErrorMode errorMode = this.errorMode;

            do {

                if (disposed) {
                    queue.clear();
                    return;
                }

                // only one inner source runs at a time
                if (!active) {

                    if (errorMode == ErrorMode.BOUNDARY && errors.get() != null) {
                        disposed = true;
                        queue.clear();
                        Throwable ex = errors.terminate();
                        downstream.onError(ex);
                        return;
                    }

                    // done is read before polling, because reading it after the poll could miss an
                    // item offered in between and complete with that item still queued.
                    boolean d = done;
                    CompletableSource cs;

                    boolean empty;

                    try {
                        T v = queue.poll();
                        if (v != null) {
                            cs = io.reactivex.internal.functions.ObjectHelper.requireNonNull(mapper.apply(v), "The mapper returned a null CompletableSource");
                            empty = false;
                        } else {
                            cs = null;
                            empty = true;
                        }
                    } catch (Throwable ex) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                        // A mapper that throws or returns null disposes upstream and is reported
                        // at once in every ErrorMode, combined with any errors already collected.
                        disposed = true;
                        queue.clear();
                        upstream.dispose();
                        errors.addThrowable(ex);
                        Throwable e = errors.terminate();
                        downstream.onError(e);
                        return;
                    }

                    // The stream finishes only when upstream is done and the queue is empty while
                    // no inner source is active; if errors were collected, they are reported
                    // instead of completion.
                    if (d && empty) {
                        disposed = true;
                        Throwable ex = errors.terminate();
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }

                    if (!empty) {
                        active = true;
                        cs.subscribe(inner);
                    }
                }
            } while (decrementAndGet() != 0);
        }

        static final class InnerObserver extends AtomicReference<Disposable>
                implements CompletableObserver {

            final FlatMapCompletableSubscriber<?> parent;

            InnerObserver(FlatMapCompletableSubscriber<?> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                internaldisposables.DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(e);
            }

            @Override
            public void onComplete() {
                parent.innerComplete();
            }

            void dispose() {
                internaldisposables.DisposableHelper.dispose(this);
            }
        }
    }
}
