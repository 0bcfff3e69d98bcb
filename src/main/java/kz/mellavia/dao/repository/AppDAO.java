/*
 * Finds one AppEntity by name through a named query, lower-casing the name first.
 */
package kz.mellavia.dao.repository;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import kz.mellavia.dao.entity.AppEntity;

import org.springframework.stereotype.Repository;

@Repository
public class AppDAO {

    @PersistenceContext
    private EntityManager entityManager;

    public AppEntity findAppByName(String appName) {
        // appName must not be null; getSingleResult throws when no row or several rows match, so
        // callers never get null.
        return entityManager.createNamedQuery("AppEntity.findByAppName", AppEntity.class)
                .setParameter("appName", appName.toLowerCase())
                .getSingleResult();
    }

}
