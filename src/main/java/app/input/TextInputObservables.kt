/*
 * Turns EditText edits and View clicks into RxJava Observables backed by PublishSubjects. Each
 * observe call attaches a fresh listener and returns its own subject, so values reach only
 * subscribers present when an event fires, and nothing is replayed. A null view yields a subject
 * that never emits. No subject is completed and no listener is removed here.
 */
package app.input

import android.view.View
import android.widget.EditText
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object TextInputObservables {
    private fun emitText(subject: PublishSubject<String>, text: String) {
        subject.onNext(text)
    }

    private fun emitTextChange(
        subject: PublishSubject<String>,
        text: String,
        start: Int,
        before: Int,
        count: Int,
    ) {
        subject.onNext(text)
    }

    private fun emitClick(subject: PublishSubject<View>, view: View) {
        subject.onNext(view)
    }

    fun observeText(text: EditText?): Observable<String> {
        val subject: PublishSubject<String> = PublishSubject.create<String>()
        if (text != null) {
            // addTextChangedListener adds rather than replaces, so calling this twice on one field
            // stacks watchers, each emitting to its own subject.
            text.addTextChangedListener(
                SimpleTextWatcher(afterTextChangedAction = { emitText(subject, it) })
            )
        }
        return subject
    }

    /**
     * Emits from onTextChanged, so each value is the text after the edit.
     */
    fun observeTextChanges(text: EditText?): Observable<String> {
        val subject: PublishSubject<String> = PublishSubject.create<String>()
        if (text != null) {
            text.addTextChangedListener(
                SimpleTextWatcher(onTextChangedAction = { value, start, before, count ->
                    emitTextChange(
                        subject,
                        value,
                        start,
                        before,
                        count
                    )
                })
            )
        }
        return subject
    }

    fun observeClicks(view: View?): Observable<View> {
        val subject: PublishSubject<View> = PublishSubject.create<View>()
        if (view != null) {
            // setOnClickListener replaces any earlier click listener, so a second observeClicks on
            // the same view leaves the first subject silent.
            view.setOnClickListener(View.OnClickListener { emitClick(subject, it) })
        }
        return subject
    }
}
