/*
 * Tracks request ids for one connection id and its owning listener in two tables, one for pending
 * requests and one for completed ones. Each table is a Hashtable that maps an id to itself. Every
 * add and remove locks on the table it changes, so the check and the change happen together.
 */
package com.drateto.finance.core.network;

import com.drateto.finance.core.EventListener;

import java.util.Hashtable;

public class RequestRegistry {

    private int connectionId;
    private EventListener owner;
    /**
     * Key and value are the same boxed id; only the key's presence matters.
     */
    private Hashtable<Integer, Integer> pendingRequests;
    private Hashtable<Integer, Integer> completedRequests;

    public RequestRegistry(EventListener owner, int connId) {
        this.owner = owner;
        this.connectionId = connId;
        pendingRequests = new Hashtable<Integer, Integer>();
        completedRequests = new Hashtable<Integer, Integer>();
    }

    public int getConnectionId() {
        return connectionId;
    }

    /**
     * Both getters return the live pending table, so changes made through either one are seen by
     * this registry.
     */
    public Hashtable<Integer, Integer> getPendingRequests() {
        return pendingRequests;
    }

    public Hashtable<Integer, Integer> getPendingRequestMap() {
        return this.pendingRequests;
    }

    public void addPendingRequest(int requestId) {
        synchronized (pendingRequests) {
            // Adding an id that is already present does nothing, so each id is held once.
            if (!pendingRequests.containsKey(Integer.valueOf(requestId))) {
                pendingRequests.put(Integer.valueOf(requestId), Integer.valueOf(requestId));
            }
        }
    }

    public void removePendingRequest(int requestId) {
        synchronized (pendingRequests) {
            // Removing an id that is absent does nothing.
            boolean bContains = pendingRequests.containsKey(Integer.valueOf(requestId));
            if (bContains == true) {
                pendingRequests.remove(Integer.valueOf(requestId));
            }
        }
    }

    public void addCompletedRequest(int requestId) {
        synchronized (completedRequests) {
            if (!completedRequests.containsKey(Integer.valueOf(requestId))) {
                completedRequests.put(Integer.valueOf(requestId), Integer.valueOf(requestId));
            }
        }
    }

    /**
     * The completed table follows the same add and remove rules as the pending one.
     */
    public void removeCompletedRequest(int requestId) {
        synchronized (completedRequests) {
            boolean bContains = completedRequests.containsKey(Integer.valueOf(requestId));
            if (bContains == true) {
                completedRequests.remove(Integer.valueOf(requestId));
            }
        }
    }
}
