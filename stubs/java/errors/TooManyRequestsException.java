/*
 * Stand-in for the video extractor library, which no registry serves here: the failure thrown when the site
 * answers HTTP 429 (too many requests).
 */
package errors;

public final class TooManyRequestsException extends Exception {
    public TooManyRequestsException() {
        super("HTTP 429: too many requests");
    }
}
