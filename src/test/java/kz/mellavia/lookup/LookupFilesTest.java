/*
 * Tests the lookup-file readers and the services that re-import those files. CSV and Excel sources
 * are built over files written into a per-test temporary folder, and getAllData returns one map
 * per row that holds only the requested columns. Each file service starts an import with
 * importDataFromPath, which returns a Future the tests wait on; a second import replaces the
 * stored rows, whether they live in a MapListStorage in memory or in a table behind a
 * DbMapStorage. The last test also checks that a failed import into a table removes its temporary
 * copies of the file.
 */
package kz.mellavia.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import kz.mellavia.lookup.service.LaborMarketFileSearchService;
import kz.mellavia.lookup.service.SocAssistFileSearchService;
import kz.mellavia.lookup.util.DbMapStorage;
import kz.mellavia.lookup.util.MapListStorage;
import kz.mellavia.util.data.CSVDataSource;
import kz.mellavia.util.data.ExcelDataSource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/** The lookup files: formats, header matching, and the re-import into memory and into a table. */
public class LookupFilesTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so files from
     * different tests never meet.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 into a new file; newFile throws if the name already exists in this
     * test's folder.
     */
    private File file(String name, String text) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Each cell is text, or a number where a Double is given. */
    private File workbook(Object[][]... sheets) throws IOException {
        // nanoTime makes the name unique, because one test builds several workbooks and newFile
        // refuses a name that is already used.
        File file = folder.newFile("book" + System.nanoTime() + ".xlsx");
        // Both resources close in reverse order when the block ends, so the stream is closed after
        // the workbook has been written to it.
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            for (Object[][] rows : sheets) {
                Sheet sheet = book.createSheet();
                for (int r = 0; r < rows.length; r++) {
                    Row row = sheet.createRow(r);
                    for (int c = 0; c < rows[r].length; c++) {
                        // Any cell value that is not a Double is cast to String, so a cell of
                        // another type throws ClassCastException.
                        if (rows[r][c] instanceof Double) {
                            row.createCell(c).setCellValue((Double) rows[r][c]);
                        } else {
                            row.createCell(c).setCellValue((String) rows[r][c]);
                        }
                    }
                }
            }
            book.write(out);
        }
        return file;
    }

    @Test
    public void csvKeepsTheExactlyNamedColumnsWhateverTheDelimiter() throws IOException {
        // The file uses semicolons, and its header spells "Employment_date" with a capital letter;
        // only "iin" matches a requested name exactly, so each row holds one entry.
        File csv = file("a.csv", "iin;Employment_date;note\n010101500011;2020-09-01;x\n");
        List<Map<String, ?>> rows = new CSVDataSource(csv, "iin", "employment_date").getAllData();
        assertEquals(1, rows.size());
        assertEquals("010101500011", rows.get(0).get("iin"));
        assertEquals(1, rows.get(0).size());
    }

    @Test
    public void excelReadsTheFirstSheetWhoseHeaderHoldsEveryColumn() throws IOException {
        // The first sheet has no "disease" column, so the reader skips it; the second sheet's "
        // Disease " and "IIN" still match, so padding and case are ignored in Excel headers.
        File xlsx = workbook(
                new String[][]{{"iin", "other"}, {"999999999999", "x"}},
                new String[][]{{" Disease ", "extra", "IIN"}, {"J06.9", "y", "850304300053"}, {"M54.5"}});
        // A fixed modification time lets the test see whether reading the workbook wrote it back.
        assertTrue(xlsx.setLastModified(1_000_000_000_000L));
        List<Map<String, ?>> rows = new ExcelDataSource(xlsx, "iin", "disease").getAllData();
        assertEquals("the parsed file is not written", 1_000_000_000_000L, xlsx.lastModified());
        assertEquals(2, rows.size());
        // The keys follow the order of the requested columns, iin then disease, and not the
        // sheet's order IIN, disease.
        assertEquals(Arrays.asList("iin", "disease"), Arrays.asList(rows.get(0).keySet().toArray()));
        assertEquals("850304300053", rows.get(0).get("iin"));
        assertEquals("J06.9", rows.get(0).get("disease"));
        // The last row has only its first cell, so the missing IIN reads as an empty string and
        // not as null.
        assertEquals("", rows.get(1).get("iin"));

        // numbers in the General format read as they show
        Map<String, ?> numbers = new ExcelDataSource(workbook(new Object[][]{{"iin", "dose"}, {870623300075d, 0.1}}), "iin", "dose").getAllData().get(0);
        // A 12-digit IIN kept as a double and the value 0.1 both come back as the digits a
        // spreadsheet shows, with no exponent and no trailing ".0".
        assertEquals(Arrays.asList("870623300075", "0.1"), Arrays.asList(numbers.get("iin"), numbers.get("dose")));
    }

    @Test
    public void reImportReplacesTheRowsInMemory() throws Exception {
        File csv = file("labor.csv", "iin,employment_profession\n111111111111,teacher\n111111111111,librarian\n");
        // The storage keys each row by its iin value, so the two rows for 111111111111 share one
        // key; getSize still reports 2, so it counts rows and not keys.
        LaborMarketFileSearchService service = new LaborMarketFileSearchService(
                new MapListStorage<Object, Map<String, Object>>(row -> row.get("iin")), csv.getPath());
        // The import runs asynchronously; get waits up to ten seconds and rethrows any failure of
        // the import.
        service.importDataFromPath(csv.getPath()).get(10, TimeUnit.SECONDS);
        assertEquals(2, service.getSize());

        Files.write(csv.toPath(), "iin,employment_profession\n222222222222,nurse\n".getBytes(StandardCharsets.UTF_8));
        // After the second import only the new file's row is left, which shows that an import
        // replaces the stored rows instead of adding to them.
        service.importDataFromPath(csv.getPath()).get(10, TimeUnit.SECONDS);
        assertEquals(1, service.getSize());
        assertNull(service.getRecordByKey("111111111111"));
        assertEquals("nurse", ((List<Map<String, ?>>) service.getRecordByKey("222222222222")).get(0).get("employment_profession"));

        // A path that does not exist gives null instead of a Future.
        assertNull(service.importDataFromPath(folder.getRoot() + "/missing.csv"));
        try {
            // A .txt extension is refused at once with the message "wrong format".
            service.importDataFromPath(csv.getPath() + ".txt");
            throw new AssertionError("a .txt file was accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("wrong format", expected.getMessage());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reImportRefillsTheTableInBatches() throws Exception {
        // nanoTime gives each run its own in-memory HSQLDB database, so tables from earlier runs
        // cannot clash.
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource("jdbc:hsqldb:mem:lookupfiles" + System.nanoTime(), "SA", ""));
        jdbc.execute("create table SOC (iin varchar(12), recipient_of_social_assist varchar(10))");
        SocAssistFileSearchService service = new SocAssistFileSearchService(new DbMapStorage<>(jdbc, "SOC", "iin"), "");
        // The header lists the columns in the reverse of the table's order. Rows 1 to 250 carry
        // the value "'" followed by the row number, and their IIN alternates: an odd i gives
        // 000000000001 and an even i gives 000000000000, so each IIN has 125 rows.
        String[][] rows = new String[251][];
        rows[0] = new String[]{"recipient_of_social_assist", "iin"};
        for (int i = 1; i < rows.length; i++) {
            rows[i] = new String[]{"'" + i, String.format("%012d", i % 2)};
        }
        File xlsx = workbook(rows);
        service.importDataFromPath(xlsx.getPath()).get(10, TimeUnit.SECONDS);
        service.importDataFromPath(xlsx.getPath()).get(10, TimeUnit.SECONDS);
        // 250 and not 500 after two imports shows that the second import emptied the table before
        // it refilled it.
        assertEquals(250, service.getSize());
        List<Map<String, Object>> found = (List<Map<String, Object>>) service.getRecordByKey("000000000001");
        assertEquals(125, found.size());
        // Column names come back upper-cased from the table, and the cell "'1" is expected to be
        // stored with a double quote in place of its leading apostrophe.
        assertTrue(found.stream().anyMatch(row -> "\"1".equals(row.get("RECIPIENT_OF_SOCIAL_ASSIST"))));

        // This table has no recipient_of_social_assist column, so the insert fails and Future.get
        // wraps the failure in ExecutionException.
        jdbc.execute("create table NARROW (iin varchar(12))");
        try {
            new SocAssistFileSearchService(new DbMapStorage<>(jdbc, "NARROW", "iin"), "").importDataFromPath(xlsx.getPath()).get(10, TimeUnit.SECONDS);
            throw new AssertionError("an import into a table without the column succeeded");
        } catch (ExecutionException expected) {
            // The import is expected to work on copies named after the workbook plus a dot in the
            // system temporary directory; the loop waits up to 50 × 100 ms = 5 s for them to
            // disappear, because cleanup may finish after the Future fails.
            File[] copies = {};
            for (int i = 0; i < 50 && (copies = new File(System.getProperty("java.io.tmpdir"))
                    .listFiles((dir, name) -> name.startsWith(xlsx.getName() + "."))).length > 0; i++) {
                Thread.sleep(100);
            }
            assertEquals("temporary copies left by the failed import", 0, copies.length);
        }
    }
}
