package com.calralia.office;

/**
 * Stand-in for the host office server's document properties; the filter calls none of its members.
 */
public interface DocumentProperties {
}
