package app.date

object NumberUtils {
    /**
     * Parses a decimal long; text that is not one gives 0, so formatUnixTime shows the epoch.
     */
    @JvmStatic
    fun toLong(text: String): Long {
        // Surrounding whitespace is ignored; "12a", "" or digits that overflow a Long all give 0.
        return text.trim().toLongOrNull() ?: 0L
    }
}
