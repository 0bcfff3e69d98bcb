/*
 * Fixes the record type to maps from column names to values.
 */
package kz.mellavia.util.data;

import java.util.Map;

public interface MapDataSource extends DataSource<Map<String, ?>> {
}
