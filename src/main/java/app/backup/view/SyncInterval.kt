package app.backup.view

enum class SyncInterval(private val days: kotlin.Int) {
    NEVER(0), DAILY(1), WEEKLY(7), MONTHLY(30);

    companion object {
        // Looks up by position in entries, not by day count; an unknown position gives NEVER
        fun fromDays(days: kotlin.Int): SyncInterval {
            return entries.getOrNull(days) ?: NEVER
        }
    }
}
