/*
 * Gives a read-only view of another repository: put, clear and putAll throw
 * UnsupportedOperationException without touching it, while getAll, get and size delegate
 * unchanged.
 */
package kz.mellavia.lookup.util;

import java.util.Collection;

import kz.mellavia.lookup.util.importer.DataRepository;

public class UnmodifiableRepository<KEY, VALUE> implements DataRepository<KEY, VALUE> {

    private DataRepository<KEY, VALUE> wrappedRepository;

    public UnmodifiableRepository(DataRepository<KEY, VALUE> wrappedRepository) {
        this.wrappedRepository = wrappedRepository;
    }

    @Override
    public void put(VALUE newItem) {
        throw new UnsupportedOperationException("This repository is not modifiable");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("This repository is not modifiable");
    }

    @Override
    public void putAll(Collection<VALUE> newItems) {
        throw new UnsupportedOperationException("This repository is not modifiable");
    }

    /**
     * Each read goes to the wrapped repository, so changes made through other references to it
     * still show up here, and getAll returns whatever collection the wrapped repository hands
     * back.
     */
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
