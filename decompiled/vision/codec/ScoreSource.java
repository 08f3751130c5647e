/*
 * Empty abstract class with no members; only its type is used.
 */
package vision.codec;

public abstract class ScoreSource {
}
