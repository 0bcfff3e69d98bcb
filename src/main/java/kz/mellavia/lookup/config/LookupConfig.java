/*
 * Wires the lookup module's Spring beans from lookup.* properties: per-source storage
 * repositories, file search services built on them, the eGov license client and service, and three
 * ESB search services sharing one RestTemplate. Every property defaults to null through #{null},
 * and most bean methods throw IllegalStateException when a value they need is missing, so a
 * missing property fails only when the bean that checks it is created. Storage comes in two kinds:
 * DbMapStorage, backed by a table through JdbcTemplate, and in-memory MapListStorage, keyed by a
 * column read from each row. Each file search service finds its storage through a matching
 * @Qualifier name.
 */
package kz.mellavia.lookup.config;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import kz.mellavia.lookup.client.EgovLicenseSearchClient;
import kz.mellavia.lookup.client.IEgovLicenseSearchClient;
import kz.mellavia.lookup.service.CbdiESBSearchService;
import kz.mellavia.lookup.service.DisabilityStudentFileSearchService;
import kz.mellavia.lookup.service.DisabilityTeacherFileSearchService;
import kz.mellavia.lookup.service.EISZFileSearchService;
import kz.mellavia.lookup.service.EgovLicenseSearchService;
import kz.mellavia.lookup.service.KindergartenFileSearchService;
import kz.mellavia.lookup.service.LaborMarketFileSearchService;
import kz.mellavia.lookup.service.RDBSFileSearchService;
import kz.mellavia.lookup.service.RbdsESBSearchService;
import kz.mellavia.lookup.service.SocAssistESBSearchService;
import kz.mellavia.lookup.service.SocAssistFileSearchService;
import kz.mellavia.lookup.util.DbMapStorage;
import kz.mellavia.lookup.util.MapListStorage;
import kz.mellavia.lookup.util.SSLUtilities;
import kz.mellavia.lookup.util.importer.DataRepository;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.DataSourceInitializer;
import org.springframework.web.client.RestTemplate;

@Configuration
public class LookupConfig {

    /**
     * Each data source has a file location and an id column; only the table-backed sources also
     * have a store table name, since labor market and the two disability sources are held in
     * memory.
     */
    @Value("${lookup.migration.file-location.kgarten:#{null}}")
    private String fileNameKindergarten;
    @Value("${lookup.migration.file-id-column.kgarten:#{null}}")
    private String fileIdColumnKindergarten;
    @Value("${lookup.migration.file-store-table-name.kgarten:#{null}}")
    private String tableNameKindergarten;
    @Value("${lookup.migration.file-location.eisz:#{null}}")
    private String fileNameEisz;
    @Value("${lookup.migration.file-id-column.eisz:#{null}}")
    private String fileIdColumnEisz;
    @Value("${lookup.migration.file-store-table-name.eisz:#{null}}")
    private String tableNameEisz;
    @Value("${lookup.migration.file-location.labor_market:#{null}}")
    private String fileNameLaborMarket;
    @Value("${lookup.migration.file-id-column.labor_market:#{null}}")
    private String fileIdColumnLaborMarket;
    @Value("${lookup.migration.file-location.soc_assist:#{null}}")
    private String fileNameSocAssist;
    @Value("${lookup.migration.file-id-column.soc_assist:#{null}}")
    private String fileIdColumnSocAssist;
    @Value("${lookup.migration.file-store-table-name.soc_assist:#{null}}")
    private String tableNameSocAssist;
    @Value("${lookup.migration.file-location.disability_teacher:#{null}}")
    private String fileNameDisabilityTeacher;
    @Value("${lookup.migration.file-id-column.disability_teacher:#{null}}")
    private String fileIdColumnDisabilityTeacher;
    @Value("${lookup.migration.file-location.disability_student:#{null}}")
    private String fileNameDisabilityStudent;
    @Value("${lookup.migration.file-id-column.disability_student:#{null}}")
    private String fileIdColumnDisabilityStudent;
    @Value("${lookup.migration.file-location.rdbs:#{null}}")
    private String fileNameRdbs;
    @Value("${lookup.migration.file-id-column.rdbs:#{null}}")
    private String fileIdColumnRdbs;
    @Value("${lookup.migration.file-store-table-name.rdbs:#{null}}")
    private String tableNameRdbs;

