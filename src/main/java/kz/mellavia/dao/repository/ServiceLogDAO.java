/*
 * Reads service log entries through JPQL built at call time: a filtered, paged list sorted newest
 * first, and a single entry by row id. Each optional criterion adds both a where clause and a
 * parameter binding, so the two sets of checks must stay in step.
 */
package kz.mellavia.dao.repository;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import kz.mellavia.dao.entity.ServiceLogEntity;
import kz.mellavia.dao.entity.ServiceLogRequestEntity;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ServiceLogDAO {

    @PersistenceContext
    private EntityManager entityManager;

    public List<ServiceLogEntity> listServiceLogByFilter(ServiceLogRequestEntity criteriaEntity) {
        // A clause is added only when its criterion is set, and (1=1) lets every clause start with
        // "and". dateFrom is inclusive and dateTo exclusive. The message match is case-insensitive
        // and uses the caller's value as the like pattern, so wildcards such as % must come from
        // the caller.
        TypedQuery<ServiceLogEntity> query = entityManager.createQuery("select s from ServiceLogEntity s where (1=1) "
                + (criteriaEntity.getDateFrom() != null ? "and (s.createdOn >= :dateFrom) " : "")
                + (criteriaEntity.getDateTo() != null ? "and (s.createdOn < :dateTo) " : "")
                + (StringUtils.isNotEmpty(criteriaEntity.getRequestId()) ? "and (:requestId is null or s.requestId = :requestId) " : "")
                + (StringUtils.isNotEmpty(criteriaEntity.getGfcId()) ? "and (:gfcId is null or s.gfcId = :gfcId) " : "")
                + (StringUtils.isNotEmpty(criteriaEntity.getSource()) ? "and (:source is null or s.source = :source) " : "")
                + (StringUtils.isNotEmpty(criteriaEntity.getDestination()) ? "and (:destination is null or s.destination = :destination) " : "")
                + (StringUtils.isNotEmpty(criteriaEntity.getMessage()) ? "and (lower(s.message) like lower(:message)) " : "")
                + "order by s.createdOn desc", ServiceLogEntity.class);

        // Each binding must match a clause above: JPA throws when a name absent from the query is
        // set, or when a name in the query is left unbound.
        if (criteriaEntity.getDateFrom() != null) {
            query.setParameter("dateFrom", criteriaEntity.getDateFrom());
        }

        if (criteriaEntity.getDateTo() != null) {
            query.setParameter("dateTo", criteriaEntity.getDateTo());
        }

        if (StringUtils.isNotEmpty(criteriaEntity.getRequestId())) {
            query.setParameter("requestId", criteriaEntity.getRequestId());
        }

        if (StringUtils.isNotEmpty(criteriaEntity.getGfcId())) {
            query.setParameter("gfcId", criteriaEntity.getGfcId());
        }

        if (StringUtils.isNotEmpty(criteriaEntity.getSource())) {
            query.setParameter("source", criteriaEntity.getSource());
        }

        if (StringUtils.isNotEmpty(criteriaEntity.getDestination())) {
            query.setParameter("destination", criteriaEntity.getDestination());
        }

        if (StringUtils.isNotEmpty(criteriaEntity.getMessage())) {
            query.setParameter("message", criteriaEntity.getMessage());
        }

        // limit caps the page size and startFrom is a zero-based offset; for example, startFrom 20
        // with limit 10 returns the 21st to 30th newest entries.
        if (criteriaEntity.getLimit() != null) {
            query.setMaxResults(criteriaEntity.getLimit());
        }

        if (criteriaEntity.getStartFrom() != null) {
            query.setFirstResult(criteriaEntity.getStartFrom());
        }

        return query.getResultList();
    }

    public ServiceLogEntity serviceLogByRowID(String rowId) {
        // getSingleResult throws when no entry or more than one entry has this rowId.
        TypedQuery<ServiceLogEntity> query = entityManager.createQuery("select s from ServiceLogEntity s where s.rowId = :rowId order by s.createdOn desc", ServiceLogEntity.class);
        query.setParameter("rowId", rowId);
        return query.getSingleResult();
    }

}
