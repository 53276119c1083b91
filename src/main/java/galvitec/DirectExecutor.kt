package galvitec

import java.util.concurrent.Executor

/**
 * An executor that runs each command directly on the calling thread.
 */
internal object DirectExecutor: Executor {

    /**
     * Runs on the thread that completes the task, with no queuing.
     */
    override fun execute(command: Runnable) {
        command.run()
    }
}