    /**
     * The host becomes the gateway's endpoint address; sender id and password go into the
     * SenderInfo of every request and are never checked for null here.
     */
    @Value("${lookup.egov.shep.host:#{null}}")
    private String egovShepHost;
    @Value("${lookup.egov.shep.senderId:#{null}}")
    private String egovShepSenderId;
    @Value("${lookup.egov.shep.password:#{null}}")
    private String egovShepPassword;

    /**
     * These URLs are not checked and reach the ESB service constructors as null when unset.
     */
    @Value("${lookup.esb.ais_social.url:#{null}}")
    private String aisSocialEsbUrl;
    @Value("${lookup.esb.cbdi.url:#{null}}")
    private String cbdiEsbUrl;
    @Value("${lookup.esb.rbds.url:#{null}}")
    private String rbdsEsbUrl;

    @Value("${lookup.check.ssl.certificate:#{null}}")
    public void setDisableCheckSSLCertificate(Boolean check) {
        if (check != null && !check) {
            SSLUtilities.trustAllHostnames();
            SSLUtilities.trustAllHttpsCertificates();
        }
    }

    /**
     * A single RestTemplate instance is injected into all three ESB search services.
     */
    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    /**
     * Dependents inject this bean by its qualifier name, which is why the SocAssist and Rdbs
     * storage beans can be named mapStorage... while being qualified as dbStorage....
     */
    @Bean
    @Qualifier("dbStorageKindergarten")
    public DataRepository dbStorageKindergarten(JdbcTemplate jdbcTemplate) {
        // Only the table name is required; a null id column is passed to DbMapStorage unchanged.
        if(tableNameKindergarten == null) {
            throw new IllegalStateException("table name is not presented");
        }

        return new DbMapStorage(jdbcTemplate, tableNameKindergarten, fileIdColumnKindergarten);
    }

    @Bean
    @Qualifier("dbStorageEisz")
    public DataRepository dbStorageEisz(JdbcTemplate jdbcTemplate) {
        if(tableNameEisz == null) {
            throw new IllegalStateException("table name is not presented");
        }

        return new DbMapStorage(jdbcTemplate, tableNameEisz, fileIdColumnEisz);
    }

    @Bean
    @Qualifier("mapStorageLaborMarket")
    public DataRepository mapStorageLaborMarket() {
        // The id column is mandatory here because the key extractor below cannot work without it.
        if(fileIdColumnLaborMarket == null) {
            throw new IllegalStateException("file id column is not presented");
        }
        // The key extractor reads the id column from each row map; with id column "ID", the row
        // {ID=42, NAME=x} is stored under key 42.
        return new MapListStorage<Object, Map<String, Object>>(row -> row.get(fileIdColumnLaborMarket));
    }

    @Bean
    @Qualifier("dbStorageSocAssist")
    public DataRepository mapStorageSocAssist(JdbcTemplate jdbcTemplate) {
        if(tableNameSocAssist == null) {
            throw new IllegalStateException("table name is not presented");
        }

        return new DbMapStorage(jdbcTemplate, tableNameSocAssist, fileIdColumnSocAssist);
    }

    @Bean
    @Qualifier("mapStorageDisabilityTeacher")
    public DataRepository mapStorageDisabilityTeacher() {
        if(fileIdColumnDisabilityTeacher == null) {
            throw new IllegalStateException("file id column is not presented");
        }
        return new MapListStorage<Object, Map<String, Object>>(row -> row.get(fileIdColumnDisabilityTeacher));
    }

    @Bean
    @Qualifier("mapStorageDisabilityStudent")
    public DataRepository mapStorageDisabilityStudent() {
        if(fileIdColumnDisabilityStudent == null) {
            throw new IllegalStateException("file id column is not presented");
        }
        return new MapListStorage<Object, Map<String, Object>>(row -> row.get(fileIdColumnDisabilityStudent));
    }

    @Bean
    @Qualifier("dbStorageRdbs")
    public DataRepository mapStorageRdbs(JdbcTemplate jdbcTemplate) {
        if(tableNameRdbs == null) {
            throw new IllegalStateException("table name is not presented");
        }
        return new DbMapStorage(jdbcTemplate, tableNameRdbs, fileIdColumnRdbs);
    }

