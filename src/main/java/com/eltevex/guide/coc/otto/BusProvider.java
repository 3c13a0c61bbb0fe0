/*
 * Lazily creates one shared MainThreadBus that wraps an Otto Bus, using double-checked locking;
 * the volatile field makes the finished instance visible to other threads.
 */
package com.eltevex.guide.coc.otto;

import com.squareup.otto.Bus;

public class BusProvider {
    private static volatile MainThreadBus instance = null;

    private BusProvider() {
        // No instances.
    }

    public static MainThreadBus getInstance() {

        if (instance == null) {
            synchronized (BusProvider.class) {
                if (instance == null) {

                    instance = new MainThreadBus(new Bus());
                }
            }
        }
        return instance;
    }

}
