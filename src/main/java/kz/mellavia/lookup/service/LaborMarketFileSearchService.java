/*
 * Holds graduate employment records imported from one CSV or Excel file into the repository given
 * at construction, storing each row unchanged as its map.
 */
package kz.mellavia.lookup.service;

import java.util.Map;

import javax.annotation.PostConstruct;

import kz.mellavia.lookup.util.importer.DataRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LaborMarketFileSearchService extends FileSearchService{

    private final static Logger LOG = LoggerFactory.getLogger(LaborMarketFileSearchService.class);
    public final String fileName;
    public LaborMarketFileSearchService(DataRepository repository, String fileName) {
        super(repository);
        this.fileName = fileName;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected String[] getColumns() {
        // Six names passed as columns when the CSV or Excel data source is built.
        return new String[]{"iin", "date_of_graduation", "employment_date", "employment_profession", "employment_oked", "employment_type_of_ownership"};
    }

    @Override
    protected Object convertRow(Map row) {
        return row;

    }

    @PostConstruct
    private void importIfEmpty() {
        // Imports only when the repository is empty; the returned future is not awaited.
        if (repository.size() == 0) {
            importDataFromPath(fileName);
        }
    }
}
