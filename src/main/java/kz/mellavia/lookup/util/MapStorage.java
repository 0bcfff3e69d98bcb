package kz.mellavia.lookup.util;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kz.mellavia.lookup.util.importer.DataRepository;

/**
 * Keys keep their first-insertion order; merging a repeated key leaves its position unchanged.
 */
public class MapStorage<KEY,VALUE> implements DataRepository<KEY,VALUE> {

    //Key-Value map
    protected Map<KEY, VALUE> data = new LinkedHashMap<>();
    //Used to get keys
    private Function<VALUE, KEY> idProducer;

    /**
     * Only stored and returned here; nothing in this class updates it.
     */
    private Long lastModified;
    private BiFunction<VALUE,VALUE,VALUE> valueMerger;


    //When values are merged in maps, this returns last one
    public MapStorage(Function<VALUE, KEY> idProducer) {
        this.idProducer = idProducer;
        valueMerger = this::merge;
    }

    //This allows to choose how values with the same key are merged
    public MapStorage(Function<VALUE, KEY> idProducer, BiFunction<VALUE, VALUE, VALUE> valueMerger) {
        this.idProducer = idProducer;
        this.valueMerger = valueMerger;
    }

    @Override
    public VALUE get(KEY id) {
        return data.get(id);
    }

    public VALUE getOrElse(KEY id, VALUE defaultValue) {
        // The default is returned only for absent keys, since put never stores null.
        return Optional.ofNullable(data.get(id)).orElse(defaultValue);
    }

    /**
     * Null means no bound. Offset is skipped before limit applies, so offset 10 and limit 5 give
     * the 11th to 15th values.
     */
    public List<VALUE> list(Long limit, Long offset) {
        Stream<VALUE> stream = data.values().stream();
        if (offset != null) {
            stream = stream.skip(offset);
        }
        if (limit != null) {
            stream = stream.limit(limit);
        }
        return stream.collect(Collectors.toList());
    }

    //Merges value into the map under its key
    @Override
    public void put(VALUE value) {
        if (value == null) {
            return;
        }
        KEY id = idProducer.apply(value);
        if (id == null) {
            return;
        }
        // If the merger returns null, Map.merge removes the key.
        data.merge(id, value, valueMerger);
    }

    @Override
    public int size() {
        return data.size();
    }

    //By default returns last VALUE in the map with same key
    private VALUE merge(VALUE left,VALUE right){
        return right;
    }

    @Override
    public void clear() {
        data.clear();
    }

    //Puts every item one by one
    @Override
    public void putAll(Collection<VALUE> newItems) {
        newItems.forEach(this::put);
    }

    @Override
    public Collection<VALUE> getAll() {
        // A live view; later puts and clear show through it.
        return data.values();
    }

    public Long getLastModified() {
        return lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }
}
