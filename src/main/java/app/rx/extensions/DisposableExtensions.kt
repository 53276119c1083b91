package app.rx.extensions

import app.rx.disposables.CompositeDisposable
import app.rx.disposables.Disposable

/**
 * Extension function for Disposable to add it to a CompositeDisposable
 * This allows for fluent API usage: disposable.addTo(compositeDisposable)
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    // The same disposable is returned so the call can be chained or assigned.
    return this
}
