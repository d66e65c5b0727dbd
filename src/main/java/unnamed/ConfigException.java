/*
 * BaseException subtype that can be created with or without a message.
 */
package unnamed;

public class ConfigException extends BaseException {
    public ConfigException() {
    }

    public ConfigException(String msg) {
        super(msg);
    }
}
