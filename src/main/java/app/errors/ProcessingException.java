/*
 * A checked exception for processing failures, offering the four standard Exception constructor
 * forms for an optional message and cause.
 */
package app.errors;

public class ProcessingException extends Exception {
    public ProcessingException() {
    }

    public ProcessingException(String message) {
        super(message);
    }

    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProcessingException(Throwable cause) {
        super(cause);
    }
}
