/*
 * Marks whether a voice session step was listening or speaking.
 */
package app.bridge;

public enum VoiceDirection {
    LISTEN,
    SPEAK;

    private static final m7.a_2 $ENTRIES = new m7.b_2(values());

    VoiceDirection() {
    }
}
