package com.calralia.office.ooxml;

import com.calralia.office.DocumentProperties;
import com.calralia.office.FilterException;
import com.calralia.office.IResourceManager;
import com.calralia.server.ServiceLookup;
import com.calralia.session.Session;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryNotificationInfo;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;

import javax.management.ListenerNotFoundException;
import javax.management.NotificationEmitter;
import javax.management.NotificationListener;

/**
 * A document that operations are applied to. While it exists, a listener on the JVM's memory
 * marks it when memory runs short, and applying the next operation then fails.
 */
public abstract class OperationDocument {

    protected final Session session;
    protected final ServiceLookup services;
    protected final IResourceManager resourceManager;
    protected final DocumentProperties documentProperties;
    protected boolean createFinalDocument;

    private volatile boolean lowMemory;
    private final NotificationListener memoryListener = (notification, handback) -> {
        if (notification.getType().equals(MemoryNotificationInfo.MEMORY_THRESHOLD_EXCEEDED) || notification.getType().equals(MemoryNotificationInfo.MEMORY_COLLECTION_THRESHOLD_EXCEEDED)) {
            lowMemory = true;
        }
    };

    protected OperationDocument(Session _session, ServiceLookup _services, IResourceManager _resourceManager, DocumentProperties _documentProperties) {
        session = _session;
        services = _services;
        resourceManager = _resourceManager;
        documentProperties = _documentProperties;
        // Notifications come only from heap pools with a threshold: those without one get 90%.
        for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
            if (pool.getType() == MemoryType.HEAP && pool.isCollectionUsageThresholdSupported() && pool.getCollectionUsageThreshold() == 0 && pool.getUsage().getMax() > 0) {
                pool.setCollectionUsageThreshold(pool.getUsage().getMax() / 10 * 9);
            }
        }
        ((NotificationEmitter)ManagementFactory.getMemoryMXBean()).addNotificationListener(memoryListener, null, null);
    }

    public void setCreateFinalDocument(boolean _createFinalDocument) {
        createFinalDocument = _createFinalDocument;
    }

    /**
     * Fails once memory has run short, before the next operation is applied.
     */
    protected void checkMemory() throws FilterException {
        if (lowMemory) {
            throw new FilterException("not enough memory to apply the operations");
        }
    }

    public void removeMemoryListener() {
        try {
            ((NotificationEmitter)ManagementFactory.getMemoryMXBean()).removeNotificationListener(memoryListener);
        } catch (ListenerNotFoundException e) {
            // already removed
        }
    }

    /**
     * The exception that reaches the host: a FilterException as it is, anything else wrapped.
     */
    public static FilterException getRethrowException(Throwable e) {
        return e instanceof FilterException ? (FilterException)e : new FilterException(e);
    }
}
