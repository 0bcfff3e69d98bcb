/*
 * Holds student disability records loaded from one CSV or Excel file through the FileSearchService
 * import machinery, filling the repository once after construction if it starts empty.
 */
package kz.mellavia.lookup.service;

import java.util.Map;

import javax.annotation.PostConstruct;

import kz.mellavia.lookup.util.importer.DataRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisabilityStudentFileSearchService extends FileSearchService{

    private final static Logger LOG = LoggerFactory.getLogger(DisabilityStudentFileSearchService.class);
    public final String fileName;
    public DisabilityStudentFileSearchService(DataRepository repository, String fileName) {
        super(repository);
        this.fileName = fileName;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected String[] getColumns() {
        // Column names handed to the CSV or Excel data source when it is built.
        return new String[]{"iin", "disability_student_group", "disability_student_reason", "disability_student_term", "disability_student_term_till"};
    }

    @Override
    protected Object convertRow(Map row) {
        // Each row is stored as its raw map, without conversion.
        return row;
    }


    @PostConstruct
    private void importIfEmpty() {
        if (repository.size() == 0) {
            importDataFromPath(fileName);
        }
    }
}
