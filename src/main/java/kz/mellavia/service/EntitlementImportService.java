/*
 * Imports users from a spreadsheet through UserEntitlementService, one row at a time, and returns
 * a result per row. Column keys are lowercased, and the mandatory username, email and iin columns
 * are checked on the first row. Each row then creates a new user or, for an existing username,
 * updates it, refuses it when its IIN conflicts, or creates a second user named by the new IIN.
 * mapRowToUser copies known columns onto the User, merges comma-separated group names and turns
 * every other column into profile data, optionally limited to a caller-given column list. Row
 * failures are caught and recorded so later rows still run, and optional emails tell each user of
 * creation or of an existing account.
 */
package kz.mellavia.service;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import kz.mellavia.entitlement.model.Group;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.entitlement.model.ValidatedNameValueString;
import kz.mellavia.helper.ConverterHelper;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.MessageCodes;
import kz.mellavia.notification.api.EmailNotificationService;
import kz.mellavia.notification.impl.NotificationDataContextImpl;
import kz.mellavia.notification.vo.NotificationVO;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.util.data.ExcelDataSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class EntitlementImportService {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserEntitlementService.class);
    private static final String COLUMN_KEY_USERNAME = "username";
    private static final String COLUMN_KEY_EMAIL = "email";
    private static final String COLUMN_KEY_FIRST_NAME = "first_name";
    private static final String COLUMN_KEY_LAST_NAME = "last_name";
    private static final String COLUMN_KEY_MIDDLE_NAME = "middle_name";
    private static final String COLUMN_KEY_GROUPS = "groups";
    private static final String COLUMN_KEY_IIN = "iin";
    private static final String COLUMN_KEY_PASSWORD = "password";
    private static final String COLUMN_KEY_IS_ACTIVE = "is_active";
    /**
     * Checked in the header row before importing and, for users without an id, per row in
     * processColumn.
     */
    private static final Set<String> MANDATORY_COLUMNS = new HashSet<>(Arrays.asList(COLUMN_KEY_USERNAME, COLUMN_KEY_EMAIL, COLUMN_KEY_IIN));
    /**
     * Every column outside this set is treated as profile data by mapRowToUser.
     */
    private static final Set<String> ALL_COLUMNS = new HashSet<>(Arrays.asList(COLUMN_KEY_USERNAME, COLUMN_KEY_EMAIL, COLUMN_KEY_IIN, COLUMN_KEY_FIRST_NAME,
        COLUMN_KEY_LAST_NAME, COLUMN_KEY_MIDDLE_NAME, COLUMN_KEY_GROUPS, COLUMN_KEY_PASSWORD, COLUMN_KEY_IS_ACTIVE));

    @Autowired
    private UserEntitlementService userEntitlementService;

    @Autowired
    private EmailNotificationService notificationService;

    /**
     * The results built by the synchronous import are discarded here, so an async caller learns
     * the outcome only from the log line written at the end.
     */
    @Async
    public void importUsersFromExcelAsync(InputStream excelInputStream, String appName, boolean createNewIfUserWithDifferentIinExists,
                                          boolean sendMail, boolean updateIfUserExists, String[] columnsToUpdate) {
        importUsersFromExcel(excelInputStream, appName, createNewIfUserWithDifferentIinExists, sendMail, updateIfUserExists, columnsToUpdate);
    }

    public List<ImportResult> importUsersFromExcel(InputStream excelInputStream, String appName,
                                                   boolean createNewIfUserWithDifferentIinExists,
                                                   boolean sendMail, boolean updateIfUserExists,
                                                   String[] columnsToUpdate) {
        ExcelDataSource excelDataSource = new ExcelDataSource(excelInputStream);
        List<Map<String, ?>> allUsersData = excelDataSource.getAllData();
        // An empty sheet returns at once, before the mandatory column check.
        if (allUsersData.isEmpty()) {
            return Collections.emptyList();
        }

        // Only the first row's keys are checked, and before any row is processed, so a missing
        // column aborts the whole import with nothing written and no results.
        final Map<String, ?> firstRowLowered = lowerKeys(allUsersData.get(0));
        MANDATORY_COLUMNS.forEach(column -> {
            if (!firstRowLowered.containsKey(column)) {
                throw NedbPortalBusinessException.builder(AppEnum.ENTITLEMENTS)
                    .commonValidationErrorWithMessage("Mandatory column missing", column)
                    .build();
            }
        });

        List<ImportResult> importResults = new ArrayList<>(allUsersData.size());
        for (int i = 0; i < allUsersData.size(); i++) {
            Map<String, ?> userRow = allUsersData.get(i);
            Map<String, ?> rowLowered = lowerKeys(userRow);
            // Read from the lowercased map, so headers such as "UserName" or "USERNAME" both
            // match.
            String username = StringUtils.strip((String) rowLowered.get(COLUMN_KEY_USERNAME));

            if (StringUtils.isEmpty(username)) {
                // With no username the row is keyed by its zero-based index, e.g. the third data
                // row is reported as "2".
                importResults.add(new ImportResult(String.valueOf(i), "Missing username"));
                continue;
            }

            User existingUser = userEntitlementService.getUserOrNull(username, true);
            if (existingUser == null) {
                User newUser = new User();
                newUser.setAppName(appName);
                newUser.setNeedChangePassword(true);
                try {
                    // Creation and the mail share one try block, so a mail failure after a
                    // successful create is still reported as a failed row.
                    userEntitlementService.createUser(mapRowToUser(newUser, rowLowered));
                    sendMailOnSuccessfullyCreatedUser(sendMail, rowLowered);
                } catch (Exception e) {
                    importResults.add(new ImportResult(username, e.getMessage()));
                    LOGGER.error("user " + username + " importing failed", e);
                    continue;
                }
            } else {
                existingUser.setAppName(appName);
                String newIin = (String) rowLowered.get(COLUMN_KEY_IIN);
                // A conflict needs both IINs present and different; if either is empty the row
                // counts as the same user and goes on to the update path.
                if (userHasDifferentIin(existingUser.getIin(), newIin)) {
                    if (createNewIfUserWithDifferentIinExists) {
                        // The existing user is left untouched; the row is imported again with its
                        // IIN as the username, and that helper records its own result, hence the
                        // continue.
                        createUserWithIinAsUsername(rowLowered, username, newIin, appName, sendMail, importResults);
                        continue;
                    } else {
                        importResults.add(new ImportResult(username,
                            String.format("iin %s of the existing user with id %s doesn't match new iin %s. Please verify data",
                                existingUser.getIin(), existingUser.getId(), newIin)));
                        continue;
                    }
                }

                try {
                    // Without updateIfUserExists the existing user is left as is but still counts
                    // as a success, and the existing-account mail is still sent. A null column
                    // list becomes an empty list, which mapRowToUser treats as all columns.
                    if (updateIfUserExists) {
                        userEntitlementService.updateUser(mapRowToUser(existingUser, rowLowered, columnsToUpdate == null ? new ArrayList<>() : Arrays.asList(columnsToUpdate)));
                    }
                    sendMailOnUserAlreadyExists(sendMail, rowLowered);
                } catch (Exception e) {
                    importResults.add(new ImportResult(username, e.getMessage()));
                    LOGGER.error("user " + username + " importing failed", e);
                    continue;
                }
            }

            // Reached only by rows that hit no continue, i.e. a created or existing user with no
            // failure.
            importResults.add(new ImportResult(username));
        }
        LOGGER.info(String.valueOf(importResults));
        return importResults;
    }

    private void sendMailOnUserAlreadyExists(boolean sendMail, Map<String, ?> rowLowered) {
        if(sendMail) {
            notificationService.sendNotification(new NotificationDataContextImpl(
                new NotificationVO()
                    .setTo(Collections.singletonList((String) rowLowered.get(COLUMN_KEY_EMAIL)))
                    .setSubject(MessageCodes.getMessage("message.import.users.user.already.exists.subject"))
                    .setBody(MessageCodes.getMessage("message.import.users.user.already.exists.message", rowLowered.get(COLUMN_KEY_USERNAME)))
                    .setHtml(false)), false);
        }
    }

    private void sendMailOnSuccessfullyCreatedUser(boolean sendMail, Map<String, ?> rowLowered) {
        if(sendMail) {
            notificationService.sendNotification(new NotificationDataContextImpl(
                new NotificationVO()
                    .setTo(Collections.singletonList((String) rowLowered.get(COLUMN_KEY_EMAIL)))
                    .setSubject(MessageCodes.getMessage("message.import.users.user.created.successfully.subject"))
                    .setBody(MessageCodes.getMessage("message.import.users.user.created.successfully.message",
                            rowLowered.get(COLUMN_KEY_USERNAME),
                            rowLowered.get(COLUMN_KEY_PASSWORD)))
                    .setHtml(false)), false);
        }
    }

    private void createUserWithIinAsUsername(Map<String, ?> rowLowered, String username, String newIin, String appName, boolean sendMail, List<ImportResult> importResults) {
        // The row is copied so rowLowered keeps its username; computeIfPresent replaces the value
        // because the key is always present here, the username having been non-empty.
        HashMap<String, Object> rowLoweredWithIinAsUsername = new HashMap<>(rowLowered);
        rowLoweredWithIinAsUsername.computeIfPresent(COLUMN_KEY_USERNAME, (k, v) -> newIin);
        User newUser = new User();
        newUser.setAppName(appName);
        try {
            // mapRowToUser sets the username again from the copied row, which now holds the IIN.
            newUser.setUsername(newIin);
            userEntitlementService.createUser(mapRowToUser(newUser, rowLoweredWithIinAsUsername));
            // Uses the three-argument constructor so a success can carry a message naming both the
            // IIN username and the previous one.
            importResults.add(new ImportResult(newIin, "user has saved successfully with iin " + newIin + " as username. " +
                "The previous one is " + username, true));
            sendMailOnSuccessfullyCreatedUser(sendMail, rowLoweredWithIinAsUsername);
        } catch (Exception e) {
            // A failure is keyed by the original username, not the IIN.
            importResults.add(new ImportResult(username, e.getMessage()));
            LOGGER.error("user " + username + " importing failed", e);
        }
    }

    private boolean userHasDifferentIin(String existingUserIin, String newIin) {
        return StringUtils.isNotEmpty(newIin) && StringUtils.isNotEmpty(existingUserIin) && !existingUserIin.equals(newIin);
    }

    private User mapRowToUser(User user, Map<String, ?> userRow) {
        return mapRowToUser(user, userRow, new ArrayList<>());
    }

    private User mapRowToUser(User user, Map<String, ?> userRow, List<String> columnsToUpdate) {
        // The username is always set from the row, whatever columnsToUpdate contains.
        user.setUsername(StringUtils.strip((String) userRow.get(COLUMN_KEY_USERNAME)));
        // Email and iin use the ungated overload, so they are written on every update even when
        // columnsToUpdate names neither; the other columns are skipped unless listed or the list
        // is empty.
        processColumn(user, userRow, COLUMN_KEY_EMAIL, email -> user.setEmailAddress((String) email));
        processColumn(user, userRow, columnsToUpdate, COLUMN_KEY_FIRST_NAME, firstName -> user.setFirstName((String) firstName));
        processColumn(user, userRow, columnsToUpdate, COLUMN_KEY_LAST_NAME, lastName -> user.setLastName((String) lastName));
        processColumn(user, userRow, columnsToUpdate, COLUMN_KEY_MIDDLE_NAME, middleName -> user.setMiddleName((String) middleName));
        processColumn(user, userRow, COLUMN_KEY_IIN, iin -> user.setIin((String) iin));
        processColumn(user, userRow, columnsToUpdate, COLUMN_KEY_PASSWORD, password -> user.setPassword((String) password));
        // A missing is_active cell makes the user active; on an update this also re-activates an
        // existing user unless columnsToUpdate leaves is_active out.
        processColumn(user, userRow, columnsToUpdate, COLUMN_KEY_IS_ACTIVE, isActive -> user.setActive(ConverterHelper.convertActiveStatusToBoolean(isActive.toString())),
            () -> user.setActive(true));

        // Profile columns are the row's keys minus the known columns, e.g. a "department" header
        // becomes profile data.
        Set<String> profileColumns = new HashSet<>(userRow.keySet());
        profileColumns.removeAll(ALL_COLUMNS);

        // Groups are only added, never removed: "admin, Users" on a user already in group "users"
        // adds just "admin", since names are compared ignoring case after stripping spaces.
        if (isUpdatableColumn(columnsToUpdate, COLUMN_KEY_GROUPS) && userRow.containsKey(COLUMN_KEY_GROUPS)) {
            String groups = (String) userRow.get(COLUMN_KEY_GROUPS);
            if (StringUtils.isNotEmpty(groups)) {
                List<String> groupNames = Arrays.asList(groups.split(","));
                groupNames.forEach(groupName -> {
                    String trimmedGroupName = StringUtils.strip(groupName);
                    if (user.getGroups().stream().noneMatch(group -> group.getName().equalsIgnoreCase(trimmedGroupName))) {
                        Group newGroup = new Group();
                        newGroup.setName(trimmedGroupName);
                        user.getGroups().add(newGroup);
                    }
                });
            }
        }

        // Example: columnsToUpdate ["first_name", "department"] leaves ["department"], so only
        // that profile column is written; an empty columnsToUpdate writes every profile column.
        // Matching is exact, against keys that were lowercased.
        ArrayList<String> profileColumnsToUpdate = new ArrayList<>(columnsToUpdate);
        profileColumnsToUpdate.removeAll(ALL_COLUMNS);
        for (String profileColumn : profileColumns) {
            if (!columnsToUpdate.isEmpty() && !profileColumnsToUpdate.contains(profileColumn)) {
                continue;
            }
            String profileValue = StringUtils.strip((String) userRow.get(profileColumn));
            // Empty or blank values are skipped, so import cannot clear a profile value.
            if (StringUtils.isEmpty(profileValue)) {
                continue;
            }
            Optional<ValidatedNameValueString> profileItem = user
                .getProfileData()
                .stream()
                .filter(profileData -> profileData.getName().equalsIgnoreCase(profileColumn))
                .findFirst();

            // An existing entry matched ignoring case keeps its stored name and gets the new
            // value; a new entry is stored under the uppercased column name.
            if (profileItem.isPresent()) {
                profileItem.get().setValue(profileValue);
            } else {
                ValidatedNameValueString newProfileItem = new ValidatedNameValueString();
                newProfileItem.setName(profileColumn.toUpperCase());
                newProfileItem.setValue(profileValue);
                user.getProfileData().add(newProfileItem);
            }
        }

        return user;
    }

    private boolean isUpdatableColumn(List<String> columnsToUpdate, String fieldName) {
        if (fieldName == null) {
            return false;
        }
        // A null or empty list means every column is updatable.
        if (columnsToUpdate == null || columnsToUpdate.isEmpty()) {
            return true;
        }
        return columnsToUpdate.contains(fieldName);
    }

    /**
     * The overloads taking columnsToUpdate first check isUpdatableColumn, and those taking a
     * Procedure run it when the cell is null; all end in the five-argument form without a column
     * list.
     */
    private void processColumn(User user, Map<String, ?> userRow, String columnKey, Consumer<Object> columnProcessor) {
        processColumn(user, userRow, columnKey, columnProcessor, null);
    }

    private void processColumn(User user, Map<String, ?> userRow, List<String> columnsToUpdate, String columnKey, Consumer<Object> columnProcessor) {
        if (isUpdatableColumn(columnsToUpdate, columnKey)) {
            processColumn(user, userRow, columnKey, columnProcessor, null);
        }
    }

    private void processColumn(User user, Map<String, ?> userRow, List<String> columnsToUpdate, String columnKey, Consumer<Object> columnProcessor, Procedure defaultColumnProcessor) {
        if (isUpdatableColumn(columnsToUpdate, columnKey)) {
            processColumn(user, userRow, columnKey, columnProcessor, defaultColumnProcessor);
        }
    }

    private void processColumn(User user, Map<String, ?> userRow, String columnKey, Consumer<Object> columnProcessor, Procedure defaultColumnProcessor) {
        Object columnValue = userRow.get(columnKey);
        // A user without an id is being created, so an empty mandatory column fails the row here;
        // the caller catches the RuntimeException and records its message, e.g. "email cannot be
        // empty".
        if (user.getId() == null && (columnValue == null || StringUtils.isEmpty(columnValue.toString())) && MANDATORY_COLUMNS.contains(columnKey)) {
            throw new RuntimeException(String.format("%s cannot be empty", columnKey));
        }

        if (columnValue != null) {
            // Strings are stripped before the setter, so " x " is stored as "x"; other types such
            // as numbers or booleans are passed unchanged.
            if (columnValue instanceof String) {
                columnProcessor.accept(StringUtils.strip((String) columnValue));
            } else {
                columnProcessor.accept(columnValue);
            }
        } else if (defaultColumnProcessor != null) {
            defaultColumnProcessor.invoke();
        }
    }

    private Map<String, ?> lowerKeys(Map<String, ?> inputMap) {
        // Collectors.toMap throws on duplicate keys and on null values, so headers differing only
        // in case, such as "Email" and "EMAIL", or a null cell value make this throw; it runs
        // outside the per-row try blocks, so that ends the import.
        return inputMap.entrySet().stream()
            .collect(Collectors.toMap(entry -> entry.getKey().toLowerCase(), Map.Entry::getValue));
    }

    @FunctionalInterface
    private interface Procedure {
        void invoke();
    }

    /**
     * One row's outcome; objectKey is the username, the row index when the username is missing, or
     * the IIN for a user created under its IIN.
     */
    public static class ImportResult {
        private String objectKey;
        private Boolean importSuccessful;
        private String responseMessage;

        /**
         * Success, with no message.
         */
        ImportResult(String objectKey) {
            this.objectKey = objectKey;
            this.importSuccessful = true;

        }

        /**
         * Always a failure; the message says why.
         */
        ImportResult(String objectKey, String responseMessage) {
            this.objectKey = objectKey;
            this.importSuccessful = false;
            this.responseMessage = responseMessage;
        }

        ImportResult(String objectKey, String responseMessage, boolean importSuccessful) {
            this.objectKey = objectKey;
            this.importSuccessful = importSuccessful;
            this.responseMessage = responseMessage;
        }

        public String getObjectKey() {
            return objectKey;
        }

        public void setObjectKey(String objectKey) {
            this.objectKey = objectKey;
        }

        public Boolean getImportSuccessful() {
            return importSuccessful;
        }

        public void setImportSuccessful(Boolean importSuccessful) {
            this.importSuccessful = importSuccessful;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public void setResponseMessage(String responseMessage) {
            this.responseMessage = responseMessage;
        }

        @Override
        public String toString() {
            return "ImportResult{" +
                "objectKey='" + objectKey + '\'' +
                ", importSuccessful=" + importSuccessful +
                ", responseMessage='" + responseMessage + '\'' +
                '}';
        }
    }
}
