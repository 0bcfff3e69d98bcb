/*
 * Serves a file-backed lookup whose rows have the columns iin and recipient_of_social_assist and
 * are kept as plain maps; the file is imported at startup only when the repository is empty.
 */
package kz.mellavia.lookup.service;

import java.util.Map;

import javax.annotation.PostConstruct;

import kz.mellavia.lookup.util.importer.DataRepository;

public class SocAssistFileSearchService extends FileSearchService {

    public final String fileName;

    public SocAssistFileSearchService(DataRepository repository, String fileName) {
        super(repository);
        this.fileName = fileName;
    }

    @Override
    protected String[] getColumns() {
        return new String[]{"iin", "recipient_of_social_assist"};
    }

    @Override
    protected Object convertRow(Map row) {
        return row;
    }

    /**
     * Runs once after the container builds the bean; a repository that already holds rows, such as
     * a database table, skips the import.
     */
    @PostConstruct
    private void importIfEmpty() {
        if (repository.size() == 0) {
            importDataFromPath(fileName);
        }
    }

}
