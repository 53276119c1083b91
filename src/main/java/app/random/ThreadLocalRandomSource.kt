/*
 * Random source that delegates both methods to the calling thread's ThreadLocalRandom, so threads
 * never share one generator.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : kotlin.random.a_2() {

    override fun i(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun j(): Random {
        return ThreadLocalRandom.current()
    }

}
