/*
 * Loads patient records from a CSV or Excel file into its repository through FileSearchService,
 * importing once after construction only when the repository is empty.
 */
package kz.mellavia.lookup.service;

import java.util.Map;

import javax.annotation.PostConstruct;

import kz.mellavia.lookup.util.importer.DataRepository;

public class EISZFileSearchService extends FileSearchService {
    public final String fileName;
    public EISZFileSearchService(DataRepository repository, String fileName) {
        super(repository);
        this.fileName = fileName;
    }

    @Override
    protected String[] getColumns() {
        return new String[]{"patient_iin", "patient_dt_beg", "patient_dt_end", "disease", "patient_region", "medical_organization"};
    }

    @Override
    protected Object convertRow(Map row) {
        return row;
    }

    @PostConstruct
    private void importIfEmpty() {
        // The import started here runs asynchronously; this method returns before the repository
        // is filled.
        if (repository.size() == 0) {
            importDataFromPath(fileName);
        }
    }
}
