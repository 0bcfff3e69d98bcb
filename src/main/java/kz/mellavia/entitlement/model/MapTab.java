package kz.mellavia.entitlement.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A matrix tab: the column names and, per row name, the column names set in that row. Column 0 is
 * the row-name column (import reads names from column 1), so an exported tab imports again.
 */
public class MapTab {

    private static final String ROW_NAME_COLUMN = "NAME";

    private List<String> columns;
    private Map<String, List<String>> rows;

    public MapTab() {
    }

    /**
     * @param columns the value columns; the tab's columns are the row-name column, then these
     */
    public MapTab(List<String> columns, Map<String, List<String>> rows) {
        this.columns = new ArrayList<>();
        this.columns.add(ROW_NAME_COLUMN);
        this.columns.addAll(columns);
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
