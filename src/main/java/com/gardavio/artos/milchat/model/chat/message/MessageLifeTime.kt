/*
 * Lists message lifetimes in milliseconds, with NEVER as -1, and maps a raw value back to its
 * constant.
 */
package com.gardavio.artos.milchat.model.chat.message

@Suppress("unused")
enum class MessageLifeTime(val value: Long) {
    NEVER(-1),
    SEC_3(3_000),
    SEC_5(5_000),
    SEC_10(10_000),
    SEC_15(15_000),
    SEC_30(30_000),
    MIN_1(60_000),
    MIN_3(3*60_000),
    MIN_5(5*60_000),
    MIN_10(10*60_000),
    MIN_30(30*60_000);

    companion object {
        /**
         * Any value that matches no constant, such as 20000, yields NEVER.
         */
        fun get(value: Long): MessageLifeTime {
            for (it in values()) {
                if (it.value == value) {
                    return it
                }
            }
            return NEVER
        }
    }
}
