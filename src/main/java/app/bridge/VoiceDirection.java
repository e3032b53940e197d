/*
 * Marks whether a voice session step was listening or speaking.
 */
package app.bridge;

public enum VoiceDirection {
    LISTEN,
    SPEAK;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    VoiceDirection() {
    }
}
