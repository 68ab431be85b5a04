package com.calralia.session;

/**
 * Stand-in for the host office server's session; the filter calls none of its members.
 */
public interface Session {
}
