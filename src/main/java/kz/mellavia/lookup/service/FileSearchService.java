/*
 * Keeps an in-memory repository of records imported from a CSV or Excel file and serves reads from
 * it while allowing reimports. importDataFromPath picks a source helper by file suffix;
 * importFromSourceHelper opens the data source and ties its closing to the import future;
 * importDataFromDataSource runs a SimpleImporter asynchronously. While an import runs, readers see
 * an unmodifiable view of the repository being refilled. At most one import runs at a time per
 * instance, guarded by syncObject and isImporting. Subclasses supply the column names and the row
 * conversion.
 */
package kz.mellavia.lookup.service;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import kz.mellavia.excel.parse.FileWithTempCopy;
import kz.mellavia.lookup.util.UnmodifiableRepository;
import kz.mellavia.lookup.util.importer.DataRepository;
import kz.mellavia.lookup.util.importer.SimpleImporter;
import kz.mellavia.util.data.CSVDataSource;
import kz.mellavia.util.data.DataSource;
import kz.mellavia.util.data.ExcelDataSource;
import kz.mellavia.util.data.MapDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FileSearchService<K,V> {
    private static final Logger LOG = LoggerFactory.getLogger(FileSearchService.class);
    /**
     * Lock used only for the check-and-set of isImporting, so two callers cannot both start an
     * import.
     */
    private final Object syncObject = new Object();

    /**
     * Swapped to an unmodifiable view during an import and back afterwards; volatile so reads on
     * other threads see the current one.
     */
    protected volatile DataRepository<K,V> repository;
    protected volatile Boolean isImporting = false;

    public FileSearchService(DataRepository<K,V> repository) {
        this.repository = repository;
    }

    /**
     * Chooses by trailing characters only. 'a.csv' gets the CSV helper, 'a.xls' or 'a.xlsx' gets
     * the Excel helper, and anything else, such as 'a.txt', throws IllegalArgumentException.
     */
    private SourceHelper getSourceHelper(String dataFilePath) {
        if (dataFilePath.endsWith("csv")) {
            return new CSVFileSourceHelper(dataFilePath);
        }
        if (!dataFilePath.endsWith("xls") && !dataFilePath.endsWith("xlsx")) {
            throw new IllegalArgumentException("wrong format");
        }
        return new ExcelFileSourceHelper(dataFilePath);
    }

    /**
     * Returns null when another import is already running or the file cannot be opened, so callers
     * must handle a null future.
     */
    public CompletableFuture importDataFromPath(String dataFilePath) {
        return importFromSourceHelper(getSourceHelper(dataFilePath));
    }

    private CompletableFuture importFromSourceHelper(SourceHelper sourceHelper) {
        try {
            CompletableFuture completableFuture = importDataFromDataSource(sourceHelper.getDataSource(), sourceHelper.getDataFilePath() + "importer");
            if (completableFuture == null) {
                sourceHelper.close();
            } else {
                // The consumer runs when the import future completes, normally or not.
                completableFuture.whenComplete((c, e) -> sourceHelper.close().accept(c));
            }
            return completableFuture;
        } catch (IOException e) {
            LOG.warn(String.format("%s path not found to import data", sourceHelper.getDataFilePath()), e);
            return null;
        }
    }

    /**
     * Returns null without touching the repository if an import is already in progress.
     */
    private CompletableFuture importDataFromDataSource(DataSource dataSource, String importerName) {
        synchronized (syncObject) {
            if (isImporting) return null;
            isImporting = true;
        }

        // readers see an unmodifiable view while the real repository is refilled
        DataRepository<K,V> currentRepository = this.repository;
        this.repository = new UnmodifiableRepository<>(repository);

        // Readers during the import therefore see an empty or partly filled set through the view;
        // the old rows are gone from the start.
        currentRepository.clear();

        SimpleImporter<V, Map<String, ?>> importer = new SimpleImporter<>(dataSource, currentRepository, this::convertRow, importerName);
        // On success or failure the flag is reset and the writable repository is restored; a
        // failed import keeps whatever rows were stored before the error.
        return importer.importDataAsync().whenComplete((c, e) -> {
            isImporting = false;
            this.repository = currentRepository;
            if (e != null) {
                LOG.error("Importing failed", e);
            }
        });
    }

    public Collection<V> getAllRecords() {
        return repository.getAll();
    }

    public int getSize() {
        return repository.size();
    }

    public V getRecordByKey(K key) {
        return repository.get(key);
    }

    /**
     * Column names passed to each data source this class builds.
     */
    abstract protected String[] getColumns();

    abstract protected V convertRow(Map<String, ?> row);

    private abstract class FileSourceHelper extends SourceHelper {
        private FileWithTempCopy fileWithTempCopy;

        private FileSourceHelper(String dataFilePath) {
            super(dataFilePath);
        }

        abstract MapDataSource getNewDataSource(File file, String[] columns);

        @Override
        public MapDataSource getDataSource() throws IOException {
            // The temporary copy is made once per helper and reused if getDataSource is called
            // again.
            if (fileWithTempCopy == null) fileWithTempCopy = new FileWithTempCopy(new File(this.getDataFilePath()));
            return getNewDataSource(fileWithTempCopy.getTempCopy(), getColumns());
        }

        @Override
        public Closeable getCloseable() {
            return fileWithTempCopy;
        }
    }

    private abstract class SourceHelper {
        private final String dataFilePath;

        private SourceHelper(String dataFilePath) {
            this.dataFilePath = dataFilePath;
        }

        abstract MapDataSource getDataSource() throws IOException;

        abstract Closeable getCloseable() throws IOException;

        /**
         * The returned consumer ignores its argument and logs, rather than throws, any failure
         * while closing.
         */
        Consumer close() {
            return o -> {
                try {
                    getCloseable().close();
                } catch (Exception e) {
                    LOG.warn("Import input closing failed", e);
                }
            };
        }

        String getDataFilePath() {
            return dataFilePath;
        }
    }

    private class CSVFileSourceHelper extends FileSourceHelper {
        private CSVFileSourceHelper(String dataFilePath) {
            super(dataFilePath);
        }

        @Override
        MapDataSource getNewDataSource(File file, String[] columns) {
            return new CSVDataSource(file, columns);
        }
    }

    private class ExcelFileSourceHelper extends FileSourceHelper {
        private ExcelFileSourceHelper(String dataFilePath) {
            super(dataFilePath);
        }

        @Override
        MapDataSource getNewDataSource(File file, String[] columns) {
            return new ExcelDataSource(file, columns);
        }
    }

    /**
     * Reads an Excel stream from a URL instead of a file, opening the stream on the first
     * getDataSource call and reusing it afterwards.
     */
    private class URLSourceHelper extends SourceHelper {
        private InputStream inputStream;

        private URLSourceHelper(String dataFilePath) {
            super(dataFilePath);
        }

        @Override
        public ExcelDataSource getDataSource() throws IOException {
            if (inputStream == null) inputStream = new URL(this.getDataFilePath()).openStream();
            return new ExcelDataSource(inputStream, getColumns());
        }

        @Override
        public Closeable getCloseable() {
            return inputStream;
        }
    }

}
