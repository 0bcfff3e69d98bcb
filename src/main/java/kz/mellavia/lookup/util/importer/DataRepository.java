/*
 * Declares a keyed store of values that importers fill in bulk and read back whole.
 */
package kz.mellavia.lookup.util.importer;

import java.util.Collection;

public interface DataRepository<K, V> {
    void put(V v);

    void clear();

    void putAll(Collection<V> data);

    Collection<V> getAll();

    V get(K key);

    int size();
}
