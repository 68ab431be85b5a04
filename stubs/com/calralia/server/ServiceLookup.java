package com.calralia.server;

/**
 * Stand-in for the host office server's service lookup; the filter calls none of its members.
 */
public interface ServiceLookup {
}
