/*
 * Holds child and trustee address records imported from a CSV or Excel file through
 * FileSearchService, importing after construction when the repository is empty.
 */
package kz.mellavia.lookup.service;

import java.util.Map;

import javax.annotation.PostConstruct;

import kz.mellavia.lookup.util.importer.DataRepository;

public class RDBSFileSearchService extends FileSearchService {
    public final String fileName;
    /**
     * Keeps the repository that was passed in, separate from the inherited field that is swapped
     * to a view during imports. importIfEmpty reads this one, which always refers to the writable
     * repository.
     */
    private final DataRepository repository;

    public RDBSFileSearchService(DataRepository repository, String fileName) {
        super(repository);
        this.fileName = fileName;
        this.repository = repository;
    }

    @Override
    protected String[] getColumns() {
        return new String[]{"child_iin", "trustee_iin", "trustee_telephone_number", "trustee_relationship", "trustee_country", "region", "district", "location", "street", "house", "flat", "child_fio"};
    }

    @Override
    protected Object convertRow(Map row) {
        return row;
    }

    @PostConstruct
    private void importIfEmpty() {
        if (repository.size() == 0) {
            importDataFromPath(fileName);
        }
    }
}
