/*
 * Enforces registration and creation rules for this application's users. preValidateCommon
 * requires a username, and a well-formed email when one is given. REGISTER verifies the XML
 * signature and takes the signer's IIN as the user's IIN. It also checks that certain school roles
 * hold a current job at the stated school, then adds the filestore read-write group. CREATE stops
 * MIO-role callers from adding a user for a school that already has a current user, then adds the
 * same group. Every failure is a NedbPortalBusinessException carrying an error code and type.
 */
package kz.mellavia.service.application;

import java.util.List;
import java.util.Map;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import kz.mellavia.dao.repository.EntitlementDAO;
import kz.mellavia.entitlement.model.EntitlementActionType;
import kz.mellavia.entitlement.model.Group;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.entitlement.model.ValidatedNameValueString;
import kz.mellavia.helper.JwtAuthenticationHelper;
import kz.mellavia.hr.JobInfoLookupService;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.security.SecurityContextHolder;
import kz.mellavia.signature.SignatureVerification;
import kz.mellavia.signature.SignatureVerificationResult;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NedbApplication extends AbstractApplication {

    private static final String PROFILE_DATA_REGISTRATION_ROLE_VALUE_SCHOOL_EMPLOYEE = "SCHOOL_EMPLOYEES";
    private static final String PROFILE_DATA_REGISTRATION_ROLE_VALUE_SCHOOL_DIRECTOR = "SCHOOL_DIRECTORS";
    private static final String PROFILE_DATA_ORGANIZATION_TYPE_FIELD = "organization_type_field";
    private static final String PROFILE_DATA_REGISTRATION_ROLE_KEY = "registration_roles_field";
    private static final String PROFILE_DATA_SCHOOL_ID_KEY = "school_field";

    /**
     * These prefixes are matched with startsWith against the registration role, so any role such
     * as MIO_X or PMPK_X counts.
     */
    private static final String PROFILE_DATA_REGISTRATION_ROLE_VALUE_MIO_START = "MIO_";
    private static final String PROFILE_DATA_REGISTRATION_ROLE_VALUE_PMPK_START = "PMPK_";
    
    /**
     * The filestore group is recognised by this id or by this name. When it is absent, it is added
     * with both set.
     */
    private static final int NEDB_FILESTORE_READ_WRITE_GROUP_ID = 10000001;
    private static final String NEDB_FILESTORE_READ_WRITE_GROUP_NAME = "NEDB_FILESTORE_READ_WRITE";

    @Autowired
    public JobInfoLookupService jobInfoLookupService;
    
    @Autowired
    public EntitlementDAO entitlementDAO;

    @Override
    public void preValidateCommon(User user) {
        // StringUtils.isEmpty treats null and "" alike, so both fail; a whitespace-only username
        // passes.
        if (StringUtils.isEmpty(user.getUsername())) {
            throw new NedbPortalBusinessException
                .Builder(AppEnum.ENTITLEMENTS)
                .message(ErrorCodes.getMessage("entitlement_user_username_is_null", user.getUsername()))
                .error("entitlement_user_username_is_null", ErrorCodes.getMessage("entitlement_user_username_is_null", user.getUsername()), ErrorType.VALIDATION, "username")
                .build();
        }

        // Email is optional: the format check runs only on a non-empty address.
        if (!StringUtils.isEmpty(user.getEmailAddress()) && !isValidEmailAddress(user.getEmailAddress())){
            throw new NedbPortalBusinessException
                .Builder(AppEnum.ENTITLEMENTS)
                .message(ErrorCodes.getMessage("entitlement_user_email_is_not_valid"))
                .error("entitlement_user_email_is_not_valid", ErrorCodes.getMessage("entitlement_user_email_is_not_valid"), ErrorType.VALIDATION, "emailAddress")
                .build();
        }
    }

    @Override
    public void preValidate(User user, EntitlementActionType action) {
        switch (action) {
            case REGISTER: preValidateRegister(user); break;
            case CREATE: preValidateCreate(user); break;
        }
    }

    /**
     * @return true if given email has valid structure
     */
    private boolean isValidEmailAddress(String email) {
        // InternetAddress parses the string and validate applies RFC 822 syntax rules; an
        // AddressException from either yields false.
        boolean result = true;
        try {
            InternetAddress emailAddr = new InternetAddress(email);
            emailAddr.validate();
        } catch (AddressException ex) {
            result = false;
        }
        return result;
    }

    private void preValidateRegister(User user) {
        // Order matters here. The IIN from the signature is set first because the job lookup below
        // queries by user.getIin(). The group is added only after every check has passed.
        user.setIin(getIinFromSignatureAndVerifyXml(user));
        throwExceptionIfTeacherDoesNotWorkAtSchool(user);
        addFilestoreReadWriteGroup(user);
    }

    private String getIinFromSignatureAndVerifyXml(User user) {

        if (StringUtils.isEmpty(user.getSignXml())) {
            throw new NedbPortalBusinessException
                    .Builder(AppEnum.ENTITLEMENTS)
                    .message("Signature is empty")
                    .error("entitlement_signature_verification", "Signature is empty", ErrorType.VALIDATION)
                    .build();
        }

        SignatureVerificationResult signatureVerificationResult =
                SignatureVerification.verifyPersonalXmlSignature(user.getSignXml(), null);
        // Any partial failure in the verification result rejects the request with a validation
        // error.
        if (!signatureVerificationResult.isEverythingVerified()) {
            throw new NedbPortalBusinessException
                    .Builder(AppEnum.ENTITLEMENTS)
                    .message(ErrorCodes.getMessage("entitlement_signature_verification"))
                    .error("entitlement_signature_verification", ErrorCodes.getMessage("entitlement_signature_verification"), ErrorType.VALIDATION)
                    .build();
        }
        return signatureVerificationResult.getSignerIin();
    }

    private void throwExceptionIfTeacherDoesNotWorkAtSchool(User user) {
        String registrationRole = getProfileItemOrFail(user.getProfileData(), PROFILE_DATA_REGISTRATION_ROLE_KEY, "entitlement_user_profile_data_registration_role_does_not_exist");
        // The job check applies to SCHOOL_EMPLOYEES, to SCHOOL_DIRECTORS whose organization type
        // is not "01", and to roles starting PMPK_; every other role returns here. The
        // organization type is read only for directors, so a missing type fails only them.
        if (!(registrationRole.equals(PROFILE_DATA_REGISTRATION_ROLE_VALUE_SCHOOL_EMPLOYEE)
                || (registrationRole.equals(PROFILE_DATA_REGISTRATION_ROLE_VALUE_SCHOOL_DIRECTOR) && !getProfileItemOrFail(user.getProfileData(), PROFILE_DATA_ORGANIZATION_TYPE_FIELD, "entitlement_user_profile_data_school_type_does_not_exist").equals("01"))
                || registrationRole.startsWith(PROFILE_DATA_REGISTRATION_ROLE_VALUE_PMPK_START))) {
            return;
        }

        // Long.valueOf throws NumberFormatException for a non-numeric school id, outside the
        // business exception path.
        Long schoolId = Long.valueOf(getProfileItemOrFail(user.getProfileData(), PROFILE_DATA_SCHOOL_ID_KEY, "entitlement_user_profile_data_school_id_does_not_exist"));
        // Example: the IIN from the signature and school 42 must have a current job record
        // together; otherwise a NOTFOUND error is raised.
        boolean isExistCurrentJobInfoByIinAndSchoolId = jobInfoLookupService.existsCurrentJobInfoByIinAndSchoolId(user.getIin(), schoolId);
        if (!isExistCurrentJobInfoByIinAndSchoolId) {
            throw new NedbPortalBusinessException
                    .Builder(AppEnum.ENTITLEMENTS)
                    .message(ErrorCodes.getMessage("entitlement_teacher_does_not_work_at_school", user.getIin(), schoolId))
                    .error("entitlement_teacher_does_not_work_at_school", ErrorCodes.getMessage("entitlement_teacher_does_not_work_at_school", user.getIin(), schoolId), ErrorType.NOTFOUND)
                    .build();
        }

    }

    /**
     * Returns the value of the first entry whose name equals key, so later duplicates are ignored.
     * No match throws a NOTFOUND error that uses errorCode as both the code and the message key. A
     * null profileData list fails with NullPointerException.
     */
    private String getProfileItemOrFail(List<ValidatedNameValueString> profileData, String key, String errorCode) {
        return profileData.stream()
                .filter(entry -> entry.getName().equals(key))
                .map(ValidatedNameValueString::getValue)
                .findFirst()
                .orElseThrow(() -> new NedbPortalBusinessException
                        .Builder(AppEnum.ENTITLEMENTS)
                        .message(ErrorCodes.getMessage(errorCode))
                        .error(errorCode, ErrorCodes.getMessage(errorCode), ErrorType.NOTFOUND)
                        .build());
    }
    
    private void addFilestoreReadWriteGroup(User user) {

        // Matching by id or by name prevents a duplicate when the client sent the group with only
        // one of them set. A null id is skipped so it cannot throw.
        boolean containFilestoreReadWriteGroup = user.getGroups().stream()
                .anyMatch(existingGroup -> 
                    (existingGroup.getId() != null && existingGroup.getId().equals(NEDB_FILESTORE_READ_WRITE_GROUP_ID)) 
                    || NEDB_FILESTORE_READ_WRITE_GROUP_NAME.equals(existingGroup.getName()));

        if (containFilestoreReadWriteGroup) {
            return;
        }
        
        Group group = new Group();
        group.setActive(true);
        group.setName(NEDB_FILESTORE_READ_WRITE_GROUP_NAME);
        group.setId(NEDB_FILESTORE_READ_WRITE_GROUP_ID);
        
        user.getGroups().add(group);
    }
    
    
    /**
     * The MIO check runs before the group is added, so a rejected request leaves the user's groups
     * unchanged.
     */
    public void preValidateCreate(User user) {
        throwExceptionIfRegisteredMioEmployees(user);
        addFilestoreReadWriteGroup(user);
    }
    
    private void throwExceptionIfRegisteredMioEmployees(User user) {

        // The caller's profile comes from the access token. With no profile, no registration role,
        // or a role not starting MIO_, the check is skipped and creation goes ahead.
        Map<String, String> profileDataAuthUser = JwtAuthenticationHelper.parseProfileDataFromAccessToken(SecurityContextHolder.getAccessToken());
        if (profileDataAuthUser == null) {
            return;
        }
        
        if (!profileDataAuthUser.containsKey(PROFILE_DATA_REGISTRATION_ROLE_KEY)
                || StringUtils.isEmpty(profileDataAuthUser.get(PROFILE_DATA_REGISTRATION_ROLE_KEY))) {
            return;
        }            

        if (!profileDataAuthUser.get(PROFILE_DATA_REGISTRATION_ROLE_KEY).startsWith(PROFILE_DATA_REGISTRATION_ROLE_VALUE_MIO_START)) {
            return;
        }    
            
        // For MIO callers, the new user's signature must verify and its signer IIN must equal the
        // caller's IIN from the token.
        String authUserIin = getIinFromSignatureAndVerifyXml(user);
        if (!authUserIin.equals(JwtAuthenticationHelper.parseIinFromAccessToken(SecurityContextHolder.getAccessToken()))) {
            throw new NedbPortalBusinessException
                    .Builder(AppEnum.ENTITLEMENTS)
                    .message(ErrorCodes.getMessage("error.entitlement_signature_iin_not_equal_current"))
                    .error("error.entitlement_signature_iin_not_equal_current", ErrorCodes.getMessage("error.entitlement_signature_iin_not_equal_current"), ErrorType.VALIDATION)
                    .build();
        }
        
        // Parsed to long and back to a string, so the DAO receives a normalised number: "007"
        // becomes "7". A non-numeric value throws NumberFormatException.
        long schoolId = Long.parseLong(getProfileItemOrFail(user.getProfileData(), PROFILE_DATA_SCHOOL_ID_KEY, "entitlement_user_profile_data_school_id_does_not_exist"));

        // A school that already has a current user rejects the request, so MIO callers cannot add
        // a second one for it.
        if (entitlementDAO.existsCurrentUserBySchoolId(Long.toString(schoolId))) {
            throw new NedbPortalBusinessException
                    .Builder(AppEnum.ENTITLEMENTS)
                    .message(ErrorCodes.getMessage("error.entitlement_exists_current_at_users"))
                    .error("error.entitlement_exists_current_at_users", ErrorCodes.getMessage("error.entitlement_exists_current_at_users"), ErrorType.NOTFOUND)
                    .build();
        }
    }
}