    @Bean
    public KindergartenFileSearchService kindergartenFileSearchService(@Qualifier("dbStorageKindergarten") DataRepository<String, List<Map<String, Object>>> repository) {
        // This check runs only after the qualified repository bean has been created, so a missing
        // table name is reported before a missing file name.
        if(fileNameKindergarten == null) {
            throw new IllegalStateException("file name is not presented");
        }

        return new KindergartenFileSearchService(repository, fileNameKindergarten);
    }

    @Bean
    public EISZFileSearchService eiszFileSearchService(@Qualifier("dbStorageEisz") DataRepository<String, List<Map<String, Object>>> repository) {
        if(fileNameEisz == null) {
            throw new IllegalStateException("file name is not presented");
        }

        return new EISZFileSearchService(repository, fileNameEisz);
    }

    @Bean
    public LaborMarketFileSearchService laborMarketFileSearchService(@Qualifier("mapStorageLaborMarket") DataRepository<String, Map<String, Object>> repository) {
        if(fileNameLaborMarket == null) {
            throw new IllegalStateException("file name is not presented");
        }
        return new LaborMarketFileSearchService(repository, fileNameLaborMarket);
    }

    @Bean
    public SocAssistFileSearchService socAssistFileSearchService(@Qualifier("dbStorageSocAssist") DataRepository<String, List<Map<String, Object>>> repository) {
        if(fileNameSocAssist == null) {
            throw new IllegalStateException("file name is not presented");
        }

        return new SocAssistFileSearchService(repository, fileNameSocAssist);
    }

    @Bean
    public DisabilityTeacherFileSearchService disabilityTeacherFileSearchService(@Qualifier("mapStorageDisabilityTeacher") DataRepository<String, Map<String, Object>> repository) {
        if(fileNameDisabilityTeacher == null) {
            throw new IllegalStateException("file name is not presented");
        }
        return new DisabilityTeacherFileSearchService(repository, fileNameDisabilityTeacher);
    }

    @Bean
    public DisabilityStudentFileSearchService disabilityStudentFileSearchService(@Qualifier("mapStorageDisabilityStudent") DataRepository<String, Map<String, Object>> repository) {
        if(fileNameDisabilityStudent == null) {
            throw new IllegalStateException("file name is not presented");
        }
        return new DisabilityStudentFileSearchService(repository, fileNameDisabilityStudent);
    }

    @Bean
    public RDBSFileSearchService rdbsFileSearchService(@Qualifier("dbStorageRdbs") DataRepository<String, List<Map<String, Object>>> repository) {
        if(fileNameRdbs == null) {
            throw new IllegalStateException("file name is not presented");
        }
        return new RDBSFileSearchService(repository, fileNameRdbs);
    }

    /**
     * Only the host is required; without it the client, and therefore the license search service
     * that depends on it, cannot be created.
     */
    @Bean
    public IEgovLicenseSearchClient egovLicenseSearchClient() {
        if(egovShepHost == null) {
            throw new IllegalStateException("Address of SHEP not defined");
        }
        return new EgovLicenseSearchClient(egovShepHost, egovShepSenderId, egovShepPassword);
    }

    @Bean
    public EgovLicenseSearchService egovLicenseSearchService(IEgovLicenseSearchClient egovLicenseSearchClient) {
        // Depends on the client bean, so this bean inherits the client's host check.
        return new EgovLicenseSearchService(egovLicenseSearchClient);
    }

    @Bean
    public SocAssistESBSearchService socAssistESBSearchService(RestTemplate restTemplate) {
        return new SocAssistESBSearchService(aisSocialEsbUrl, restTemplate);
    }

    @Bean
    public CbdiESBSearchService cbdiESBSearchService(RestTemplate restTemplate) {
        return new CbdiESBSearchService(cbdiEsbUrl, restTemplate);
    }

    @Bean
    public RbdsESBSearchService rbdsESBSearchService(RestTemplate restTemplate) {
        return new RbdsESBSearchService(rbdsEsbUrl, restTemplate);
    }

    /**
     * Requesting the initializer through ObjectProvider keeps it optional: when no
     * DataSourceInitializer bean exists, getIfAvailable returns null and the template is still
     * built.
     */
    @Bean
    public JdbcTemplate jdbcTemplate(DataSource dataSource, ObjectProvider<DataSourceInitializer> schemaInitializer) {
        // the local schema (DaoTestConfig) is created before the first file import reads its tables
        schemaInitializer.getIfAvailable();
        return new JdbcTemplate(dataSource);
    }
}
