/*
 * Wraps another repository so that put, putAll and clear run one at a time under a private lock
 * object, while getAll, get and size pass straight through without locking. A read can therefore
 * run while a write is in progress and see the wrapped repository part-way through it. Writes made
 * directly on the wrapped repository bypass the lock.
 */
package kz.mellavia.lookup.util;

import java.util.Collection;

import kz.mellavia.lookup.util.importer.DataRepository;

public class ModificationSynchronizedRepository<KEY, VALUE> implements DataRepository<KEY, VALUE> {

    private final Object modificationSyncObject = new Object();

    private final DataRepository<KEY, VALUE> wrappedRepository;

    public ModificationSynchronizedRepository(DataRepository<KEY, VALUE> wrappedRepository) {
        this.wrappedRepository = wrappedRepository;
    }

    @Override
    public void put(VALUE newItem) {
        synchronized (modificationSyncObject) {
            wrappedRepository.put(newItem);
        }
    }

    @Override
    public void clear() {
        synchronized (modificationSyncObject) {
            wrappedRepository.clear();
        }
    }

    @Override
    public void putAll(Collection<VALUE> newItems) {
        synchronized (modificationSyncObject) {
            wrappedRepository.putAll(newItems);
        }
    }

    @Override
    public Collection<VALUE> getAll() {
        return wrappedRepository.getAll();
    }

    @Override
    public VALUE get(KEY key) {
        return wrappedRepository.get(key);
    }

    @Override
    public int size() {
        return wrappedRepository.size();
    }
}
