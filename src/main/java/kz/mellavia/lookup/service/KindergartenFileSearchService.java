/*
 * Holds kindergarten queue application records imported from a CSV or Excel file through
 * FileSearchService, with each row kept as its raw map.
 */
package kz.mellavia.lookup.service;

import java.util.Map;

import javax.annotation.PostConstruct;

import kz.mellavia.lookup.util.importer.DataRepository;

public class KindergartenFileSearchService<K> extends FileSearchService{
    public final String fileName;
    public KindergartenFileSearchService(DataRepository repository, String fileName) {
        super(repository);
        this.fileName = fileName;
    }

    @Override
    protected String[] getColumns() {
        return new String[]{"application_id", "child_iin", "child_fio", "applicant_iin", "applicant_fio", "queuing_date", "child_benefit_category", "applicant_telephone_number", "applicant_email", "kindergarden_name", "kindergarden_type", "group_year", "study_language", "direction_status", "aplication_status", "queue_removal_reason"};
    }

    @Override
    protected Object convertRow(Map row) {
        return row;
    }

    @PostConstruct
    private void importIfEmpty() {
        // size() < 1 behaves like the == 0 check in the other file services. The import starts
        // only when the repository is empty and runs asynchronously after construction.
        if (repository.size() < 1) {
            importDataFromPath(fileName);
        }
    }
}
