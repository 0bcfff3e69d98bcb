/*
 * Builds the JPA stack over one data source: a Hibernate-backed entity manager factory, a JPA
 * transaction manager on top of it, and repository scanning with annotation-driven transactions.
 * Spring wires the beans in dependency order. A DataSource bean named portalDataSource feeds
 * entityManagerFactory, and the EntityManagerFactory that bean produces feeds transactionManager.
 * In the server profiles listed on portalDataSource, the data source comes from JNDI; in the local
 * and test profiles, DaoTestConfig supplies it instead.
 */
package kz.mellavia.dao.config;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.jndi.JndiObjectFactoryBean;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Конфигурация для спринга, для настройки работы с базой данных.
 */
@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(basePackages = "kz.mellavia.dao.repository")
@ComponentScan("kz.mellavia.dao.repository")
public class DaoConfig {

    /**
     * Менеджер транзакций JPA для портала.
     *
     * @param entityManagerFactory Менеджер сущностей
     * @return Менеджер транзакции для портала
     */
    @Bean
    @Qualifier("portalTxMgrHbr")
    public JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
        // Injection points that name the portalTxMgrHbr qualifier get this manager. Each
        // transaction it opens binds an EntityManager from the given factory to the current
        // thread.
        return new JpaTransactionManager(entityManagerFactory);
    }

    /**
     * Bean, который предоставляет {@link EntityManagerFactory} для приложения.
     *
     * @param portalDataSource portal DataSource
     * @return Фабрика управления сущностями
     */
    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource portalDataSource) {
        // Spring treats this as a FactoryBean, so other beans receive the EntityManagerFactory it
        // builds once its properties are set, not this object.
        LocalContainerEntityManagerFactoryBean managerFactory = new LocalContainerEntityManagerFactoryBean();

        managerFactory.setDataSource(portalDataSource);
        // Only entity classes under kz.mellavia.dao.entity are mapped. Entities placed in other
        // packages are not picked up.
        managerFactory.setPackagesToScan("kz.mellavia.dao.entity");

        HibernateJpaVendorAdapter vendorAdapter = new HibernateJpaVendorAdapter();
        managerFactory.setJpaVendorAdapter(vendorAdapter);
        // An extra ORM mapping file is read from the classpath in addition to the annotated
        // entities.
        managerFactory.setMappingResources("mappers/namedQueries.xml");

        Properties jpaProperties = new Properties();
        // A JVM system property named hibernate.dialect overrides the dialect; without it, SQL is
        // generated for SQL Server 2012.
        jpaProperties.setProperty("hibernate.dialect", System.getProperty("hibernate.dialect", "org.hibernate.dialect.SQLServer2012Dialect"));
        // Hibernate sends up to 100 queued statements in one JDBC batch.
        jpaProperties.setProperty("hibernate.jdbc.batch_size", "100");

        managerFactory.setJpaProperties(jpaProperties);

        return managerFactory;
    }

    @Bean
    @Profile({"dev","sit","prod", "iac", "alm-test", "alm-prod", "zhetysu-test", "zhetysu-prod", "iqyzmet-test"})
    public JndiObjectFactoryBean portalDataSource() {
        JndiObjectFactoryBean dataSource = new JndiObjectFactoryBean();
        dataSource.setJndiName("jdbc/portalds");
        // Because resourceRef is true, the name is looked up as java:comp/env/jdbc/portalds, so
        // the server must declare that resource. The bean then exposes the looked-up object rather
        // than the factory.
        dataSource.setResourceRef(true);

        return dataSource;
    }
}
