/*
 * Per-application hooks for user entitlement actions: two abstract validation steps, a no-op
 * post-store hook, and signature registration that stays off unless a subclass overrides it.
 */
package kz.mellavia.service.application;

import kz.mellavia.entitlement.model.EntitlementActionType;
import kz.mellavia.entitlement.model.User;

public abstract class AbstractApplication {

    public abstract void preValidateCommon(User user);

    public abstract void preValidate(User user, EntitlementActionType action);

    public void postStoreEntity(User user, EntitlementActionType action){ }

    public boolean registrationBySignatureEnabled() {
        return false;
    }
}
