/*
 * Validates SMS-based self-registration and cleans up after it. For SMS_REGISTER, preValidate
 * checks the token's stored registration record, its attempt count and the SMS code. It then
 * copies the phone number and token into the user and overwrites the personal fields.
 * postStoreEntity then deletes the registration record by that same token. Every other action
 * passes through untouched.
 */
package kz.mellavia.service.application;

import java.util.UUID;

import kz.mellavia.dao.entity.UserRegistrationInfoEntity;
import kz.mellavia.dao.repository.UserRegistrationInfoDAO;
import kz.mellavia.entitlement.model.EntitlementActionType;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class IqyzmetApplication extends AbstractApplication {

    /**
     * Limit on failed SMS attempts, 4 unless configured. The check uses strict greater-than, so
     * with 4 a record still passes at attemptsNumber 4 and is refused from 5.
     */
    @Value("${max.allowed.attempts.number:4}")
    private int maxAllowedAttemptsNumber;

    private final UserRegistrationInfoDAO userRegistrationInfoDAO;

    public IqyzmetApplication(UserRegistrationInfoDAO userRegistrationInfoDAO) {
        this.userRegistrationInfoDAO = userRegistrationInfoDAO;
    }

    @Override
    public void preValidateCommon(User user) {
    }

    @Override
    public void preValidate(User user, EntitlementActionType action) {
        // Validation runs first, so the user's fields are overwritten only after the code matched;
        // any exception skips the sync.
        switch (action) {
            case SMS_REGISTER:
                preValidateSmsRegister(user);
                syncExternalServicesData(user);
        }
    }

    @Override
    public void postStoreEntity(User user, EntitlementActionType action) {
        switch (action) {
            case SMS_REGISTER:
                // Removing the record means the same token finds nothing on a later lookup and
                // fails verification. This relies on user.getToken() still holding the validated
                // token.
                userRegistrationInfoDAO.deleteUserRegistrationInfoByToken(user.getToken());
        }
    }

    private void syncExternalServicesData(User user) {
        //mock data: random values instead of data from external services
        user.setIin(UUID.randomUUID().toString());
        user.setFirstName(UUID.randomUUID().toString());
        user.setActive(false);
        user.setEmailAddress("mock.user@mail.example");
        user.setExternal(true);
        user.setMiddleName(UUID.randomUUID().toString());
        user.setLastName(UUID.randomUUID().toString());
    }



    private void preValidateSmsRegister(User user) {
        if (user.getToken() == null) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                    .message(ErrorCodes.getMessage("entitlement_user_registration_info_token_is_null"))
                    .error("entitlement_user_registration_info_token_is_null", ErrorCodes.getMessage("entitlement_user_registration_info_token_is_null"), ErrorType.VALIDATION)
                    .build();
        }

        // A null token was rejected above, so the lookup never runs with null; an unknown token
        // yields null here and a BAD_REQUEST error.
        UserRegistrationInfoEntity userRegistrationInfoEntity = userRegistrationInfoDAO.findUserRegistrationInfoByToken(user.getToken());

        if (userRegistrationInfoEntity == null) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                    .message("Sms token verification failed")
                    .error("entitlement_sms_token_verification_failed", "sms token verification failed", ErrorType.BAD_REQUEST)
                    .build();
        }

        if (userRegistrationInfoEntity.getAttemptsNumber() > maxAllowedAttemptsNumber) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                    .message("Maximum allowed attempts number exceeded")
                    .error("entitlement_maximum_allowed_attempts_number_exceeded", "maximum allowed attempts number exceeded", ErrorType.BAD_REQUEST)
                    .build();
        }

        if (userRegistrationInfoEntity.getSmsCode() != user.getSmsCode()) {
            // Each wrong code raises the stored attempt count before failing, and that count feeds
            // the limit check above on the next try.
            userRegistrationInfoDAO.incrementAttemptsNumber(userRegistrationInfoEntity.getId());
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                    .message("Sms code is not correct")
                    .error("entitlement_user_registration_sms_code_is_not_correct", "Sms code is not correct", ErrorType.BAD_REQUEST)
                    .build();
        }

        // The verified phone number becomes the username, and the registration token is reused as
        // the one-time password.
        user.setUsername(userRegistrationInfoEntity.getPhoneNumber());
        user.setOneTimePassword(userRegistrationInfoEntity.getToken());
    }
}
