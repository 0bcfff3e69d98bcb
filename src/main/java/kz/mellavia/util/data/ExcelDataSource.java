/*
 * Adapts TemplateExcelParser to the map-based data source contract. The constructors only store
 * the input and the wanted column names; parsing happens later, in getAllData. Each getAllData
 * call runs the parser again and appends every row it emits to a new list. The parser reads the
 * column names from this instance. It strips spaces and tabs from each row's values before the row
 * is added.
 */
package kz.mellavia.util.data;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.mellavia.excel.parse.TemplateExcelParser;

import org.apache.commons.lang3.StringUtils;

public class ExcelDataSource implements MapDataSource {

    private InputStream excelInputStream;
    private File excelFile;
    private List<String> columnNames;

    public ExcelDataSource(InputStream excelInputStream, String... columnNames) {
        this.excelInputStream = excelInputStream;
        // Copied into a new ArrayList that the inner parser reads through getColumnNames.
        this.columnNames = new ArrayList<>(Arrays.asList(columnNames));
    }

    public ExcelDataSource(File excelFile, String... columnNames) {
        this.excelFile = excelFile;
        this.columnNames = new ArrayList<>(Arrays.asList(columnNames));
    }

    /**
     * This field initializer runs before the constructor body, but getColumnNames reads
     * columnNames only when called, so it sees the list the constructor assigned.
     */
    private final TemplateExcelParser<Map<String, ?>> excelParser = new TemplateExcelParser<Map<String, ?>>() {
        protected List<String> getColumnNames() {
            return ExcelDataSource.this.columnNames;
        }

        // strips spaces and tabs from the row values in place
        @Override
        protected Map<String, ?> processRow(Map<String, String> row) {
            if (row != null) {
                // The values change in place through setValue while collect drives the stream; the
                // map that is returned is the same row object, so "  abc\t" becomes "abc".
                row.entrySet().stream().map(entry -> {
                    entry.setValue(StringUtils.strip(entry.getValue(), " \t"));
                    return entry;
                }).collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
            }
            return row;
        }

        protected String getParserName() {
            return "ExcelDataSource parser";
        }
    };

    @Override
    public List<Map<String, ?>> getAllData() {
        // Each constructor sets only one of the two sources, so the stream branch runs whenever a
        // stream was given.
        if (excelInputStream == null) {
            if (excelFile == null) {
                // Reached only when null was passed to either constructor.
                throw new IllegalArgumentException("Input source is null");
            } else {
                List<Map<String, ?>> data = new ArrayList<>();
                // A new list is built on every call, so the data is parsed again each time.
                excelParser.parse(excelFile, item -> data.add(item));
                return data;
            }
        } else {
            List<Map<String, ?>> data = new ArrayList<>();
            excelParser.parse("", excelInputStream, item -> data.add(item));
            return data;
        }
    }
}
