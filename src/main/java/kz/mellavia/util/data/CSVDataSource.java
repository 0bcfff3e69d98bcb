/*
 * Reads an entire CSV input once, in the constructor, and keeps it as a list of maps from column
 * name to value. The first parsed row is taken as the header. Each later row becomes one map
 * holding only the columns whose header is among the requested names. getAllData then returns that
 * stored list without parsing again. The stream and file constructors do the same work.
 */
package kz.mellavia.util.data;

import com.univocity.parsers.csv.CsvParser;
import com.univocity.parsers.csv.CsvParserSettings;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSVDataSource implements MapDataSource {

    /**
     * Filled once by the constructor; every getAllData call returns this same list object.
     */
    private List<Map<String, ?>> content;
    private List<String> columnNames;

    public CSVDataSource(InputStream csvInputStream, String... columnNames) {
        // Used only for contains checks against header cells, so each lookup is a linear search
        // over the requested names.
        this.columnNames = Arrays.asList(columnNames);
        CsvParserSettings settings = new CsvParserSettings();

        //detect the delimiter from the input
        settings.setDelimiterDetectionEnabled(true, new char[0]);

        //creates a CSV parser
        CsvParser parser = new CsvParser(settings);

        //parse all lines at once:
        List<String[]> rows = parser.parseAll(csvInputStream);

        List<Map<String, ?>> result = new ArrayList<>();

        // Row 0 is the header; if the input yields no rows at all, get(0) throws
        // IndexOutOfBoundsException.
        String[] headers = rows.get(0);
        for (int i = 1; i < rows.size(); i++) {
            Map<String, Object> row = new HashMap<>();
            // For headers [id, name, age] and requested names (id, age), each map gets only id and
            // age; requested names that match no header never appear as keys.
            for (int j = 0; j < headers.length; j++) {
                if (this.columnNames.contains(headers[j])) {
                    // If two header cells share a name, the later column's value overwrites the
                    // earlier one in this map.
                    row.put(headers[j], rows.get(i)[j]);
                }
            }

            result.add(row);
        }
        content = result;
    }

    /**
     * Same header-driven filtering as the stream constructor, but the parser reads the file
     * directly.
     */
    public CSVDataSource(File csvFile, String... columnNames) {
        this.columnNames = Arrays.asList(columnNames);
        CsvParserSettings settings = new CsvParserSettings();

        //detect the delimiter from the input
        settings.setDelimiterDetectionEnabled(true, new char[0]);

        //creates a CSV parser
        CsvParser parser = new CsvParser(settings);

        //parse all lines at once:
        List<String[]> rows = parser.parseAll(csvFile);

        List<Map<String, ?>> result = new ArrayList<>();

        String[] headers = rows.get(0);
        for (int i = 1; i < rows.size(); i++) {
            Map<String, Object> row = new HashMap<>();
            for (int j = 0; j < headers.length; j++) {
                if (this.columnNames.contains(headers[j])) {
                    row.put(headers[j], rows.get(i)[j]);
                }
            }

            result.add(row);
        }
        content = result;
    }

    @Override
    public List<Map<String, ?>> getAllData() {
        return content;
    }
}
