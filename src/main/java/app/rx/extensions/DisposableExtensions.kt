package app.rx.extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Extension function for Disposable to add it to a CompositeDisposable
 * This allows for fluent API usage: disposable.addTo(compositeDisposable)
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    // The same disposable is returned so the call can be chained or assigned.
    return this
}
