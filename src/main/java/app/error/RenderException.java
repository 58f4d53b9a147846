/*
 * Unchecked exception that carries only a message, so it can be thrown without a throws clause.
 */
package app.error;

public class RenderException extends RuntimeException {
    public RenderException(String message) {
        super(message);
    }
}
