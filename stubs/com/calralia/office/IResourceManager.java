package com.calralia.office;

/**
 * Stand-in for the host office server's resource manager; the filter calls none of its members.
 */
public interface IResourceManager {
}
