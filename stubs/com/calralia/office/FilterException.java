package com.calralia.office;

/**
 * Stand-in for the host office server's exception: what the host receives when a filter fails.
 */
public class FilterException extends Exception {

    private static final long serialVersionUID = 1L;

    public FilterException(String message) {
        super(message);
    }

    public FilterException(Throwable cause) {
        super(cause);
    }
}
