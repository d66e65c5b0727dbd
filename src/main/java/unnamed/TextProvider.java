/*
 * Declares one method that returns a CharSequence of text.
 */
package unnamed;

public interface TextProvider {
    CharSequence getText();
}
