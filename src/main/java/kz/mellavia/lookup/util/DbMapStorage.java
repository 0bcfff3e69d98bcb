/*
 * Stores rows as maps in one database table through JdbcTemplate, building parameterized insert,
 * delete, count and lookup statements from the table and key names given at construction. Inserts
 * map each row's keys to the table's real column names and take the cell values in the row's
 * iteration order. Bulk data is written as multi-row inserts of up to 100 rows each. A lookup by
 * key returns every matching row as a list of column-to-value maps.
 */
package kz.mellavia.lookup.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kz.mellavia.lookup.util.importer.DataRepository;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

public class DbMapStorage<KEY> implements DataRepository<KEY,List<Map<String,Object>>> {


    private JdbcTemplate jdbcTemplate;
    private String tableName;
    private String keyName;

    /**
     * Holds the column names for the current putAll call, taken from its first row and resolved
     * against the table; putBatch relies on them being set first.
     */
    private List<String> columnNames;

    public DbMapStorage(JdbcTemplate jdbcTemplate, String tableName, String keyName
    ) {
        if (StringUtils.isEmpty(tableName)) {
            throw new IllegalArgumentException("table name is not presented");
        }
        this.jdbcTemplate = jdbcTemplate;
        this.tableName = tableName;
        this.keyName = keyName;
    }

    /**
     * Adds one "?" placeholder per cell, comma separated, and binds each cell's toString text in
     * the same order. A null cell value therefore fails with NullPointerException, and every row
     * must keep the same key order as the column list.
     */
    private static void appendRowCells(Map<String, Object> row, StringBuilder sb, List<Object> args) {
        Iterator<Map.Entry<String, Object>> cellIterator = row.entrySet().iterator();
        String value;
        while (cellIterator.hasNext()) {
            value = cellIterator.next().getValue().toString();
            // не менять!!!
            value = value.replace("'","\"");
            sb.append("?");
            args.add(value);
            if (cellIterator.hasNext()) {
                sb.append(",");
            }
        }
    }

    private List<String> resolveColumnNames(Collection<String> names) {
        // The false condition returns no rows but still exposes the table's column metadata.
        String[] tableColumns = jdbcTemplate.queryForRowSet("select * from " + tableName + " where 1=0")
                .getMetaData().getColumnNames();
        List<String> resolved = new ArrayList<>();
        for (String name : names) {
            String match = null;
            for (String column : tableColumns) {
                // Matching ignores case and keeps the table's own spelling, so key "IIN" resolves
                // to column "iin"; a name with no match throws IllegalArgumentException.
                if (column.equalsIgnoreCase(name)) {
                    match = column;
                    break;
                }
            }
            if (match == null) {
                throw new IllegalArgumentException("unknown column: " + name);
            }
            resolved.add(match);
        }
        return resolved;
    }

    @Override
    @Transactional
    public void put(List<Map<String, Object>> row) {
        // The row is typed as List but must be a LinkedHashMap at runtime; its key order fixes
        // both the column list and the value order.
        LinkedHashMap linkedRow= (LinkedHashMap) row;
        StringBuilder sb = new StringBuilder("insert into "+tableName+" ("+ String.join(",",resolveColumnNames(linkedRow.keySet()))+") ");
        sb.append(" values");
        List<Object> args = new ArrayList<>();
        sb.append("(");
        appendRowCells(linkedRow, sb, args);
        sb.append(")");
        jdbcTemplate.update(sb.toString(), args.toArray());
    }

    private void putBatch(Collection<List<Map<String, Object>>> data){
        StringBuilder sb = new StringBuilder("insert into "+tableName+" ("+ String.join(",",columnNames)+") ");
        sb.append(" values");
        Iterator<List<Map<String, Object>>> rowIterator = data.iterator();
        LinkedHashMap linkedRow;
        List<Object> args = new ArrayList<>();
        while (rowIterator.hasNext()) {
            linkedRow = (LinkedHashMap) rowIterator.next();
            sb.append("(");
            appendRowCells(linkedRow, sb, args);
            sb.append(")");
            if (rowIterator.hasNext()) {
                sb.append(",");
            }
        }
        jdbcTemplate.update(sb.toString(), args.toArray());
    }

    @Override
    @Transactional
    public void putAll(Collection<List<Map<String,Object>>> newItems) {
        List<LinkedHashMap<String, Object>> itemList = new ArrayList<>();
        for(Object item: newItems){
            itemList.add((LinkedHashMap) item);
        }
        columnNames = new ArrayList<>();
        // Only the first row's keys define the columns, and an empty collection inserts nothing.
        itemList.stream().findFirst().ifPresent(x->columnNames.addAll(x.keySet()));
        if (columnNames.isEmpty()) {
            return;
        }
        columnNames = resolveColumnNames(columnNames);
        // rows are inserted in batches of 100
        int begin = 0, end = 100;
        // For 250 rows this sends batches 0-100 and 100-200, then end+100 exceeds 250, so the last
        // batch is 200-250. For exactly 200 rows the final begin equals end, so no empty batch is
        // sent. The collection must be a List, because subList is reached through a cast.
        if(newItems.size()>=100) {
            while (true) {
                putBatch(((List<List<Map<String, Object>>>) newItems).subList(begin, end));
                begin = end;
                if (end + 100 > newItems.size()) {
                    end = newItems.size();
                    if (begin < end) {
                        putBatch(((List<List<Map<String, Object>>>) newItems).subList(begin, end));
                    }
                    return;
                }
                end += 100;
            }
        }else{
            putBatch(((List<List<Map<String, Object>>>) newItems).subList(begin, newItems.size()));
        }
    }

    @Override
    @Transactional
    public void clear(){
        String sql = "delete from "+tableName;
        jdbcTemplate.update(sql);

    }

    @Override
    public Collection<List<Map<String,Object>>> getAll() {
        return null;
    }

    @Override
    public List<Map<String,Object>> get(KEY key) {
        // The key is bound as its String.valueOf text; every row whose key column equals it is
        // returned, or an empty list when none does.
        String sql = "select * from "+tableName+ " where "+keyName+"=?";
        return jdbcTemplate.queryForList(sql, String.valueOf(key));
    }

    @Override
    public int size(){
        // Counts rows with count(*) on every call instead of keeping a cached count.
        String sql = "select count(*) from "+tableName;
        return jdbcTemplate.queryForObject(sql,Integer.class);
    }
}
