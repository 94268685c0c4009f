package com.ibm.psw.ua.build;

import java.util.Vector;

/**
 * Hands build requests to the builder's thread, in the order they were submitted.
 */
public class UaRequestHolder
{
    private Vector requests_ = new Vector();

    public synchronized void submitRequest(UaBuildRequest request)
    {
        requests_.addElement(request);
        // Wakes every waiting taker; each one checks the queue again.
        notifyAll();
    }

    /**
     * Waits until a request is there and takes it.
     */
    public synchronized UaBuildRequest takeRequest() throws InterruptedException
    {
        // A loop, because a woken taker can find the request already taken, or can wake without a
        // notify.
        while (requests_.isEmpty())
            wait();
        return (UaBuildRequest) requests_.remove(0);
    }
}
