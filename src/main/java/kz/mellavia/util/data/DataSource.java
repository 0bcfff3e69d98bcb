/*
 * Supplies every record of a source as one list of type T.
 */
package kz.mellavia.util.data;

import java.util.List;

public interface DataSource<T> {
    List<T> getAllData();
}
