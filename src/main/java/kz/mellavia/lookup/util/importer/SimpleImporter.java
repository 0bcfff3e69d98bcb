/*
 * Pulls all records from a data source, converts each with a supplied function, stores the
 * converted list in a repository with one bulk call, and returns the repository's contents. Log
 * lines tagged with the importer name mark the start and end of each import.
 */
package kz.mellavia.lookup.util.importer;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Collectors;

import kz.mellavia.util.data.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleImporter<T, D> implements Importer<T> {
    private final Logger LOG = LoggerFactory.getLogger(SimpleImporter.class);

    private final DataRepository<?, T> dataRepository;
    private final DataSource<D> dataSource;
    private Function<D, T> initialDataConverter;
    private String importerName = "Simple importer";

    public SimpleImporter(DataSource<D> dataSource, DataRepository<?, T> dataRepository, Function<D, T> initialDataConverter) {
        this.dataRepository = dataRepository;
        this.dataSource = dataSource;
        this.initialDataConverter = initialDataConverter;
    }

    public SimpleImporter(DataSource<D> dataSource, DataRepository<?, T> dataRepository, Function<D, T> initialDataConverter, String importerName) {
        this.dataRepository = dataRepository;
        this.dataSource = dataSource;
        this.initialDataConverter = initialDataConverter;
        this.importerName = importerName;
    }

    @Override
    public Collection<T> importData() {
        LOG.info("{} - Started importing", importerName);
        Collection<D> rawData = dataSource.getAllData();
        // Conversion finishes before the repository is touched, so a converter exception leaves it
        // unchanged; clear is not called first.
        dataRepository.putAll(rawData.stream().map(initialDataConverter::apply).collect(Collectors.toList()));
        LOG.info("{} - Finished importing", importerName);
        // Returns the repository's whole contents rather than only the batch just converted.
        return dataRepository.getAll();
    }
}
