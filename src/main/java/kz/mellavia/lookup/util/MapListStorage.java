package kz.mellavia.lookup.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

//This is also a map of key-list pairs
public class MapListStorage<KEY,VALUE> extends MapStorage<KEY,List<VALUE>> {

    //used to also add value to list in putListValue method
    private Function<VALUE, KEY> idProducer;

    public MapListStorage(Function<VALUE, KEY> idProducer) {
        //the key of a list is the key of its first element
        super(list -> idProducer.apply(list.get(0)));
        this.idProducer = idProducer;
    }

    //returns list
    @Override
    public List<VALUE> get(KEY id) {
        return super.get(id);
    }

    //adds object to the list found by its key
    public void putListValue(VALUE value){
        if (value == null) {
            return;
        }
        // A null value, or a value with a null key, is dropped without error.
        KEY id = idProducer.apply(value);
        if (id == null) {
            return;
        }
        //gets list
        List<VALUE> values = data.get(id);

        // The first value for a key starts a new list; later ones append in arrival order.
        if (values == null) {
            values = new ArrayList<>();
        }
        //adds to list
        values.add(value);
        //puts back into map
        data.put(id, values);
    }

    //only checks the keys, nothing is stored
    @Override
    public void put(List<VALUE> value) {
        if (value == null) {
            return;
        }
        for (VALUE v : value) {
            KEY id = idProducer.apply(v);
            if (id == null) {
                return;
            }
        }
    }

    @Override
    public void putAll(Collection<List<VALUE>> newItems) {
        // Each element is filed as a single value under its own key, not unpacked as a list; the
        // cast is unchecked.
        for (Object v : newItems) {
            putListValue((VALUE) v);
        }
    }

    /**
     * Counts elements, not keys: key A with two values and key B with one give 3.
     */
    @Override
    public int size() {
        //since data is a map, every value is a separate list
        return data.values().stream().mapToInt(List::size).sum();
    }
}
