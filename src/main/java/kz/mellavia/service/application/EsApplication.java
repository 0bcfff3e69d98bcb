package kz.mellavia.service.application;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kz.mellavia.entitlement.model.EntitlementActionType;
import kz.mellavia.entitlement.model.Group;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.entitlement.model.ValidatedNameValueString;
import kz.mellavia.jwtauth.client.model.NameValue;
import kz.mellavia.model.AppEnum;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.security.SecurityContextHolder;

import org.springframework.stereotype.Component;

@Component
public class EsApplication extends AbstractApplication {

    @Override
    public void preValidateCommon(User user) {
    }

    @Override
    public void preValidate(User user, EntitlementActionType action) {
        switch (action) {
            case CREATE:
                preValidateCreate(user);
                break;

            case REGISTER:
                preValidateRegister(user);
                break;

            default:
                break;
        }
    }

    private void preValidateRegister(User user) {
        //set active = true
        //and assign user to a default ES_REQUESTERS group
        user.setActive(true);

        user.getGroups().clear();
        user.getGroups().add(new Group());
        user.getGroups().get(0).setName("ES_REQUESTERS");
    }


    private void preValidateCreate(User user) {
        //if current user has ES_SCOPE_GOD items in his user groups
        //everything is allowed, keep the user as is without any checks
        Set<String> currentUserItems = SecurityContextHolder.getLoggedUserOrFail().getGroups().stream().flatMap(group -> group.getItems().stream())
                .filter(item -> "ES_APP".equalsIgnoreCase(item.getAppName()))
                .map(item -> item.getName())
                .collect(Collectors.toSet());

        if (currentUserItems.contains("ES_SCOPE_GOD")) {
            return;
        }
        Map<String, String> currentUserProfile = SecurityContextHolder.getLoggedUser().getProfileData().stream().collect(Collectors.toMap(NameValue::getName, NameValue::getValue));
        //a user allowed to create sub users passes his service provider id on to them
        if (currentUserItems.contains("ES_CAN_CREATE_SUB_USERS")) {
            //in such case, the service provider id must be added to the user's profile
            //and a default group for new users must be added
            if (!currentUserProfile.containsKey("ES_SERVICE_PROVIDER_ID")) {
                throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                        .message("Current user is not bound to any ES service provider")
                        .build();
            }

            if (user.getGroups() == null) {
                user.setGroups(new ArrayList<>());
            }
            user.getGroups().clear();
            user.getGroups().add(new Group());
            user.getGroups().get(0).setName("ES_SERVICE_PROVIDER_EMPLOYEES");

            if (user.getProfileData() == null) {
                user.setProfileData(new ArrayList<>());
            }
            user.getProfileData().add(new ValidatedNameValueString("ES_SERVICE_PROVIDER_ID", currentUserProfile.get("ES_SERVICE_PROVIDER_ID")));

            return;
        }

        //if current user has no way to create other users - abort
        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                .message("Current user is not authorized to create new users")
                .build();
    }


    @Override
    public boolean registrationBySignatureEnabled() {
        return true;
    }

}
