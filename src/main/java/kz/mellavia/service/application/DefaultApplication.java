/*
 * Fallback application whose validation hooks do nothing, so users of unrecognised applications
 * pass both steps unchanged and keep the inherited defaults.
 */
package kz.mellavia.service.application;

import kz.mellavia.entitlement.model.EntitlementActionType;
import kz.mellavia.entitlement.model.User;

import org.springframework.stereotype.Component;

@Component
public class DefaultApplication extends AbstractApplication {

    @Override
    public void preValidateCommon(User user) {

    }

    @Override
    public void preValidate(User user, EntitlementActionType action) {

    }
}
