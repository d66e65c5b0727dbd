/*
 * Two label kinds, each declared with an empty constant-specific body.
 */
package unnamed;

public enum LabelType {
    DEFAULT {
    },
    STRING {
    };
}
