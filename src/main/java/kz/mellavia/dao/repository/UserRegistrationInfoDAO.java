/*
 * Reads, stores, updates and deletes user registration entries by token, last-modified timestamp
 * or id through an injected EntityManager. Only the attempt counter update declares its own
 * transaction; the other methods run in whatever transaction the caller provides.
 */
package kz.mellavia.dao.repository;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import kz.mellavia.dao.entity.UserRegistrationInfoEntity;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class UserRegistrationInfoDAO {

    @PersistenceContext
    private EntityManager entityManager;

    /**
     * Null when no entry has the token; throws when several entries share it.
     */
    public UserRegistrationInfoEntity findUserRegistrationInfoByToken(String token) {
        try {
            return entityManager.createNamedQuery("UserRegistrationInfoEntity.findByToken", UserRegistrationInfoEntity.class)
                    .setParameter("token", token)
                    .getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Unlike the token lookup, no match here throws NoResultException instead of returning null;
     * the comparison itself is defined in the named query.
     */
    public UserRegistrationInfoEntity findUserRegistrationInfoByLstModTsLess(Date lstModTs) {
        return entityManager.createNamedQuery("UserRegistrationInfoEntity.findByLstModTs", UserRegistrationInfoEntity.class)
                .setParameter("lstModTs", lstModTs)
                .getSingleResult();
    }

    public void saveUserRegistrationInfoEntity(UserRegistrationInfoEntity userRegistrationInfoEntity) {
        // persist makes the entity managed, and the insert is written when the surrounding
        // transaction flushes or commits.
        entityManager.persist(userRegistrationInfoEntity);
    }

    /**
     * Счетчик попыток увеличивается в отдельной транзакции (Propagation.REQUIRES_NEW),
     * поэтому он сохраняется, даже если внешняя транзакция откатится.
     *
     * @param userRegistrationInfoEntityId идентификатор записи
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void incrementAttemptsNumber(Integer userRegistrationInfoEntityId) {
        // The id must exist: find returns null for an unknown id, and the increment call on the
        // next line then fails.
        UserRegistrationInfoEntity userRegistrationInfoEntity = entityManager.find(UserRegistrationInfoEntity.class, userRegistrationInfoEntityId);
        userRegistrationInfoEntity.incrementAttemptsNumber();
        // The entity is already managed, so its new count is written when this separate
        // transaction commits.
        entityManager.persist(userRegistrationInfoEntity);
    }

    public void deleteUserRegistrationInfoByToken(String token) {
        // The entry must exist and be unique: getSingleResult throws otherwise, and nothing is
        // removed.
        entityManager.remove(entityManager.createNamedQuery("UserRegistrationInfoEntity.findByToken", UserRegistrationInfoEntity.class)
                .setParameter("token", token)
                .getSingleResult());
    }
}
