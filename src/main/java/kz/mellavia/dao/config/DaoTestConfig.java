/*
 * Replaces the JNDI data source with an in-memory HSQLDB pool for the local, test and
 * integration-test profiles. When local is active without either test profile, it also runs
 * sql/create.sql and then sql/data.sql against that database at startup.
 */
package kz.mellavia.dao.config;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.Profile;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.datasource.init.DataSourceInitializer;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

@Configuration
@Profile({"local", "test", "integration-test"})
public class DaoTestConfig {

    /**
     * Data source для тестовой среды.
     */
    @Bean(destroyMethod = "close")
    @Primary
    public BasicDataSource portalDataSource() {
        // @Primary makes this bean win if another DataSource is also present, and destroyMethod
        // close shuts the pool down with the context.
        BasicDataSource dataSource = new BasicDataSource();

        dataSource.setDriverClassName("org.hsqldb.jdbcDriver");
        dataSource.setUrl("jdbc:hsqldb:mem:nedb_services");
        dataSource.setUsername("sa");
        dataSource.setPassword("");

        // With auto-commit off, changes on a pooled connection persist only when a transaction
        // commits them. A caller waits at most 15 seconds for a free connection, and each borrowed
        // connection is checked with the validation query first.
        dataSource.setDefaultAutoCommit(false);
        dataSource.setMaxWaitMillis(15000L);
        dataSource.setValidationQuery("SELECT 1 FROM INFORMATION_SCHEMA.SYSTEM_USERS");
        dataSource.setTestOnBorrow(true);

        return dataSource;
    }

    @Bean
    @Profile("!test & !integration-test")
    public DataSourceInitializer dataSourceInitializer(DataSource dataSource) {
        DataSourceInitializer initializer = new DataSourceInitializer();
        initializer.setDataSource(dataSource);
        initializer.setEnabled(true);
        // Scripts run in array order, so the schema from create.sql exists before data.sql adds
        // rows. By default, a failing statement aborts initialization.
        initializer.setDatabasePopulator(new ResourceDatabasePopulator(new Resource[]{
                new ClassPathResource("sql/create.sql"),
                new ClassPathResource("sql/data.sql")
        }));

        return initializer;
    }
}
