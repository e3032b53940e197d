/*
 * Stand-in for EmojiCompat's MetadataRepoLoaderCallback: a(error) reports a failed load.
 */
package x3;

public abstract class bc {
    public abstract void a(Throwable error);
}
