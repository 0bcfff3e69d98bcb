package kz.mellavia.entitlement.model;

import java.util.List;
import java.util.Map;

/**
 * A matrix tab: the column names and, per row name, the column names set in that row. On import
 * column 0 is the row-name column.
 */
public class MapTab {

    private List<String> columns;
    private Map<String, List<String>> rows;

    public MapTab() {
    }

    public MapTab(List<String> columns, Map<String, List<String>> rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public Map<String, List<String>> getRows() {
        return rows;
    }

    public void setRows(Map<String, List<String>> rows) {
        this.rows = rows;
    }
}
