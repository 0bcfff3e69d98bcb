/*
 * Looks up an application by name through AppDAO and returns its authorization flag, within a
 * transaction on the portalTxMgrHbr manager.
 */
package kz.mellavia.service;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;

import kz.mellavia.dao.repository.AppDAO;
import kz.mellavia.rest.exception.NedbExceptionType;
import kz.mellavia.rest.exception.NedbPortalException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AppEntitlementService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AppEntitlementService.class);
    protected final AppDAO appDAO;

    public AppEntitlementService(final AppDAO appDAO) {
        this.appDAO = appDAO;
    }

    /**
     * Two lookup outcomes are logged and both rethrown as NedbPortalException of type NOT_FOUND:
     * several apps sharing the name, or none at all. Callers can tell the two cases apart only by
     * the message text. Other exceptions from the DAO pass through unchanged.
     */
    @Transactional(transactionManager = "portalTxMgrHbr")
    public boolean getAppAuthorization(String appName) throws NedbPortalException {
        try {
            return appDAO.findAppByName(appName).getAuthorization();
        } catch (final NonUniqueResultException ex) {
            LOGGER.warn("Non unique app for appName: " + appName, ex);
            throw new NedbPortalException("Non unique app for appName: " + appName, NedbExceptionType.NOT_FOUND);
        } catch (final NoResultException ex) {
            LOGGER.info("App not found for appName: " + appName, ex);
            throw new NedbPortalException("App not found for appName: " + appName, NedbExceptionType.NOT_FOUND);
        }
    }
}
