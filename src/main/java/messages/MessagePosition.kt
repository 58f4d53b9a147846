package messages

/**
 * A group reads GROUP_TOP, then any GROUP_MIDDLE entries, then GROUP_BOTTOM. MessageContainer
 * defaults to STANDALONE.
 */
enum class MessagePosition {
    /**
     * A single message standing on its own.
     */
    STANDALONE,

    /**
     * A single message that is the first message in a group of messages.
     */
    GROUP_TOP,

    /**
     * A single message that is in the middle of a group of messages.
     */
    GROUP_MIDDLE,

    /**
     * A single message that is the last in a group of messages.
     */
    GROUP_BOTTOM
}
